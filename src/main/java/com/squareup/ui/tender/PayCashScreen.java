/*
 * Describes the cash-payment screen as a singleton card-layer screen inside the tender scope. It
 * names the layout to inflate, the analytics view name, and a soft-input mode for phones. Its
 * nested Component is the injection entry point that PayCashView uses when constructed.
 */
package com.squareup.ui.tender;

import android.os.Parcelable;

import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.HasSoftInputModeForPhone;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;

import dagger.Subcomponent;

import shadow.com.squareup.workflow.SoftInputMode;

@CardScreen
@WithComponent(PayCashScreen.Component.class)
public final class PayCashScreen extends InTenderScope
    implements LayoutScreen, HasSoftInputModeForPhone {

  /**
   * Only instance; the private constructor blocks others, and CREATOR restores this same object
   * from a parcel rather than building a new one.
   */
  public static final PayCashScreen INSTANCE = new PayCashScreen();

  public static final Parcelable.Creator<PayCashScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private PayCashScreen() {
      // This constructor intentionally left blank.
}

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.PAYMENT_FLOW_CASH;
  }

  @Override public SoftInputMode getSoftInputMode() {
    // Keeps the keyboard shown and resizes the layout around it, matching the view's request to
    // show the keyboard on attach.
    return SoftInputMode.ALWAYS_SHOW_RESIZE;
  }

  @Override public int screenLayout() {
    return R.layout.pay_cash_view;
  }

  @Subcomponent public interface Component {
    /**
     * Called from PayCashView's constructor, so injected fields are set before the view is
     * attached.
     */
    void inject(PayCashView view);
  }
}
