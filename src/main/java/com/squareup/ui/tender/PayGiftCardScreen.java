/*
 * Describes the gift card entry step of the tender flow as a single stateless screen key. It names
 * the layout to inflate, asks for the soft keyboard to stay shown with the window resized on
 * phones, and exposes a subcomponent that injects PayGiftCardScreenView.
 */
package com.squareup.ui.tender;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.HasSoftInputModeForPhone;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;

import dagger.Subcomponent;

import shadow.com.squareup.workflow.SoftInputMode;

/**
 * Payment flow screen for entering a Square Gift Card.
 */
@CardScreen @WithComponent(PayGiftCardScreen.Component.class)
public final class PayGiftCardScreen extends InTenderScope implements LayoutScreen,
    HasSoftInputModeForPhone {
  /**
   * Unparceling through CREATOR returns this same INSTANCE rather than a new object. Together with
   * the private constructor, this makes INSTANCE the only PayGiftCardScreen.
   */
  public static final PayGiftCardScreen INSTANCE = new PayGiftCardScreen();

  public static final Parcelable.Creator<PayGiftCardScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private PayGiftCardScreen() {
  }


  @Override public int screenLayout() {
    return R.layout.pay_gift_card_screen_view;
  }

  @Override public SoftInputMode getSoftInputMode() {
    return SoftInputMode.ALWAYS_SHOW_RESIZE;
  }

  @Subcomponent
  public interface Component {
    void inject(PayGiftCardScreenView view);
  }
}
