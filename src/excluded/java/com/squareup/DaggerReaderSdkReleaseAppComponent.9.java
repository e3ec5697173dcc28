package com.squareup;
import android.app.Application;
import android.app.NotificationManager;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.autocapture.AutoCaptureControl;
import com.squareup.autocapture.AutoCaptureJob;
import com.squareup.autocapture.AutoCaptureJobCreator;
import com.squareup.autocapture.AutoCaptureJobCreator_Factory;
import com.squareup.autocapture.AutoCaptureJob_Factory;
import com.squareup.autocapture.AutoCaptureTimerStarter;
import com.squareup.backgroundjob.RealBackgroundJobManager;
import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;
import com.squareup.badbus.BadBus;
import com.squareup.billhistory.model.TenderHistoryTippingCalculator_Factory;
import com.squareup.buyer.language.BuyerLocaleOverride_Factory;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPowerMonitor_Factory;
import com.squareup.cardreader.DippedCardTracker_Factory;
import com.squareup.cardreader.HeadsetStateDispatcher;
import com.squareup.cardreader.PaymentCounter_Factory;
import com.squareup.cardreader.SecureSessionService;
import com.squareup.cardreader.ble.BleConnector;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.ActiveCardReader_Factory;
import com.squareup.cardreader.dipper.DipperEventHandler_Factory;
import com.squareup.cardreader.dipper.FirmwareUpdateDispatcher;
import com.squareup.checkoutflow.datamodels.payment.MiryoDanglingAuth_Factory;
import com.squareup.cogs.NoCogs_Factory;
import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.crm.CustomerManagementAfterCheckoutSetting_Factory;
import com.squareup.crm.CustomerManagementBeforeCheckoutSetting_Factory;
import com.squareup.crm.CustomerManagementSaveCardPostTransactionSetting_Factory;
import com.squareup.crm.CustomerManagementUseCardOnFileSetting_Factory;
import com.squareup.gms.common.PlayServicesModule_ProvideGoogleApiAvailabilityFactory;
import com.squareup.gson.GsonModule_ProvideGsonFactory;
import com.squareup.locale.RealLocaleChangedNotifier;
import com.squareup.location.AndroidGeoLocationMonitor;
import com.squareup.log.CrashReportingLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.RealCheckoutInformationEventLogger_Factory;
import com.squareup.log.terminal.ReaderEventBusBoy_Factory;
import com.squareup.loyalty.LoyaltyDeviceSettings_Factory;
import com.squareup.loyalty.LoyaltyEventPublisher_Factory;
import com.squareup.loyalty.NoLoyaltySettings_Factory;
import com.squareup.merchantimages.RealCuratedImage_Factory;
import com.squareup.merchantimages.SingleImagePicassoFactory_Factory;
import com.squareup.merchantimages.SingleImagePicassoFactory_OkHttp3DownloaderFactory_Factory;
import com.squareup.money.CurrencyMoneyModule_ProvideMoneyDigitsKeyListenerFactory;
import com.squareup.money.CurrencyMoneyModule_ProvideMoneyScrubberFactory;
import com.squareup.notifications.NoNotificationsModule_ProvideNoAutoVoidNotifierFactory;
import com.squareup.papersignature.PaperSignatureSettings_Factory;
import com.squareup.payment.AutoVoid;
import com.squareup.payment.AutoVoid_Factory;
import com.squareup.payment.AvailableDiscountsStore;
import com.squareup.payment.AvailableDiscountsStore_Factory;
import com.squareup.payment.PaymentFlowTaskProvider_Factory_Factory;
import com.squareup.payment.PaymentModule_ProvideTipSettingsBundleKeyFactory;
import com.squareup.payment.ReaderEarlyPowerupOpportunist_Factory;
import com.squareup.payment.Transaction_Factory;
import com.squareup.payment.offline.ForwardedPaymentManager_Factory;
import com.squareup.payment.offline.ForwardedPaymentsProvider;
import com.squareup.payment.pending.RealPendingTransactionsStore_CountSmoother_Factory;
import com.squareup.payment.pending.RealPendingTransactionsStore_Factory;
import com.squareup.payment.tender.DefaultTenderProtoFactory_Factory;
import com.squareup.permissions.TimeTrackingSettings_Factory;
import com.squareup.print.OrderPrintingDispatcher_Factory;
import com.squareup.print.PrinterScoutScheduler_Factory;
import com.squareup.print.RealPrintSettings_Factory;
import com.squareup.print.RealTicketAutoIdentifiers_Factory;
import com.squareup.print.ReceiptFormatter_Factory;
import com.squareup.print.RegisterPrintModule_Prod_ProvideTicketIdentifierServceFactory;
import com.squareup.print.RegisterPrintModule_ProvideStubPayloadFactoryFactory;
import com.squareup.print.papersig.TipSectionFactory_Factory;
import com.squareup.print.payload.HistoricalReceiptPayloadFactory_Factory;
import com.squareup.print.payload.PaymentReceiptPayloadFactory_Factory;
import com.squareup.print.payload.TicketBillPayloadFactory_Factory;
import com.squareup.print.payload.TicketPayload_Factory_Factory;
import com.squareup.print.receiptinfoprovider.ReceiptInfoProvider_NoBarcodeReceiptInfoProvider_Factory;
import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.queue.QueueModule_ProvideLocalMonitorSqliteQueueFactory;
import com.squareup.queue.QueueModule_ProvideLocalPaymentsMonitorFactory;
import com.squareup.queue.QueueModule_ProvidePendingCapturesMonitorFactory;
import com.squareup.queue.QueueModule_ProvidePendingCapturesQueueListenerFactory;
import com.squareup.queue.QueueModule_ProvideRedundantPendingCapturesQueueFactory;
import com.squareup.queue.QueueModule_ProvideRedundantRetrofitTasksQueueFactory;
import com.squareup.queue.QueueModule_ProvideRedundantStoredPaymentsQueueFactory;
import com.squareup.queue.QueueModule_ProvideStoredPaymentsMonitorFactory;
import com.squareup.queue.QueueModule_ProvideStoredPaymentsQueueFactory;
import com.squareup.queue.QueueModule_ProvideStoredPaymentsQueueListenerFactory;
import com.squareup.queue.QueueModule_ProvideTasksQueueListenerFactory;
import com.squareup.queue.QueueService;
import com.squareup.queue.StoredPaymentsQueue;
import com.squareup.queue.redundant.PendingCapturesQueueConformer_Factory;
import com.squareup.queue.redundant.StoredPaymentsQueueConformer_Factory;
import com.squareup.queue.redundant.TasksQueueConformer_Factory;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.sqlite.PendingCapturesSqliteQueue_PendingCapturesLogger_Factory;
import com.squareup.receipt.RealReceiptSender_Factory;
import com.squareup.receipt.ReceiptAnalytics_Factory;
import com.squareup.receipt.ReceiptValidator_Factory;
import com.squareup.safetynet.SafetyNetModule_GetClientFactory;
import com.squareup.safetynet.SafetyNetRunner_Factory;
import com.squareup.safetynet.SafetyNetWrapper_Factory;
import com.squareup.safetynet.TaskWaiter_Factory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_NoPrinterScoutsFactory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideOpenTicketsAsSavedCartsFactory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory;
import com.squareup.sdk.reader.authorization.RealAuthorizationManager;
import com.squareup.securetouch.CurrentSecureTouchMode_Factory;
import com.squareup.server.SafetyNetService;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.bills.BillListService;
import com.squareup.server.bills.BillListServiceHelper_Factory;
import com.squareup.server.bills.StoreAndForwardBillService;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.LoggedInSettingsModule_ProvideAtomicBooleanFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideCompletedPaymentFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideCustomerManagementInCartEnabledFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideCustomerManagementPostTransactionEnabledFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideCustomerManagementSaveCardEnabledFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideCustomerManagementSaveCardPostTransactionEnabledFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideDefaultTicketTemplateCountFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideLoyaltyScreenTimeoutFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideLoyaltyScreensEnabledFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideMaxTicketGroupCountFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideMaxTicketTemplatesPerGroupFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideOpenTicketsAsHomeScreenEnabledFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideOpenTicketsEnabledFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvidePredefinedTicketsEnabledFactory;
import com.squareup.settings.LoggedInSettingsModule_ProvideShowNonQualifyingLoyaltyEventsFactory;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.settings.server.RealUserSettingsProvider;
import com.squareup.skipreceiptscreen.NoOpSkipReceiptScreenModule_ProvideSkipReceiptScreenSettingsFactory;
import com.squareup.text.Formatter;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideComputationSchedulerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.tickets.OpenTicketEnabledSetting_Factory;
import com.squareup.tickets.OpenTicketsAsHomeScreenSetting_Factory;
import com.squareup.tickets.PredefinedTicketsEnabledSetting_Factory;
import com.squareup.tickets.RealOpenTicketsSettings_Factory;
import com.squareup.tickets.voidcomp.CompDiscountsCache_Factory;
import com.squareup.tickets.voidcomp.VoidCompSettings_Factory;
import com.squareup.tickets.voidcomp.VoidReasonsCache_Factory;
import com.squareup.ui.buyer.emv.CardholderNameProcessor_NameFetchInfo_Factory;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.settings.tiles.TileAppearanceSettings_Factory;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.utilities.ui.RealDevice;
import com.squareup.wavpool.swipe.HeadsetConnectionListener;
import com.squareup.wavpool.swipe.SwipeBus;
import com.squareup.x2.NoX2AppModule_ProvideMaybeSquareDeviceFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import shadow.com.squareup.picasso.Cache;
import shadow.com.squareup.picasso.pollexor.EnsureThumborRequestTransformer;
import shadow.retrofit.RestAdapter;

public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AppDelegate> provideAppDelegateProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<ThreadEnforcer> provideFilethreadEnforcerProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Cache> providePicassoMemoryCacheProvider;

  private Provider<File> provideCacheDirectoryProvider;

  private Provider<SafetyNetService> provideSafetyNetServiceProvider;

  private Provider<ExecutorService> provideExecutorServiceProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<BackgroundJobNotificationManager> provideJobNotificationManagerProvider;

  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<ApiUrlSelector> provideApiUrlSelectorProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<RealDevice> realDeviceProvider;

  private Provider<SwipeBus> swipeBusProvider;

  private Provider<BleConnector> bleConnectorProvider;

  private Provider<CardReaderHub> provideCardReaderHubProvider;

  private Provider<CardReaderFactory> provideCardReaderFactoryProvider;

  private Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider;

  private Provider<HeadsetConnectionListener> provideHeadsetConnectionListenerProvider;

  private Provider<LocalSetting<String>> provideDeviceNameSettingProvider;

  private Provider<LocalSetting<Boolean>> provideNfcReaderHasConnectedProvider;

  private Provider<LocalSetting<Boolean>> provideHasConnectedToR6Provider;

  private Provider<LocalSetting<Boolean>> provideR12HasConnectedProvider;

  private Provider<LocalSetting<Long>> provideLastQueueServiceStartProvider;

  private Provider<ReaderEventLogger> readerEventLoggerProvider;

  private Provider<FirmwareUpdateDispatcher> firmwareUpdateDispatcherProvider;

  private Provider<SecureSessionService> provideSecureSessionServiceProvider;

  private Provider<CardReaderListeners> provideCardReaderListenersProvider;

  private Provider<CrashReportingLogger> crashReportingLoggerProvider;

  private Provider<CountryCode> provideCountryCodeProvider;

  private Provider<CardReaderOracle> cardReaderOracleProvider;

  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

  private Provider<RealConnectivityMonitor> realConnectivityMonitorProvider;

  private Provider<ForwardedPaymentsProvider> forwardedPaymentsProvider;

  private Provider<AndroidGeoLocationMonitor> androidGeoLocationMonitorProvider;

  private Provider<StoreAndForwardBillService> provideStoreAndForwardBillServiceProvider;

  private Provider<BillListService> provideBillListServiceProvider;

  private Provider<QueueService.Starter> starterProvider;

  private Provider<QueueCache<StoredPaymentsQueue>> provideStoredPaymentsQueueCacheProvider;

  private Provider<SerialExecutor> provideSerialFileThreadExecutorProvider;

  private Provider<RealAuthorizationManager> realAuthorizationManagerProvider;

  private Provider<RealBackgroundJobManager> realBackgroundJobManagerProvider;

  private Provider<String> provideUserIdProvider;

  private Provider<String> provideUserTokenProvider;

  private Provider<BadBus> provideBusProvider;

  private Provider<AccountStatusResponse> provideStatusProvider;

  private Provider legacyAccountStatusProvider;

  private Provider<CorruptQueueRecorder> corruptQueueRecorderProvider;

  private Provider<RealLocaleChangedNotifier> realLocaleChangedNotifierProvider;

  private Provider<RealUserSettingsProvider> realUserSettingsProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<EnsureThumborRequestTransformer> provideEnsureThumborProvider;

  private Provider<RestAdapter> provideGsonRestAdapterProvider;

  private Provider<Res> provideResProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<Formatter<Percentage>> providePercentageFormatterProvider;

  private Provider<Formatter<Percentage>> provideTaxPercentageFormatterProvider;

  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<AvailableDiscountsStore> availableDiscountsStoreProvider;

    private Provider<AutoVoid> autoVoidProvider;

    private Provider<AutoCaptureJob> autoCaptureJobProvider;

    private Provider<AutoCaptureControl> autoCaptureControlProvider;

    private Provider<AutoCaptureJobCreator> autoCaptureJobCreatorProvider;

    private Provider<AutoCaptureTimerStarter> autoCaptureTimerStarterProvider;

    private Provider<ActiveCardReader> activeCardReaderProvider;

    /**
     * Second part of the logged-in graph wiring. Providers wrapped in DoubleCheck.provider are
     * created once per logged-in component and reused; the rest build a new instance on every
     * get(). A provider must be assigned before a later line passes it to a factory, because
     * factories capture the Provider reference at create time, so reordering these steps can hand
     * a null provider to a dependent.
     */
    private void initialize2() {
      // Bare factory, not memoized: each injection reads the open-tickets flag afresh from
      // preferences, feature flags and account status.
      provideOpenTicketsEnabledProvider = LoggedInSettingsModule_ProvideOpenTicketsEnabledFactory.create(provideRx2UserPreferencesProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider);

      // The saved-carts argument comes from the Reader SDK module, so open-ticket behaviour here
      // depends on that module rather than on user preferences alone.
      openTicketEnabledSettingProvider = DoubleCheck.provider(OpenTicketEnabledSetting_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideStatusProvider, provideOpenTicketsEnabledProvider, ReaderSdkAppComponent_Module_ProvideOpenTicketsAsSavedCartsFactory.create()));

      // Backed by NoCogs, so this cache is built without a catalog source; the raw Provider cast
      // lets the NoCogs factory stand in for whatever catalog type the cache factory expects.
      compDiscountsCacheProvider = DoubleCheck.provider(CompDiscountsCache_Factory.create((Provider) NoCogs_Factory.create()));

      // Same NoCogs backing as the comp discounts cache above.
      voidReasonsCacheProvider = DoubleCheck.provider(VoidReasonsCache_Factory.create((Provider) NoCogs_Factory.create()));

      // Depends on both caches and on the open-ticket setting, so those must be assigned first.
      voidCompSettingsProvider = DoubleCheck.provider(VoidCompSettings_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, openTicketEnabledSettingProvider, ReaderSdkAppComponent_Module_ProvideOpenTicketsAsSavedCartsFactory.create(), compDiscountsCacheProvider, voidReasonsCacheProvider));

      // Not memoized; each request builds a fresh key from a new Gson instance supplied by the
      // Gson module factory.
      provideTipSettingsBundleKeyProvider = PaymentModule_ProvideTipSettingsBundleKeyFactory.create(GsonModule_ProvideGsonFactory.create());

      availableDiscountsStoreProvider = DoubleCheck.provider(AvailableDiscountsStore_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));

      // Feeds the transaction below; it must exist before the transaction delegate is set.
      factoryProvider8 = PaymentFlowTaskProvider_Factory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, provideServerClockProvider, provideCurrencyProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider);

      // transactionProvider is a DelegateFactory created earlier so that providers built before
      // this point could already hold it. Setting the delegate here closes that cycle; any get()
      // on it before this line runs would fail. Dagger's DelegateFactory accepts only one
      // delegate, so this call must run exactly once.
      DelegateFactory.setDelegate(transactionProvider, DoubleCheck.provider(Transaction_Factory.create(provideOrderBundleKeyProvider, provideFeeListBundleKeyProvider, provideTaxRuleListBundleKeyProvider, provideCatalogDiscountBundleKeyProvider, DaggerReaderSdkReleaseAppComponent.this.provideBusProvider, provideCurrencyProvider, provideUserIdProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, factoryProvider6, factoryProvider7, provideTransactionMetricsProvider, (Provider) noTicketsProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, openTicketsLoggerProvider, DaggerReaderSdkReleaseAppComponent.this.crashReportingLoggerProvider, diningOptionCacheProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, provideTenderInEditProvider, (Provider) realEmployeeManagementProvider, voidCompSettingsProvider, ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory.create(), provideTipSettingsBundleKeyProvider, provideMaybeSqliteTasksQueueProvider, availableDiscountsStoreProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create(), factoryProvider8, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider)));

      // Memoized so every consumer in this scope sees the same active reader derived from the hub.
      activeCardReaderProvider = DoubleCheck.provider(ActiveCardReader_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider));

      dippedCardTrackerProvider = DoubleCheck.provider(DippedCardTracker_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider, DaggerReaderSdkReleaseAppComponent.this.provideCardReaderListenersProvider));

      // Takes transactionProvider, which is only usable after its delegate was set above, and the
      // active reader and dipped card tracker, so it must stay after all three.
      dipperEventHandlerProvider = DoubleCheck.provider(DipperEventHandler_Factory.create(DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.cardReaderOracleProvider, provideCurrencyProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.firmwareUpdateDispatcherProvider, provideTenderInEditProvider, activeCardReaderProvider, dippedCardTrackerProvider, DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider, DaggerReaderSdkReleaseAppComponent.this.provideCardReaderListenersProvider, DaggerReaderSdkReleaseAppComponent.this.provideNfcReaderHasConnectedProvider, DaggerReaderSdkReleaseAppComponent.this.provideHasConnectedToR6Provider, DaggerReaderSdkReleaseAppComponent.this.provideR12HasConnectedProvider, DaggerReaderSdkReleaseAppComponent.this.readerEventLoggerProvider, DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider, NoX2AppModule_ProvideMaybeSquareDeviceFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideSecureSessionServiceProvider, transactionProvider, DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider));

      // Uses the default clock from the clock module; swapping the clock binding changes the
      // timing this monitor relies on.
      cardReaderPowerMonitorProvider = DoubleCheck.provider(CardReaderPowerMonitor_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider, DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider, ClockModule_ProvideClockFactory.create()));

      readerEarlyPowerupOpportunistProvider = DoubleCheck.provider(ReaderEarlyPowerupOpportunist_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider, ClockModule_ProvideClockFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));

      // All callbacks are scheduled on the Rx1 main scheduler; the user id scopes forwarded
      // payments to the logged-in user.
      forwardedPaymentManagerProvider = DoubleCheck.provider(ForwardedPaymentManager_Factory.create(Rx1SchedulerModule_ProvideMainSchedulerFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider, DaggerReaderSdkReleaseAppComponent.this.provideBusProvider, DaggerReaderSdkReleaseAppComponent.this.provideStoreAndForwardBillServiceProvider, DaggerReaderSdkReleaseAppComponent.this.forwardedPaymentsProvider, provideUserIdProvider));

      // Not memoized: each get() opens the stored payments queue again from the user data
      // directory, with the app-wide queue cache behind it.
      provideStoredPaymentsQueueProvider = QueueModule_ProvideStoredPaymentsQueueFactory.create(provideUserDataDirectoryProvider, DaggerReaderSdkReleaseAppComponent.this.provideStoredPaymentsQueueCacheProvider);

      // The redundant queue wraps the stored payments queue, and the monitor below reads through
      // it, so these three lines stay in this order.
      provideRedundantStoredPaymentsQueueProvider = QueueModule_ProvideRedundantStoredPaymentsQueueFactory.create(provideStoredPaymentsQueueProvider);

      provideStoredPaymentsMonitorProvider = QueueModule_ProvideStoredPaymentsMonitorFactory.create(provideRedundantStoredPaymentsQueueProvider);

      // Pending captures follow the same wrapper-then-monitor chain as stored payments.
      provideRedundantPendingCapturesQueueProvider = QueueModule_ProvideRedundantPendingCapturesQueueFactory.create(providePendingCapturesQueueProvider);

      providePendingCapturesMonitorProvider = QueueModule_ProvidePendingCapturesMonitorFactory.create(provideRedundantPendingCapturesQueueProvider);

      // Local payments follow the same chain, from the sqlite queue to the monitor.
      provideLocalMonitorSqliteQueueProvider = QueueModule_ProvideLocalMonitorSqliteQueueFactory.create(provideLocalPaymentsQueueProvider);

      provideLocalPaymentsMonitorProvider = QueueModule_ProvideLocalPaymentsMonitorFactory.create(provideLocalMonitorSqliteQueueProvider);

      // Smooths the pending count across all four sources: forwarded payments plus the stored,
      // pending-capture and local monitors. Every one of them must be assigned above this line.
      countSmootherProvider = DoubleCheck.provider(RealPendingTransactionsStore_CountSmoother_Factory.create(Rx1SchedulerModule_ProvideMainSchedulerFactory.create(), forwardedPaymentManagerProvider, provideStoredPaymentsMonitorProvider, providePendingCapturesMonitorProvider, provideLocalPaymentsMonitorProvider));

      // Shares the same four sources and the smoother, so the store and the smoother report from
      // one set of monitors.
      realPendingTransactionsStoreProvider = DoubleCheck.provider(RealPendingTransactionsStore_Factory.create(Rx1SchedulerModule_ProvideMainSchedulerFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider, forwardedPaymentManagerProvider, provideStoredPaymentsMonitorProvider, providePendingCapturesMonitorProvider, provideLocalPaymentsMonitorProvider, DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider, countSmootherProvider));

      paymentCounterProvider = DoubleCheck.provider(PaymentCounter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider));

      // The Reader SDK module supplies a no-scouts binding, so the scheduler is given no printer
      // scouts to run.
      printerScoutSchedulerProvider = DoubleCheck.provider(PrinterScoutScheduler_Factory.create(provideHardwarePrintersProvider, ReaderSdkAppComponent_Module_NoPrinterScoutsFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));

      providesLoggedInExecutorProvider = DoubleCheck.provider(CommonLoggedInModule_ProvidesLoggedInExecutorFactory.create());

      // Not memoized; a SafetyNet client is made from the application each time the wrapper asks
      // for one.
      getClientProvider = SafetyNetModule_GetClientFactory.create(DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider);

      safetyNetWrapperProvider = DoubleCheck.provider(SafetyNetWrapper_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider, getClientProvider, PlayServicesModule_ProvideGoogleApiAvailabilityFactory.create(), TaskWaiter_Factory.create()));

      // Runs on the app-wide executor service, not on the logged-in executor created just above.
      safetyNetRunnerProvider = DoubleCheck.provider(SafetyNetRunner_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideSafetyNetServiceProvider, DaggerReaderSdkReleaseAppComponent.this.provideExecutorServiceProvider, safetyNetWrapperProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));

      // Not memoized; each get() yields a new factory, while the memory cache and cache directory
      // are app-wide and shared.
      singleImagePicassoFactoryProvider = SingleImagePicassoFactory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider, DaggerReaderSdkReleaseAppComponent.this.providePicassoMemoryCacheProvider, DaggerReaderSdkReleaseAppComponent.this.provideCacheDirectoryProvider, provideRx2UserPreferencesProvider, GsonModule_ProvideGsonFactory.create(), DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider, DaggerReaderSdkReleaseAppComponent.this.provideEnsureThumborProvider, (Provider) SingleImagePicassoFactory_OkHttp3DownloaderFactory_Factory.create());

      realCuratedImageProvider = DoubleCheck.provider(RealCuratedImage_Factory.create(singleImagePicassoFactoryProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, ThumborProdModule_ProvideThumborFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider));

      // Memoized so every holder of the dangling-auth flag shares a single AtomicBoolean persisted
      // under the user data directory; two instances would disagree about the flag.
      provideAtomicBooleanProvider = DoubleCheck.provider(LoggedInSettingsModule_ProvideAtomicBooleanFactory.create(GsonModule_ProvideGsonFactory.create(), provideUserDataDirectoryProvider));

      // Memoized like the flag it reads, so all callers see one dangling-auth state.
      miryoDanglingAuthProvider = DoubleCheck.provider(MiryoDanglingAuth_Factory.create(provideAtomicBooleanProvider));

      // Not memoized: each injection builds a new AutoVoid with both the real and the alternative
      // dangling-auth sources. Notifications use the no-op notifier from the notifications module.
      autoVoidProvider = AutoVoid_Factory.create(DaggerReaderSdkReleaseAppComponent.this.crashReportingLoggerProvider, (Provider) realDanglingAuthProvider, NoNotificationsModule_ProvideNoAutoVoidNotifierFactory.create(), (Provider) miryoDanglingAuthProvider);

      // Not memoized; each job creation builds a new job. It needs autoCaptureControlProvider,
      // transactionProvider and autoVoidProvider, so it must follow their assignment.
      autoCaptureJobProvider = AutoCaptureJob_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider, DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider, DaggerReaderSdkReleaseAppComponent.this.provideBusProvider, DaggerReaderSdkReleaseAppComponent.this.crashReportingLoggerProvider, DaggerReaderSdkReleaseAppComponent.this.provideJobNotificationManagerProvider, autoCaptureControlProvider, autoVoidProvider, transactionProvider, DaggerReaderSdkReleaseAppComponent.this.provideAppDelegateProvider);

      // Memoized; the creator keeps a job provider so it can build a fresh job per run.
      autoCaptureJobCreatorProvider = DoubleCheck.provider(AutoCaptureJobCreator_Factory.create(DaggerReaderSdkReleaseAppComponent.this.realBackgroundJobManagerProvider, autoCaptureJobProvider));

      // The stored payments listener is checked against the file-thread enforcer.
      provideStoredPaymentsQueueListenerProvider = DoubleCheck.provider(QueueModule_ProvideStoredPaymentsQueueListenerFactory.create(DaggerReaderSdkReleaseAppComponent.this.starterProvider, DaggerReaderSdkReleaseAppComponent.this.provideFilethreadEnforcerProvider));

      // The conformer uses the serial file-thread executor, matching the file-thread enforcer the
      // stored payments listener was built with above. Changing one without the other puts them on
      // different threads.
      storedPaymentsQueueConformerProvider = DoubleCheck.provider(StoredPaymentsQueueConformer_Factory.create(provideRedundantStoredPaymentsQueueProvider, provideStoredPaymentsQueueListenerProvider, DaggerReaderSdkReleaseAppComponent.this.provideSerialFileThreadExecutorProvider, DaggerReaderSdkReleaseAppComponent.this.corruptQueueRecorderProvider));

      // The pending captures listener is checked against the main-thread enforcer, unlike the
      // stored payments listener.
      providePendingCapturesQueueListenerProvider = DoubleCheck.provider(QueueModule_ProvidePendingCapturesQueueListenerFactory.create(DaggerReaderSdkReleaseAppComponent.this.starterProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));

      // Uses the Android main thread, matching its listener's main-thread enforcer.
      pendingCapturesQueueConformerProvider = DoubleCheck.provider(PendingCapturesQueueConformer_Factory.create(provideRedundantPendingCapturesQueueProvider, providePendingCapturesQueueListenerProvider, DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider, DaggerReaderSdkReleaseAppComponent.this.corruptQueueRecorderProvider));

      provideRedundantRetrofitTasksQueueProvider = QueueModule_ProvideRedundantRetrofitTasksQueueFactory.create(provideRedundantTasksQueueProvider);

      // The tasks listener is also tied to the main thread.
      provideTasksQueueListenerProvider = DoubleCheck.provider(QueueModule_ProvideTasksQueueListenerFactory.create(DaggerReaderSdkReleaseAppComponent.this.starterProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));

      // The tasks conformer consults feature flags, which the other two conformers do not.
      tasksQueueConformerProvider = DoubleCheck.provider(TasksQueueConformer_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, provideRedundantRetrofitTasksQueueProvider, provideTasksQueueListenerProvider, DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider, DaggerReaderSdkReleaseAppComponent.this.corruptQueueRecorderProvider));

      // Not memoized; records the last queue service start through a local setting.
      pendingCapturesLoggerProvider = PendingCapturesSqliteQueue_PendingCapturesLogger_Factory.create(providePendingCapturesMonitorProvider, DaggerReaderSdkReleaseAppComponent.this.starterProvider, DaggerReaderSdkReleaseAppComponent.this.provideLastQueueServiceStartProvider);

      // Reads the raw-typed legacy account status provider to pick the API URL.
      loggedInUrlMonitorProvider = DoubleCheck.provider(ApiUrlSelector_LoggedInUrlMonitor_Factory.create(DaggerReaderSdkReleaseAppComponent.this.legacyAccountStatusProvider, DaggerReaderSdkReleaseAppComponent.this.provideApiUrlSelectorProvider));

      readerEventBusBoyProvider = ReaderEventBusBoy_Factory.create(DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, DaggerReaderSdkReleaseAppComponent.this.swipeBusProvider);

      // Collection provider from the Reader SDK module; it contributes its elements to the set
      // built on the next line.
      provideForLoggedInSetScopedProvider = ReaderSdkLoggedInModule_ProvideForLoggedInSetScopedFactory.create(DaggerReaderSdkReleaseAppComponent.this.realAuthorizationManagerProvider);

      // SetFactory.builder(1, 1) reserves room for one individual provider and one collection
      // provider. The set holds the BLE connector plus every element of the Reader SDK collection.
      // Adding another source means raising the matching count.
      forLoggedInSetOfScopedProvider = SetFactory.builder(1, 1).addProvider(DaggerReaderSdkReleaseAppComponent.this.bleConnectorProvider).addCollectionProvider(provideForLoggedInSetScopedProvider).build();

      timeTrackingSettingsProvider = DoubleCheck.provider(TimeTrackingSettings_Factory.create(employeeManagementSettingsProvider));

      // Combines the app locale, locale change notices and user settings, so it must come after
      // those app-wide providers.
      buyerLocaleOverrideProvider = DoubleCheck.provider(BuyerLocaleOverride_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider, DaggerReaderSdkReleaseAppComponent.this.realLocaleChangedNotifierProvider, DaggerReaderSdkReleaseAppComponent.this.realUserSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider));

      // Runs the logged-in scope by taking nearly every service built above, so it must stay after
      // all of them. Raw Provider casts let concrete implementations fill interface parameters.
      loggedInScopeRunnerProvider = DoubleCheck.provider(LoggedInScopeRunner_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, DaggerReaderSdkReleaseAppComponent.this.provideBusProvider, DaggerReaderSdkReleaseAppComponent.this.provideCardReaderFactoryProvider, dipperEventHandlerProvider, cardReaderPowerMonitorProvider, activeCardReaderProvider, dippedCardTrackerProvider, readerEarlyPowerupOpportunistProvider, forwardedPaymentManagerProvider, DaggerReaderSdkReleaseAppComponent.this.headsetStateDispatcherProvider, DaggerReaderSdkReleaseAppComponent.this.provideNotificationManagerProvider, (Provider) realPendingTransactionsStoreProvider, DaggerReaderSdkReleaseAppComponent.this.providePicassoMemoryCacheProvider, provideTransactionLedgerManagerProvider, provideMaybeSqliteTasksQueueProvider, paymentCounterProvider, providePendingCapturesQueueProvider, printerScoutSchedulerProvider, (Provider) noTicketsProvider, provideServerClockProvider, providesLoggedInExecutorProvider, provideSqlitePrintJobQueueProvider, realOfflineModeMonitorProvider, employeeManagementModeDeciderProvider, safetyNetRunnerProvider, (Provider) realCuratedImageProvider, queueBertPublicKeyManagerProvider, DaggerReaderSdkReleaseAppComponent.this.starterProvider, autoCaptureJobCreatorProvider, autoCaptureTimerStarterProvider, storedPaymentsQueueConformerProvider, pendingCapturesQueueConformerProvider, tasksQueueConformerProvider, pendingCapturesLoggerProvider, loggedInUrlMonitorProvider, readerEventBusBoyProvider, passcodeEmployeeManagementProvider, forLoggedInSetOfScopedProvider, ReaderSdkLoggedInModule_ProvideAdditionalBusServicesFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideHeadsetConnectionListenerProvider, DaggerReaderSdkReleaseAppComponent.this.androidGeoLocationMonitorProvider, passcodesSettingsProvider, timeTrackingSettingsProvider, realEmployeeManagementProvider, buyerLocaleOverrideProvider));

      provideJailKeeperProvider = ReaderSdkLoggedInModule_ProvideJailKeeperFactory.create(DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider);

      // Bare factory, re-read on each get().
      providePredefinedTicketsEnabledProvider = LoggedInSettingsModule_ProvidePredefinedTicketsEnabledFactory.create(provideRx2UserPreferencesProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider);

      // Predefined tickets depend on the open-ticket setting built earlier.
      predefinedTicketsEnabledSettingProvider = DoubleCheck.provider(PredefinedTicketsEnabledSetting_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideStatusProvider, openTicketEnabledSettingProvider, providePredefinedTicketsEnabledProvider));

      provideOpenTicketsAsHomeScreenEnabledProvider = LoggedInSettingsModule_ProvideOpenTicketsAsHomeScreenEnabledFactory.create(provideRx2UserPreferencesProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider);

      // The home-screen setting layers on predefined tickets, which layer on open tickets, so
      // these setup lines keep that order.
      openTicketsAsHomeScreenSettingProvider = DoubleCheck.provider(OpenTicketsAsHomeScreenSetting_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideStatusProvider, provideOpenTicketsAsHomeScreenEnabledProvider, predefinedTicketsEnabledSettingProvider));

      // These three ticket limits read plain user preferences rather than the Rx2 preferences.
      provideDefaultTicketTemplateCountProvider = LoggedInSettingsModule_ProvideDefaultTicketTemplateCountFactory.create(provideUserPreferencesProvider);

      provideMaxTicketGroupCountProvider = LoggedInSettingsModule_ProvideMaxTicketGroupCountFactory.create(provideUserPreferencesProvider);

      provideMaxTicketTemplatesPerGroupProvider = LoggedInSettingsModule_ProvideMaxTicketTemplatesPerGroupFactory.create(provideUserPreferencesProvider);

      // Joins every open-ticket sub-setting with the ticket limits, so all of them must be
      // assigned above.
      realOpenTicketsSettingsProvider = DoubleCheck.provider(RealOpenTicketsSettings_Factory.create(DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, DaggerReaderSdkReleaseAppComponent.this.realDeviceProvider, voidCompSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.provideStatusProvider, (Provider) realEmployeeManagementProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, openTicketEnabledSettingProvider, predefinedTicketsEnabledSettingProvider, openTicketsAsHomeScreenSettingProvider, ReaderSdkAppComponent_Module_ProvideOpenTicketsAsSavedCartsFactory.create(), provideDefaultTicketTemplateCountProvider, provideMaxTicketGroupCountProvider, provideMaxTicketTemplatesPerGroupProvider));

      defaultTenderProtoFactoryProvider = DefaultTenderProtoFactory_Factory.create(connectedPeripheralsLoggerProvider);

      paperSignatureSettingsProvider = DoubleCheck.provider(PaperSignatureSettings_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, (Provider) realPrinterStationsProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, provideRx2UserPreferencesProvider));

      // Memoized so the ticket identifier service is built from the Gson rest adapter only once
      // per scope.
      provideTicketIdentifierServceProvider = DoubleCheck.provider(RegisterPrintModule_Prod_ProvideTicketIdentifierServceFactory.create(DaggerReaderSdkReleaseAppComponent.this.provideGsonRestAdapterProvider));

      // Ties auto-numbering to the current transaction and the printer stations.
      realTicketAutoIdentifiersProvider = DoubleCheck.provider(RealTicketAutoIdentifiers_Factory.create(transactionProvider, provideTicketIdentifierServceProvider, provideTicketAutoNumberingEnabledProvider, (Provider) realPrinterStationsProvider));

      provideCompletedPaymentProvider = LoggedInSettingsModule_ProvideCompletedPaymentFactory.create(provideUserPreferencesProvider);

      // Not memoized; each get() yields a new locale-override factory.
      provideLocaleOverrideFactoryProvider = CommonLoggedInModule_ProvideLocaleOverrideFactoryFactory.create(DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);

      // Not memoized; each payload factory below gets its own formatter.
      receiptFormatterProvider = ReceiptFormatter_Factory.create(provideLocaleOverrideFactoryProvider, DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider, DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideTaxPercentageFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider);

      ticketBillPayloadFactoryProvider = DoubleCheck.provider(TicketBillPayloadFactory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, receiptFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, (Provider) realEmployeeManagementProvider, voidCompSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideTaxPercentageFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, (Provider) ReceiptInfoProvider_NoBarcodeReceiptInfoProvider_Factory.create()));

      // Tipping calculations depend on the paper-signature settings.
      tenderHistoryTippingCalculatorProvider = TenderHistoryTippingCalculator_Factory.create(paperSignatureSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider);

      tipSectionFactoryProvider = TipSectionFactory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, paperSignatureSettingsProvider, tenderHistoryTippingCalculatorProvider, transactionProvider);

      // Built on the tip section factory, which in turn depends on the transaction.
      paymentReceiptPayloadFactoryProvider = DoubleCheck.provider(PaymentReceiptPayloadFactory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, tipSectionFactoryProvider, paperSignatureSettingsProvider, (Provider) realEmployeeManagementProvider, voidCompSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideTaxPercentageFormatterProvider, provideLocaleOverrideFactoryProvider, DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, (Provider) ReceiptInfoProvider_NoBarcodeReceiptInfoProvider_Factory.create()));

      // Uses the same tip section and paper-signature inputs as the payment receipt payload. The
      // no-barcode receipt info provider is passed to all three payload factories.
      historicalReceiptPayloadFactoryProvider = DoubleCheck.provider(HistoricalReceiptPayloadFactory_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, receiptFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, tipSectionFactoryProvider, paperSignatureSettingsProvider, (Provider) realEmployeeManagementProvider, voidCompSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideTaxPercentageFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, (Provider) ReceiptInfoProvider_NoBarcodeReceiptInfoProvider_Factory.create()));

      provideStubPayloadFactoryProvider = DoubleCheck.provider(RegisterPrintModule_ProvideStubPayloadFactoryFactory.create(receiptFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, (Provider) realEmployeeManagementProvider));

      realPrintSettingsProvider = RealPrintSettings_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, paperSignatureSettingsProvider, voidCompSettingsProvider);

      factoryProvider9 = TicketPayload_Factory_Factory.create(receiptFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideDeviceNameSettingProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, (Provider) realEmployeeManagementProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider);

      // Collects every payload factory assigned above, so it has to follow them.
      orderPrintingDispatcherProvider = OrderPrintingDispatcher_Factory.create(providePrintSpoolerProvider, (Provider) realPrinterStationsProvider, ticketBillPayloadFactoryProvider, paymentReceiptPayloadFactoryProvider, historicalReceiptPayloadFactoryProvider, provideStubPayloadFactoryProvider, factoryProvider9, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider, (Provider) realPrintSettingsProvider);

      receiptAnalyticsProvider = ReceiptAnalytics_Factory.create(DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider);

      billListServiceHelperProvider = BillListServiceHelper_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideBillListServiceProvider);

      // Receipt validation is given the logged-in executor along with the Rx1 main and computation
      // schedulers.
      receiptValidatorProvider = ReceiptValidator_Factory.create(providesLoggedInExecutorProvider, Rx1SchedulerModule_ProvideMainSchedulerFactory.create(), Rx1SchedulerModule_ProvideComputationSchedulerFactory.create(), billListServiceHelperProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider);

      realReceiptSenderProvider = RealReceiptSender_Factory.create(orderPrintingDispatcherProvider, receiptAnalyticsProvider, paperSignatureSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider, receiptValidatorProvider, (Provider) realPrinterStationsProvider);

      currentSecureTouchModeProvider = DoubleCheck.provider(CurrentSecureTouchMode_Factory.create());

      // Uses the no-op skip-receipt-screen settings, so skipping the receipt screen is not
      // configured here.
      realCheckoutInformationEventLoggerProvider = DoubleCheck.provider(RealCheckoutInformationEventLogger_Factory.create(ClockModule_ProvideClockFactory.create(), NoOpSkipReceiptScreenModule_ProvideSkipReceiptScreenSettingsFactory.create(), DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider));

      provideCustomerManagementInCartEnabledProvider = LoggedInSettingsModule_ProvideCustomerManagementInCartEnabledFactory.create(provideRx2UserPreferencesProvider);

      // Each customer-management setting pairs an unmemoized preference factory with a memoized
      // setting wrapper that also reads flags and status.
      customerManagementBeforeCheckoutSettingProvider = DoubleCheck.provider(CustomerManagementBeforeCheckoutSetting_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideStatusProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, provideCustomerManagementInCartEnabledProvider));

      provideCustomerManagementPostTransactionEnabledProvider = LoggedInSettingsModule_ProvideCustomerManagementPostTransactionEnabledFactory.create(provideRx2UserPreferencesProvider);

      customerManagementAfterCheckoutSettingProvider = DoubleCheck.provider(CustomerManagementAfterCheckoutSetting_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideStatusProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, provideCustomerManagementPostTransactionEnabledProvider));

      provideCustomerManagementSaveCardEnabledProvider = LoggedInSettingsModule_ProvideCustomerManagementSaveCardEnabledFactory.create(provideRx2UserPreferencesProvider);

      // Unlike the other customer-management settings, this one is not given account status
      // settings.
      customerManagementUseCardOnFileSettingProvider = DoubleCheck.provider(CustomerManagementUseCardOnFileSetting_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideStatusProvider, provideCustomerManagementSaveCardEnabledProvider));

      provideCustomerManagementSaveCardPostTransactionEnabledProvider = LoggedInSettingsModule_ProvideCustomerManagementSaveCardPostTransactionEnabledFactory.create(provideRx2UserPreferencesProvider);

      customerManagementSaveCardPostTransactionSettingProvider = DoubleCheck.provider(CustomerManagementSaveCardPostTransactionSetting_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideStatusProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, provideCustomerManagementSaveCardPostTransactionEnabledProvider));

      provideLoyaltyScreensEnabledProvider = LoggedInSettingsModule_ProvideLoyaltyScreensEnabledFactory.create(provideRx2UserPreferencesProvider);

      provideShowNonQualifyingLoyaltyEventsProvider = LoggedInSettingsModule_ProvideShowNonQualifyingLoyaltyEventsFactory.create(provideRx2UserPreferencesProvider);

      provideLoyaltyScreenTimeoutProvider = LoggedInSettingsModule_ProvideLoyaltyScreenTimeoutFactory.create(provideRx2UserPreferencesProvider);

      provideMoneyScrubberProvider = CurrencyMoneyModule_ProvideMoneyScrubberFactory.create(provideCurrencyProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider);

      provideMoneyDigitsKeyListenerProvider = CurrencyMoneyModule_ProvideMoneyDigitsKeyListenerFactory.create(provideCurrencyProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);

      tileAppearanceSettingsProvider = DoubleCheck.provider(TileAppearanceSettings_Factory.create((Provider) NoCogs_Factory.create(), DaggerReaderSdkReleaseAppComponent.this.realDeviceProvider));

      nameFetchInfoProvider = DoubleCheck.provider(CardholderNameProcessor_NameFetchInfo_Factory.create());

      // Not memoized; the loyalty device settings combine the three preference factories above.
      loyaltyDeviceSettingsProvider = LoyaltyDeviceSettings_Factory.create(provideLoyaltyScreensEnabledProvider, provideShowNonQualifyingLoyaltyEventsProvider, provideLoyaltyScreenTimeoutProvider);

      // Built with no-loyalty settings, so events are published only against device settings and
      // the user token.
      loyaltyEventPublisherProvider = DoubleCheck.provider(LoyaltyEventPublisher_Factory.create((Provider) NoLoyaltySettings_Factory.create(), loyaltyDeviceSettingsProvider, provideUserTokenProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));
    }
  }
}
