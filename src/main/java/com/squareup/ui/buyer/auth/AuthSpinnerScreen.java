/*
 * Navigation key for the authorization spinner inside a buyer scope. It parcels its buyer scope so
 * it can be restored, names its layout and analytics view, and declares the Dagger subcomponent
 * that injects AuthSpinnerView.
 */
package com.squareup.ui.buyer.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.main.InBuyerScope;

import dagger.Subcomponent;

@WithComponent(AuthSpinnerScreen.Component.class)
public final class AuthSpinnerScreen extends InBuyerScope
    implements LayoutScreen, PaymentExempt {
  /**
   * Tutorial event name that the presenter posts on every load.
   */
  public static final String SHOWN = "Shown AuthSpinnerScreen";

  /**
   * Restores the key from only the BuyerScope parcelable that doWriteToParcel writes after the
   * superclass data.
   */
  public static final Parcelable.Creator<AuthSpinnerScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> {
        BuyerScope scope = parcel.readParcelable(BuyerScope.class.getClassLoader());
        return new AuthSpinnerScreen(scope);
      });

  public AuthSpinnerScreen(BuyerScope scope) {
    super(scope);
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.PAYMENT_FLOW_AUTHORIZING;
  }

  /**
   * Writes buyerPath after the superclass data; CREATOR reads it back, so the two must stay in
   * step.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(buyerPath, flags);
  }

  @Override public int screenLayout() {
    return R.layout.auth_spinner_view;
  }

  @Subcomponent
  public interface Component {
    void inject(AuthSpinnerView authSpinnerView);
  }
}
