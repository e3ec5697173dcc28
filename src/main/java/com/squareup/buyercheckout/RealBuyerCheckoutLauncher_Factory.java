/*
 * Supplies RealBuyerCheckoutLauncher instances for Dagger from eighteen dependency providers
 * covering payment input, the transaction and the tender being edited, settings, analytics,
 * toasters, tutorials, tipping and swipe validation. The factory stores the providers when it is
 * built and resolves them only inside get(). Seventeen of them are unwrapped with get() and passed
 * as concrete objects. The PaymentInputHandler provider is forwarded as it is, so the launcher
 * receives it unresolved and decides for itself when to obtain a handler. create() and
 * newInstance() expose the same two steps statically: building the factory, and building a
 * launcher from ready-made values.
 */
package com.squareup.buyercheckout;

import com.squareup.analytics.Analytics;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.register.widgets.HudToaster;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.statusbar.event.StatusBarEventManager;
import com.squareup.swipe.SwipeValidator;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.buyer.tip.TipWorkflow;
import com.squareup.ui.cart.BuyerCartFormatter;
import com.squareup.ui.main.errors.PaymentInputHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealBuyerCheckoutLauncher_Factory implements Factory<RealBuyerCheckoutLauncher> {
  /**
   * Kept as a Provider all the way into the launcher's constructor; get() never calls get() on it,
   * so creating a launcher does not by itself build a PaymentInputHandler.
   */
  private final Provider<PaymentInputHandler> paymentInputHandlerProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<TenderCompleter> tenderCompleterProvider;

  private final Provider<CustomerCheckoutSettings> customerCheckoutSettingsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<BuyerCartFormatter> buyerCartFormatterProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  private final Provider<StatusBarEventManager> statusBarEventManagerProvider;

  private final Provider<TutorialCore> tutorialCoreProvider;

  /**
   * PaymentHudToaster and the general HudToaster are distinct types, so each has its own provider
   * and both are handed to the launcher.
   */
  private final Provider<PaymentHudToaster> paymentHudToasterProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<TipWorkflow> tipWorkflowProvider;

  private final Provider<TenderFactory> tenderFactoryProvider;

  private final Provider<SwipeValidator> swipeValidatorProvider;

  /**
   * Only stores the references and touches no provider, so building the factory is cheap and any
   * failure in building a dependency surfaces no earlier than get().
   */
  public RealBuyerCheckoutLauncher_Factory(
      Provider<PaymentInputHandler> paymentInputHandlerProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<CustomerCheckoutSettings> customerCheckoutSettingsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BuyerCartFormatter> buyerCartFormatterProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<StatusBarEventManager> statusBarEventManagerProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<PaymentHudToaster> paymentHudToasterProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<Features> featuresProvider,
      Provider<TipWorkflow> tipWorkflowProvider,
      Provider<TenderFactory> tenderFactoryProvider,
      Provider<SwipeValidator> swipeValidatorProvider) {
    // Each field is final and set exactly once here, so a factory stays bound to one set of
    // providers for its whole life.
    this.paymentInputHandlerProvider = paymentInputHandlerProvider;
    this.transactionProvider = transactionProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.tenderCompleterProvider = tenderCompleterProvider;
    this.customerCheckoutSettingsProvider = customerCheckoutSettingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.buyerCartFormatterProvider = buyerCartFormatterProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.statusBarEventManagerProvider = statusBarEventManagerProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
    this.paymentHudToasterProvider = paymentHudToasterProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.hudToasterProvider = hudToasterProvider;
    this.featuresProvider = featuresProvider;
    this.tipWorkflowProvider = tipWorkflowProvider;
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.swipeValidatorProvider = swipeValidatorProvider;
  }

  @Override
  public RealBuyerCheckoutLauncher get() {
    // Providers are resolved left to right in constructor order, one get() each per call, so every
    // launcher built here triggers seventeen lookups. The first argument is the provider object
    // itself rather than a resolved handler.
    return newInstance(
        paymentInputHandlerProvider,
        transactionProvider.get(),
        tenderInEditProvider.get(),
        tenderCompleterProvider.get(),
        customerCheckoutSettingsProvider.get(),
        analyticsProvider.get(),
        buyerCartFormatterProvider.get(),
        offlineModeMonitorProvider.get(),
        permissionGatekeeperProvider.get(),
        statusBarEventManagerProvider.get(),
        tutorialCoreProvider.get(),
        paymentHudToasterProvider.get(),
        accountStatusSettingsProvider.get(),
        hudToasterProvider.get(),
        featuresProvider.get(),
        tipWorkflowProvider.get(),
        tenderFactoryProvider.get(),
        swipeValidatorProvider.get());
  }

  /**
   * Static entry point for obtaining the factory; it does nothing beyond calling the constructor,
   * so it needs the same eighteen providers in the same order.
   */
  public static RealBuyerCheckoutLauncher_Factory create(
      Provider<PaymentInputHandler> paymentInputHandlerProvider,
      Provider<Transaction> transactionProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<CustomerCheckoutSettings> customerCheckoutSettingsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BuyerCartFormatter> buyerCartFormatterProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<StatusBarEventManager> statusBarEventManagerProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<PaymentHudToaster> paymentHudToasterProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<HudToaster> hudToasterProvider,
      Provider<Features> featuresProvider,
      Provider<TipWorkflow> tipWorkflowProvider,
      Provider<TenderFactory> tenderFactoryProvider,
      Provider<SwipeValidator> swipeValidatorProvider) {
    return new RealBuyerCheckoutLauncher_Factory(
        paymentInputHandlerProvider,
        transactionProvider,
        tenderInEditProvider,
        tenderCompleterProvider,
        customerCheckoutSettingsProvider,
        analyticsProvider,
        buyerCartFormatterProvider,
        offlineModeMonitorProvider,
        permissionGatekeeperProvider,
        statusBarEventManagerProvider,
        tutorialCoreProvider,
        paymentHudToasterProvider,
        accountStatusSettingsProvider,
        hudToasterProvider,
        featuresProvider,
        tipWorkflowProvider,
        tenderFactoryProvider,
        swipeValidatorProvider);
  }

  /**
   * Builds a launcher from values the caller has already resolved, bypassing the factory's
   * providers entirely. The handler must still be given as a Provider, because the launcher's
   * constructor takes one in first position.
   */
  public static RealBuyerCheckoutLauncher newInstance(
      Provider<PaymentInputHandler> paymentInputHandlerProvider,
      Transaction transaction,
      TenderInEdit tenderInEdit,
      TenderCompleter tenderCompleter,
      CustomerCheckoutSettings customerCheckoutSettings,
      Analytics analytics,
      BuyerCartFormatter buyerCartFormatter,
      OfflineModeMonitor offlineModeMonitor,
      PermissionGatekeeper permissionGatekeeper,
      StatusBarEventManager statusBarEventManager,
      TutorialCore tutorialCore,
      PaymentHudToaster paymentHudToaster,
      AccountStatusSettings accountStatusSettings,
      HudToaster hudToaster,
      Features features,
      TipWorkflow tipWorkflow,
      TenderFactory tenderFactory,
      SwipeValidator swipeValidator) {
    // A straight pass-through: no argument is checked here, so a null from any provider reaches
    // the constructor unchanged.
    return new RealBuyerCheckoutLauncher(
        paymentInputHandlerProvider,
        transaction,
        tenderInEdit,
        tenderCompleter,
        customerCheckoutSettings,
        analytics,
        buyerCartFormatter,
        offlineModeMonitor,
        permissionGatekeeper,
        statusBarEventManager,
        tutorialCore,
        paymentHudToaster,
        accountStatusSettings,
        hudToaster,
        features,
        tipWorkflow,
        tenderFactory,
        swipeValidator);
  }
}
