package com.squareup;
import android.app.Application;
import android.content.res.Resources;
import android.view.accessibility.AccessibilityManager;
import com.squareup.account.FileBackedAuthenticator;
import com.squareup.address.AddressLayoutRunner_Factory;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.analytics.NoDeepLinkHelper;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.api.ApiAddCardOnFileController_Factory;
import com.squareup.api.ApiReaderSettingsController_Factory;
import com.squareup.api.salesreport.SalesReportApiNoOpModule_ProvideSalesReportDetailLevelHolderFactory;
import com.squareup.applet.AppletSelection_Factory;
import com.squareup.applet.AppletsDrawerPresenter_Factory;
import com.squareup.applet.AppletsDrawerRunner_Factory;
import com.squareup.badbus.BadBus;
import com.squareup.banklinking.NoBankAccountSettings_Factory;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.buyercheckout.BuyerCartCoordinator_Factory_Factory;
import com.squareup.buyercheckout.PaymentPromptCoordinator_Factory_Factory;
import com.squareup.buyercheckout.TransactionTypeDisplay_Factory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPowerMonitor;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.DipperEventHandler;
import com.squareup.cardreader.dipper.FirmwareUpdateDispatcher;
import com.squareup.cardreader.dipper.FirmwareUpdateScreenHandler_Factory;
import com.squareup.cardreader.dipper.HeadsetStateInitializer;
import com.squareup.cardreader.dipper.ReaderBatteryStatusHandler_Factory;
import com.squareup.cardreader.dipper.ReaderConnectionEventLogger_Factory;
import com.squareup.cardreader.dipper.ReaderHudConnectionEventHandler_Factory;
import com.squareup.cardreader.dipper.ReaderHudManager_Factory;
import com.squareup.cardreader.dipper.ReaderIssueNavigator_Factory;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink_Factory;
import com.squareup.cardreader.dipper.ReaderUiEventSink_Factory;
import com.squareup.cardreader.squid.common.NoSpeModule_SpeRestartCheckerFactory;
import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments_NoOp_Factory;
import com.squareup.checkoutflow.DefaultCheckoutflowConfigFactory_Factory;
import com.squareup.checkoutflow.datamodels.payment.MiryoDanglingAuth;
import com.squareup.checkoutflow.emoney.EmoneyViewFactory_Factory;
import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionCoordinator_Factory_Factory;
import com.squareup.checkoutflow.emoney.miryo.MiryoCancelDialogFactory_Factory_Factory;
import com.squareup.checkoutflow.emoney.miryo.RealEmoneyMiryoWorkflow_Factory;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyAddTenderProcessor_Factory;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyDisplayRequestTextHelper_Factory;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingCancelDialogFactory_Factory_Factory;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingCoordinator_Factory_Factory;
import com.squareup.checkoutflow.emoney.paymentprocessing.RealEmoneyPaymentProcessingWorkflow_Factory;
import com.squareup.checkoutflow.emoney.wiring.EmoneyPaymentProcessingScreenModule_ProvideEmoneyIconFactoryFactory;
import com.squareup.checkoutflow.emoney.wiring.EmoneyPaymentProcessingScreenModule_ProvideInflaterFactory;
import com.squareup.checkoutflow.payother.PayOtherLayoutRunner_Factory_Factory;
import com.squareup.checkoutflow.payother.RealPayOtherViewFactory_Factory;
import com.squareup.checkoutflow.receipt.RealReceiptWorkflow_Factory;
import com.squareup.checkoutflow.receipt.ReceiptReaderHandler_Factory;
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper_Factory;
import com.squareup.checkoutflow.receipt.ReceiptScreenViewFactory_Factory;
import com.squareup.checkoutflow.receipt.ReceiptTextHelper_Factory;
import com.squareup.checkoutflow.receipt.receiptcomplete.ReceiptCompleteCoordinator_Factory_Factory;
import com.squareup.checkoutflow.receipt.receipterrordialog.ReceiptErrorDialogFactory_Factory_Factory;
import com.squareup.checkoutflow.receipt.receiptinput.ReceiptInputCoordinator_Factory_Factory;
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionCoordinator_Factory_Factory;
import com.squareup.checkoutflow.receipt.receiptsmsmarketingprompt.ReceiptSmsMarketingPromptCoordinator_Factory_Factory;
import com.squareup.checkoutflow.receipt.receiptsmsmarketingspinner.ReceiptSmsMarketingSpinnerLayoutRunner_Factory_Factory;
import com.squareup.checkoutflow.receipttutorial.ReceiptTutorialModule_ProvideReceiptTutorialFactory;
import com.squareup.checkoutflow.selecttender.RealSelectTenderViewFactory_Factory;
import com.squareup.checkoutflow.selecttender.SelectTenderCoordinator_Factory_Factory;
import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.crm.RealEmailCollectionSettings_Factory;
import com.squareup.crm.RealRolodexGroupLoader_Factory;
import com.squareup.crm.RealRolodexMerchantLoader_Factory;
import com.squareup.jailkeeper.JailKeeper;
import com.squareup.log.CrashReportingLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.loyalty.NoLoyaltySettings_Factory;
import com.squareup.messagebar.ReaderStatusAndMessageBar_Presenter_Factory;
import com.squareup.navigation.NavigationListener_Factory;
import com.squareup.navigation.ScreenNavigationLogger_Factory;
import com.squareup.onlinestore.restrictions.OnlineStoreRestrictions;
import com.squareup.orderentry.NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory;
import com.squareup.payment.BillPayment;
import com.squareup.payment.InvoicePayment;
import com.squareup.payment.PaymentFlowTaskProvider;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.ledger.TransactionLedgerModule_LoggedInUi_ProvideMaybeTransactionLedgerManagerFactory;
import com.squareup.payment.ledger.TransactionLedgerModule_LoggedInUi_ProvideScreenChangeLedgerManagerFactory;
import com.squareup.payment.offline.EnqueueStoredPaymentRunner_Factory;
import com.squareup.permissions.EmployeeCacheUpdater;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.ui.LockScreenMonitor_NoLockScreenMonitor_Factory;
import com.squareup.print.PrintSpooler;
import com.squareup.print.PrinterScoutScheduler;
import com.squareup.print.payload.TicketPayload;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.queue.StoredPaymentsQueue;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receiving.FailureMessageFactory_Factory;
import com.squareup.register.tutorial.TutorialPresenter_Factory;
import com.squareup.register.tutorial.TutorialScreenEmitter_NoOpTutorialScreenEmitter_Factory;
import com.squareup.register.widgets.NohoDatePickerRunner_Factory;
import com.squareup.register.widgets.NohoDurationPickerRunner_Factory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideDipperUiErrorTypeSelectorFactory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory;
import com.squareup.sdk.reader.authorization.ReaderSdkLogoutListener_Factory;
import com.squareup.sdk.reader.checkout.ReaderSdkTenderOptionListsFactory_Factory;
import com.squareup.secure.SecureScopeManager_Factory;
import com.squareup.separatedprintouts.api.NoSeparatedPrintoutsWorkflowModule_ProvideSeparatedPrintoutsViewFactoryFactory;
import com.squareup.separatedprintouts.api.NoSeparatedPrintoutsWorkflow_Factory;
import com.squareup.server.DamagedReaderService;
import com.squareup.server.ReportCoredumpService;
import com.squareup.server.address.AddressService;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.sonicbranding.RealSonicBrandingAudioPlayer_Factory;
import com.squareup.status.StatusLayoutRunner_Factory_Factory;
import com.squareup.tenderpayment.RealPaymentViewFactory_Factory;
import com.squareup.tenderpayment.SelectMethodCoordinator_Factory_Factory;
import com.squareup.tenderpayment.TenderSettingsFactory_Factory;
import com.squareup.tenderpayment.TenderSettingsManager_Factory;
import com.squareup.tenderpayment.invoices.NoInvoiceTenderSetting_Factory;
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedLayoutRunner_Factory_Factory;
import com.squareup.tenderpayment.separatetender.SeparateCustomEvenCoordinator_Factory_Factory;
import com.squareup.tenderpayment.separatetender.SeparateTenderCoordinator_Factory_Factory;
import com.squareup.text.Formatter;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.text.scrubber.PhoneNumberScrubber;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.tickets.NoTickets;
import com.squareup.tickets.NoTicketsModule_ProvideSweeperManagerFactory;
import com.squareup.tutorialv2.NoTutorialV2Module_ProvideTutorialCoreFactory;
import com.squareup.ui.MainActivityBackHandler_ThrowOnBack_Factory;
import com.squareup.ui.NfcProcessor_Factory;
import com.squareup.ui.RealDisplaysWarningScreen_Factory;
import com.squareup.ui.SoftInputPresenter_Factory;
import com.squareup.ui.StatusBarHelper_Factory;
import com.squareup.ui.buyer.BuyerAmountTextProvider_Factory;
import com.squareup.ui.buyer.BuyerScopeWorkflow_Factory;
import com.squareup.ui.buyer.auth.CardProcessingWorkflow_Factory;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnableLayoutRunner_Factory_Factory;
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnableWorkflow_Factory;
import com.squareup.ui.buyer.tip.TipCoordinator_Factory_Factory;
import com.squareup.ui.buyer.tip.TipInputCoordinator_Factory_Factory;
import com.squareup.ui.buyer.tip.TipScreenViewFactory_Factory;
import com.squareup.ui.buyer.workflow.BuyerScopeViewFactory_Factory;
import com.squareup.ui.buyer.workflow.RealBuyerFlowWorkflowRunner_Factory;
import com.squareup.ui.crm.ChooseCustomerFlow_Factory;
import com.squareup.ui.crm.edit.RealEditCustomerFlow_Factory;
import com.squareup.ui.crm.emv.PosCofDippedCardInfoProcessor_Factory;
import com.squareup.ui.crm.flow.RealUpdateCustomerFlow_Factory;
import com.squareup.ui.help.HelpBadge_NoHelpBadge_Factory;
import com.squareup.ui.main.ApiTransactionFactory_Parser_Factory;
import com.squareup.ui.main.BlankHomeScreenModule_ProvideHomeFactory;
import com.squareup.ui.main.BlankHomeScreenModule_ProvidePaymentFlowHistoryFactoryFactory;
import com.squareup.ui.main.CommonMainActivityModule_ProvideGlassConfirmControllerFactory;
import com.squareup.ui.main.MainActivityContainer_Factory;
import com.squareup.ui.main.MainActivityScopeRegistrar_Factory;
import com.squareup.ui.main.NoAppletDrawerRootViewModule_ProvideContainerSetupFactory;
import com.squareup.ui.main.NoAppletDrawerRootViewSetup_Factory;
import com.squareup.ui.main.NoReaderTutorialModule_ProvideR12TutorialLauncherFactory;
import com.squareup.ui.main.NoReaderTutorialModule_ProvideR6FirstTimeVideoLauncherFactory;
import com.squareup.ui.main.PaymentFlowHistoryFactoryStarter_Factory;
import com.squareup.ui.main.R12BlockingUpdateScreenLauncher_Factory;
import com.squareup.ui.main.ReaderSdkIntentParser_Factory;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_ProvideAdditionalMainActivityScopeServicesAsSetFactory;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_ProvideAppletsFactory;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_ProvidesOpenTicketsSpinnerFactory;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_RegisterTutorialsFactory;
import com.squareup.ui.main.ReaderSdkMainWorkflowParentScopeFinder_Factory;
import com.squareup.ui.main.ReaderSdkRedirectPipelineDecorator_Factory;
import com.squareup.ui.main.ReaderStatusMonitor_Factory;
import com.squareup.ui.main.RealCheckoutWorkflowRunner_Factory;
import com.squareup.ui.main.SmartPaymentFlowStarter_Factory;
import com.squareup.ui.main.TopScreenChecker_Factory;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.ui.main.errors.ReaderSdkGoBackAfterWarning_Factory;
import com.squareup.ui.photo.ItemPhoto;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.settings.paymentdevices.StoredCardReaders;
import com.squareup.ui.tender.RealTenderStarter_Factory;
import com.squareup.util.PosBrowserLauncher_Factory;
import com.squareup.util.Res;
import com.squareup.utilities.ui.RealDevice;
import com.squareup.wavpool.swipe.SwipeBus;
import com.squareup.x2.NoX2AppModule_ProvideMaybeSquareDeviceFactory;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;

import javax.inject.Provider;

public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<Application> provideApplicationProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<ReaderEventLogger> readerEventLoggerProvider;

  private Provider<BadBus> provideBusProvider;

  private Provider<NoDeepLinkHelper> noDeepLinkHelperProvider;

  private Provider<SerialExecutor> provideSerialFileThreadExecutorProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<RetrofitQueue> provideCrossSessionStoreAndForwardTasksQueueProvider;

  private Provider<RealConnectivityMonitor> realConnectivityMonitorProvider;

  private Provider<ReaderSessionIds> readerSessionIdsProvider;

  private Provider<Res> provideResProvider;

  private Provider<StoredCardReaders> storedCardReadersProvider;

  private Provider<FileBackedAuthenticator> fileBackedAuthenticatorProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<HeadsetStateInitializer> headsetStateInitializerProvider;

  private Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private Provider<CardReaderHubScoper> cardReaderHubScoperProvider;

  private Provider<CardReaderOracle> cardReaderOracleProvider;

  private Provider<SwipeBus> swipeBusProvider;

  private Provider<FirmwareUpdateDispatcher> firmwareUpdateDispatcherProvider;

  private Provider<AccessibilityManager> provideAccessibilityManagerProvider;

  private Provider<DamagedReaderService> provideDamagedReaderServiceProvider;

  private Provider<ReportCoredumpService> provideReportCoredumpServiceProvider;

  private Provider<CardReaderListeners> provideCardReaderListenersProvider;

  private Provider<OnlineStoreRestrictions> bindRealOnlineStoreRestrictions$impl_wiring_releaseProvider;

  private Provider<CrashReportingLogger> crashReportingLoggerProvider;

  private Provider<PhoneNumberScrubber> phoneNumberScrubberProvider;

  private Provider<AddressService> provideAddressServiceProvider;

  private Provider<CardReaderHub> provideCardReaderHubProvider;

  private Provider<CountryCode> provideCountryCodeProvider;

  private Provider<LocalSetting<Long>> provideDailyLocalSettingProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideShortMoneyFormatterProvider;

  private Provider<String> provideUserIdProvider;

  private Provider<RealDevice> realDeviceProvider;

  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

  private final class ReaderSdkReleaseLoggedInComponentImpl implements
      ReaderSdkReleaseLoggedInComponent {
    private Provider<CurrencyCode> provideCurrencyProvider;

    private Provider factoryProvider3;

    private Provider<TransactionMetrics> provideTransactionMetricsProvider;

    private Provider<ItemPhoto.Factory> factoryProvider2;

    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

    private Provider factoryProvider4;

    private Provider factoryProvider5;

    private Provider<BillPayment.Factory> factoryProvider6;

    private Provider<InvoicePayment.Factory> factoryProvider7;

    private Provider<JailKeeper> provideJailKeeperProvider;

    private Provider<PaymentFlowTaskProvider.Factory> factoryProvider8;

    private Provider<PrinterScoutScheduler> printerScoutSchedulerProvider;

    private Provider emailCollectionEnabledSettingProvider;

    private Provider<TicketPayload.Factory> factoryProvider9;

    private Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

    private Provider<Transaction> transactionProvider;

    private Provider<TenderInEdit> provideTenderInEditProvider;

    private Provider<ActiveCardReader> activeCardReaderProvider;

    private Provider<EmployeeCacheUpdater> employeeCacheUpdaterProvider;

    private Provider<CardReaderPowerMonitor> cardReaderPowerMonitorProvider;

    private Provider<MiryoDanglingAuth> miryoDanglingAuthProvider;

    private Provider<TransactionLedgerManager> provideTransactionLedgerManagerProvider;

    private Provider<PaymentCounter> paymentCounterProvider;

    private Provider<DipperEventHandler> dipperEventHandlerProvider;

    private Provider<DippedCardTracker> dippedCardTrackerProvider;

    private Provider<StoredPaymentsQueue> provideStoredPaymentsQueueProvider;

    private Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;

    private Provider<String> provideUserIdProvider;

    private Provider<PrintSpooler> providePrintSpoolerProvider;

    private Provider<NoTickets> noTicketsProvider;

    private final class ReaderSdkMainActivityComponentImpl implements
        ReaderSdkMainActivityComponent {

      /**
       * Wires the main-activity graph in dependency order. Each create call captures the provider
       * references it is given at that moment, so any field passed in must already hold its
       * provider. Fields read here but not assigned here must be set before this runs, or the
       * consumer keeps a null provider. The only exception is a DelegateFactory placeholder, which
       * may be passed before its delegate is set.
       */
      private void initialize2() {
        // hudToasterProvider, readerHudManagerProvider and paymentHudToasterProvider are passed in
        // before this method fills any delegate. That works for readerHudManagerProvider because
        // it is a DelegateFactory placeholder whose delegate is set further down. Nothing may call
        // get on it before then, or Dagger throws IllegalStateException.
        factoryProvider2 = SelectMethodCoordinator_Factory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResProvider, hudToasterProvider,
            readerHudManagerProvider, paymentHudToasterProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
            DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
            NoTutorialV2Module_ProvideTutorialCoreFactory.create());
        // The factoryProviderN fields of this component are separate from the same-named fields of
        // the logged-in component. Here they hold assisted Factory types for coordinators and
        // layout runners, not the objects themselves.
        factoryProvider3 = SoloSellerCashReceivedLayoutRunner_Factory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
        // Not wrapped in DoubleCheck, so every consumer that calls get receives its own
        // BuyerAmountTextProvider. It is shared below by the cart coordinator, the payment prompt
        // coordinator and the card processing workflow.
        buyerAmountTextProvider = BuyerAmountTextProvider_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider);
        // The raw Provider cast passes the concrete BuyerAmountTextProvider provider where the
        // factory's parameter is declared with a different generic type. The compiler does not
        // check the types here, so a wrong binding would only fail when get is called.
        factoryProvider4 = BuyerCartCoordinator_Factory_Factory.create((Provider) buyerAmountTextProvider,
            buyerCartFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider);
        transactionTypeDisplayProvider = TransactionTypeDisplay_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider);
        // Reuses the same buyerAmountTextProvider as the cart coordinator, so both read amounts
        // through the same transaction and locale inputs.
        factoryProvider5 = PaymentPromptCoordinator_Factory_Factory.create((Provider) buyerAmountTextProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider,
            NoTutorialV2Module_ProvideTutorialCoreFactory.create(), transactionTypeDisplayProvider);
        factoryProvider6 = SeparateTenderCoordinator_Factory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider,
            moneyLocaleHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.provideCurrencyProvider);
        factoryProvider7 = SeparateCustomEvenCoordinator_Factory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
        factoryProvider8 = EmoneyBrandSelectionCoordinator_Factory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
        emoneyDisplayRequestTextHelperProvider = EmoneyDisplayRequestTextHelper_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
        factoryProvider9 = EmoneyPaymentProcessingCoordinator_Factory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider,
            emoneyDisplayRequestTextHelperProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
        // The processing cancel dialog and the Miryo cancel dialog both gate on the same
        // permissionGatekeeperProvider.
        factoryProvider10 = EmoneyPaymentProcessingCancelDialogFactory_Factory_Factory.create(permissionGatekeeperProvider);
        factoryProvider11 = MiryoCancelDialogFactory_Factory_Factory.create(permissionGatekeeperProvider);
        // factoryProvider8 through factoryProvider11 must be assigned above this line, because
        // EmoneyViewFactory captures them here.
        emoneyViewFactoryProvider = EmoneyViewFactory_Factory.create(factoryProvider8, factoryProvider9,
            factoryProvider10, factoryProvider11,
            EmoneyPaymentProcessingScreenModule_ProvideInflaterFactory.create());
        factoryProvider12 = TipCoordinator_Factory_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider,
            NoTutorialV2Module_ProvideTutorialCoreFactory.create());
        factoryProvider13 = TipInputCoordinator_Factory_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider,
            moneyLocaleHelperProvider);
        tipScreenViewFactoryProvider = TipScreenViewFactory_Factory.create(factoryProvider12, factoryProvider13);
        factoryProvider14 = PayOtherLayoutRunner_Factory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider);
        realPayOtherViewFactoryProvider = RealPayOtherViewFactory_Factory.create(factoryProvider14);
        // builder(3, 0) presizes for three single-element providers and zero collection providers.
        // The counts describe the addProvider calls that follow, so changing those calls means
        // changing these numbers too. The set provider is not memoized, so each get builds a new
        // Set from the three providers.
        forMainActivitySetOfWorkflowViewFactoryProvider = SetFactory.builder(3, 0)
            .addProvider(emoneyViewFactoryProvider).addProvider(tipScreenViewFactoryProvider)
            .addProvider(realPayOtherViewFactoryProvider).build();
        factoryProvider15 = SelectTenderCoordinator_Factory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
        realSelectTenderViewFactoryProvider = RealSelectTenderViewFactory_Factory.create(factoryProvider15);
        // Takes the main-activity workflow view-factory set built just above. That set is distinct
        // from the buyer set assembled later, even though both include the emoney and tip view
        // factories.
        realPaymentViewFactoryProvider = RealPaymentViewFactory_Factory.create(factoryProvider2,
            factoryProvider3, factoryProvider4, factoryProvider5, factoryProvider6, factoryProvider7,
            forMainActivitySetOfWorkflowViewFactoryProvider, (Provider) realSelectTenderViewFactoryProvider);
        // Fills the placeholder for realCheckoutWorkflowRunnerProvider that was handed to
        // consumers earlier. DoubleCheck makes it one instance per component. Dagger's
        // DelegateFactory allows setDelegate only once, so a second call for the same field
        // throws.
        DelegateFactory.setDelegate(realCheckoutWorkflowRunnerProvider,
            DoubleCheck.provider(RealCheckoutWorkflowRunner_Factory.create((Provider) realCheckoutWorkflowProvider,
            (Provider) realPaymentViewFactoryProvider,
            (Provider) ReaderSdkMainWorkflowParentScopeFinder_Factory.create(),
            providePosContainerRunnerProvider, (Provider) realPaymentProcessingEventSinkProvider)));
        // Unscoped, so each consumer gets a fresh starter over the same blank-home history factory
        // and flow.
        paymentFlowHistoryFactoryStarterProvider = PaymentFlowHistoryFactoryStarter_Factory.create(BlankHomeScreenModule_ProvidePaymentFlowHistoryFactoryFactory.create(),
            provideFlowProvider);
        // Unscoped. A new TenderSettingsManager is built on every get, which happens each time
        // TenderSettingsFactory is created.
        tenderSettingsManagerProvider = TenderSettingsManager_Factory.create(DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
            DaggerReaderSdkReleaseAppComponent.this.bindRealOnlineStoreRestrictions$impl_wiring_releaseProvider);
        // NoInvoiceTenderSetting is passed through a raw cast because its type is bound to a
        // different declared parameter type.
        tenderSettingsFactoryProvider = TenderSettingsFactory_Factory.create(apiTransactionStateProvider,
            tenderSettingsManagerProvider, realCustomerManagementSettingsProvider,
            (Provider) NoInvoiceTenderSetting_Factory.create(),
            ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider);
        readerSdkTenderOptionListsFactoryProvider = ReaderSdkTenderOptionListsFactory_Factory.create(tenderSettingsFactoryProvider);
        defaultCheckoutflowConfigFactoryProvider = DefaultCheckoutflowConfigFactory_Factory.create((Provider) realCustomerCheckoutSettingsProvider,
            (Provider) readerSdkTenderOptionListsFactoryProvider);
        // Closes one dependency cycle. RealTenderStarter needs
        // readerIssueScreenRequestSinkProvider, whose delegate is only set further down. The sink,
        // through the navigator and RealDisplaysWarningScreen, in turn needs
        // realTenderStarterProvider. Both sides must stay DelegateFactory placeholders: if either
        // were created directly, the other would capture a null provider. The starter is memoized
        // with DoubleCheck, so all four links resolve to the same instance.
        DelegateFactory.setDelegate(realTenderStarterProvider,
            DoubleCheck.provider(RealTenderStarter_Factory.create(androidNfcStateProvider,
            provideFlowProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realPrinterStationsProvider,
            (Provider) realCheckoutWorkflowRunnerProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.realTicketAutoIdentifiersProvider,
            (Provider) defaultTenderCompleterProvider, (Provider) realBuyerFlowStarterProvider,
            NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory.create(),
            paymentFlowHistoryFactoryStarterProvider,
            NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), swipeHandlerProvider,
            (Provider) realPaymentProcessingEventSinkProvider, readerIssueScreenRequestSinkProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.storeAndForwardPaymentServiceProvider,
            (Provider) defaultCheckoutflowConfigFactoryProvider)));
        // Reads realTenderStarterProvider only after its delegate was set on the line above. If
        // this line moves above that, get still works as long as it is called later, but no
        // earlier.
        realDisplaysWarningScreenProvider = RealDisplaysWarningScreen_Factory.create((Provider) realTenderStarterProvider);
        // The navigator delegate is unscoped, so every get returns a new ReaderIssueNavigator. The
        // sink below memoizes one navigator because it is wrapped in DoubleCheck.
        DelegateFactory.setDelegate(readerIssueNavigatorProvider,
            ReaderIssueNavigator_Factory.create(provideFlowProvider,
            (Provider) realDisplaysWarningScreenProvider, providePosContainerRunnerProvider));
        // This sink is injected into many handlers in this method, so its single DoubleCheck
        // instance is the one place reader-issue screen requests go for this component.
        DelegateFactory.setDelegate(readerIssueScreenRequestSinkProvider,
            DoubleCheck.provider(ReaderIssueScreenRequestSink_Factory.create(readerIssueNavigatorProvider)));
        // The battery handler is memoized and then fed into ReaderHudManager below. Keep it
        // assigned before the readerHudManagerProvider delegate is set.
        readerBatteryStatusHandlerProvider = DoubleCheck.provider(ReaderBatteryStatusHandler_Factory.create(batteryLevelToasterProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
            readerIssueScreenRequestSinkProvider, provideFlowProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider));
        // Fills the readerHudManagerProvider placeholder that SelectMethodCoordinator already
        // captured at the top of this method. The delegate is unscoped, so each get creates a new
        // ReaderHudManager.
        DelegateFactory.setDelegate(readerHudManagerProvider,
            ReaderHudManager_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider, hudToasterProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.paymentCounterProvider,
            readerBatteryStatusHandlerProvider,
            DaggerReaderSdkReleaseAppComponent.this.readerEventLoggerProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
            DaggerReaderSdkReleaseAppComponent.this.storedCardReadersProvider));
        // Fills an unscoped placeholder. NfcProcessor and ReaderUiEventSink below each receive
        // this same placeholder, but every get builds a new SmartPaymentFlowStarter.
        DelegateFactory.setDelegate(smartPaymentFlowStarterProvider,
            SmartPaymentFlowStarter_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.dippedCardTrackerProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
            CommonMainActivityModule_ProvideGlassConfirmControllerFactory.create(), hudToasterProvider,
            readerHudManagerProvider,
            DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider,
            DaggerReaderSdkReleaseAppComponent.this.readerEventLoggerProvider, tenderFactoryProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.paymentCounterProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider,
            (Provider) realBuyerFlowStarterProvider));
        // Assigned before NfcProcessor is wired, which captures it on the next statement.
        realSonicBrandingAudioPlayerProvider = RealSonicBrandingAudioPlayer_Factory.create((Provider) realBrandAudioPlayerProvider);
        // Memoized, because MainActivityScopeRegistrar and PosCofDippedCardInfoProcessor both
        // receive this same provider and must see one NfcProcessor. It depends on
        // smartPaymentFlowStarterProvider and readerIssueScreenRequestSinkProvider, so both
        // delegates must already be set by the time anything calls get.
        DelegateFactory.setDelegate(nfcProcessorProvider,
            DoubleCheck.provider(NfcProcessor_Factory.create(DaggerReaderSdkReleaseAppComponent.this.readerEventLoggerProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider,
            DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
            ClockModule_ProvideClockFactory.create(),
            ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider,
            DaggerReaderSdkReleaseAppComponent.this.cardReaderHubUtilsProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider,
            DaggerReaderSdkReleaseAppComponent.this.cardReaderHubScoperProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideCardReaderListenersProvider,
            DaggerReaderSdkReleaseAppComponent.this.readerSessionIdsProvider,
            smartPaymentFlowStarterProvider, tipDeterminerFactoryProvider, tenderFactoryProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.cardReaderPowerMonitorProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.dippedCardTrackerProvider,
            readerIssueScreenRequestSinkProvider, (Provider) realSonicBrandingAudioPlayerProvider)));
        // Memoized, so the reader settings controller shared by ReaderStatusMonitor,
        // ReaderSdkGoBackAfterWarning, the logout listener, the intent parser and the scope
        // registrar is a single instance.
        apiReaderSettingsControllerProvider = DoubleCheck.provider(ApiReaderSettingsController_Factory.create(ClockModule_ProvideClockFactory.create(),
            DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider,
            apiRequestControllerProvider));
        topScreenCheckerProvider = DoubleCheck.provider(TopScreenChecker_Factory.create(providePosContainerRunnerProvider));
        // The applet set comes from the Reader SDK module. The same selection instance is shared
        // with the applets drawer presenter further down.
        appletSelectionProvider = DoubleCheck.provider(AppletSelection_Factory.create(ReaderSdkMainActivityComponent_Module_ProvideAppletsFactory.create()));
        apiAddCardOnFileControllerProvider = DoubleCheck.provider(ApiAddCardOnFileController_Factory.create(ClockModule_ProvideClockFactory.create(),
            DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResourcesProvider, apiRequestControllerProvider,
            DaggerReaderSdkReleaseAppComponent.this.crashReportingLoggerProvider));
        // Unscoped: each consumer, such as the go-back handler, the scope registrar and the
        // message bar presenter, gets its own ReaderStatusMonitor.
        readerStatusMonitorProvider = ReaderStatusMonitor_Factory.create(DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider,
            apiReaderSettingsControllerProvider, DaggerReaderSdkReleaseAppComponent.this.provideBusProvider,
            DaggerReaderSdkReleaseAppComponent.this.cardReaderHubUtilsProvider,
            DaggerReaderSdkReleaseAppComponent.this.cardReaderOracleProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, provideFlowProvider,
            providePosContainerRunnerProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider);
        readerSdkGoBackAfterWarningProvider = ReaderSdkGoBackAfterWarning_Factory.create(apiAddCardOnFileControllerProvider,
            apiTransactionStateProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
            (Provider) realTenderStarterProvider, apiReaderSettingsControllerProvider,
            readerStatusMonitorProvider, provideFlowProvider,
            (Provider) realPaymentProcessingEventSinkProvider);
        // Reads the daily local setting from the app component. The tender starter reaches it only
        // through the issue sink.
        r12BlockingUpdateScreenLauncherProvider = DoubleCheck.provider(R12BlockingUpdateScreenLauncher_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideDailyLocalSettingProvider,
            NoX2AppModule_ProvideMaybeSquareDeviceFactory.create(), (Provider) realBuyerFlowStarterProvider,
            readerIssueScreenRequestSinkProvider));
        // Built after its three providers so it captures their assigned values rather than nulls.
        firmwareUpdateScreenHandlerProvider = DoubleCheck.provider(FirmwareUpdateScreenHandler_Factory.create((Provider) readerSdkGoBackAfterWarningProvider,
            providePosContainerRunnerProvider, readerIssueScreenRequestSinkProvider,
            (Provider) r12BlockingUpdateScreenLauncherProvider,
            NoReaderTutorialModule_ProvideR12TutorialLauncherFactory.create()));
        readerHudConnectionEventHandlerProvider = DoubleCheck.provider(ReaderHudConnectionEventHandler_Factory.create(DaggerReaderSdkReleaseAppComponent.this.fileBackedAuthenticatorProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
            DaggerReaderSdkReleaseAppComponent.this.firmwareUpdateDispatcherProvider,
            readerHudManagerProvider, readerIssueScreenRequestSinkProvider));
        readerConnectionEventLoggerProvider = ReaderConnectionEventLogger_Factory.create(DaggerReaderSdkReleaseAppComponent.this.crashReportingLoggerProvider);
        // Consumes the firmware screen handler and the HUD connection handler assigned just above,
        // so those two must stay above this statement.
        readerUiEventSinkProvider = DoubleCheck.provider(ReaderUiEventSink_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideAccessibilityManagerProvider,
            DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.dipperEventHandlerProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideDamagedReaderServiceProvider,
            smartPaymentFlowStarterProvider,
            DaggerReaderSdkReleaseAppComponent.this.firmwareUpdateDispatcherProvider,
            emvSwipePassthroughEnablerProvider, DaggerReaderSdkReleaseAppComponent.this.swipeBusProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
            firmwareUpdateScreenHandlerProvider, hudToasterProvider, readerHudManagerProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideReportCoredumpServiceProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
            readerHudConnectionEventHandlerProvider,
            DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideCardReaderListenersProvider,
            (Provider) realTenderStarterProvider,
            NoReaderTutorialModule_ProvideR6FirstTimeVideoLauncherFactory.create(),
            ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider,
            ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory.create(),
            (Provider) realEmvDipScreenHandlerProvider,
            NoReaderTutorialModule_ProvideR12TutorialLauncherFactory.create(),
            readerConnectionEventLoggerProvider, apiTransactionStateProvider,
            NoX2AppModule_ProvideMaybeSquareDeviceFactory.create(),
            NoSpeModule_SpeRestartCheckerFactory.create(), readerIssueScreenRequestSinkProvider,
            ReaderSdkAppComponent_Module_ProvideDipperUiErrorTypeSelectorFactory.create()));
        // Unscoped, but it is reached both through the scope-services set and as a direct
        // registrar argument. Each path calls get separately, so it yields separate listener
        // instances.
        readerSdkLogoutListenerProvider = ReaderSdkLogoutListener_Factory.create(DaggerReaderSdkReleaseAppComponent.this.fileBackedAuthenticatorProvider,
            apiTransactionControllerProvider, apiReaderSettingsControllerProvider,
            apiAddCardOnFileControllerProvider, apiTransactionStateProvider);
        provideAdditionalMainActivityScopeServicesAsSetProvider = ReaderSdkMainActivityComponent_Module_ProvideAdditionalMainActivityScopeServicesAsSetFactory.create(readerSdkLogoutListenerProvider);
        // builder(2, 0) counts both providers as single elements. The second provider's value is
        // itself a set produced by the module, and it goes into the set as one element rather than
        // being flattened.
        forMainActivitySetOfScopedProvider = SetFactory.builder(2, 0)
            .addProvider(DaggerReaderSdkReleaseAppComponent.this.headsetStateInitializerProvider)
            .addProvider(provideAdditionalMainActivityScopeServicesAsSetProvider).build();
        // Memoized registrar for the activity scope. It takes forMainActivitySetOfScopedProvider
        // and an empty set from SetFactory.empty() in the two scoped-service slots, so the
        // services registered here are the headset initializer and the module-provided set.
        mainActivityScopeRegistrarProvider = DoubleCheck.provider(MainActivityScopeRegistrar_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideBusProvider,
            NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(),
            ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
            emvSwipePassthroughEnablerProvider, orderEntryScreenStateProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.provideJailKeeperProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.realOpenTicketsSettingsProvider,
            (Provider) realPaymentCompletionMonitorProvider, (Provider) pauseAndResumePresenterProvider,
            nfcProcessorProvider, ReaderSdkReleaseLoggedInComponentImpl.this.printerScoutSchedulerProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.noTicketsProvider,
            NoTicketsModule_ProvideSweeperManagerFactory.create(),
            ReaderSdkReleaseLoggedInComponentImpl.this.providePrintSpoolerProvider,
            ClockModule_ProvideClockFactory.create(),
            (Provider) CashDrawerShiftManagerForPayments_NoOp_Factory.create(),
            DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.passcodeEmployeeManagementProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.employeeCacheUpdaterProvider,
            apiTransactionControllerProvider, apiRequestControllerProvider,
            apiReaderSettingsControllerProvider, topScreenCheckerProvider,
            (Provider) HelpBadge_NoHelpBadge_Factory.create(),
            ReaderSdkReleaseLoggedInComponentImpl.this.tileAppearanceSettingsProvider,
            DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
            readerBatteryStatusHandlerProvider, appletSelectionProvider,
            ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory.create(),
            NoTutorialV2Module_ProvideTutorialCoreFactory.create(), readerUiEventSinkProvider,
            (Provider) realBuyerFlowStarterProvider, (Provider) realTenderStarterProvider,
            (Provider) LockScreenMonitor_NoLockScreenMonitor_Factory.create(),
            forMainActivitySetOfScopedProvider, SetFactory.empty(), readerStatusMonitorProvider,
            (Provider) NoBankAccountSettings_Factory.create(), (Provider) readerSdkLogoutListenerProvider,
            provideActivityVisibilityPresenterProvider));
        parserProvider = ApiTransactionFactory_Parser_Factory.create(apiTransactionStateProvider,
            apiTransactionControllerProvider);
        readerSdkIntentParserProvider = ReaderSdkIntentParser_Factory.create(DaggerReaderSdkReleaseAppComponent.this.crashReportingLoggerProvider,
            parserProvider, apiReaderSettingsControllerProvider, apiAddCardOnFileControllerProvider);
        screenNavigationLoggerProvider = ScreenNavigationLogger_Factory.create(DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider);
        // The ledger manager is first wrapped as the maybe-variant and then as the screen-change
        // variant. NavigationListener sees only the outer wrapper.
        provideMaybeTransactionLedgerManagerProvider = TransactionLedgerModule_LoggedInUi_ProvideMaybeTransactionLedgerManagerFactory.create(ReaderSdkReleaseLoggedInComponentImpl.this.provideTransactionLedgerManagerProvider);
        provideScreenChangeLedgerManagerProvider = TransactionLedgerModule_LoggedInUi_ProvideScreenChangeLedgerManagerFactory.create(provideMaybeTransactionLedgerManagerProvider);
        navigationListenerProvider = NavigationListener_Factory.create(DaggerReaderSdkReleaseAppComponent.this.crashReportingLoggerProvider,
            provideScreenChangeLedgerManagerProvider);
        softInputPresenterProvider = DoubleCheck.provider(SoftInputPresenter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.realDeviceProvider));
        // Fills the mainActivityContainerProvider placeholder, memoized once. Consumers that
        // captured the placeholder earlier must not call get before this statement runs. The back
        // handler bound here is the ThrowOnBack variant.
        DelegateFactory.setDelegate(mainActivityContainerProvider,
            DoubleCheck.provider(MainActivityContainer_Factory.create((Provider) MainActivityBackHandler_ThrowOnBack_Factory.create(),
            (Provider) mainActivityScopeRegistrarProvider,
            NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(),
            ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
            emvSwipePassthroughEnablerProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
            CommonMainActivityModule_ProvideGlassConfirmControllerFactory.create(),
            ReaderSdkReleaseLoggedInComponentImpl.this.provideJailKeeperProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.provideTransactionMetricsProvider,
            (Provider) readerSdkIntentParserProvider,
            ReaderSdkMainActivityComponent_Module_ProvideAppletsFactory.create(),
            ReaderSdkReleaseLoggedInComponentImpl.this.passcodeEmployeeManagementProvider,
            permissionGatekeeperProvider, apiTransactionControllerProvider,
            systemPermissionsPresenterProvider, screenNavigationLoggerProvider, navigationListenerProvider,
            softInputPresenterProvider, BlankHomeScreenModule_ProvideHomeFactory.create(),
            DaggerReaderSdkReleaseAppComponent.this.noDeepLinkHelperProvider,
            (Provider) LockScreenMonitor_NoLockScreenMonitor_Factory.create(),
            (Provider) NoAppletDrawerRootViewSetup_Factory.create(),
            ReaderSdkMainActivityComponent_Module_ProvidesOpenTicketsSpinnerFactory.create(),
            SalesReportApiNoOpModule_ProvideSalesReportDetailLevelHolderFactory.create(),
            (Provider) ReaderSdkRedirectPipelineDecorator_Factory.create(),
            NoAppletDrawerRootViewModule_ProvideContainerSetupFactory.create())));
        statusBarHelperProvider = DoubleCheck.provider(StatusBarHelper_Factory.create());
        providePosBrowserLauncherProvider = DoubleCheck.provider(PosBrowserLauncher_Factory.create());
        secureScopeManagerProvider = DoubleCheck.provider(SecureScopeManager_Factory.create(providePosContainerRunnerProvider));
        appletsDrawerRunnerProvider = DoubleCheck.provider(AppletsDrawerRunner_Factory.create());
        appletsDrawerPresenterProvider = DoubleCheck.provider(AppletsDrawerPresenter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider,
            ReaderSdkMainActivityComponent_Module_ProvideAppletsFactory.create(),
            providePosContainerRunnerProvider, appletSelectionProvider, appletsDrawerRunnerProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));
        nohoDatePickerRunnerProvider = DoubleCheck.provider(NohoDatePickerRunner_Factory.create(provideFlowProvider));
        nohoDurationPickerRunnerProvider = DoubleCheck.provider(NohoDurationPickerRunner_Factory.create(provideFlowProvider));
        addressLayoutRunnerProvider = DoubleCheck.provider(AddressLayoutRunner_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideAddressServiceProvider,
            Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
            DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider, provideFlowProvider));
        // Memoized, because the receipt tutorial provider below wraps this same presenter.
        tutorialPresenterProvider = DoubleCheck.provider(TutorialPresenter_Factory.create(provideFlowProvider,
            (Provider) TutorialScreenEmitter_NoOpTutorialScreenEmitter_Factory.create(),
            ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory.create(),
            ReaderSdkMainActivityComponent_Module_RegisterTutorialsFactory.create(),
            providePosBrowserLauncherProvider));
        // Memoized. It combines the logged-in stored-payments queue with the app-wide
        // cross-session store-and-forward queue, so both queues must be assigned in their
        // components before this runs.
        enqueueStoredPaymentRunnerProvider = DoubleCheck.provider(EnqueueStoredPaymentRunner_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideBusProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideSerialFileThreadExecutorProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider,
            DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.provideUserIdProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.provideStoredPaymentsQueueProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideCrossSessionStoreAndForwardTasksQueueProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.provideTransactionLedgerManagerProvider));
        storeAndForwardQuickEnableWorkflowProvider = StoreAndForwardQuickEnableWorkflow_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.storeAndForwardAnalyticsProvider,
            DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider,
            permissionGatekeeperProvider);
        // Shares the same unscoped buyerAmountTextProvider as the checkout coordinators above.
        cardProcessingWorkflowProvider = CardProcessingWorkflow_Factory.create(buyerAmountTextProvider);
        receiptScreenDataHelperProvider = ReceiptScreenDataHelper_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.realPrinterStationsProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.realPrintSettingsProvider,
            DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider,
            realCustomerManagementSettingsProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.realReceiptSenderProvider);
        receiptReaderHandlerProvider = ReceiptReaderHandler_Factory.create((Provider) realEmvDipScreenHandlerProvider);
        realReceiptWorkflowProvider = RealReceiptWorkflow_Factory.create(receiptScreenDataHelperProvider,
            receiptReaderHandlerProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider,
            (Provider) realBuyerFlowReceiptManagerProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.realCheckoutInformationEventLoggerProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.realCuratedImageProvider,
            (Provider) NoLoyaltySettings_Factory.create(), realCustomerManagementSettingsProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider,
            DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider);
        realEmoneyMiryoWorkflowProvider = RealEmoneyMiryoWorkflow_Factory.create((Provider) realTmnObservablesHelperProvider,
            EmoneyPaymentProcessingScreenModule_ProvideEmoneyIconFactoryFactory.create());
        failureMessageFactoryProvider = FailureMessageFactory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
        emoneyAddTenderProcessorProvider = EmoneyAddTenderProcessor_Factory.create(tenderFactoryProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider);
        // Takes the Miryo workflow built just above. Keep that assignment first, or a null
        // provider is captured here.
        realEmoneyPaymentProcessingWorkflowProvider = RealEmoneyPaymentProcessingWorkflow_Factory.create((Provider) realTmnStarterWorkflowProvider,
            (Provider) realEmoneyMiryoWorkflowProvider, (Provider) realTmnObservablesHelperProvider,
            failureMessageFactoryProvider, emoneyAddTenderProcessorProvider, emoneyAnalyticsLoggerProvider,
            readerIssueScreenRequestSinkProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.miryoDanglingAuthProvider,
            EmoneyPaymentProcessingScreenModule_ProvideEmoneyIconFactoryFactory.create());
        // The buyer-scope workflow is unscoped. The memoized RealBuyerFlowWorkflowRunner below is
        // what holds one instance per component.
        buyerScopeWorkflowProvider = BuyerScopeWorkflow_Factory.create(storeAndForwardQuickEnableWorkflowProvider,
            cardProcessingWorkflowProvider, (Provider) realReceiptWorkflowProvider,
            (Provider) realTipWorkflowProvider, (Provider) realEmoneyPaymentProcessingWorkflowProvider,
            (Provider) NoSeparatedPrintoutsWorkflow_Factory.create());
        factoryProvider16 = StoreAndForwardQuickEnableLayoutRunner_Factory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
        factoryProvider17 = ReceiptSelectionCoordinator_Factory_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider,
            NoTutorialV2Module_ProvideTutorialCoreFactory.create(), ReceiptTextHelper_Factory.create());
        factoryProvider18 = ReceiptInputCoordinator_Factory_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider,
            DaggerReaderSdkReleaseAppComponent.this.phoneNumberScrubberProvider,
            NoTutorialV2Module_ProvideTutorialCoreFactory.create(), ReceiptTextHelper_Factory.create());
        provideReceiptTutorialProvider = ReceiptTutorialModule_ProvideReceiptTutorialFactory.create(tutorialPresenterProvider);
        factoryProvider19 = ReceiptCompleteCoordinator_Factory_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider,
            provideReceiptTutorialProvider, NoTutorialV2Module_ProvideTutorialCoreFactory.create(),
            ReceiptTextHelper_Factory.create());
        factoryProvider20 = ReceiptSmsMarketingPromptCoordinator_Factory_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider);
        factoryProvider21 = ReceiptErrorDialogFactory_Factory_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider);
        receiptScreenViewFactoryProvider = ReceiptScreenViewFactory_Factory.create(factoryProvider17,
            factoryProvider18, factoryProvider19,
            ReceiptSmsMarketingSpinnerLayoutRunner_Factory_Factory.create(), factoryProvider20,
            factoryProvider21);
        // A second three-element set for the buyer scope. It reuses the emoney and tip
        // view-factory providers from the main-activity set, so each get on those providers builds
        // new factory instances. The receipt view factory takes the place of pay-other here.
        forBuyerSetOfWorkflowViewFactoryProvider = SetFactory.builder(3, 0)
            .addProvider(emoneyViewFactoryProvider).addProvider(tipScreenViewFactoryProvider)
            .addProvider(receiptScreenViewFactoryProvider).build();
        buyerScopeViewFactoryProvider = BuyerScopeViewFactory_Factory.create(factoryProvider16,
            StatusLayoutRunner_Factory_Factory.create(),
            NoSeparatedPrintoutsWorkflowModule_ProvideSeparatedPrintoutsViewFactoryFactory.create(),
            forBuyerSetOfWorkflowViewFactoryProvider);
        // Memoized, with the workflow and view factory captured from the two assignments just
        // above.
        realBuyerFlowWorkflowRunnerProvider = DoubleCheck.provider(RealBuyerFlowWorkflowRunner_Factory.create(buyerScopeWorkflowProvider,
            providePosContainerRunnerProvider, buyerScopeViewFactoryProvider));
        // Memoized message bar presenter. It reads readerStatusMonitorProvider and
        // statusBarHelperProvider, which must be assigned earlier in this method.
        presenterProvider = DoubleCheck.provider(ReaderStatusAndMessageBar_Presenter_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.dippedCardTrackerProvider,
            DaggerReaderSdkReleaseAppComponent.this.cardReaderOracleProvider, orderEntryScreenStateProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideBusProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideResProvider, providePosContainerRunnerProvider,
            readerStatusMonitorProvider, statusBarHelperProvider,
            DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
            DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider));
        realEmailCollectionSettingsProvider = RealEmailCollectionSettings_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.emailCollectionEnabledSettingProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider);
        // Memoized. It must come after the nfcProcessorProvider delegate is set, because it shares
        // that same NfcProcessor instance with the scope registrar.
        posCofDippedCardInfoProcessorProvider = DoubleCheck.provider(PosCofDippedCardInfoProcessor_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.nameFetchInfoProvider,
            DaggerReaderSdkReleaseAppComponent.this.readerSessionIdsProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.paymentCounterProvider,
            ClockModule_ProvideClockFactory.create(), (Provider) realEmvDipScreenHandlerProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideCardReaderListenersProvider,
            nfcProcessorProvider, ReaderSdkReleaseLoggedInComponentImpl.this.dippedCardTrackerProvider,
            DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider));
        chooseCustomerFlowProvider = DoubleCheck.provider(ChooseCustomerFlow_Factory.create());
        realUpdateCustomerFlowProvider = DoubleCheck.provider(RealUpdateCustomerFlow_Factory.create());
        realEditCustomerFlowProvider = DoubleCheck.provider(RealEditCustomerFlow_Factory.create());
        realRolodexGroupLoaderProvider = DoubleCheck.provider(RealRolodexGroupLoader_Factory.create(DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
            Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
            MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
            ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider));
        realRolodexMerchantLoaderProvider = DoubleCheck.provider(RealRolodexMerchantLoader_Factory.create(DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
            ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider));
      }
    }
  }
}
