/*
 * Singleton card-layer screen key in tender scope. It inflates the gift card select layout and
 * declares a subcomponent that injects GiftCardSelectView.
 */
package com.squareup.ui.tender;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;

import dagger.Subcomponent;

@CardScreen @WithComponent(GiftCardSelectScreen.Component.class)
public final class GiftCardSelectScreen extends InTenderScope implements LayoutScreen {
  public static final GiftCardSelectScreen INSTANCE = new GiftCardSelectScreen();
  public static final Parcelable.Creator<GiftCardSelectScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  /**
   * The private constructor leaves INSTANCE as the only object of this class. CREATOR is built
   * from that instance for parcel restoration.
   */
  private GiftCardSelectScreen() {
  }

  @Override public int screenLayout() {
    return R.layout.gift_card_select_screen_view;
  }

  @Subcomponent
  public interface Component {
    void inject(GiftCardSelectView view);
  }
}
