package com.squareup;

import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor;
import com.squareup.android.util.AndroidUtilModule_ProvideNotificationManagerFactory;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.android.util.RealPosBuild;
import com.squareup.anrchaperone.AnrChaperoneModule;
import com.squareup.api.ServiceCreator;
import com.squareup.backgroundjob.RealBackgroundJobManager;
import com.squareup.blescan.BluetoothModule_ProvidesBluetoothManagerFactory;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.BranRemoteCardReader;
import com.squareup.cardreader.GlobalCardReaderModule;
import com.squareup.cardreader.GlobalHeadsetModule;
import com.squareup.cardreader.RealCardReaderFactory;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.cardreader.SecureSessionService;
import com.squareup.cardreader.ble.GlobalBleModule;
import com.squareup.cardreader.ble.RealBleAutoConnector;
import com.squareup.cardreader.ble.SystemBleScanner;
import com.squareup.cardreader.dagger.CardReaderStoreModule;
import com.squareup.cashdrawer.CashDrawerModule;
import com.squareup.catalogapi.UseFeatureFlagCatalogIntegrationController;
import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.experiments.ServerExperiments;
import com.squareup.experiments.ShowMultipleRewardsCopyExperiment;
import com.squareup.experiments.SquareCardUpsellExperiment;
import com.squareup.firebase.versions.RealPlayServicesVersions;
import com.squareup.gson.GsonModule_ProvideGsonFactory;
import com.squareup.gson.GsonModule_ProvideWireGsonFactory;
import com.squareup.hardware.usb.UsbManager;
import com.squareup.http.Server;
import com.squareup.http.UrlRedirectSetting;
import com.squareup.http.interceptor.RealSquareHeaders;
import com.squareup.http.interceptor.RegisterHttpInterceptor;
import com.squareup.http.interceptor.UrlRedirectInterceptor;
import com.squareup.http.useragent.UserAgentProvider;
import com.squareup.locale.RealLocaleChangedNotifier;
import com.squareup.location.ValidatedLocationCacheProvider;
import com.squareup.log.BugsnagAdditionalMetadataLogger;
import com.squareup.log.BugsnagAdditionalMetadataLogger_Factory;
import com.squareup.log.CrashAdditionalLogger;
import com.squareup.log.CrashReportingLogger;
import com.squareup.log.FeatureFlagsForLogs;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.log.UUIDGenerator;
import com.squareup.money.MoneyLocaleFormatter;
import com.squareup.onlinestore.restrictions.RealOnlineStoreRestrictions;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.ledger.TransactionLedgerModule_LoggedOut_ProvideFactoryFactory;
import com.squareup.payment.ledger.TransactionLedgerUploader;
import com.squareup.payment.ledger.TransactionLedgerUploader_Factory;
import com.squareup.payment.offline.StoreAndForwardJobCreator;
import com.squareup.protos.eventstream.v1.Event;
import com.squareup.protos.sawmill.EventstreamV2Event;
import com.squareup.queue.QueueJobCreator;
import com.squareup.queue.QueueRootModule_ProvideLastQueueServiceStartFactory;
import com.squareup.queue.QueueRootModule_ProvideLoggedOutTaskWatcherFactory;
import com.squareup.queue.QueueService;
import com.squareup.queue.StoreAndForwardPaymentTaskConverter;
import com.squareup.queue.StoredPaymentsQueue;
import com.squareup.queue.redundant.RedundantStoredPaymentsQueueFactory;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.radiography.FocusedActivityScanner;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideFeatureFlagFeaturesFactory;
import com.squareup.sdk.reader.authorization.ReaderSdkAuthenticator;
import com.squareup.sdk.reader.authorization.RealAuthorizationManager;
import com.squareup.sdk.reader.core.ResultFragmentManager;
import com.squareup.sdk.reader.internal.MoneyLocaleFormatterDelegate;
import com.squareup.sdk.reader.internal.MoneyLocaleFormatterDelegate_Factory;
import com.squareup.sdk.reader.log.ReaderSdkAdditionalCrashLogger;
import com.squareup.sdk.reader.log.ReaderSdkAdditionalCrashLogger_Factory;
import com.squareup.server.PublicApiService;
import com.squareup.server.ReportCoredumpService;
import com.squareup.server.SafetyNetService;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.bills.StoreAndForwardBillService;
import com.squareup.server.crm.RolodexService;
import com.squareup.server.sdk.ReaderSdkAuthorizationService;
import com.squareup.server.transaction_ledger.TransactionLedgerService;
import com.squareup.settings.DeviceSettingsModule;
import com.squareup.settings.EnumSetLocalSetting;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.settings.server.FeatureFlagFeatures_Factory_Factory;
import com.squareup.settings.server.RealAccountStatusSettingsApiUrl;
import com.squareup.settings.server.RealUserSettingsProvider;
import com.squareup.swipe.AnalyticsSwipeEventLogger;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.text.Formatter;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.thread.Rx1FileScheduler;
import com.squareup.thread.Rx2FileScheduler;
import com.squareup.thread.Rx2SchedulerModule_ProvideFileThreadSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideRpcSchedulerFactory;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.tmn.TmnTimings;
import com.squareup.ui.settings.paymentdevices.StoredCardReaders;
import com.squareup.usb.UsbDiscoverer;
import com.squareup.util.AndroidModule_ProvideFilesDirectoryFactory;
import com.squareup.util.NfcAdapterShim;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.utilities.ui.RealDevice;
import com.squareup.wavpool.swipe.SwipeBus;
import dagger.internal.DoubleCheck;
import dagger.internal.SetBuilder;

import io.reactivex.Scheduler;

import java.io.File;
import java.text.DateFormat;
import java.util.Set;

import javax.inject.Provider;
import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.batcher.Batcher;
import shadow.okhttp3.Interceptor;
import shadow.okhttp3.OkHttpClient;
import shadow.retrofit.RestAdapter;
import shadow.retrofit.client.Client;
import shadow.retrofit2.Retrofit;

// Dagger component wiring for the release Reader SDK app.
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  /**
   * Kept as a field because getters such as getRealDevice and getDataFile ask it for the
   * Application each time they are called, not just during setup.
   */
  private final AppBootstrapModule appBootstrapModule;

  private Provider<Long> provideStartUptimeProvider;

  private Provider<CrashReportingLogger> crashReportingLoggerProvider;

  private Provider<UUIDGenerator> providesUUIDGeneratorProvider;

  private Provider speleoIdGeneratorProvider;

  private Provider<ReaderSessionIds> readerSessionIdsProvider;

  private Provider<SharedPreferences> provideDevicePreferencesProvider;

  private Provider<WindowManager> provideWindowManagerProvider;

  private Provider<RealPlayServicesVersions> realPlayServicesVersionsProvider;

  private Provider<Integer> registerVersionCodeProvider;

  private Provider<String> registerVersionNameProvider;

  private Provider<String> provideUserAgentProvider;

  private Provider<RealPosBuild> realPosBuildProvider;

  private Provider telephonyProvider;

  private Provider<UserAgentProvider> userAgentProvider;

  private Provider<RealSquareHeaders> realSquareHeadersProvider;

  private Provider<UrlRedirectSetting> provideUrlRedirectSettingProvider;

  private Provider<UrlRedirectInterceptor> urlRedirectInterceptorProvider;

  private Provider<RealBleAutoConnector> realBleAutoConnectorProvider;

  private Provider<RxSharedPreferences> provideRxDevicePreferences2Provider;

  private Provider<RealAndroidConfigurationChangeMonitor>
      realAndroidConfigurationChangeMonitorProvider;

  private Provider<RealDevice> realDeviceProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<Res> provideResProvider;

  private Provider<Formatter<Percentage>> provideTaxPercentageFormatterProvider;

  private Provider<DateFormat> provideTimeFormatProvider;

  private Provider<String> provideSessionIdProvider;

  private Provider<EnumSetLocalSetting<SystemPermission>> provideRequestedPermissionsProvider;

  private Provider<SwipeBus> swipeBusProvider;

  private Provider<NfcAdapterShim> provideRealNfcUtilsProvider;

  private Provider<UsbManager> provideUsbManagerProvider;

  private Provider<BluetoothUtils> provideUtilsProvider;

  private Provider<BluetoothManager> providesBluetoothManagerProvider;

  private Provider<RealCardReaderFactory> provideRealCardReaderFactoryProvider;

  private Provider<RealCardReaderListeners> provideRealCardReaderListenersProvider;

  private Provider<SecureSessionService> provideSecureSessionServiceProvider;

  private Provider<SystemBleScanner> provideSystemBleScannerProvider;

  private Provider<RealConnectivityMonitor> realConnectivityMonitorProvider;

  private Provider<BranRemoteCardReader> provideRemoteCardReaderProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<MoneyLocaleFormatter> provideMoneyLocaleFormatterProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideRealCentsMoneyFormatterProvider;

  private Provider<Retrofit> provideUnauthenticatedRetrofitProvider;

  private Provider<PublicApiService> providePublicStatusServiceProvider;

  private Provider legacyAccountStatusProvider;

  private Provider<ShowMultipleRewardsCopyExperiment> showMultipleRewardsCopyExperimentProvider;

  private Provider<ServerExperiments> serverExperimentsProvider;

  private Provider<SquareCardUpsellExperiment> squareCardUpsellExperimentProvider;

  private Provider<RealLocaleChangedNotifier> realLocaleChangedNotifierProvider;

  private Provider<OkHttpClient> provideUnauthenticatedClientProvider;

  private Provider<String> provideUserTokenProvider;

  private Provider<RegisterHttpInterceptor> registerHttpInterceptorProvider;

  private Provider<String> provideViewHierarchyProvider;

  private Provider<FocusedActivityScanner> provideViewHierarchyBuilderProvider;

  private Provider<String> provideUserIdProvider;

  private Provider<String> provideUserAgentIdProvider;

  private Provider<DateFormat> provideShortDateFormatProvider;

  private Provider<ReportCoredumpService> provideReportCoredumpServiceProvider;

  private Provider<Set<Interceptor>> setOfInterceptorProvider;

  private Provider<Client> provideRetrofitClientProvider;

  private Provider<SerialExecutor> provideSerialFileThreadExecutorProvider;

  private Provider<SerialExecutor> provideSerialAudioThreadExecutorProvider;

  /**
   * Kept after construction, unlike most modules, so later code can still reach it once the
   * initialize passes are done.
   */
  private final GlobalHeadsetModule globalHeadsetModule;

  private Provider sharedPreferencesBundleStoreProvider;

  private Provider<RealUserSettingsProvider> realUserSettingsProvider;

  private Provider<Server> provideServerProvider;

  private Provider<Rx1FileScheduler> rx1FileSchedulerProvider;

  private Provider<ServiceCreator> provideProtoServiceCreatorProvider;

  private Provider<AccountStatusResponse> provideStatusProvider;

  private Provider<OkHttpClient> provideTransactionLedgerOkHttpClientProvider;

  private Provider<RestAdapter> provideTransactionLedgerRestAdapterProvider;

  private Provider<ServiceCreator> provideTransactionLedgerServiceCreatorProvider;

  private Provider<TransactionLedgerService> provideTransactionLedgerServiceProvider;

  private Provider<ServiceCreator> provideUnauthenticatedProtoServiceCreatorProvider;

  private Provider<StoreAndForwardBillService> provideStoreAndForwardBillServiceProvider;

  private Provider<RolodexService> provideRolodexServiceProvider;

  private Provider<RealAccountStatusSettingsApiUrl> realAccountStatusSettingsApiUrlProvider;

  private Provider<TransactionLedgerUploader> transactionLedgerUploaderProvider;

  private final AnrChaperoneModule anrChaperoneModule;

  private Provider<SafetyNetService> provideSafetyNetServiceProvider;

  private Provider<Rx2FileScheduler> rx2FileSchedulerProvider;

  private Provider<QueueJobCreator> queueJobCreatorProvider;

  private Provider<QueueService.Starter> starterProvider;

  private Provider<StoreAndForwardJobCreator> storeAndForwardJobCreatorProvider;

  private Provider<RealBackgroundJobManager> realBackgroundJobManagerProvider;

  private Provider<StandardReceiver> provideStandardReceiverProvider;

  private Provider<StoredCardReaders> storedCardReadersProvider;

  private Provider<TmnTimings> tmnTimingsProvider;

  private final GlobalCardReaderModule globalCardReaderModule;

  private Provider<Batcher.Processor<Event>> provideRetrofitEventProcessorProvider;

  private Provider<Batcher.Processor<EventstreamV2Event>> provideRetrofitEventV2ProcessorProvider;

  private Provider<FileObjectQueue.Converter<RetrofitTask>> provideQueueConverterProvider;

  private Provider<QueueCache<StoredPaymentsQueue>> provideStoredPaymentsQueueCacheProvider;

  private Provider<ValidatedLocationCacheProvider> validatedLocationCacheProvider;

  private Provider<ReaderEventLogger> readerEventLoggerProvider;

  private Provider<StoreAndForwardPaymentTaskConverter> provideStoreAndForwardPaymentTaskConverterProvider;

  private Provider realToastFactoryProvider;

  private Provider<RedundantStoredPaymentsQueueFactory> redundantStoredPaymentsQueueFactoryProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideShortMoneyFormatterProvider;

  /**
   * Kept as a field like the other retained modules so code running after construction can still
   * use it.
   */
  private final GlobalBleModule.Prod prod2;

  private Provider<UseFeatureFlagCatalogIntegrationController> useFeatureFlagCatalogIntegrationControllerProvider;

  private Provider<UsbDiscoverer> usbDiscovererProvider;

  private Provider<LocalSetting<Boolean>> provideR12HasConnectedProvider;

  private Provider<ReaderSdkAuthorizationService> provideReaderSdkAuthorizationServiceProvider;

  private Provider<Scheduler> provideSquidInterfaceSchedulerProvider;

  private Provider<TelephonyManager> provideTelephonyManagerProvider;

  private Provider<WifiManager> provideWifiManagerProvider;

  private Provider<ReaderSdkAuthenticator> readerSdkAuthenticatorProvider;

  private Provider<RealAuthorizationManager> realAuthorizationManagerProvider;

  private Provider<RealOnlineStoreRestrictions> realOnlineStoreRestrictionsProvider;

  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

  private Provider<ResultFragmentManager> resultFragmentManagerProvider;

  /**
   * Fields set here hold modules that the private getX methods use after construction; they are
   * assigned before any initialize call so those methods can run during provider setup. Callers go
   * through builder(), since the constructor is private.
   */
  private DaggerReaderSdkReleaseAppComponent(CashDrawerModule cashDrawerModule,
      AnrChaperoneModule anrChaperoneModule, AppBootstrapModule appBootstrapModule,
      CardReaderStoreModule cardReaderStoreModule, DeviceSettingsModule deviceSettingsModule,
      GlobalBleModule globalBleModule, GlobalCardReaderModule globalCardReaderModule,
      GlobalHeadsetModule globalHeadsetModule, GlobalCardReaderModule.Prod prodCardReaderModule,
      GlobalCardReaderModule.ProdWithoutCardReaderFactory prodWithoutCardReaderFactory,
      GlobalBleModule.Prod prod2) {
    this.appBootstrapModule = appBootstrapModule;
    this.globalCardReaderModule = globalCardReaderModule;
    this.globalHeadsetModule = globalHeadsetModule;
    this.anrChaperoneModule = anrChaperoneModule;
    this.prod2 = prod2;
    // The four initialize passes run in this order because providers created in a later pass may
    // read fields set by an earlier one; running them out of order would hand a factory a null
    // provider field.
    initialize(cashDrawerModule, anrChaperoneModule, appBootstrapModule, cardReaderStoreModule,
        deviceSettingsModule, globalBleModule, globalCardReaderModule, globalHeadsetModule,
        prodCardReaderModule, prodWithoutCardReaderFactory, prod2);
    initialize2(cashDrawerModule, anrChaperoneModule, appBootstrapModule, cardReaderStoreModule,
        deviceSettingsModule, globalBleModule, globalCardReaderModule, globalHeadsetModule,
        prodCardReaderModule, prodWithoutCardReaderFactory, prod2);
    initialize3(cashDrawerModule, anrChaperoneModule, appBootstrapModule, cardReaderStoreModule,
        deviceSettingsModule, globalBleModule, globalCardReaderModule, globalHeadsetModule,
        prodCardReaderModule, prodWithoutCardReaderFactory, prod2);
    initialize4(cashDrawerModule, anrChaperoneModule, appBootstrapModule, cardReaderStoreModule,
        deviceSettingsModule, globalBleModule, globalCardReaderModule, globalHeadsetModule,
        prodCardReaderModule, prodWithoutCardReaderFactory, prod2);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new delegate on each call. Only the MoneyLocaleFormatter inside it comes from the
   * provider, so its scoping decides whether that part is shared.
   */
  private MoneyLocaleFormatterDelegate getMoneyLocaleFormatterDelegate() {
    return MoneyLocaleFormatterDelegate_Factory.newInstance(provideMoneyLocaleFormatterProvider.get());
  }

  /**
   * Not scoped, so every call makes a new RealDevice. The configuration change monitor it wraps
   * comes from its provider, so its scoping decides whether callers see the same monitor.
   */
  private RealDevice getRealDevice() {
    return new RealDevice(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule),
        realAndroidConfigurationChangeMonitorProvider.get());
  }

  private BluetoothManager getBluetoothManager() {
    return BluetoothModule_ProvidesBluetoothManagerFactory.providesBluetoothManager(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  private AnalyticsSwipeEventLogger getAnalyticsSwipeEventLogger() {
    return new AnalyticsSwipeEventLogger(eventStreamAnalyticsProvider.get());
  }

  private Scheduler getFileThreadScheduler() {
    return Rx2SchedulerModule_ProvideFileThreadSchedulerFactory.provideFileThreadScheduler(
        rx2FileSchedulerProvider.get());
  }

  /**
   * Each call builds a new watcher and a new file-thread scheduler wrapper. The main scheduler and
   * Gson come from static factory methods, not from providers held by this component.
   */
  private Object getLoggedOutTaskWatcher() {
    return QueueRootModule_ProvideLoggedOutTaskWatcherFactory.provideLoggedOutTaskWatcher(
        Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler(),
        crashReportingLoggerProvider.get(),
        provideDevicePreferencesProvider.get(),
        provideRxDevicePreferences2Provider.get(),
        GsonModule_ProvideGsonFactory.provideGson(),
        realConnectivityMonitorProvider.get(),
        getFileThreadScheduler());
  }

  private LocalSetting<Long> getLastQueueServiceStartLocalSettingOfLong() {
    return QueueRootModule_ProvideLastQueueServiceStartFactory.provideLastQueueServiceStart(
        provideDevicePreferencesProvider.get());
  }

  /**
   * The status provider is passed as a Provider, not as a value, and the legacy status is wrapped
   * in DoubleCheck.lazy. Neither is resolved until the factory asks for it, so building the
   * factory triggers no account status lookup. The lazy wrapper resolves once per factory, and a
   * new factory is made on every call.
   */
  private FeatureFlagFeatures.Factory getFeatureFlagFeaturesFactory() {
    return FeatureFlagFeatures_Factory_Factory.newInstance(
        provideStatusProvider,
        DoubleCheck.lazy(legacyAccountStatusProvider),
        getRealDevice(),
        appBootstrapModule.provideEmailSupportLedgerEnabled());
  }

  /**
   * Goes through a new factory on every call. So each caller of getTransactionLedgerManagerFactory
   * or getFeatureFlagsForLogs gets its own FeatureFlagFeatures unless the module method caches
   * one.
   */
  private FeatureFlagFeatures getFeatureFlagFeatures() {
    return ReaderSdkAppComponent_Module_ProvideFeatureFlagFeaturesFactory
        .provideFeatureFlagFeatures(getFeatureFlagFeaturesFactory());
  }

  private File getDataFile() {
    return AndroidModule_ProvideFilesDirectoryFactory.provideFilesDirectory(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  private NotificationManager getNotificationManager() {
    return AndroidUtilModule_ProvideNotificationManagerFactory.provideNotificationManager(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  /**
   * Each call makes a new uploader. The ledger service, the server and the ledger OkHttp client
   * come from their providers. Main-thread and RPC schedulers are passed as separate arguments so
   * the uploader can split its work between them.
   */
  private TransactionLedgerUploader getTransactionLedgerUploader() {
    return TransactionLedgerUploader_Factory.newInstance(
        provideTransactionLedgerServiceProvider.get(),
        provideResProvider.get(),
        provideServerProvider.get(),
        provideTransactionLedgerOkHttpClientProvider.get(),
        Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler(),
        Rx2SchedulerModule_ProvideRpcSchedulerFactory.provideRpcScheduler());
  }

  /**
   * Building this factory also builds a fresh FeatureFlagFeatures and a fresh
   * TransactionLedgerUploader on each call. The serial file-thread executor comes from its
   * provider, so ledger file work is serialized only to the extent that provider shares one
   * executor.
   */
  private TransactionLedgerManager.Factory getTransactionLedgerManagerFactory() {
    return TransactionLedgerModule_LoggedOut_ProvideFactoryFactory.provideFactory(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule),
        ClockModule_ProvideClockFactory.provideClock(),
        getDataFile(),
        provideSerialFileThreadExecutorProvider.get(),
        GsonModule_ProvideWireGsonFactory.provideWireGson(),
        getFeatureFlagFeatures(),
        getTransactionLedgerUploader());
  }

  /**
   * Pulls in the authorization manager from its provider, so crash logging is tied to the same
   * authorization manager that provider hands out.
   */
  private ReaderSdkAdditionalCrashLogger getReaderSdkAdditionalCrashLogger() {
    return ReaderSdkAdditionalCrashLogger_Factory.newInstance(
        eventStreamAnalyticsProvider.get(),
        AppBootstrapModule_ProvideCrashReporterFactory.provideCrashReporter(appBootstrapModule),
        realAuthorizationManagerProvider.get(),
        AppBootstrapModule_ProvideActivityListenerFactory.provideActivityListener(appBootstrapModule));
  }

  private BugsnagAdditionalMetadataLogger getBugsnagAdditionalMetadataLogger() {
    return BugsnagAdditionalMetadataLogger_Factory.newInstance(crashReportingLoggerProvider.get());
  }

  /**
   * The size hint of 2 matches the two adds below. Adding another CrashAdditionalLogger here means
   * raising it to keep the hint accurate. Both loggers are built fresh each call. If they were
   * equal, the set would collapse them into one entry.
   */
  private Set<CrashAdditionalLogger> getSetOfCrashAdditionalLogger() {
    return SetBuilder.<CrashAdditionalLogger>newSetBuilder(2)
        .add(getReaderSdkAdditionalCrashLogger())
        .add(getBugsnagAdditionalMetadataLogger())
        .build();
  }

  /**
   * The user id is passed as a Provider, so it is read each time the logger needs it rather than
   * fixed when this object is built.
   */
  private FeatureFlagsForLogs getFeatureFlagsForLogs() {
    return new FeatureFlagsForLogs(provideUserIdProvider, getFeatureFlagFeatures());
  }
}
