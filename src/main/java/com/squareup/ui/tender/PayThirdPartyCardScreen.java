/*
 * Screen key for paying with a third-party card. It carries the selected OtherTenderType and a
 * note to the presenter. When parceled, it writes type and note after the superclass data and is
 * rebuilt through readFromParcel. Its subcomponent reuses the injection contract of
 * PayThirdPartyCardView and binds the abstract presenter to PayThirdPartyCardPresenter.
 */
package com.squareup.ui.tender;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.HasSoftInputModeForPhone;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.OtherTenderType;
import com.squareup.ui.WithComponent;
import com.squareup.util.ProtoParcels;

import dagger.Binds;
import dagger.Subcomponent;

import shadow.com.squareup.workflow.SoftInputMode;

/** {@link LayoutScreen Screen} for third-party bankcard payments. */
@CardScreen @WithComponent(PayThirdPartyCardScreen.Component.class)
public final class PayThirdPartyCardScreen extends InTenderScope implements LayoutScreen,
    HasSoftInputModeForPhone {
  /**
   * CREATOR delegates to readFromParcel, so each restore builds a new screen holding the saved
   * type and note.
   */
  public static final Parcelable.Creator<PayThirdPartyCardScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(PayThirdPartyCardScreen::readFromParcel);

  final OtherTenderType type;
  final String note;

  public PayThirdPartyCardScreen(OtherTenderType type, String note) {
    this.type = type;
    this.note = note;
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.PAYMENT_FLOW_THIRD_PARTY_CARD;
  }

  @Override public SoftInputMode getSoftInputMode() {
    return SoftInputMode.ALWAYS_SHOW_RESIZE;
  }

  @Override
  public void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    // type is written before note, which is the order readFromParcel reads them in. Changing the
    // order on only one side would restore the wrong values.
    ProtoParcels.writeProtoMessage(dest, type);
    dest.writeString(note);
  }

  private static PayThirdPartyCardScreen readFromParcel(Parcel source) {
    OtherTenderType type = ProtoParcels.readProtoMessage(source, OtherTenderType.class);
    String note = source.readString();
    return new PayThirdPartyCardScreen(type, note);
  }

  @Subcomponent(modules = Module.class)
  public interface Component extends PayThirdPartyCardView.Component{}

  @Override public int screenLayout() {
    return R.layout.pay_third_party_card_view;
  }

  /**
   * Lets PayThirdPartyCardView ask for AbstractThirdPartyCardPresenter and receive a
   * PayThirdPartyCardPresenter, so the shared view does not depend on the concrete class.
   */
  @dagger.Module
  public abstract static class Module{
    @Binds abstract AbstractThirdPartyCardPresenter providePresenter(
        PayThirdPartyCardPresenter presenter);
  }
}
