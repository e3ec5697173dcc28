/*
 * Single card-layer screen in the tender scope. It inflates the swipe-only layout and declares the
 * Dagger subcomponent that injects PayCardSwipeOnlyView.
 */
package com.squareup.ui.tender;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;

import dagger.Subcomponent;

@WithComponent(PayCardSwipeOnlyScreen.Component.class)
@CardScreen
public final class PayCardSwipeOnlyScreen extends InTenderScope implements LayoutScreen {
  public static final PayCardSwipeOnlyScreen INSTANCE = new PayCardSwipeOnlyScreen();

  /**
   * The parcel creator is built around INSTANCE with forSingleton.
   */
  public static final Parcelable.Creator<PayCardSwipeOnlyScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  /**
   * The private constructor means INSTANCE is the only object created in this code.
   */
  private PayCardSwipeOnlyScreen() {
  }

  @Override
  public int screenLayout() {
    return R.layout.pay_card_swipe_only_view;
  }

  @Subcomponent public interface Component {
    void inject(PayCardSwipeOnlyView view);
  }
}
