/*
 * Dagger module for the payment workflow that supplies three stored preferences and binds each
 * tender, buyer-checkout and select-method interface to a concrete class. The static @Provides
 * methods read preferences through RxSharedPreferences, so every injection point using a key reads
 * the same stored value. The abstract @Binds methods add no logic; they only tell Dagger which
 * implementation to construct when an interface is requested.
 */
package com.squareup.tenderpayment;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.buyercheckout.BuyerCheckoutLauncher;
import com.squareup.buyercheckout.BuyerCheckoutRenderer;
import com.squareup.buyercheckout.BuyerCheckoutScreenWorkflowStarter;
import com.squareup.buyercheckout.BuyerCheckoutV2Workflow;
import com.squareup.buyercheckout.CustomerCheckoutSettings;
import com.squareup.buyercheckout.RealBuyerCheckoutLauncher;
import com.squareup.buyercheckout.RealBuyerCheckoutRenderer;
import com.squareup.buyercheckout.RealBuyerCheckoutScreenWorkflowStarter;
import com.squareup.buyercheckout.RealBuyerCheckoutV2Workflow;
import com.squareup.buyercheckout.RealCustomerCheckoutSettings;
import com.squareup.buyercheckout.RealSelectMethodBuyerCheckoutEnabled;
import com.squareup.buyercheckout.SelectMethodBuyerCheckoutEnabled;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionMap;
import com.squareup.tenderpayment.separatetender.RealSeparateTenderHandler;
import com.squareup.tenderpayment.separatetender.RealSeparateTenderV2Workflow;
import com.squareup.tenderpayment.separatetender.SeparateTenderHandler;
import com.squareup.tenderpayment.separatetender.SeparateTenderV2Workflow;
import com.squareup.ui.seller.RealCardSellerWorkflow;
import com.squareup.ui.settings.signatureAndReceipt.DefaultChangeHudToaster;

import dagger.Binds;
import dagger.Provides;

import java.util.Set;

@dagger.Module
public abstract class CommonPaymentWorkflowModule {

  /**
   * Customer checkout counts as enabled until false is stored under this key.
   */
  @Provides
  static Preference<Boolean> provideDefaultCustomerCheckoutEnabled(RxSharedPreferences rxSharedPreferences) {
    return rxSharedPreferences.getBoolean("default-customer-checkout-enabled", true);
  }

  /**
   * The qualifier keeps this string set apart from any other Set<String> binding; no default is
   * passed, so the library's default applies while the key is absent.
   */
  @Provides @CollectCashModalShown
  static Preference<Set<String>> provideCollectCashModalShown(RxSharedPreferences rxSharedPreferences) {
    return rxSharedPreferences.getStringSet("collect-cash-modal-shown");
  }

  @Binds
  abstract PaymentViewFactory providePaymentViewFactory(RealPaymentViewFactory tenderViewFactory);

  @Binds
  abstract ManualCardEntryScreenDataHelper provideManualCardEntryScreenDataHelper(RealManualCardEntryScreenDataHelper manualCardEntryScreenDataHelper);

  @Binds
  abstract SeparateTenderHandler provideSeparateTenderTransaction(RealSeparateTenderHandler realSeparateTenderHandler);

  /**
   * Skipping the cart screen stays off until true is stored under this key.
   */
  @Provides
  static Preference<Boolean> provideSkipCartScreenEnabled(RxSharedPreferences rxSharedPreferences) {
    return rxSharedPreferences.getBoolean("skip-cart-screen-enabled", false);
  }

  /**
   * Change feedback is shown by the default toaster from the signature and receipt settings
   * package.
   */
  @Binds
  abstract ChangeHudToaster provideChangeHudToaster(DefaultChangeHudToaster defaultChangeHudToaster);

  @Binds
  abstract CardSellerWorkflow provideCardSellerWorkflow(RealCardSellerWorkflow realCardSellerWorkflow);

  @Binds
  abstract BuyerCheckoutLauncher provideBuyerCheckoutLauncher(RealBuyerCheckoutLauncher buyerCheckoutLauncher);

  @Binds
  abstract BuyerCheckoutScreenWorkflowStarter provideBuyerCheckoutWorkflow(RealBuyerCheckoutScreenWorkflowStarter buyerCheckoutWorkflow);

  /**
   * Requests for the V2 interface receive TenderPaymentWorkflow, which lacks the Real prefix the
   * other bound classes use, so trace tender payment from that class.
   */
  @Binds
  abstract TenderPaymentV2Workflow provideTenderPaymentWorkflow(TenderPaymentWorkflow tenderPaymentWorkflow);

  @Binds
  abstract BuyerCheckoutV2Workflow provideRealBuyerCheckoutV2Workflow(RealBuyerCheckoutV2Workflow workflow);

  @Binds
  abstract BuyerCheckoutRenderer provideBuyerCheckoutRenderer(RealBuyerCheckoutRenderer realBuyerCheckoutRenderer);

  @Binds
  abstract PreviewSelectMethodScreenWorkflow providePreviewSelectMethodWorkflow(RealPreviewSelectMethodWorkflow realPreviewSelectMethodWorkflow);

  /**
   * Binds the nested Starter types of the two classes rather than a workflow interface.
   */
  @Binds
  abstract SelectMethodScreenWorkflow.Starter provideSelectMethodWorkflow(RealSelectMethodWorkflow.Starter realSelectMethodWorkflow);

  @Binds
  abstract SelectMethodV2Workflow provideSelectMethodV2Workflow(RealSelectMethodV2Workflow realSelectMethodV2Workflow);

  @Binds
  abstract TenderOptionMap provideTenderOptionMap(RealTenderOptionMap realTenderOptionMap);

  @Binds
  abstract SelectMethodBuyerCheckoutEnabled provideSelectMethodBuyerCheckoutEnabled(RealSelectMethodBuyerCheckoutEnabled impl);

  @Binds
  abstract SeparateTenderV2Workflow provideSeparateTenderV2Workflow(RealSeparateTenderV2Workflow workflow);

  @Binds
  abstract CustomerCheckoutSettings provideCustomerCheckoutSettings(RealCustomerCheckoutSettings impl);
}
