/*
 * A single swipe-only payment screen for split tenders, shown as a card inside tender scope and
 * reusing PayCardSwipeOnlyScreen's component.
 */
package com.squareup.ui.tender;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;

/**
 * Allows collecting split tenders via card swipe only.
 */
@CardScreen
@WithComponent(PayCardSwipeOnlyScreen.Component.class)
@RequiresPayment
public final class SplitTenderPayCardSwipeOnlyScreen extends InTenderScope implements LayoutScreen {
  public static final SplitTenderPayCardSwipeOnlyScreen INSTANCE =
      new SplitTenderPayCardSwipeOnlyScreen();

  /**
   * Parcel restoration is tied to INSTANCE.
   */
  public static final Parcelable.Creator<SplitTenderPayCardSwipeOnlyScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  /**
   * Private, so INSTANCE is the only instance of this screen.
   */
  private SplitTenderPayCardSwipeOnlyScreen() {
  }

  @Override public int screenLayout() {
    // The same swipe-only pay layout as the non-split screen.
    return R.layout.pay_card_swipe_only_view;
  }
}
