/*
 * Builds RealSelectMethodWorkflow objects for Dagger's dependency injection by holding one
 * javax.inject Provider for each of the workflow's thirty constructor dependencies. The
 * constructor and the static create method only store those providers, and nothing is resolved
 * until get() is called. get() then asks each provider for a value and hands the results, in a
 * fixed order, to newInstance, which passes them straight to the RealSelectMethodWorkflow
 * constructor. Arguments travel by position through the constructor, create, newInstance and the
 * workflow's own constructor. When a dependency is added or removed, its position must stay the
 * same in all of these lists.
 */
package com.squareup.tenderpayment;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.analytics.Analytics;
import com.squareup.badbus.BadBus;
import com.squareup.buyercheckout.SelectMethodBuyerCheckoutEnabled;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.swipe.SwipeValidator;
import com.squareup.text.Formatter;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.TouchEventMonitor;
import com.squareup.ui.main.errors.PaymentInputHandler;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.Device;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Implements Dagger's Factory interface, so callers see only get(). No workflow is cached here,
 * and each get() builds one from fresh provider lookups.
 */
public final class RealSelectMethodWorkflow_Factory implements Factory<RealSelectMethodWorkflow> {
  /**
   * Every field is a Provider rather than the dependency itself, so the dependency graph behind it
   * is not touched when the factory is built, only when get() runs. All fields are final and set
   * once by the constructor.
   */
  private final Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private final Provider<TenderCompleter> completerProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<NfcProcessor> nfcProcessorProvider;

  /**
   * Supplies a PaymentInputHandler under the name paymentEventHandler, and newInstance keeps that
   * name for the parameter. Search by the type, not the name, when tracing this dependency.
   */
  private final Provider<PaymentInputHandler> paymentEventHandlerProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<TenderFactory> tenderFactoryProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  private final Provider<SelectMethodWorkflowRenderer> rendererProvider;

  private final Provider<PermissionGatekeeper> gateKeeperProvider;

  private final Provider<BadBus> busProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<DippedCardTracker> dippedCardTrackerProvider;

  private final Provider<ChangeHudToaster> changeHudToasterProvider;

  private final Provider<CardReaderOracle> cardReaderOracleProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider;

  private final Provider<TouchEventMonitor> touchEventMonitorProvider;

  /**
   * This key is a Formatter parameterized with Money, so the binding that satisfies it must match
   * that full generic type, not a raw Formatter.
   */
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<TutorialCore> tutorialCoreProvider;

  /**
   * The workflow receives whatever rx.Scheduler the binding supplies for this key. This file only
   * passes it through under the name mainScheduler.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider;

  /**
   * Supplies an rx-preferences Preference holding a Set of String, which the workflow receives as
   * showModalList. The factory itself neither reads nor writes the preference.
   */
  private final Provider<Preference<Set<String>>> showModalListProvider;

  private final Provider<ManualCardEntryScreenDataHelper> manualCardEntryScreenDataHelperProvider;

  private final Provider<SwipeValidator> swipeValidatorProvider;

  /**
   * This is the last dependency in every parameter list. A new dependency appended after it must
   * be appended at the same position in the constructor, create, newInstance and the get() call.
   */
  private final Provider<SelectMethodBuyerCheckoutEnabled> selectMethodBuyerCheckoutEnabledProvider;

  /**
   * Only stores the providers and calls none of them, so a dependency that cannot be supplied is
   * not detected until get() runs.
   */
  public RealSelectMethodWorkflow_Factory(Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<TenderCompleter> completerProvider, Provider<Device> deviceProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<PaymentInputHandler> paymentEventHandlerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<TenderFactory> tenderFactoryProvider, Provider<TenderInEdit> tenderInEditProvider,
      Provider<Transaction> transactionProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<SelectMethodWorkflowRenderer> rendererProvider,
      Provider<PermissionGatekeeper> gateKeeperProvider, Provider<BadBus> busProvider,
      Provider<Features> featuresProvider,
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<ChangeHudToaster> changeHudToasterProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider, Provider<Analytics> analyticsProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<TouchEventMonitor> touchEventMonitorProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<TutorialCore> tutorialCoreProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<Preference<Set<String>>> showModalListProvider,
      Provider<ManualCardEntryScreenDataHelper> manualCardEntryScreenDataHelperProvider,
      Provider<SwipeValidator> swipeValidatorProvider,
      Provider<SelectMethodBuyerCheckoutEnabled> selectMethodBuyerCheckoutEnabledProvider) {
    // These are plain assignments with no null checks, so a null provider is accepted here and
    // only fails when get() calls it.
    this.cardReaderHubUtilsProvider = cardReaderHubUtilsProvider;
    this.completerProvider = completerProvider;
    this.deviceProvider = deviceProvider;
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.paymentEventHandlerProvider = paymentEventHandlerProvider;
    this.settingsProvider = settingsProvider;
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.transactionProvider = transactionProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
    this.rendererProvider = rendererProvider;
    this.gateKeeperProvider = gateKeeperProvider;
    this.busProvider = busProvider;
    this.featuresProvider = featuresProvider;
    this.dippedCardTrackerProvider = dippedCardTrackerProvider;
    this.changeHudToasterProvider = changeHudToasterProvider;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.analyticsProvider = analyticsProvider;
    this.checkoutInformationEventLoggerProvider = checkoutInformationEventLoggerProvider;
    this.touchEventMonitorProvider = touchEventMonitorProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.pauseAndResumeRegistrarProvider = pauseAndResumeRegistrarProvider;
    this.showModalListProvider = showModalListProvider;
    this.manualCardEntryScreenDataHelperProvider = manualCardEntryScreenDataHelperProvider;
    this.swipeValidatorProvider = swipeValidatorProvider;
    this.selectMethodBuyerCheckoutEnabledProvider = selectMethodBuyerCheckoutEnabledProvider;
  }

  @Override
  public RealSelectMethodWorkflow get() {
    // Resolves each provider exactly once per call, left to right in field-declaration order, then
    // delegates to newInstance. For example, two get() calls trigger two lookups on every provider
    // and return two distinct workflow objects. Whether the dependencies inside those workflows
    // are shared depends on how each provider is scoped. If any provider throws, the later
    // providers are not asked and no workflow is created.
    return newInstance(cardReaderHubUtilsProvider.get(), completerProvider.get(), deviceProvider.get(), nfcProcessorProvider.get(), paymentEventHandlerProvider.get(), settingsProvider.get(), tenderFactoryProvider.get(), tenderInEditProvider.get(), transactionProvider.get(), connectivityMonitorProvider.get(), offlineModeMonitorProvider.get(), x2SellerScreenRunnerProvider.get(), rendererProvider.get(), gateKeeperProvider.get(), busProvider.get(), featuresProvider.get(), dippedCardTrackerProvider.get(), changeHudToasterProvider.get(), cardReaderOracleProvider.get(), analyticsProvider.get(), checkoutInformationEventLoggerProvider.get(), touchEventMonitorProvider.get(), moneyFormatterProvider.get(), tutorialCoreProvider.get(), mainSchedulerProvider.get(), pauseAndResumeRegistrarProvider.get(), showModalListProvider.get(), manualCardEntryScreenDataHelperProvider.get(), swipeValidatorProvider.get(), selectMethodBuyerCheckoutEnabledProvider.get());
  }

  /**
   * Static equivalent of the constructor. Each call returns a new factory over the given
   * providers, with nothing cached between calls.
   */
  public static RealSelectMethodWorkflow_Factory create(
      Provider<CardReaderHubUtils> cardReaderHubUtilsProvider,
      Provider<TenderCompleter> completerProvider, Provider<Device> deviceProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<PaymentInputHandler> paymentEventHandlerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<TenderFactory> tenderFactoryProvider, Provider<TenderInEdit> tenderInEditProvider,
      Provider<Transaction> transactionProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<SelectMethodWorkflowRenderer> rendererProvider,
      Provider<PermissionGatekeeper> gateKeeperProvider, Provider<BadBus> busProvider,
      Provider<Features> featuresProvider,
      Provider<DippedCardTracker> dippedCardTrackerProvider,
      Provider<ChangeHudToaster> changeHudToasterProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider, Provider<Analytics> analyticsProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<TouchEventMonitor> touchEventMonitorProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<TutorialCore> tutorialCoreProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<Preference<Set<String>>> showModalListProvider,
      Provider<ManualCardEntryScreenDataHelper> manualCardEntryScreenDataHelperProvider,
      Provider<SwipeValidator> swipeValidatorProvider,
      Provider<SelectMethodBuyerCheckoutEnabled> selectMethodBuyerCheckoutEnabledProvider) {
    return new RealSelectMethodWorkflow_Factory(cardReaderHubUtilsProvider, completerProvider, deviceProvider, nfcProcessorProvider, paymentEventHandlerProvider, settingsProvider, tenderFactoryProvider, tenderInEditProvider, transactionProvider, connectivityMonitorProvider, offlineModeMonitorProvider, x2SellerScreenRunnerProvider, rendererProvider, gateKeeperProvider, busProvider, featuresProvider, dippedCardTrackerProvider, changeHudToasterProvider, cardReaderOracleProvider, analyticsProvider, checkoutInformationEventLoggerProvider, touchEventMonitorProvider, moneyFormatterProvider, tutorialCoreProvider, mainSchedulerProvider, pauseAndResumeRegistrarProvider, showModalListProvider, manualCardEntryScreenDataHelperProvider, swipeValidatorProvider, selectMethodBuyerCheckoutEnabledProvider);
  }

  /**
   * Builds a workflow from dependencies that are already resolved, bypassing the providers
   * entirely. Code that holds the instances can use it, but it must keep the same argument order
   * that get() uses.
   */
  public static RealSelectMethodWorkflow newInstance(
      CardReaderHubUtils cardReaderHubUtils, TenderCompleter completer, Device device,
      NfcProcessor nfcProcessor, PaymentInputHandler paymentEventHandler,
      AccountStatusSettings settings, TenderFactory tenderFactory, TenderInEdit tenderInEdit,
      Transaction transaction, ConnectivityMonitor connectivityMonitor,
      OfflineModeMonitor offlineModeMonitor, MaybeX2SellerScreenRunner x2SellerScreenRunner,
      SelectMethodWorkflowRenderer renderer, PermissionGatekeeper gateKeeper, BadBus bus,
      Features features, DippedCardTracker dippedCardTracker, ChangeHudToaster changeHudToaster,
      CardReaderOracle cardReaderOracle, Analytics analytics,
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      TouchEventMonitor touchEventMonitor, Formatter<Money> moneyFormatter,
      TutorialCore tutorialCore, Scheduler mainScheduler,
      PauseAndResumeRegistrar pauseAndResumeRegistrar, Preference<Set<String>> showModalList,
      ManualCardEntryScreenDataHelper manualCardEntryScreenDataHelper,
      SwipeValidator swipeValidator,
      SelectMethodBuyerCheckoutEnabled selectMethodBuyerCheckoutEnabled) {
    // Each call invokes the RealSelectMethodWorkflow constructor, so the result is always a new
    // object. This argument order is what ties every parameter position in this file to that
    // constructor's parameters.
    return new RealSelectMethodWorkflow(cardReaderHubUtils, completer, device, nfcProcessor, paymentEventHandler, settings, tenderFactory, tenderInEdit, transaction, connectivityMonitor, offlineModeMonitor, x2SellerScreenRunner, renderer, gateKeeper, bus, features, dippedCardTracker, changeHudToaster, cardReaderOracle, analytics, checkoutInformationEventLogger, touchEventMonitor, moneyFormatter, tutorialCore, mainScheduler, pauseAndResumeRegistrar, showModalList, manualCardEntryScreenDataHelper, swipeValidator, selectMethodBuyerCheckoutEnabled);
  }
}
