package com.squareup;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.HandlerThread;
import android.view.accessibility.AccessibilityManager;
import com.squareup.account.FileBackedAuthenticator;
import com.squareup.accountstatus.AccountStatusModule_ProvideCountryCodeFactory;
import com.squareup.accountstatus.AccountStatusModule_ProvideUserTokenFactory;
import com.squareup.accountstatus.PersistentAccountStatusService;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.analytics.NoDeepLinkHelper;
import com.squareup.analytics.NoDeepLinkHelper_Factory;
import com.squareup.android.activity.RealToastFactory_Factory;
import com.squareup.android.util.AndroidUtilModule_ProvideAccessibilityManagerFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideAudioManagerFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideNotificationManagerFactory;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.android.util.PosBuildModule_RegisterVersionCodeFactory;
import com.squareup.anrchaperone.AnrChaperoneModule;
import com.squareup.api.ClientSettingsCache;
import com.squareup.api.ClientSettingsCache_Factory;
import com.squareup.api.ServiceCreator;
import com.squareup.api.ServicesCommonModule_ProvideImageServiceFactory;
import com.squareup.api.ServicesCommonModule_ProvideSafetyNetServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvideBillCreationServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvideBillListServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvideCashManagementServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvideClientInvoiceServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvideDamagedReaderServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvideEmployeesServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvideFelicaServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvideLoyaltyServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvidePaymentServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvidePublicStatusServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvideReportCoredumpServiceFactory;
import com.squareup.backgroundjob.log.BackgroundJobLogger;
import com.squareup.backgroundjob.log.BackgroundJobLogger_Factory;
import com.squareup.barcodescanners.BarcodeScannerTracker;
import com.squareup.barcodescanners.BarcodeScannerTracker_Factory;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderHubUtils_Factory;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.GlobalCardReaderModule;
import com.squareup.cardreader.GlobalHeadsetModule;
import com.squareup.cardreader.HeadsetStateDispatcher;
import com.squareup.cardreader.RemoteCardReaderModule_ProvideCardReaderIdFactory;
import com.squareup.cardreader.RemoteCardReaderModule_ProvideCardReaderInfoForRemoteReaderFactory;
import com.squareup.cardreader.SecureSessionModule_ProvideSecureSessionServiceFactory;
import com.squareup.cardreader.ble.BleBondingBroadcastReceiver;
import com.squareup.cardreader.ble.BleConnector;
import com.squareup.cardreader.ble.BleConnector_Factory;
import com.squareup.cardreader.ble.BleEventLogFilter;
import com.squareup.cardreader.ble.BleEventLogFilter_Factory;
import com.squareup.cardreader.ble.BluetoothStatusReceiver;
import com.squareup.cardreader.ble.GlobalBleModule;
import com.squareup.cardreader.ble.RealBleAutoConnector_Factory;
import com.squareup.cardreader.dagger.CardReaderStoreModule;
import com.squareup.cardreader.dagger.CardReaderStoreModule_ProvidePairedReaderNamesFactory;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.CardReaderHubScoper_Factory;
import com.squareup.cardreader.dipper.FirmwareUpdateDispatcher;
import com.squareup.cardreader.dipper.HeadsetStateInitializer;
import com.squareup.cardreader.dipper.HeadsetStateInitializer_Factory;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.cashdrawer.CashDrawerModule;
import com.squareup.cashdrawer.CashDrawerModule_ProvideCashDrawerExecutorFactory;
import com.squareup.experiments.BranPaymentPromptVariationsExperiment;
import com.squareup.experiments.ExperimentProfile;
import com.squareup.experiments.ExperimentsModule_ProvideAllExperimentsFactory;
import com.squareup.experiments.ExperimentsModule_ProvideBranPaymentPromptExperimentFactory;
import com.squareup.experiments.ExperimentsModule_ProvideExperimentsCacheFactory;
import com.squareup.experiments.ExperimentsModule_ProvideIposSkipOnboardingExperimentFactory;
import com.squareup.experiments.IposSkipOnboardingProductionExperiment;
import com.squareup.experiments.IposSkipOnboardingProductionExperiment_Factory;
import com.squareup.experiments.IposSkipOnboardingStagingExperiment;
import com.squareup.experiments.IposSkipOnboardingStagingExperiment_Factory;
import com.squareup.experiments.ServerExperiments_Factory;
import com.squareup.experiments.ShowMultipleRewardsCopyExperiment_Factory;
import com.squareup.experiments.SquareCardUpsellExperiment_Factory;
import com.squareup.gson.GsonModule_ProvideGsonFactory;
import com.squareup.gson.GsonModule_ProvideWireGsonFactory;
import com.squareup.http.HttpModule_ProvideFelicaServiceOkHttpClientFactory;
import com.squareup.locale.RealLocaleChangedNotifier_Factory;
import com.squareup.location.AndroidGeoLocationMonitor;
import com.squareup.location.analytics.LocationAnalyticsUpdater;
import com.squareup.location.analytics.LocationAnalyticsUpdater_Factory;
import com.squareup.log.CrashReportingLogger;
import com.squareup.log.MainThreadBlockedLogger;
import com.squareup.log.MainThreadBlockedLogger_Factory;
import com.squareup.log.OhSnapBusBoy;
import com.squareup.log.OhSnapBusBoy_Factory;
import com.squareup.money.MoneyModule_ProvideMoneyFormatterFactory;
import com.squareup.money.MoneyModule_ProvideRealCentsMoneyFormatterFactory;
import com.squareup.money.MoneyModule_ProvideShortMoneyFormatterFactory;
import com.squareup.money.MoneyModule_ProvideTaxPercentageFormatterFactory;
import com.squareup.onlinestore.restrictions.OnlineStoreRestrictions;
import com.squareup.onlinestore.restrictions.RealOnlineStoreRestrictions_Factory;
import com.squareup.payment.ledger.TransactionLedgerModule_LoggedOut_ProvideFactoryFactory;
import com.squareup.payment.ledger.TransactionLedgerUploader_Factory;
import com.squareup.payment.offline.StoreAndForwardJobCreator_Factory;
import com.squareup.persistentbundle.PersistentBundleManager;
import com.squareup.persistentbundle.PersistentBundleManager_Factory;
import com.squareup.persistentbundle.SharedPreferencesBundleStore_Factory;
import com.squareup.queue.QueueJobCreator_Factory;
import com.squareup.queue.QueueRootModule_ProvideLastQueueServiceStartFactory;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.server.DamagedReaderService;
import com.squareup.server.RestAdapterCommonModule_ProvideGsonRestAdapterFactory;
import com.squareup.server.RestAdapterReleaseModule_ProvideGsonServiceCreatorFactory;
import com.squareup.server.RetrofitModule_ProvideFelicaAuthenticatedServiceCreatorFactory;
import com.squareup.server.RetrofitModule_ProvideFelicatAuthenticatedRetrofitFactory;
import com.squareup.server.address.AddressService;
import com.squareup.server.address.AddressServiceCommonModule_ProvideAddressServiceFactory;
import com.squareup.server.api.ConnectService;
import com.squareup.server.api.ConnectServiceModule_ProvideConnectServiceFactory;
import com.squareup.server.bills.BillCreationService;
import com.squareup.server.bills.BillListService;
import com.squareup.server.cashmanagement.CashManagementService;
import com.squareup.server.crm.CrmServicesMainModule_ProvideRolodexServiceFactory;
import com.squareup.server.employees.EmployeesService;
import com.squareup.server.invoices.ClientInvoiceService;
import com.squareup.settings.DeviceSettingsModule;
import com.squareup.settings.DeviceSettingsModule_ProvideDailyLocalSettingFactory;
import com.squareup.settings.DeviceSettingsModule_ProvideHasConnectedToR6Factory;
import com.squareup.settings.DeviceSettingsModule_ProvideNfcReaderHasConnectedFactory;
import com.squareup.settings.DeviceSettingsModule_ProvideR12HasConnectedFactory;
import com.squareup.settings.DeviceSettingsModule_ProvideRequestedPermissionsFactory;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.RealUserSettingsProvider_Factory;
import com.squareup.text.TextModule_ProvideLongDateFormatNoYearFactory;
import com.squareup.text.TextModule_ProvideLongDateFormatterFactory;
import com.squareup.text.TextModule_ProvidePercentageFormatterFactory;
import com.squareup.text.phone.number.RealPhoneNumberHelper_Factory;
import com.squareup.text.scrubber.PhoneNumberScrubber;
import com.squareup.text.scrubber.PhoneNumberScrubber_Factory;
import com.squareup.thread.Rx1FileScheduler_Factory;
import com.squareup.thread.Rx1SchedulerModule_ProvideFileThreadSchedulerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideComputationSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideRpcSchedulerFactory;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.ActivityResultHandler;
import com.squareup.ui.ActivityResultHandler_Factory;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle_Factory;
import com.squareup.ui.settings.paymentdevices.StoredCardReaders_Factory;
import com.squareup.ui.settings.paymentdevices.pairing.CardReaderMessages;
import com.squareup.ui.settings.paymentdevices.pairing.CardReaderMessages_Factory;
import com.squareup.usb.UsbDiscoverer_Factory;
import com.squareup.util.AndroidModule_ProvideCacheDirectoryFactory;
import com.squareup.util.AndroidModule_ProvideUsbManagerFactory;
import com.squareup.x2.NoX2AppModule_ProvideRemoteCardReaderFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger component for the Reader SDK release build. Each field holds the provider for one
 * binding, and other bindings reach it through that field, so a field must be assigned before any
 * factory created later captures it.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;
  private Provider<ActivityResultHandler> activityResultHandlerProvider;
  private Provider<AndroidGeoLocationMonitor> androidGeoLocationMonitorProvider;
  private Provider<BackgroundJobLogger> backgroundJobLoggerProvider;
  private Provider<BarcodeScannerTracker> barcodeScannerTrackerProvider;
  private Provider<OnlineStoreRestrictions> bindRealOnlineStoreRestrictions$impl_wiring_releaseProvider;
  private Provider<LibraryLoader> bindRelinkerLoaderProvider;
  private Provider<BleConnector> bleConnectorProvider;
  private Provider<BleEventLogFilter> bleEventLogFilterProvider;
  private Provider<CardReaderHubScoper> cardReaderHubScoperProvider;
  private Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;
  private Provider<CardReaderMessages> cardReaderMessagesProvider;
  private Provider<CardReaderOracle> cardReaderOracleProvider;
  private Provider<ClientSettingsCache> clientSettingsCacheProvider;
  private Provider<CrashReportingLogger> crashReportingLoggerProvider;
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;
  private Provider<FileBackedAuthenticator> fileBackedAuthenticatorProvider;
  private Provider<FirmwareUpdateDispatcher> firmwareUpdateDispatcherProvider;
  private Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider;
  private Provider<HeadsetStateInitializer> headsetStateInitializerProvider;
  private Provider<IposSkipOnboardingProductionExperiment> iposSkipOnboardingProductionExperimentProvider;
  private Provider<IposSkipOnboardingStagingExperiment> iposSkipOnboardingStagingExperimentProvider;
  private Provider<LocationAnalyticsUpdater> locationAnalyticsUpdaterProvider;
  private Provider<MainThreadBlockedLogger> mainThreadBlockedLoggerProvider;
  private Provider<NoDeepLinkHelper> noDeepLinkHelperProvider;
  private Provider<OhSnapBusBoy> ohSnapBusBoyProvider;
  private Provider<PersistentAccountStatusService> persistentAccountStatusServiceProvider;
  private Provider<PersistentBundleManager> persistentBundleManagerProvider;
  private Provider<PhoneNumberScrubber> phoneNumberScrubberProvider;
  private Provider<AccessibilityManager> provideAccessibilityManagerProvider;
  private Provider<ActivityListener> provideActivityListenerProvider;
  private Provider<BluetoothAdapter> provideAdapterProvider;
  private Provider<AddressService> provideAddressServiceProvider;
  private Provider<List<ExperimentProfile>> provideAllExperimentsProvider;
  private Provider<MainThread> provideAndroidMainThreadProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<HandlerThread> provideAudioHandlerThreadProvider;
  private Provider<AudioManager> provideAudioManagerProvider;
  private Provider<ThreadEnforcer> provideAudioThreadEnforcerProvider;
  private Provider<ServiceCreator> provideAuthenticatedServiceCreatorProvider;
  private Provider<BillCreationService> provideBillCreationServiceProvider;
  private Provider<BillListService> provideBillListServiceProvider;
  private Provider<BleBondingBroadcastReceiver> provideBleBondingBroadcastReceiverProvider;
  private Provider<BluetoothStatusReceiver> provideBluetoothStatusReceiverProvider;
  private Provider<BranPaymentPromptVariationsExperiment> provideBranPaymentPromptExperimentProvider;
  private Provider<File> provideCacheDirectoryProvider;
  private Provider<CardReaderFactory> provideCardReaderFactoryProvider;
  private Provider<CardReaderHub> provideCardReaderHubProvider;
  private Provider<CardReaderId> provideCardReaderIdProvider;
  private Provider<CardReaderInfo> provideCardReaderInfoForRemoteReaderProvider;
  private Provider<CardReaderListeners> provideCardReaderListenersProvider;
  private Provider<Executor> provideCashDrawerExecutorProvider;
  private Provider<CashManagementService> provideCashManagementServiceProvider;
  private Provider<ClientInvoiceService> provideClientInvoiceServiceProvider;
  private Provider<ServiceCreator> provideConnectServiceCreatorProvider;
  private Provider<ConnectService> provideConnectServiceProvider;
  private Provider<CountryCode> provideCountryCodeProvider;
  private Provider<RetrofitQueue> provideCrossSessionStoreAndForwardTasksQueueProvider;
  private Provider<LocalSetting<Long>> provideDailyLocalSettingProvider;
  private Provider<DamagedReaderService> provideDamagedReaderServiceProvider;
  private Provider<SharedPreferences> provideDevicePreferencesProvider;
  private Provider<EmployeesService> provideEmployeesServiceProvider;

  /**
   * One slice of the component's setup, and the fields it reads must already be assigned. A field
   * read here that is still null is captured as null by the factory that receives it, and the
   * failure only shows up when that binding is first resolved.
   */
  private void initialize3(final CashDrawerModule cashDrawerModule, final AnrChaperoneModule anrChaperoneModule, final AppBootstrapModule appBootstrapModule, final CardReaderStoreModule cardReaderStoreModule, final DeviceSettingsModule deviceSettingsModule, final GlobalBleModule globalBleModule, final GlobalCardReaderModule globalCardReaderModule, final GlobalHeadsetModule globalHeadsetModule, final GlobalCardReaderModule.Prod prodGlobalCardReaderModule, final GlobalCardReaderModule.ProdWithoutCardReaderFactory prodAndroidRealBuildAndRoboProductionCardReaderModule, final GlobalBleModule.Prod prodGlobalBleModule) {
    // DoubleCheck makes a binding lazy and single-instance for this component. The first get()
    // builds the value and every later get() returns that same object. Bindings left unwrapped,
    // such as provideUserTokenProvider or provideCountryCodeProvider, build a fresh value on each
    // get().
    this.provideCardReaderIdProvider = DoubleCheck.provider(RemoteCardReaderModule_ProvideCardReaderIdFactory.create());
    this.provideCardReaderInfoForRemoteReaderProvider = DoubleCheck.provider(RemoteCardReaderModule_ProvideCardReaderInfoForRemoteReaderFactory.create(provideCardReaderIdProvider));
    // The remote card reader is keyed by the same CardReaderId instance that its CardReaderInfo
    // was built with. Both go through the single-instance provider from the line above, so the two
    // always agree.
    this.provideRemoteCardReaderProvider = DoubleCheck.provider(NoX2AppModule_ProvideRemoteCardReaderFactory.create(provideCardReaderInfoForRemoteReaderProvider, provideCardReaderIdProvider));
    this.cardReaderMessagesProvider = DoubleCheck.provider(CardReaderMessages_Factory.create(provideResProvider));
    this.providePairedReaderNamesProvider = DoubleCheck.provider(CardReaderStoreModule_ProvidePairedReaderNamesFactory.create(cardReaderStoreModule, provideDevicePreferencesProvider, GsonModule_ProvideGsonFactory.create()));
    this.storedCardReadersProvider = DoubleCheck.provider(StoredCardReaders_Factory.create(cardReaderMessagesProvider, providePairedReaderNamesProvider));
    // cardReaderOracleProvider was created earlier as a DelegateFactory placeholder so that
    // bindings in a dependency cycle could capture it before it had a target. setDelegate must run
    // exactly once: until it does, get() on the placeholder fails, and a second call is rejected.
    // The oracle is also a dependency of realBleAutoConnectorProvider further down.
    DelegateFactory.setDelegate(cardReaderOracleProvider, DoubleCheck.provider(CardReaderOracle_Factory.create(provideCardReaderHubProvider, firmwareUpdateDispatcherProvider, (Provider) realConnectivityMonitorProvider, provideRemoteCardReaderProvider, storedCardReadersProvider, provideCardReaderListenersProvider, ClockModule_ProvideClockFactory.create(), Rx1SchedulerModule_ProvideMainSchedulerFactory.create())));
    this.ohSnapBusBoyProvider = DoubleCheck.provider(OhSnapBusBoy_Factory.create((Provider) crashReportingLoggerProvider));
    this.mainThreadBlockedLoggerProvider = DoubleCheck.provider(MainThreadBlockedLogger_Factory.create((Provider) eventStreamAnalyticsProvider, provideAndroidMainThreadProvider, ClockModule_ProvideClockFactory.create()));
    this.noDeepLinkHelperProvider = DoubleCheck.provider(NoDeepLinkHelper_Factory.create());
    this.backgroundJobLoggerProvider = DoubleCheck.provider(BackgroundJobLogger_Factory.create((Provider) eventStreamAnalyticsProvider));
    this.queueJobCreatorProvider = DoubleCheck.provider(QueueJobCreator_Factory.create(provideJobNotificationManagerProvider, (Provider) realBackgroundJobManagerProvider, (Provider) starterProvider));
    this.storeAndForwardJobCreatorProvider = DoubleCheck.provider(StoreAndForwardJobCreator_Factory.create(provideApplicationProvider, provideAndroidMainThreadProvider, (Provider) realBackgroundJobManagerProvider, provideJobNotificationManagerProvider, provideCrossSessionStoreAndForwardTasksQueueProvider));
    this.locationAnalyticsUpdaterProvider = DoubleCheck.provider(LocationAnalyticsUpdater_Factory.create((Provider) androidGeoLocationMonitorProvider, (Provider) eventStreamAnalyticsProvider));
    // serverExperimentsProvider is a placeholder with no target yet. Each experiment below needs
    // ServerExperiments, and ServerExperiments needs the list of all experiments, which closes a
    // cycle. The delegate is set a few lines further down.
    this.serverExperimentsProvider = new DelegateFactory<>();
    // This factory is created without DoubleCheck. Each get() therefore builds a new experiment
    // object, though all of them share the single ServerExperiments instance.
    this.showMultipleRewardsCopyExperimentProvider = ShowMultipleRewardsCopyExperiment_Factory.create((Provider) serverExperimentsProvider);
    this.provideBranPaymentPromptExperimentProvider = DoubleCheck.provider(ExperimentsModule_ProvideBranPaymentPromptExperimentFactory.create((Provider) serverExperimentsProvider, (Provider) provideFeatureFlagFeaturesProvider));
    this.squareCardUpsellExperimentProvider = SquareCardUpsellExperiment_Factory.create((Provider) serverExperimentsProvider);
    this.iposSkipOnboardingProductionExperimentProvider = IposSkipOnboardingProductionExperiment_Factory.create((Provider) serverExperimentsProvider);
    this.iposSkipOnboardingStagingExperimentProvider = IposSkipOnboardingStagingExperiment_Factory.create((Provider) serverExperimentsProvider);
    // Picks between the production and staging onboarding experiments based on the server binding.
    // Both candidates are passed in as providers, so only the one that is selected actually gets
    // built.
    this.provideIposSkipOnboardingExperimentProvider = ExperimentsModule_ProvideIposSkipOnboardingExperimentFactory.create(provideServerProvider, iposSkipOnboardingProductionExperimentProvider, iposSkipOnboardingStagingExperimentProvider);
    // The experiment list is held as a single instance. ServerExperiments reads it, so the whole
    // set is fixed the first time it is resolved.
    this.provideAllExperimentsProvider = DoubleCheck.provider(ExperimentsModule_ProvideAllExperimentsFactory.create(showMultipleRewardsCopyExperimentProvider, provideBranPaymentPromptExperimentProvider, squareCardUpsellExperimentProvider, provideIposSkipOnboardingExperimentProvider));
    this.provideExperimentsCacheProvider = DoubleCheck.provider(ExperimentsModule_ProvideExperimentsCacheFactory.create(provideDevicePreferencesProvider, GsonModule_ProvideGsonFactory.create()));
    this.providePublicStatusServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvidePublicStatusServiceFactory.create(provideUnauthenticatedProtoServiceCreatorProvider));
    this.provideUserTokenProvider = AccountStatusModule_ProvideUserTokenFactory.create(persistentAccountStatusServiceProvider);
    // Closes the experiments cycle. No get() on any experiment provider above may happen before
    // this line, because until then the placeholder has no target and the call would fail.
    DelegateFactory.setDelegate(serverExperimentsProvider, DoubleCheck.provider(ServerExperiments_Factory.create(provideAllExperimentsProvider, (Provider) eventStreamAnalyticsProvider, (Provider) fileBackedAuthenticatorProvider, provideExperimentsCacheProvider, providePublicStatusServiceProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), provideUserTokenProvider, provideInstallationIdProvider, Rx2SchedulerModule_ProvideComputationSchedulerFactory.create())));
    this.provideUsbManagerProvider = DoubleCheck.provider(AndroidModule_ProvideUsbManagerFactory.create(provideApplicationProvider));
    this.usbDiscovererProvider = DoubleCheck.provider(UsbDiscoverer_Factory.create(provideApplicationProvider, provideUsbManagerProvider, provideAndroidMainThreadProvider));
    // Not wrapped in DoubleCheck, so the version code is looked up again each time the bundle
    // store asks for it.
    this.registerVersionCodeProvider = PosBuildModule_RegisterVersionCodeFactory.create((Provider) realPosBuildProvider);
    this.sharedPreferencesBundleStoreProvider = DoubleCheck.provider(SharedPreferencesBundleStore_Factory.create(provideApplicationProvider, (Provider) crashReportingLoggerProvider, (Provider) eventStreamAnalyticsProvider, (Provider) provideSerialFileThreadExecutorProvider, (Provider) provideFeatureFlagFeaturesProvider, ClockModule_ProvideClockFactory.create(), registerVersionCodeProvider));
    // The bundle manager wraps the single shared-preferences bundle store, so all persistent
    // bundles go through one store instance.
    this.persistentBundleManagerProvider = DoubleCheck.provider(PersistentBundleManager_Factory.create(sharedPreferencesBundleStoreProvider));
    this.activityResultHandlerProvider = DoubleCheck.provider(ActivityResultHandler_Factory.create());
    this.provideConnectServiceProvider = DoubleCheck.provider(ConnectServiceModule_ProvideConnectServiceFactory.create(provideConnectServiceCreatorProvider));
    this.rx1FileSchedulerProvider = DoubleCheck.provider(Rx1FileScheduler_Factory.create((Provider) provideSerialFileThreadExecutorProvider));
    // The "2" suffix tells this field apart from a different file-thread-scheduler field. This one
    // is backed by rx1FileSchedulerProvider, which runs on the serial file-thread executor.
    this.provideFileThreadSchedulerProvider2 = Rx1SchedulerModule_ProvideFileThreadSchedulerFactory.create(rx1FileSchedulerProvider);
    this.clientSettingsCacheProvider = DoubleCheck.provider(ClientSettingsCache_Factory.create(provideApplicationProvider, GsonModule_ProvideGsonFactory.create(), ClockModule_ProvideClockFactory.create(), Rx1SchedulerModule_ProvideMainSchedulerFactory.create(), provideFileThreadSchedulerProvider2));
    this.provideBillCreationServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideBillCreationServiceFactory.create(provideProtoServiceCreatorProvider));
    // Not wrapped in DoubleCheck. It is only used through provideFactoryProvider on the next line,
    // which is also unwrapped, so each request for that factory builds its own uploader.
    this.transactionLedgerUploaderProvider = TransactionLedgerUploader_Factory.create(provideTransactionLedgerServiceProvider, provideResProvider, provideServerProvider, provideTransactionLedgerOkHttpClientProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), Rx2SchedulerModule_ProvideRpcSchedulerFactory.create());
    this.provideFactoryProvider = TransactionLedgerModule_LoggedOut_ProvideFactoryFactory.create(provideApplicationProvider, ClockModule_ProvideClockFactory.create(), provideFilesDirectoryProvider, (Provider) provideSerialFileThreadExecutorProvider, GsonModule_ProvideWireGsonFactory.create(), (Provider) provideFeatureFlagFeaturesProvider, transactionLedgerUploaderProvider);
    this.provideRolodexServiceProvider = DoubleCheck.provider(CrmServicesMainModule_ProvideRolodexServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
    this.provideGsonRestAdapterProvider = DoubleCheck.provider(RestAdapterCommonModule_ProvideGsonRestAdapterFactory.create(provideServerProvider, provideRetrofitClientProvider, (Provider) provideExecutorServiceProvider, provideAndroidMainThreadProvider, GsonModule_ProvideWireGsonFactory.create()));
    // Payment and employee services are built from the Gson rest adapter. Bill creation, cash
    // management, safety net and client invoice use provideProtoServiceCreatorProvider instead, so
    // moving a service between the two changes its wire format.
    this.provideGsonServiceCreatorProvider = DoubleCheck.provider(RestAdapterReleaseModule_ProvideGsonServiceCreatorFactory.create(provideGsonRestAdapterProvider));
    this.providePaymentServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvidePaymentServiceFactory.create(provideGsonServiceCreatorProvider));
    this.providePicassoMemoryCacheProvider = DoubleCheck.provider(CommonAppModule_ProvidePicassoMemoryCacheFactory.create(provideApplicationProvider));
    // Thumbor is checked through the ensure wrapper before it is handed to Picasso. Picasso
    // depends on both the memory cache and this wrapper.
    this.provideEnsureThumborProvider = DoubleCheck.provider(CommonAppModule_ProvideEnsureThumborFactory.create(ThumborProdModule_ProvideThumborFactory.create()));
    this.providePicassoProvider = DoubleCheck.provider(CommonAppModuleProdWithoutServer_ProvidePicassoFactory.create(provideApplicationProvider, providePicassoMemoryCacheProvider, provideEnsureThumborProvider));
    this.provideCashDrawerExecutorProvider = DoubleCheck.provider(CashDrawerModule_ProvideCashDrawerExecutorFactory.create(cashDrawerModule));
    this.barcodeScannerTrackerProvider = DoubleCheck.provider(BarcodeScannerTracker_Factory.create(provideAndroidMainThreadProvider));
    this.provideLoyaltyServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideLoyaltyServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
    this.provideCashManagementServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideCashManagementServiceFactory.create(provideProtoServiceCreatorProvider));
    this.provideEmployeesServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideEmployeesServiceFactory.create(provideGsonServiceCreatorProvider));
    this.provideImageServiceProvider = DoubleCheck.provider(ServicesCommonModule_ProvideImageServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
    this.provideMoneyFormatterProvider = DoubleCheck.provider(MoneyModule_ProvideMoneyFormatterFactory.create(provideLocaleProvider, provideMoneyLocaleFormatterProvider));
    // The device-setting flags in these three lines are unwrapped. Each get() returns a new
    // LocalSetting view over the same shared device preferences, so they all read the same stored
    // values.
    this.provideNfcReaderHasConnectedProvider = DeviceSettingsModule_ProvideNfcReaderHasConnectedFactory.create(provideDevicePreferencesProvider);
    this.provideHasConnectedToR6Provider = DeviceSettingsModule_ProvideHasConnectedToR6Factory.create(provideDevicePreferencesProvider);
    this.provideR12HasConnectedProvider = DeviceSettingsModule_ProvideR12HasConnectedFactory.create(provideDevicePreferencesProvider);
    this.provideSecureSessionServiceProvider = DoubleCheck.provider(SecureSessionModule_ProvideSecureSessionServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
    this.provideCountryCodeProvider = AccountStatusModule_ProvideCountryCodeFactory.create(persistentAccountStatusServiceProvider);
    this.provideNotificationManagerProvider = AndroidUtilModule_ProvideNotificationManagerFactory.create(provideApplicationProvider);
    this.provideSafetyNetServiceProvider = DoubleCheck.provider(ServicesCommonModule_ProvideSafetyNetServiceFactory.create(provideProtoServiceCreatorProvider));
    this.provideCacheDirectoryProvider = AndroidModule_ProvideCacheDirectoryFactory.create(provideApplicationProvider);
    this.provideLastQueueServiceStartProvider = QueueRootModule_ProvideLastQueueServiceStartFactory.create(provideDevicePreferencesProvider);
    this.bleEventLogFilterProvider = DoubleCheck.provider(BleEventLogFilter_Factory.create((Provider) eventStreamAnalyticsProvider, (Provider) crashReportingLoggerProvider));
    // The BLE auto connector depends on cardReaderOracleProvider. The delegate for that provider
    // was set earlier in this method, so it is already usable at this point.
    this.realBleAutoConnectorProvider = DoubleCheck.provider(RealBleAutoConnector_Factory.create(bleEventLogFilterProvider, provideAdapterProvider, provideBleBondingBroadcastReceiverProvider, provideUtilsProvider, provideBluetoothStatusReceiverProvider, provideCardReaderFactoryProvider, provideCardReaderListenersProvider, cardReaderOracleProvider, (Provider) provideFeatureFlagFeaturesProvider, bindRelinkerLoaderProvider, storedCardReadersProvider));
    // BleConnector is built fresh on each get(), but it always wraps the single auto-connector
    // instance.
    this.bleConnectorProvider = BleConnector_Factory.create((Provider) realBleAutoConnectorProvider);
    this.realLocaleChangedNotifierProvider = DoubleCheck.provider(RealLocaleChangedNotifier_Factory.create(provideApplicationProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create()));
    this.realUserSettingsProvider = RealUserSettingsProvider_Factory.create((Provider) fileBackedAuthenticatorProvider, accountStatusSettingsProvider);
    this.provideRequestedPermissionsProvider = DoubleCheck.provider(DeviceSettingsModule_ProvideRequestedPermissionsFactory.create(provideDevicePreferencesProvider));
    this.cardReaderHubUtilsProvider = DoubleCheck.provider(CardReaderHubUtils_Factory.create(provideCardReaderHubProvider));
    this.cardReaderHubScoperProvider = DoubleCheck.provider(CardReaderHubScoper_Factory.create(provideCardReaderHubProvider));
    // Comes from the appBootstrapModule instance that was passed in, not from a static factory.
    // That module object must already be set up when the listener is first resolved.
    this.provideActivityListenerProvider = AppBootstrapModule_ProvideActivityListenerFactory.create(appBootstrapModule);
    this.realToastFactoryProvider = DoubleCheck.provider(RealToastFactory_Factory.create((Provider) provideActivityListenerProvider));
    this.provideRealNfcUtilsProvider = DoubleCheck.provider(CommonAppModuleProdWithoutServer_ProvideRealNfcUtilsFactory.create());
    this.provideLatestApiSequenceUuidProvider = CommonAppModule_ProvideLatestApiSequenceUuidFactory.create(provideDevicePreferencesProvider);
    this.realPhoneNumberHelperProvider = RealPhoneNumberHelper_Factory.create(provideCountryCodeProvider);
    this.providePercentageFormatterProvider = DoubleCheck.provider(TextModule_ProvidePercentageFormatterFactory.create(provideLocaleProvider));
    this.provideTaxPercentageFormatterProvider = DoubleCheck.provider(MoneyModule_ProvideTaxPercentageFormatterFactory.create(provideLocaleProvider, provideResProvider));
    this.provideBillListServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideBillListServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
    this.provideFelicaServiceOkHttpClientProvider = DoubleCheck.provider(HttpModule_ProvideFelicaServiceOkHttpClientFactory.create(provideOkHttpClientProvider));
    // Felica traffic uses its own OkHttp client, which is derived from the shared client. Its
    // Retrofit runs calls on the RPC scheduler and delivers results on the main scheduler.
    this.provideFelicatAuthenticatedRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideFelicatAuthenticatedRetrofitFactory.create(provideServerProvider, provideFelicaServiceOkHttpClientProvider, Rx2SchedulerModule_ProvideRpcSchedulerFactory.create(), Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), GsonModule_ProvideWireGsonFactory.create(), provideStandardReceiverProvider));
    this.provideFelicaAuthenticatedServiceCreatorProvider = DoubleCheck.provider(RetrofitModule_ProvideFelicaAuthenticatedServiceCreatorFactory.create(provideFelicatAuthenticatedRetrofitProvider));
    this.provideFelicaServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideFelicaServiceFactory.create(provideFelicaAuthenticatedServiceCreatorProvider));
    // One audio HandlerThread is shared by the serial audio executor and the audio thread
    // enforcer. Because both wrap the same thread, work posted through the executor passes the
    // enforcer's check.
    this.provideAudioHandlerThreadProvider = DoubleCheck.provider(CommonAppModule_ProvideAudioHandlerThreadFactory.create());
    this.provideSerialAudioThreadExecutorProvider = DoubleCheck.provider(CommonAppModule_ProvideSerialAudioThreadExecutorFactory.create(provideAudioHandlerThreadProvider));
    this.provideAudioThreadEnforcerProvider = DoubleCheck.provider(CommonAppModule_ProvideAudioThreadEnforcerFactory.create(provideAudioHandlerThreadProvider));
    this.provideAudioManagerProvider = AndroidUtilModule_ProvideAudioManagerFactory.create(provideApplicationProvider);
    this.provideRealCentsMoneyFormatterProvider = DoubleCheck.provider(MoneyModule_ProvideRealCentsMoneyFormatterFactory.create(provideLocaleProvider, provideResProvider, provideMoneyLocaleFormatterProvider));
    this.provideShortMoneyFormatterProvider = DoubleCheck.provider(MoneyModule_ProvideShortMoneyFormatterFactory.create(provideLocaleProvider, provideMoneyLocaleFormatterProvider));
    this.realOnlineStoreRestrictionsProvider = RealOnlineStoreRestrictions_Factory.create((Provider) provideFeatureFlagFeaturesProvider, accountStatusSettingsProvider);
    // The interface binding wraps the concrete factory in DoubleCheck. Code that asks for
    // OnlineStoreRestrictions therefore always gets one shared instance, even though
    // realOnlineStoreRestrictionsProvider by itself is unwrapped.
    this.bindRealOnlineStoreRestrictions$impl_wiring_releaseProvider = DoubleCheck.provider(realOnlineStoreRestrictionsProvider);
    this.provideAccessibilityManagerProvider = AndroidUtilModule_ProvideAccessibilityManagerFactory.create(provideApplicationProvider);
    this.provideDamagedReaderServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideDamagedReaderServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
    this.provideDailyLocalSettingProvider = DeviceSettingsModule_ProvideDailyLocalSettingFactory.create(provideDevicePreferencesProvider);
    this.provideReportCoredumpServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideReportCoredumpServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
    // Relies on headsetStateDispatcherProvider having been assigned earlier. If it were still null
    // here, the factory would capture null.
    this.headsetStateInitializerProvider = HeadsetStateInitializer_Factory.create(headsetStateDispatcherProvider, (Provider) provideFeatureFlagFeaturesProvider);
    this.provideAddressServiceProvider = DoubleCheck.provider(AddressServiceCommonModule_ProvideAddressServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
    this.phoneNumberScrubberProvider = PhoneNumberScrubber_Factory.create(provideCountryCodeProvider);
    this.provideClientInvoiceServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideClientInvoiceServiceFactory.create(provideProtoServiceCreatorProvider));
    this.provideLongDateFormatNoYearProvider = TextModule_ProvideLongDateFormatNoYearFactory.create(provideLocaleProvider);
    this.provideLongDateFormatterProvider = TextModule_ProvideLongDateFormatterFactory.create(provideApplicationProvider);
  }

}
