/*
 * Declares a singleton card-layer screen key for the third-party card charged step, with a fixed
 * analytics name and layout. Its Dagger subcomponent binds the abstract third-party card presenter
 * to ThirdPartyCardChargedPresenter, so the shared PayThirdPartyCardView gets this variant.
 */
package com.squareup.ui.tender;

import android.os.Parcelable;

import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;

import dagger.Binds;
import dagger.Subcomponent;

@CardScreen
@WithComponent(ThirdPartyCardChargedScreen.Component.class)
@RequiresPayment
public final class ThirdPartyCardChargedScreen extends InTenderScope implements LayoutScreen {
  public static final ThirdPartyCardChargedScreen INSTANCE = new ThirdPartyCardChargedScreen();

  /**
   * Unparcelling yields INSTANCE itself rather than a copy.
   */
  public static final Parcelable.Creator<ThirdPartyCardChargedScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private ThirdPartyCardChargedScreen() {
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.PAYMENT_FLOW_SPLIT_TENDER_THIRD_PARTY_CARD;
  }

  @Override public int screenLayout() {
    return R.layout.pay_third_party_card_view;
  }

  @dagger.Module
  public abstract static class Module {
    /**
     * Requests for AbstractThirdPartyCardPresenter inside this component receive
     * ThirdPartyCardChargedPresenter.
     */
    @Binds abstract AbstractThirdPartyCardPresenter providePresenter(
        ThirdPartyCardChargedPresenter presenter);
  }

  @Subcomponent(modules = Module.class)
  public interface Component extends PayThirdPartyCardView.Component {
  }
}
