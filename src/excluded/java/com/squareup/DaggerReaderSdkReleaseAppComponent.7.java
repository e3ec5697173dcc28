package com.squareup;

import android.content.SharedPreferences;
import android.text.method.DigitsKeyListener;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.account.LoggedInAccountModule_ProvideUserIdFactory;
import com.squareup.account.ServerClock;
import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.billhistory.model.TenderHistoryTippingCalculator;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.checkout.Tax;
import com.squareup.checkoutflow.datamodels.payment.MiryoDanglingAuth;
import com.squareup.connectedperipherals.ConnectedPeripheralsLoggingProvider;
import com.squareup.connectivity.check.ConnectivityCheck;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.jailkeeper.JailKeeper;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.log.RealCheckoutInformationEventLogger;
import com.squareup.log.terminal.ReaderEventBusBoy;
import com.squareup.log.tickets.OpenTicketsLogger;
import com.squareup.merchantimages.RealCuratedImage;
import com.squareup.merchantimages.SingleImagePicassoFactory;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.payment.Order;
import com.squareup.payment.OrderTaxRule;
import com.squareup.payment.PaymentAccuracyLogger;
import com.squareup.payment.ReaderEarlyPowerupOpportunist;
import com.squareup.payment.RealDanglingAuth;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.VoidMonitor;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.offline.QueueBertPublicKeyManager;
import com.squareup.payment.offline.StoreAndForwardKeys;
import com.squareup.payment.offline.StoreAndForwardPaymentService;
import com.squareup.payment.offline.StoredPayment;
import com.squareup.payment.pending.RealPendingTransactionsStore;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.PasscodesSettings;
import com.squareup.permissions.RealEmployeeManagement;
import com.squareup.permissions.TimeTrackingSettings;
import com.squareup.persistent.AtomicSyncedValue;
import com.squareup.print.BlockedPrinterLogRunner;
import com.squareup.print.HardwarePrinterExecutor;
import com.squareup.print.HardwarePrinterTracker;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.print.PrintJobQueue;
import com.squareup.print.PrintSpooler;
import com.squareup.print.PrinterScoutScheduler;
import com.squareup.print.PrinterStationConfiguration;
import com.squareup.print.RealPrintSettings;
import com.squareup.print.RealPrinterStationFactory;
import com.squareup.print.RealPrinterStations;
import com.squareup.print.RealTicketAutoIdentifiers;
import com.squareup.print.ReceiptFormatter;
import com.squareup.print.RegisterPayloadRenderer;
import com.squareup.print.RegisterPrintStatusLogger;
import com.squareup.print.RegisterPrintTargetRouter;
import com.squareup.print.papersig.TipSectionFactory;
import com.squareup.print.payload.PaymentReceiptPayloadFactory;
import com.squareup.print.payload.StubPayload;
import com.squareup.print.payload.TicketBillPayloadFactory;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.queue.QueueModule;
import com.squareup.queue.QueueModule_ProvideLocalPaymentsQueueFactory;
import com.squareup.queue.QueueModule_ProvideMaybeSqliteTasksQueueFactory;
import com.squareup.queue.QueueModule_ProvidePendingCapturesQueueFactory;
import com.squareup.queue.QueueModule_ProvideRedundantTasksQueueFactory;
import com.squareup.queue.QueueModule_ProvideSqliteQueueFactory;
import com.squareup.queue.StoredPaymentsQueue;
import com.squareup.queue.redundant.PendingCapturesQueueConformer;
import com.squareup.queue.redundant.QueueConformer;
import com.squareup.queue.redundant.RedundantRetrofitQueue;
import com.squareup.queue.redundant.RedundantRetrofitQueueFactory;
import com.squareup.queue.redundant.RedundantStoredPaymentsQueue;
import com.squareup.queue.redundant.StoredPaymentsQueueConformer;
import com.squareup.queue.redundant.TasksQueueConformer;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.queue.sqlite.LocalPaymentsMonitor;
import com.squareup.queue.sqlite.MonitorSqliteQueue;
import com.squareup.queue.sqlite.PendingCapturesMonitor;
import com.squareup.queue.sqlite.PendingCapturesSqliteQueue;
import com.squareup.queue.sqlite.SqliteRetrofitQueueFactory;
import com.squareup.queue.sqlite.StoredPaymentsMonitor;
import com.squareup.receipt.RealReceiptSender;
import com.squareup.receipt.ReceiptAnalytics;
import com.squareup.receipt.ReceiptValidator;
import com.squareup.safetynet.SafetyNetRunner;
import com.squareup.safetynet.SafetyNetWrapper;
import com.squareup.server.TicketIdentifierService;
import com.squareup.settings.GsonLocalSettingFactory;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.LoggedInSettingsModule_ProvideLastTaskRequiresRetryFactory;
import com.squareup.settings.LoggedInSettingsPreferenceModule_ProvideUserPreferencesFactory;
import com.squareup.settings.StringSetPreferenceAdapter;
import com.squareup.settings.UserDirectoryModule_ProvideUserDataDirectoryFactory;
import com.squareup.settings.server.TipSettings;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.text.SelectableTextScrubber;
import com.squareup.thread.executor.StoppableSerialExecutor;
import com.squareup.tickets.NoTickets;
import com.squareup.tickets.OpenTicketEnabledSetting;
import com.squareup.tickets.RealOpenTicketsSettings;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.tickets.voidcomp.VoidReasonsCache;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.cart.CartEntryViewModelFactory;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.ui.settings.tiles.TileAppearanceSettings;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;
import shadow.com.squareup.tape.TaskInjector;
import shadow.mortar.Scoped;

/**
 * Dagger-style app component for the release build. It holds app-wide state such as the bootstrap
 * module and the user id and token providers. It creates the logged-in subcomponent as an inner
 * class, so that subcomponent can reach these fields through
 * DaggerReaderSdkReleaseAppComponent.this.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  /**
   * The logged-in helpers read this module to get the Application when they build per-user
   * SharedPreferences.
   */
  private final AppBootstrapModule appBootstrapModule;

  /**
   * This field and the next sit at app scope. The inner component declares its own fields with the
   * same names, which hide these inside ReaderSdkReleaseLoggedInComponentImpl.
   */
  private Provider<String> provideUserIdProvider;
  private Provider<String> provideUserTokenProvider;

  /**
   * Logged-in subcomponent. Its bindings are per user: queues, settings, printing and payments all
   * hang off the current user id and that user's data directory. Being a non-static inner class,
   * it exists only alongside one enclosing app component and shares its state.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    /**
     * A fresh QueueModule is made for each logged-in component, so queue module state is never
     * shared between two logged-in components.
     */
    private final QueueModule queueModule = new QueueModule();

    private Provider<PrintJobQueue> provideSqlitePrintJobQueueProvider;

    private Provider<PrinterScoutScheduler> printerScoutSchedulerProvider;

    private Provider<TicketIdentifierService> provideTicketIdentifierServceProvider;

    private Provider<RealTicketAutoIdentifiers> realTicketAutoIdentifiersProvider;

    private Provider<CurrencyCode> provideCurrencyProvider;

    private Provider<PerUnitFormatter> perUnitFormatterProvider;

    private Provider<LocalSetting<Boolean>> provideTimecardEnabledSettingProvider;

    private Provider<Set<Scoped>> provideForLoggedInSetScopedProvider;

    private Provider<VoidReasonsCache> voidReasonsCacheProvider;

    private Provider<TasksQueueConformer> tasksQueueConformerProvider;

    private Provider<Set<ConnectedPeripheralsLoggingProvider>>
        provideConnectedPeripheralsLoggingProvidersProvider;

    private Provider<File> provideUserDataDirectoryProvider;

    private Provider<String> provideUserIdProvider;

    private Provider<QueueCache<RetrofitQueue>> provideTasksQueueCacheProvider;

    private Provider<QueueConformer.TapeQueueListener<RetrofitTask>>
        provideTasksQueueListenerProvider;

    private Provider<RedundantRetrofitQueue> provideRedundantRetrofitTasksQueueProvider;

    private Provider<BundleKey<List<OrderTaxRule>>> provideTaxRuleListBundleKeyProvider;

    private Provider<StubPayload.Factory> provideStubPayloadFactoryProvider;

    private Provider<MiryoDanglingAuth> miryoDanglingAuthProvider;

    private Provider<PaymentReceiptPayloadFactory> paymentReceiptPayloadFactoryProvider;

    private Provider<TicketBillPayloadFactory> ticketBillPayloadFactoryProvider;

    private Provider<BundleKey<Map<String, Tax>>> provideFeeListBundleKeyProvider;

    private Provider<RxSharedPreferences> provideRx2UserPreferencesProvider;

    private Provider<PasscodesSettings> passcodesSettingsProvider;

    private Provider<ReaderEarlyPowerupOpportunist> readerEarlyPowerupOpportunistProvider;

    private Provider<CartEntryViewModelFactory> provideTwoToneCartEntryViewModelFactoryProvider;

    private Provider<TimeTrackingSettings> timeTrackingSettingsProvider;

    private Provider<NoTickets> noTicketsProvider;

    private Provider<LocalSetting<Boolean>> providePasscodeEmployeeManagementEnabledSettingProvider;

    private Provider<SharedPreferences> provideUserPreferencesProvider;

    private Provider<AtomicSyncedValue<Boolean>> provideAtomicBooleanProvider;

    private Provider<AtomicSyncedValue<RealDanglingAuth.AuthorizationInfo>>
        provideAtomicLastAuthProvider;

    /**
     * Raw Provider type, with no type argument. Callers must cast what get() returns. This also
     * applies to the other raw providers below.
     */
    private Provider realFactoryProvider;

    private Provider<StoreAndForwardPaymentService> storeAndForwardPaymentServiceProvider;

    private Provider<TipSectionFactory> tipSectionFactoryProvider;

    private Provider<RegisterPayloadRenderer> registerPayloadRendererProvider;

    private Provider<VoidCompSettings> voidCompSettingsProvider;

    private Provider<PaperSignatureSettings> paperSignatureSettingsProvider;

    private Provider<RealCheckoutInformationEventLogger>
        realCheckoutInformationEventLoggerProvider;

    private Provider<QueueCache<RetrofitQueue>> provideLocalPaymentsQueueCacheProvider;

    private Provider<Transaction> transactionProvider;

    private Provider openTicketsAsHomeScreenSettingProvider;

    private Provider<RealOpenTicketsSettings> realOpenTicketsSettingsProvider;

    private Provider<ServerClock> provideServerClockProvider;

    private Provider<TenderInEdit> provideTenderInEditProvider;

    private Provider<QueueBertPublicKeyManager> queueBertPublicKeyManagerProvider;

    private Provider predefinedTicketsEnabledSettingProvider;

    private Provider<HardwarePrinterTracker> provideHardwarePrintersProvider;

    private Provider<RegisterPrintTargetRouter> registerPrintTargetRouterProvider;

    private Provider<ReceiptValidator> receiptValidatorProvider;

    private Provider<Preference<Boolean>> provideShowNonQualifyingLoyaltyEventsProvider;

    private Provider<PrintSpooler> providePrintSpoolerProvider;

    private Provider<SelectableTextScrubber> provideMoneyScrubberProvider;

    private Provider<RetrofitQueue> providePendingCapturesQueueProvider;

    private Provider<PaymentAccuracyLogger> paymentAccuracyLoggerProvider;

    private Provider<QueueCache<RetrofitQueue>> provideSqliteQueueCacheProvider;

    private Provider<RetrofitQueue> provideLocalPaymentsQueueProvider;

    private Provider<QueueCache<RetrofitQueue>> providePendingCapturesQueueCacheProvider;

    private Provider<PendingCapturesMonitor> providePendingCapturesMonitorProvider;

    private Provider<TaskInjector<RetrofitTask>> provideLoggedInTaskInjectorProvider;

    private Provider <RetrofitQueue>
        provideMaybeSqliteTasksQueueProvider;

    private Provider<RealPrinterStationFactory> realPrinterStationFactoryProvider;

    private Provider<DigitsKeyListener> provideMoneyDigitsKeyListenerProvider;

    private Provider<PendingCapturesQueueConformer> pendingCapturesQueueConformerProvider;

    private Provider<RealDanglingAuth> realDanglingAuthProvider;

    private Provider<LocaleOverrideFactory> provideLocaleOverrideFactoryProvider;

    private Provider<ReceiptAnalytics> receiptAnalyticsProvider;

    private Provider<BundleKey<TipSettings>> provideTipSettingsBundleKeyProvider;

    private Provider<Preference<Boolean>> provideCustomerManagementInCartEnabledProvider;

    private Provider<HardwarePrinterExecutor> provideHardwarePrinterExecutorProvider;

    private Provider<JailKeeper> provideJailKeeperProvider;

    private Provider<RealEmployeeManagement> realEmployeeManagementProvider;

    private Provider<Preference<Boolean>>
        provideCustomerManagementSaveCardPostTransactionEnabledProvider;

    private Provider<LocalSetting<Boolean>> provideAfterLogOutSettingProvider;

    private Provider<Preference<Set<String>>> provideStationUuidsProvider;

    private Provider<GsonLocalSettingFactory<PrinterStationConfiguration>>
        provideSettingFactoryProvider;

    private Provider<RealPrinterStations> realPrinterStationsProvider;

    private Provider<TenderHistoryTippingCalculator> tenderHistoryTippingCalculatorProvider;

    private Provider<Preference<Boolean>>
        provideCustomerManagementSaveCardEnabledProvider;

    private Provider<BundleKey<Order>> provideOrderBundleKeyProvider;

    private Provider<BundleKey<List<CatalogDiscount>>>
        provideCatalogDiscountBundleKeyProvider;

    private Provider<RedundantStoredPaymentsQueue> provideRedundantStoredPaymentsQueueProvider;

    private Provider<SingleImagePicassoFactory> singleImagePicassoFactoryProvider;

    private Provider<StoredPaymentsQueue> provideStoredPaymentsQueueProvider;

    private Provider<RealPendingTransactionsStore> realPendingTransactionsStoreProvider;

    private Provider realOfflineModeMonitorProvider;

    private Provider<RegisterPrintStatusLogger> registerPrintStatusLoggerProvider;

    private Provider<Preference<Boolean>> providePredefinedTicketsEnabledProvider;

    private Provider<QueueConformer.TapeQueueListener<StoredPayment>>
        provideStoredPaymentsQueueListenerProvider;

    private Provider<RedundantRetrofitQueueFactory> provideLoggedInPendingCapturesQueueFactoryProvider;

    private Provider<RedundantRetrofitQueue> provideRedundantPendingCapturesQueueProvider;

    private Provider<RealReceiptSender> realReceiptSenderProvider;

    private Provider<PendingCapturesSqliteQueue.PendingCapturesLogger>
        pendingCapturesLoggerProvider;

    private Provider<StoppableSerialExecutor> providesLoggedInExecutorProvider;

    private Provider<StoredPaymentsQueueConformer> storedPaymentsQueueConformerProvider;

    private Provider<SqliteRetrofitQueueFactory> provideLoggedInSqliteQueueFactoryProvider;

    private Provider<Preference<Boolean>> provideOpenTicketsAsHomeScreenEnabledProvider;

    private Provider<RealCuratedImage> realCuratedImageProvider;

    private Provider<StoredPaymentsMonitor> provideStoredPaymentsMonitorProvider;

    private Provider<Preference<Long>> provideLoyaltyScreenTimeoutProvider;

    private Provider<ReaderEventBusBoy> readerEventBusBoyProvider;

    private Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;

    private Provider<RealPrintSettings> realPrintSettingsProvider;

    private Provider<RetrofitQueue> provideRedundantTasksQueueProvider;

    private Provider<LocalPaymentsMonitor> provideLocalPaymentsMonitorProvider;

    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private Provider<SqliteRetrofitQueueFactory>
        provideLocalPaymentsSqliteQueueFactoryProvider;

    private Provider<RetrofitQueue> provideSqliteQueueProvider;

    private Provider<LocalSetting<Boolean>> provideCompletedPaymentProvider;

    private Provider<StoreAndForwardKeys> storeAndForwardKeysProvider;

    private Provider<SafetyNetRunner> safetyNetRunnerProvider;

    private Provider<VoidMonitor> voidMonitorProvider;

    private Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;

    private Provider<Preference<Boolean>> provideCustomerManagementPostTransactionEnabledProvider;

    private Provider<LocalSetting<Integer>> provideDefaultTicketTemplateCountProvider;

    private Provider<PaymentCounter> paymentCounterProvider;

    private Provider<SafetyNetWrapper> safetyNetWrapperProvider;

    private Provider<LocalSetting<Boolean>> provideTransactionLockModeEnabledSettingProvider;

    private Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider;

    private Provider<OpenTicketsLogger> openTicketsLoggerProvider;

    private Provider<LocalSetting<Integer>> provideMaxTicketTemplatesPerGroupProvider;

    private Provider<LocalSetting<Integer>> provideMaxTicketGroupCountProvider;

    private Provider<Preference<Boolean>> provideOpenTicketsEnabledProvider;

    private Provider<TileAppearanceSettings> tileAppearanceSettingsProvider;

    private Provider<TransactionLedgerManager> provideTransactionLedgerManagerProvider;

    private Provider<Set<PrintSpooler.PrintJobStatusListener>>
        setOfPrintJobStatusListenerProvider;

    private Provider<ReceiptFormatter> receiptFormatterProvider;

    private Provider<Preference<Boolean>> provideEmailCollectionEnabledProvider;

    private Provider<ConnectivityCheck> provideConnectivityCheckProvider;

    private Provider<BlockedPrinterLogRunner> provideBlockedPrinterLogRunnerProvider;

    private Provider<OpenTicketEnabledSetting> openTicketEnabledSettingProvider;

    private Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

    private Provider<LocalSetting<Boolean>> provideBackingOutOfSaleSettingProvider;

    private Provider<MonitorSqliteQueue> provideLocalMonitorSqliteQueueProvider;

    private Provider<RedundantRetrofitQueueFactory> provideLoggedInTasksQueueFactoryProvider;

    private Provider<Preference<Boolean>> provideLoyaltyScreensEnabledProvider;

    private Provider<QueueConformer.TapeQueueListener<RetrofitTask>>
        providePendingCapturesQueueListenerProvider;

    private Provider<Preference<Boolean>> provideTicketAutoNumberingEnabledProvider;

    private Provider<TransactionMetrics> provideTransactionMetricsProvider;

    private Provider<String> provideUserTokenProvider;

    /**
     * Raw type, like realFactoryProvider above.
     */
    private Provider sqliteEmployeesStoreProvider;

    private Provider<StringSetPreferenceAdapter> stringSetPreferenceAdapterProvider;

    /**
     * The three initialize steps run in order, and each may read providers that an earlier step
     * assigned. Reordering them could leave a provider field still null when another provider is
     * wired from it.
     */
    private ReaderSdkReleaseLoggedInComponentImpl() {
      initialize();
      initialize2();
      initialize3();
    }

    /**
     * Hands the app component's maybe-null user id to the logged-in provider factory. It is
     * resolved again on every call and not cached here, so every per-user path below follows the
     * same value.
     */
    private String getUserIdString() {
      return LoggedInAccountModule_ProvideUserIdFactory.provideUserId(
          DaggerReaderSdkReleaseAppComponent.this
              .getMaybeUserIdString());
    }

    /**
     * The per-user data directory is derived from the app data file and the user id. All
     * file-backed queues below are rooted here, so queue files for different user ids stay apart.
     */
    private File getUserDirectoryFile() {
      return UserDirectoryModule_ProvideUserDataDirectoryFactory.provideUserDataDirectory(
          DaggerReaderSdkReleaseAppComponent.this.getDataFile(),
          getUserIdString());
    }

    /**
     * Every call builds a new queue object, but the cache comes from a provider, so repeated calls
     * can share whatever that cache holds.
     */
    private RetrofitQueue getPendingCapturesRetrofitQueue() {
      return QueueModule_ProvidePendingCapturesQueueFactory.providePendingCapturesQueue(
          getUserDirectoryFile(),
          providePendingCapturesQueueCacheProvider.get());
    }

    /**
     * The file-backed tasks queue. It shares provideTasksQueueCacheProvider with the redundant
     * tasks queue binding.
     */
    private RetrofitQueue getRedundantTasksQueueRetrofitQueue() {
      return QueueModule_ProvideRedundantTasksQueueFactory.provideRedundantTasksQueue(
          getUserDirectoryFile(),
          provideTasksQueueCacheProvider.get());
    }

    /**
     * The SQLite-backed tasks queue. It uses its own cache, separate from the file-backed tasks
     * cache.
     */
    private RetrofitQueue getSqliteTasksQueueRetrofitQueue() {
      return QueueModule_ProvideSqliteQueueFactory.provideSqliteQueue(
          getUserDirectoryFile(),
          provideSqliteQueueCacheProvider.get());
    }

    /**
     * Both candidate queues are built on every call. Only then does the factory use the feature
     * flags to pick or combine them. The cost of building both is paid even if only one is used.
     */
    private RetrofitQueue getTasksRetrofitQueue() {
      return QueueModule_ProvideMaybeSqliteTasksQueueFactory.provideMaybeSqliteTasksQueue(
          getRedundantTasksQueueRetrofitQueue(),
          getSqliteTasksQueueRetrofitQueue(),
          DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
    }

    /**
     * The tasks queue is passed in as well. Building the local payments queue therefore also
     * builds both tasks queues through getTasksRetrofitQueue.
     */
    private RetrofitQueue getLocalPaymentsRetrofitQueue() {
      return QueueModule_ProvideLocalPaymentsQueueFactory.provideLocalPaymentsQueue(
          DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(),
          getUserDirectoryFile(),
          provideLocalPaymentsQueueCacheProvider.get(),
          getTasksRetrofitQueue());
    }

    /**
     * Preferences are keyed by the Application and the user id, so each user id gets its own
     * SharedPreferences.
     */
    private SharedPreferences getLoggedInSettingsSharedPreferences() {
      return LoggedInSettingsPreferenceModule_ProvideUserPreferencesFactory.provideUserPreferences(
          AppBootstrapModule_ProvideApplicationFactory.provideApplication(
              DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule),
          getUserIdString());
    }

    /**
     * Reads through the Rx wrapper over user preferences, so changes to this flag can be observed
     * as well as read.
     */
    private Preference<Boolean> getLastTaskRequiresRetryPreferenceOfBoolean() {
      return LoggedInSettingsModule_ProvideLastTaskRequiresRetryFactory.provideLastTaskRequiresRetry(
          provideRx2UserPreferencesProvider.get());
    }
  }
}
