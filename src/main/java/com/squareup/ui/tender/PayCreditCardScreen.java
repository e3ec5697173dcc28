/*
 * Describes the manual credit card entry screen. It carries a ManualCardEntryScreenData, names its
 * layout and analytics view, and asks for the soft keyboard to show with resizing. It also writes
 * itself to a Parcel so that CREATOR can rebuild it with the same title, link span data and limit
 * flag.
 */
package com.squareup.ui.tender;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.analytics.RegisterViewName;
import com.squareup.checkoutflow.selecttender.tenderoption.ManualCardEntryScreenData;
import com.squareup.cnp.LinkSpanData;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.HasSoftInputModeForPhone;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;

import dagger.Subcomponent;

import shadow.com.squareup.workflow.SoftInputMode;

@CardScreen
@WithComponent(PayCreditCardScreen.Component.class)
public final class PayCreditCardScreen extends InTenderScope implements LayoutScreen,
    HasSoftInputModeForPhone {
  public static final String SHOWN = "Shown PayCardCreditScreen";

  public final ManualCardEntryScreenData screenData;

  public PayCreditCardScreen(ManualCardEntryScreenData screenData) {
    super();
    this.screenData = screenData;
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.PAYMENT_FLOW_CARD;
  }

  @Override public SoftInputMode getSoftInputMode() {
    return SoftInputMode.ALWAYS_SHOW_RESIZE;
  }

  /**
   * Writes the title, then the link span data, then the limit flag as an int. CREATOR reads them
   * back in exactly this order, so any change has to be made on both sides.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeString(screenData.getTitle());
    screenData.getLinkSpanData().serialize(dest);
    // The boolean is stored as 1 or 0, and CREATOR maps any nonzero int back to true.
    dest.writeInt(screenData.getIgnoreTransactionLimits() ? 1 : 0);
  }

  @Override public int screenLayout() {
    return R.layout.pay_credit_card_screen_view;
  }

  public static final Parcelable.Creator<PayCreditCardScreen> CREATOR = ContainerTreeKey.PathCreator
      .fromParcel(in -> {
        @SuppressWarnings("ConstantConditions") ManualCardEntryScreenData data =
            new ManualCardEntryScreenData(
                in.readString(),
                LinkSpanData.deserialize(in),
                in.readInt() != 0);
        return new PayCreditCardScreen(data);
      });

  /**
   * Lets PayCreditCardScreenView receive its injected fields from this screen's component.
   */
  @Subcomponent public interface Component {
    void inject(PayCreditCardScreenView view);
  }
}
