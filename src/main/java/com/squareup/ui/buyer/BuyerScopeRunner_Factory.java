/*
 * Builds BuyerScopeRunner instances for dependency injection by holding one javax.inject.Provider
 * for each constructor argument and resolving them only when get() runs. The constructor and the
 * static create method just store the forty providers, and nothing is fetched from them at that
 * point. Each get() call asks every provider for a value, in parameter order, and passes the
 * results to newInstance, which invokes the BuyerScopeRunner constructor. The ReceiptResultHelper
 * dependency is the one exception: it is handed over as a dagger.Lazy rather than a resolved
 * value, so that object is fetched later, on the runner's first request.
 */
package com.squareup.ui.buyer;

import com.squareup.api.ApiTransactionController;
import com.squareup.api.ApiTransactionState;
import com.squareup.autocapture.AutoCaptureControl;
import com.squareup.badbus.BadBus;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.checkoutflow.PaymentProcessingEventSink;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.invoicesappletapi.InvoicesAppletRunner;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.loyalty.LoyaltyEventPublisher;
import com.squareup.notifications.AutoCaptureNotifier;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.payment.AutoVoid;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.receipt.ReceiptSender;
import com.squareup.separatedprintouts.api.SeparatedPrintoutsLauncher;
import com.squareup.settings.server.Features;
import com.squareup.statusbar.event.StatusBarEventManager;
import com.squareup.tenderpayment.ChangeHudToaster;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.TouchEventMonitor;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.receipt.ReceiptResultHelper;
import com.squareup.ui.buyer.receiptlegacy.BuyerFlowReceiptManager;
import com.squareup.ui.buyer.receiptlegacy.ReceiptEmailAndLoyaltyHelper;
import com.squareup.ui.buyer.workflow.BuyerFlowWorkflowRunner;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.ui.tender.TenderStarter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * Implements dagger.internal.Factory, which is itself a Provider, so callers can treat this class
 * as the supplier of BuyerScopeRunner. get() builds a new runner on every call. Whether repeated
 * requests share one runner depends on how this factory is wrapped where it is used.
 */
public final class BuyerScopeRunner_Factory implements Factory<BuyerScopeRunner> {
  /**
   * Each of the provider fields below supplies one BuyerScopeRunner constructor argument. Field
   * order matches the argument order used by get(), create() and newInstance(). Every field is
   * final, so the set of suppliers is fixed once the factory is built.
   */
  private final Provider<AutoCaptureControl> autoCaptureControlProvider;

  private final Provider<AutoCaptureNotifier> autoCaptureNotifierProvider;

  private final Provider<AutoVoid> autoVoidProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<BadBus> badBusProvider;

  private final Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider;

  private final Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider;

  private final Provider<TouchEventMonitor> touchEventMonitorProvider;

  private final Provider<NfcProcessor> nfcProcessorProvider;

  /**
   * Typed as BuyerWorkflow here, but newInstance accepts this value as Object and casts it back.
   * Whatever this provider returns must therefore be a BuyerWorkflow, or the cast in newInstance
   * fails with a ClassCastException.
   */
  private final Provider<BuyerWorkflow> buyerWorkflowProvider;

  /**
   * Yields a PosContainer, which get() passes unchanged as the runner's mainContainer argument.
   */
  private final Provider<PosContainer> mainContainerProvider;

  private final Provider<TenderStarter> tenderStarterProvider;

  private final Provider<ChangeHudToaster> changeHudToasterProvider;

  private final Provider<BuyerFacingScreensState> buyerFacingScreensStateProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<ActiveCardReader> activeCardReaderProvider;

  /**
   * Yields the SoftInputPresenter that becomes the runner's softInput argument.
   */
  private final Provider<SoftInputPresenter> softInputProvider;

  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  private final Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;

  private final Provider<ApiTransactionController> apiTransactionControllerProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

  private final Provider<LoyaltyEventPublisher> loyaltyEventPublisherProvider;

  /**
   * Supplies a boxed Boolean that get() passes to newInstance's primitive boolean parameter. The
   * unboxing happens at that call, so a null from this provider raises a NullPointerException
   * there, before any runner is constructed.
   */
  private final Provider<Boolean> isReaderSdkProvider;

  private final Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<BuyerFlowReceiptManager> buyerFlowReceiptManagerProvider;

  private final Provider<StatusBarEventManager> statusBarEventManagerProvider;

  private final Provider<BuyerFlowWorkflowRunner> buyerFlowWorkflowRunnerProvider;

  private final Provider<TransactionMetrics> transactionMetricsProvider;

  /**
   * This field is a Provider whose get() returns a DisplayNameProvider object. That returned
   * object, not this field, is what the runner receives.
   */
  private final Provider<DisplayNameProvider> displayNameProvider;

  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  /**
   * Yields the ReceiptEmailAndLoyaltyHelper passed as the runner's emailAndLoyaltyScopeHelper
   * argument.
   */
  private final Provider<ReceiptEmailAndLoyaltyHelper> emailAndLoyaltyScopeHelperProvider;

  /**
   * Yields the PhoneNumberHelper passed as the runner's phoneNumbers argument.
   */
  private final Provider<PhoneNumberHelper> phoneNumbersProvider;

  private final Provider<SeparatedPrintoutsLauncher> separatedPrintoutsLauncherProvider;

  /**
   * get() never calls this provider directly. It is wrapped in a Lazy, so ReceiptResultHelper is
   * requested only when the runner first asks for it.
   */
  private final Provider<ReceiptResultHelper> receiptHelperProvider;

  private final Provider<ReceiptSender> receiptSenderProvider;

  private final Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider;

  /**
   * The constructor only stores the references. No provider is invoked and none is checked for
   * null here, so a null provider surfaces as a NullPointerException on the first get() call
   * instead.
   */
  public BuyerScopeRunner_Factory(Provider<AutoCaptureControl> autoCaptureControlProvider,
      Provider<AutoCaptureNotifier> autoCaptureNotifierProvider,
      Provider<AutoVoid> autoVoidProvider, Provider<Transaction> transactionProvider,
      Provider<BadBus> badBusProvider,
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider,
      Provider<TouchEventMonitor> touchEventMonitorProvider,
      Provider<NfcProcessor> nfcProcessorProvider,
      Provider<BuyerWorkflow> buyerWorkflowProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<ChangeHudToaster> changeHudToasterProvider,
      Provider<BuyerFacingScreensState> buyerFacingScreensStateProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<SoftInputPresenter> softInputProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider,
      Provider<ApiTransactionController> apiTransactionControllerProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider, Provider<Flow> flowProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<LoyaltyEventPublisher> loyaltyEventPublisherProvider,
      Provider<Boolean> isReaderSdkProvider,
      Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider,
      Provider<Features> featuresProvider,
      Provider<BuyerFlowReceiptManager> buyerFlowReceiptManagerProvider,
      Provider<StatusBarEventManager> statusBarEventManagerProvider,
      Provider<BuyerFlowWorkflowRunner> buyerFlowWorkflowRunnerProvider,
      Provider<TransactionMetrics> transactionMetricsProvider,
      Provider<DisplayNameProvider> displayNameProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<ReceiptEmailAndLoyaltyHelper> emailAndLoyaltyScopeHelperProvider,
      Provider<PhoneNumberHelper> phoneNumbersProvider,
      Provider<SeparatedPrintoutsLauncher> separatedPrintoutsLauncherProvider,
      Provider<ReceiptResultHelper> receiptHelperProvider,
      Provider<ReceiptSender> receiptSenderProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider) {
    this.autoCaptureControlProvider = autoCaptureControlProvider;
    this.autoCaptureNotifierProvider = autoCaptureNotifierProvider;
    this.autoVoidProvider = autoVoidProvider;
    this.transactionProvider = transactionProvider;
    this.badBusProvider = badBusProvider;
    this.pauseAndResumeRegistrarProvider = pauseAndResumeRegistrarProvider;
    this.checkoutInformationEventLoggerProvider = checkoutInformationEventLoggerProvider;
    this.touchEventMonitorProvider = touchEventMonitorProvider;
    this.nfcProcessorProvider = nfcProcessorProvider;
    this.buyerWorkflowProvider = buyerWorkflowProvider;
    this.mainContainerProvider = mainContainerProvider;
    this.tenderStarterProvider = tenderStarterProvider;
    this.changeHudToasterProvider = changeHudToasterProvider;
    this.buyerFacingScreensStateProvider = buyerFacingScreensStateProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.softInputProvider = softInputProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
    this.nameFetchInfoProvider = nameFetchInfoProvider;
    this.apiTransactionControllerProvider = apiTransactionControllerProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.flowProvider = flowProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.loyaltyEventPublisherProvider = loyaltyEventPublisherProvider;
    this.isReaderSdkProvider = isReaderSdkProvider;
    this.invoicesAppletRunnerProvider = invoicesAppletRunnerProvider;
    this.featuresProvider = featuresProvider;
    this.buyerFlowReceiptManagerProvider = buyerFlowReceiptManagerProvider;
    this.statusBarEventManagerProvider = statusBarEventManagerProvider;
    this.buyerFlowWorkflowRunnerProvider = buyerFlowWorkflowRunnerProvider;
    this.transactionMetricsProvider = transactionMetricsProvider;
    this.displayNameProvider = displayNameProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.emailAndLoyaltyScopeHelperProvider = emailAndLoyaltyScopeHelperProvider;
    this.phoneNumbersProvider = phoneNumbersProvider;
    this.separatedPrintoutsLauncherProvider = separatedPrintoutsLauncherProvider;
    this.receiptHelperProvider = receiptHelperProvider;
    this.receiptSenderProvider = receiptSenderProvider;
    this.paymentProcessingEventSinkProvider = paymentProcessingEventSinkProvider;
  }

  /**
   * Builds a fresh BuyerScopeRunner on each call. Java evaluates the arguments left to right, so
   * providers are queried in field order. If one of them throws, the providers before it have
   * already been called and no runner is returned.
   */
  @Override
  public BuyerScopeRunner get() {
    // DoubleCheck.lazy wraps receiptHelperProvider in a memoizing Lazy: the Lazy's first get()
    // calls the provider, and later calls return that same instance. Each runner therefore sees a
    // single ReceiptResultHelper even if the provider hands out new ones. Because a new Lazy is
    // made on every get(), two runners never share that cached helper.
    return newInstance(autoCaptureControlProvider.get(), autoCaptureNotifierProvider.get(),
        autoVoidProvider.get(), transactionProvider.get(), badBusProvider.get(),
        pauseAndResumeRegistrarProvider.get(), checkoutInformationEventLoggerProvider.get(),
        touchEventMonitorProvider.get(), nfcProcessorProvider.get(), buyerWorkflowProvider.get(),
        mainContainerProvider.get(), tenderStarterProvider.get(), changeHudToasterProvider.get(),
        buyerFacingScreensStateProvider.get(), permissionGatekeeperProvider.get(),
        tenderInEditProvider.get(), activeCardReaderProvider.get(), softInputProvider.get(),
        customerManagementSettingsProvider.get(), nameFetchInfoProvider.get(),
        apiTransactionControllerProvider.get(), apiTransactionStateProvider.get(), flowProvider.get(),
        passcodeEmployeeManagementProvider.get(), loyaltyEventPublisherProvider.get(),
        isReaderSdkProvider.get(), invoicesAppletRunnerProvider.get(), featuresProvider.get(),
        buyerFlowReceiptManagerProvider.get(), statusBarEventManagerProvider.get(),
        buyerFlowWorkflowRunnerProvider.get(), transactionMetricsProvider.get(),
        displayNameProvider.get(), buyerLocaleOverrideProvider.get(),
        emailAndLoyaltyScopeHelperProvider.get(), phoneNumbersProvider.get(),
        separatedPrintoutsLauncherProvider.get(), DoubleCheck.lazy(receiptHelperProvider),
        receiptSenderProvider.get(), paymentProcessingEventSinkProvider.get());
  }

  /**
   * Static counterpart of the constructor. It takes the same forty providers in the same order and
   * returns a new factory, and like the constructor it resolves nothing.
   */
  public static BuyerScopeRunner_Factory create(Provider<AutoCaptureControl> autoCaptureControlProvider, Provider<AutoCaptureNotifier> autoCaptureNotifierProvider, Provider<AutoVoid> autoVoidProvider, Provider<Transaction> transactionProvider, Provider<BadBus> badBusProvider, Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider, Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider, Provider<TouchEventMonitor> touchEventMonitorProvider, Provider<NfcProcessor> nfcProcessorProvider, Provider<BuyerWorkflow> buyerWorkflowProvider, Provider<PosContainer> mainContainerProvider, Provider<TenderStarter> tenderStarterProvider, Provider<ChangeHudToaster> changeHudToasterProvider, Provider<BuyerFacingScreensState> buyerFacingScreensStateProvider, Provider<PermissionGatekeeper> permissionGatekeeperProvider, Provider<TenderInEdit> tenderInEditProvider, Provider<ActiveCardReader> activeCardReaderProvider, Provider<SoftInputPresenter> softInputProvider, Provider<CustomerManagementSettings> customerManagementSettingsProvider, Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider, Provider<ApiTransactionController> apiTransactionControllerProvider, Provider<ApiTransactionState> apiTransactionStateProvider, Provider<Flow> flowProvider, Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider, Provider<LoyaltyEventPublisher> loyaltyEventPublisherProvider, Provider<Boolean> isReaderSdkProvider, Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider, Provider<Features> featuresProvider, Provider<BuyerFlowReceiptManager> buyerFlowReceiptManagerProvider, Provider<StatusBarEventManager> statusBarEventManagerProvider, Provider<BuyerFlowWorkflowRunner> buyerFlowWorkflowRunnerProvider, Provider<TransactionMetrics> transactionMetricsProvider, Provider<DisplayNameProvider> displayNameProvider, Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider, Provider<ReceiptEmailAndLoyaltyHelper> emailAndLoyaltyScopeHelperProvider, Provider<PhoneNumberHelper> phoneNumbersProvider, Provider<SeparatedPrintoutsLauncher> separatedPrintoutsLauncherProvider, Provider<ReceiptResultHelper> receiptHelperProvider, Provider<ReceiptSender> receiptSenderProvider, Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider) {
    return new BuyerScopeRunner_Factory(autoCaptureControlProvider, autoCaptureNotifierProvider, autoVoidProvider, transactionProvider, badBusProvider, pauseAndResumeRegistrarProvider, checkoutInformationEventLoggerProvider, touchEventMonitorProvider, nfcProcessorProvider, buyerWorkflowProvider, mainContainerProvider, tenderStarterProvider, changeHudToasterProvider, buyerFacingScreensStateProvider, permissionGatekeeperProvider, tenderInEditProvider, activeCardReaderProvider, softInputProvider, customerManagementSettingsProvider, nameFetchInfoProvider, apiTransactionControllerProvider, apiTransactionStateProvider, flowProvider, passcodeEmployeeManagementProvider, loyaltyEventPublisherProvider, isReaderSdkProvider, invoicesAppletRunnerProvider, featuresProvider, buyerFlowReceiptManagerProvider, statusBarEventManagerProvider, buyerFlowWorkflowRunnerProvider, transactionMetricsProvider, displayNameProvider, buyerLocaleOverrideProvider, emailAndLoyaltyScopeHelperProvider, phoneNumbersProvider, separatedPrintoutsLauncherProvider, receiptHelperProvider, receiptSenderProvider, paymentProcessingEventSinkProvider);
  }

  /**
   * Builds a runner from values that are already resolved, bypassing the providers, for callers
   * that hold the instances directly. Arguments are positional and must follow the
   * BuyerScopeRunner constructor's order. The receipt helper is the only argument taken as a Lazy,
   * isReaderSdk the only primitive, and buyerWorkflow the only one typed as Object.
   */
  public static BuyerScopeRunner newInstance(AutoCaptureControl autoCaptureControl,
      AutoCaptureNotifier autoCaptureNotifier, AutoVoid autoVoid, Transaction transaction,
      BadBus badBus, PauseAndResumeRegistrar pauseAndResumeRegistrar,
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      TouchEventMonitor touchEventMonitor, NfcProcessor nfcProcessor, Object buyerWorkflow,
      PosContainer mainContainer, TenderStarter tenderStarter, ChangeHudToaster changeHudToaster,
      BuyerFacingScreensState buyerFacingScreensState,
      PermissionGatekeeper permissionGatekeeper, TenderInEdit tenderInEdit,
      ActiveCardReader activeCardReader, SoftInputPresenter softInput,
      CustomerManagementSettings customerManagementSettings,
      CardholderNameProcessor.NameFetchInfo nameFetchInfo,
      ApiTransactionController apiTransactionController,
      ApiTransactionState apiTransactionState, Flow flow,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      LoyaltyEventPublisher loyaltyEventPublisher, boolean isReaderSdk,
      InvoicesAppletRunner invoicesAppletRunner, Features features,
      BuyerFlowReceiptManager buyerFlowReceiptManager,
      StatusBarEventManager statusBarEventManager,
      BuyerFlowWorkflowRunner buyerFlowWorkflowRunner, TransactionMetrics transactionMetrics,
      DisplayNameProvider displayNameProvider, BuyerLocaleOverride buyerLocaleOverride,
      ReceiptEmailAndLoyaltyHelper emailAndLoyaltyScopeHelper, PhoneNumberHelper phoneNumbers,
      SeparatedPrintoutsLauncher separatedPrintoutsLauncher,
      Lazy<ReceiptResultHelper> receiptHelper, ReceiptSender receiptSender,
      PaymentProcessingEventSink paymentProcessingEventSink) {
    // The cast to BuyerWorkflow throws ClassCastException when buyerWorkflow is any other type.
    // isReaderSdk arrives already unboxed, and receiptHelper is passed on still unresolved, so its
    // provider has not yet been called when the runner is created.
    return new BuyerScopeRunner(autoCaptureControl, autoCaptureNotifier, autoVoid, transaction,
        badBus, pauseAndResumeRegistrar, checkoutInformationEventLogger, touchEventMonitor,
        nfcProcessor, (BuyerWorkflow) buyerWorkflow, mainContainer, tenderStarter, changeHudToaster,
        buyerFacingScreensState, permissionGatekeeper, tenderInEdit, activeCardReader, softInput,
        customerManagementSettings, nameFetchInfo, apiTransactionController, apiTransactionState,
        flow, passcodeEmployeeManagement, loyaltyEventPublisher, isReaderSdk, invoicesAppletRunner,
        features, buyerFlowReceiptManager, statusBarEventManager, buyerFlowWorkflowRunner,
        transactionMetrics, displayNameProvider, buyerLocaleOverride, emailAndLoyaltyScopeHelper,
        phoneNumbers, separatedPrintoutsLauncher, receiptHelper, receiptSender,
        paymentProcessingEventSink);
  }
}
