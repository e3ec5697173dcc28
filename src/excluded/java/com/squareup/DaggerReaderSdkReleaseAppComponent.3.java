package com.squareup;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.HandlerThread;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.account.AccountModule_Prod_ProvideSessionIdFactory;
import com.squareup.account.FileBackedAuthenticator;
import com.squareup.account.LogInResponseCache;
import com.squareup.account.PersistentAccountService;
import com.squareup.account.PersistentAccountService_Factory;
import com.squareup.accountstatus.AccountStatusModule_ProvideStatusFactory;
import com.squareup.accountstatus.AccountStatusModule_ProvideUserIdFactory;
import com.squareup.accountstatus.LegacyAccountStatusProvider_Factory;
import com.squareup.accountstatus.LegacyAccountStatusResponseCache_Factory;
import com.squareup.accountstatus.PersistentAccountStatusService;
import com.squareup.accountstatus.PersistentAccountStatusService_Factory;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.analytics.EventStreamAnalytics_Factory;
import com.squareup.analytics.LoggingHttpProfiler;
import com.squareup.analytics.LoggingHttpProfiler_Factory;
import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor_Factory;
import com.squareup.android.util.AndroidUtilModule_ProvideAndroidIdFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideAndroidSerialFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideConnectivityManagerFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideLocaleFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideLocationManagerFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideResourcesFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideTelephonyManagerFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideWifiManagerFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideWindowManagerFactory;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.android.util.PosBuildModule_RegisterVersionNameFactory;
import com.squareup.android.util.RealPosBuild_Factory;
import com.squareup.anrchaperone.AnrChaperoneModule;
import com.squareup.api.ServiceCreator;
import com.squareup.api.ServicesCommonModule_ProvideStandardReceiverFactory;
import com.squareup.api.ServicesReleaseModule_ProvideLogoutServiceFactory;
import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadBusModule_ProvideBusFactory;
import com.squareup.cardreader.GlobalCardReaderModule;
import com.squareup.cardreader.GlobalHeadsetModule;
import com.squareup.cardreader.ble.GlobalBleModule;
import com.squareup.cardreader.dagger.CardReaderStoreModule;
import com.squareup.cashdrawer.CashDrawerModule;
import com.squareup.core.location.CommonLocationModule_ProvideLastBestLocationPersistentFactory;
import com.squareup.core.location.CommonLocationModule_ProvideLocationComparerFactory;
import com.squareup.core.location.CommonLocationModule_ProvideLocationFactory;
import com.squareup.core.location.LastBestLocationStore;
import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.encryption.AesGcmKeyStoreEncryptorModule_ProvideEncryptorFactory;
import com.squareup.encryption.KeystoreEncryptor;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v2.EventstreamV2;
import com.squareup.firebase.versions.RealPlayServicesVersions_Factory;
import com.squareup.gson.GsonModule_ProvideGsonFactory;
import com.squareup.gson.GsonModule_ProvideWireGsonFactory;
import com.squareup.http.HttpModule_ProvideOkHttpClientFactory;
import com.squareup.http.HttpModule_ProvideUnauthenticatedClientFactory;
import com.squareup.http.HttpProfiler;
import com.squareup.http.HttpReleaseModule_ProvideOkHttpClientBuilderFactory;
import com.squareup.http.RealDeviceInformationModule_ProvideDeviceInformationFactory;
import com.squareup.http.Server;
import com.squareup.http.interceptor.AuthHttpInterceptor;
import com.squareup.http.interceptor.AuthHttpInterceptor_Factory;
import com.squareup.http.interceptor.GzipRequestInterceptor_Factory;
import com.squareup.http.interceptor.MacAddressProvider;
import com.squareup.http.interceptor.MacAddressProvider_Factory;
import com.squareup.http.interceptor.ProfilingInterceptor_Factory;
import com.squareup.http.interceptor.RealSquareHeaders_Factory;
import com.squareup.http.interceptor.RegisterHttpInterceptor_Factory;
import com.squareup.http.interceptor.SpeleoIdGenerator_Factory;
import com.squareup.http.interceptor.Telephony_Factory;
import com.squareup.http.interceptor.UrlRedirectInterceptor_Factory;
import com.squareup.http.useragent.EnvironmentDiscovery;
import com.squareup.http.useragent.EnvironmentDiscovery_Factory;
import com.squareup.http.useragent.UserAgentModule_ProvideUserAgentFactory;
import com.squareup.http.useragent.UserAgentModule_ProvideUserAgentIdFactory;
import com.squareup.http.useragent.UserAgentProvider_Factory;
import com.squareup.jvm.util.UniqueModule_ProvideUniqueFactory;
import com.squareup.location.AndroidGeoLocationMonitor;
import com.squareup.location.AndroidGeoLocationMonitor_Factory;
import com.squareup.location.ValidatedLocationCacheProvider_Factory;
import com.squareup.log.AppUpgradeDetector;
import com.squareup.log.AppUpgradeDetector_Factory;
import com.squareup.log.CrashReporter;
import com.squareup.log.CrashReportingLogger;
import com.squareup.log.CrashReportingLogger_Factory;
import com.squareup.log.FeatureFlagsForLogs;
import com.squareup.log.FeatureFlagsForLogs_Factory;
import com.squareup.log.LogModule_ProvideMortarScopeHierarchyFactory;
import com.squareup.persistent.DefaultPersistentFactory;
import com.squareup.persistent.DefaultPersistentFactory_Factory;
import com.squareup.protos.eventstream.v1.Event;
import com.squareup.protos.sawmill.EventstreamV2Event;
import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.queue.CorruptQueueRecorder_Factory;
import com.squareup.queue.QueueRootModule_ProvideCorruptQueuePreferenceFactory;
import com.squareup.receiving.EventSinkSessionExpiredHandler;
import com.squareup.receiving.EventSinkSessionExpiredHandler_Factory;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideFeatureFlagFeaturesFactory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideLogInResponseCacheFactory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideProductVersionCodeFactory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideProductVersionNameFactory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory;
import com.squareup.sdk.reader.http.ReaderSdkUserAgentModule_ProvideReaderSdkBuckerBinIdFactory;
import com.squareup.server.RetrofitModule_ProvideAuthenticatedRetrofitFactory;
import com.squareup.server.RetrofitModule_ProvideAuthenticatedServiceCreatorFactory;
import com.squareup.server.RetrofitModule_ProvideUnauthenticatedProtoServiceCreatorFactory;
import com.squareup.server.RetrofitModule_ProvideUnauthenticatedRetrofitFactory;
import com.squareup.server.account.AccountService;
import com.squareup.server.account.AccountServiceModule_ProvideAccountServiceFactory;
import com.squareup.server.account.AccountStatusServiceModule_ProvideDebuggableAccountStatusServiceFactory;
import com.squareup.server.account.LogoutService;
import com.squareup.server.accountstatus.AccountStatusService;
import com.squareup.server.analytics.EventStreamModule_Prod_ProvideEventStreamServiceFactory;
import com.squareup.server.analytics.EventStreamModule_ProvideEventStreamFactory;
import com.squareup.server.analytics.EventStreamModule_ProvideEventStreamV2Factory;
import com.squareup.server.analytics.EventStreamModule_ProvideRetrofitEventProcessorFactory;
import com.squareup.server.analytics.EventStreamModule_ProvideRetrofitEventV2ProcessorFactory;
import com.squareup.server.analytics.EventStreamService;
import com.squareup.settings.DeviceIdProvider;
import com.squareup.settings.DeviceSettingsModule;
import com.squareup.settings.DeviceSettingsModule_ProvideAdIdCacheFactory;
import com.squareup.settings.DeviceSettingsModule_ProvideDeviceIdProviderFactory;
import com.squareup.settings.DeviceSettingsModule_ProvideDeviceNameFactory;
import com.squareup.settings.DeviceSettingsModule_ProvideDeviceNameSettingFactory;
import com.squareup.settings.DeviceSharedPreferencesModule_ProvideDevicePreferencesFactory;
import com.squareup.settings.DeviceSharedPreferencesModule_ProvideRxDevicePreferences2Factory;
import com.squareup.settings.InstallationIdGenerator;
import com.squareup.settings.InstallationIdGenerator_Factory;
import com.squareup.settings.InstallationIdModule_ProvideInstallationIdFactory;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.settings.server.FeatureFlagFeatures_Factory_Factory;
import com.squareup.settings.server.RealAccountStatusSettingsApiUrl_Factory;
import com.squareup.singlesignon.NoSingleSignOnModule_ProvideSingleSignOnFactory;
import com.squareup.thread.FileThreadHolder;
import com.squareup.thread.FileThreadHolder_Factory;
import com.squareup.thread.FileThreadModule_ProvideFileHandlerThreadFactory;
import com.squareup.thread.MainThreadModule_ProvideAndroidMainThreadFactory;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideRpcSchedulerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.util.AndroidModule_ProvideFilesDirectoryFactory;
import com.squareup.util.AndroidModule_ProvidePackageManagerFactory;
import com.squareup.utilities.ui.RealDevice_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import javax.inject.Provider;
import shadow.com.squareup.tape.batcher.Batcher;
import shadow.okhttp3.OkHttpClient;
import shadow.retrofit2.Retrofit;

/**
 * Object graph for the Reader SDK release app. Each field holds a Provider, and the component
 * keeps no instances directly. A provider wrapped in DoubleCheck.provider returns one memoized
 * instance per component. An unwrapped factory builds a new instance on every get(). Changing a
 * wrapper therefore changes sharing semantics for every consumer.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AndroidGeoLocationMonitor> androidGeoLocationMonitorProvider;

  private Provider<AppUpgradeDetector> appUpgradeDetectorProvider;

  private Provider<AuthHttpInterceptor> authHttpInterceptorProvider;

  private Provider<CorruptQueueRecorder> corruptQueueRecorderProvider;

  private Provider<CrashReportingLogger> crashReportingLoggerProvider;

  private Provider<DefaultPersistentFactory> defaultPersistentFactoryProvider;

  private Provider<EnvironmentDiscovery> environmentDiscoveryProvider;

  private Provider<EventSinkSessionExpiredHandler> eventSinkSessionExpiredHandlerProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<FeatureFlagFeatures.Factory> factoryProvider;

  private Provider<FeatureFlagsForLogs> featureFlagsForLogsProvider;

  private Provider<FileBackedAuthenticator> fileBackedAuthenticatorProvider;

  private Provider<FileThreadHolder> fileThreadHolderProvider;

  private Provider<InstallationIdGenerator> installationIdGeneratorProvider;

  private Provider legacyAccountStatusProvider;

  private Provider legacyAccountStatusResponseCacheProvider;

  private Provider<LoggingHttpProfiler> loggingHttpProfilerProvider;

  private Provider<MacAddressProvider> macAddressProvider;

  private Provider<PersistentAccountService> persistentAccountServiceProvider;

  private Provider<PersistentAccountStatusService> persistentAccountStatusServiceProvider;

  private Provider profilingInterceptorProvider;

  private Provider<AccountService> provideAccountServiceProvider;

  private Provider<LocalSetting<String>> provideAdIdCacheProvider;

  private Provider<String> provideAndroidIdProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<String> provideAndroidSerialProvider;

  private Provider<ApiUrlSelector> provideApiUrlSelectorProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Retrofit> provideAuthenticatedRetrofitProvider;

  private Provider<ServiceCreator> provideAuthenticatedServiceCreatorProvider;

  private Provider<BadBus> provideBusProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private Provider<Preference<Map<String, Boolean>>> provideCorruptQueuePreferenceProvider;

  private Provider<CrashReporter> provideCrashReporterProvider;

  private Provider<AccountStatusService> provideDebuggableAccountStatusServiceProvider;

  private Provider<DeviceIdProvider> provideDeviceIdProvider;

  private Provider<String> provideDeviceNameProvider;

  private Provider<LocalSetting<String>> provideDeviceNameSettingProvider;

  private Provider<SharedPreferences> provideDevicePreferencesProvider;

  private Provider<Boolean> provideEmailSupportLedgerEnabledProvider;

  private Provider<KeystoreEncryptor> provideEncryptorProvider;

  private Provider<EventStream> provideEventStreamProvider;

  private Provider<EventStreamService> provideEventStreamServiceProvider;

  private Provider<EventstreamV2> provideEventStreamV2Provider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<HandlerThread> provideFileHandlerThreadProvider;

  private Provider<File> provideFilesDirectoryProvider;

  private Provider<HttpProfiler<?>> provideHttpProfilerProvider;

  private Provider<String> provideInstallationIdProvider;

  private Provider<LastBestLocationStore> provideLastBestLocationPersistentProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<LocationComparer> provideLocationComparerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<Location> provideLocationProvider;

  private Provider<LogInResponseCache> provideLogInResponseCacheProvider;

  private Provider<LogoutService> provideLogoutServiceProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<LocalSetting<String>> provideOnboardRedirectPathProvider;

  private Provider<PackageManager> providePackageManagerProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<Batcher.Processor<Event>> provideRetrofitEventProcessorProvider;

  private Provider<Batcher.Processor<EventstreamV2Event>> provideRetrofitEventV2ProcessorProvider;

  private Provider<RxSharedPreferences> provideRxDevicePreferences2Provider;

  private Provider<SerialExecutor> provideSerialFileThreadExecutorProvider;

  private Provider<Server> provideServerProvider;

  private Provider<String> provideSessionIdProvider;

  private Provider<StandardReceiver> provideStandardReceiverProvider;

  private Provider telephonyProvider;

  /**
   * Builds every provider in dependency order. A provider must be assigned before any later
   * factory captures it; otherwise that factory holds a null Provider. Cycles are broken only
   * through DelegateFactory placeholders, which must each be set exactly once before first use. No
   * object is constructed here; instances are created lazily on the first get().
   */
  private void initialize(
      final CashDrawerModule cashDrawerModuleParam,
      final AnrChaperoneModule anrChaperoneModuleParam,
      final AppBootstrapModule appBootstrapModuleParam,
      final CardReaderStoreModule cardReaderStoreModuleParam,
      final DeviceSettingsModule deviceSettingsModuleParam,
      final GlobalBleModule globalBleModuleParam,
      final GlobalCardReaderModule globalCardReaderModuleParam,
      final GlobalHeadsetModule globalHeadsetModuleParam,
      final GlobalCardReaderModule.Prod prodParam,
      final GlobalCardReaderModule.ProdWithoutCardReaderFactory prodWithoutCardReaderFactoryParam,
      final GlobalBleModule.Prod prodParam2) {

    this.provideApplicationProvider =
        AppBootstrapModule_ProvideApplicationFactory.create(appBootstrapModuleParam);

    this.provideTelephonyManagerProvider =
        AndroidUtilModule_ProvideTelephonyManagerFactory.create(provideApplicationProvider);

    // Memoized, so all settings providers below read and write the same SharedPreferences object.
    this.provideDevicePreferencesProvider =
        DoubleCheck.provider(
            DeviceSharedPreferencesModule_ProvideDevicePreferencesFactory.create(
                provideApplicationProvider));

    this.installationIdGeneratorProvider =
        InstallationIdGenerator_Factory.create(UniqueModule_ProvideUniqueFactory.create());

    // Not memoized, so each get() re-reads the installation id through the preferences and
    // generator. Consistency across calls depends on the module persisting the first generated id.
    this.provideInstallationIdProvider =
        InstallationIdModule_ProvideInstallationIdFactory.create(
            provideDevicePreferencesProvider, installationIdGeneratorProvider);

    // Memoized device id, shared by account status requests and request headers.
    this.provideDeviceIdProvider =
        DoubleCheck.provider(
            DeviceSettingsModule_ProvideDeviceIdProviderFactory.create(
                provideApplicationProvider,
                provideTelephonyManagerProvider,
                provideInstallationIdProvider,
                provideDevicePreferencesProvider,
                CommonAppModule_ProvideX2SystemPropertiesFactory.create()));

    // Placeholder for Server, which is needed by the redirect interceptor and Retrofit before its
    // own dependencies exist. It is filled at 762. Resolving it earlier throws.
    this.provideServerProvider = new DelegateFactory<Server>();

    this.provideResourcesProvider =
        AndroidUtilModule_ProvideResourcesFactory.create(provideApplicationProvider);

    this.provideCrashReporterProvider =
        AppBootstrapModule_ProvideCrashReporterFactory.create(appBootstrapModuleParam);

    this.provideViewHierarchyBuilderProvider =
        DoubleCheck.provider(
            CommonAppModuleProdWithoutServer_ProvideViewHierarchyBuilderFactory.create());

    this.provideViewHierarchyProvider =
        CommonAppModule_ProvideViewHierarchyFactory.create(provideViewHierarchyBuilderProvider);

    // Placeholder for the account status service, filled at 743 once its network stack exists.
    // Several providers below capture this object, not the eventual delegate, so they pick up the
    // real binding lazily at get() time.
    this.persistentAccountStatusServiceProvider =
        new DelegateFactory<PersistentAccountStatusService>();

    this.provideUserIdProvider =
        AccountStatusModule_ProvideUserIdFactory.create(persistentAccountStatusServiceProvider);

    // Placeholder for the account status value, filled at 755. Feature flags depend on it before
    // the account status service can be built.
    this.provideStatusProvider = new DelegateFactory<>();

    // Placeholder for FileBackedAuthenticator. It is captured by the legacy status provider (376)
    // and the session id provider (739). In the lines shown, no setDelegate call fills it, so the
    // session-id path and those providers depend on it being set elsewhere before their first
    // get().
    this.fileBackedAuthenticatorProvider = new DelegateFactory<FileBackedAuthenticator>();

    // The same authenticator placeholder is passed for two parameters. The raw Provider casts are
    // needed because the authenticator is typed as a different interface in each parameter.
    this.legacyAccountStatusProvider =
        LegacyAccountStatusProvider_Factory.create(
            persistentAccountStatusServiceProvider,
            (Provider) fileBackedAuthenticatorProvider,
            (Provider) fileBackedAuthenticatorProvider);

    this.realAndroidConfigurationChangeMonitorProvider =
        DoubleCheck.provider(RealAndroidConfigurationChangeMonitor_Factory.create());

    this.realDeviceProvider =
        RealDevice_Factory.create(
            provideApplicationProvider, (Provider) realAndroidConfigurationChangeMonitorProvider);

    this.provideEmailSupportLedgerEnabledProvider =
        AppBootstrapModule_ProvideEmailSupportLedgerEnabledFactory.create(appBootstrapModuleParam);

    // Feature flags depend on account status, so this factory receives the still-empty status
    // placeholder. Reading a flag before 755 runs throws from the DelegateFactory.
    this.factoryProvider =
        FeatureFlagFeatures_Factory_Factory.create(
            provideStatusProvider,
            legacyAccountStatusProvider,
            (Provider) realDeviceProvider,
            provideEmailSupportLedgerEnabledProvider);

    this.provideFeatureFlagFeaturesProvider =
        ReaderSdkAppComponent_Module_ProvideFeatureFlagFeaturesFactory.create(factoryProvider);

    this.featureFlagsForLogsProvider =
        FeatureFlagsForLogs_Factory.create(
            provideUserIdProvider, (Provider) provideFeatureFlagFeaturesProvider);

    this.provideUserAgentIdProvider =
        UserAgentModule_ProvideUserAgentIdFactory.create(provideResourcesProvider);

    this.realPosBuildProvider = RealPosBuild_Factory.create(provideApplicationProvider);

    this.registerVersionNameProvider =
        PosBuildModule_RegisterVersionNameFactory.create((Provider) realPosBuildProvider);

    this.environmentDiscoveryProvider =
        DoubleCheck.provider(EnvironmentDiscovery_Factory.create(provideApplicationProvider));

    this.provideLocaleProvider =
        AndroidUtilModule_ProvideLocaleFactory.create(provideApplicationProvider);

    // Memoized so that every request and event reports the same user agent string for the lifetime
    // of the component.
    this.userAgentProvider =
        DoubleCheck.provider(
            UserAgentProvider_Factory.create(
                provideUserAgentIdProvider,
                registerVersionNameProvider,
                ReaderSdkAppComponent_Module_ProvideProductVersionNameFactory.create(),
                ReaderSdkUserAgentModule_ProvideReaderSdkBuckerBinIdFactory.create(),
                environmentDiscoveryProvider,
                provideLocaleProvider,
                RealDeviceInformationModule_ProvideDeviceInformationFactory.create(),
                (Provider) realPosBuildProvider));

    this.provideUserAgentProvider =
        DoubleCheck.provider(UserAgentModule_ProvideUserAgentFactory.create(userAgentProvider));

    this.appUpgradeDetectorProvider =
        DoubleCheck.provider(AppUpgradeDetector_Factory.create(provideApplicationProvider));

    this.provideStartUptimeProvider =
        AppBootstrapModule_ProvideStartUptimeFactory.create(appBootstrapModuleParam);

    this.provideAndroidSerialProvider =
        AndroidUtilModule_ProvideAndroidSerialFactory.create(provideApplicationProvider);

    this.providePackageManagerProvider =
        AndroidModule_ProvidePackageManagerFactory.create(provideApplicationProvider);

    this.realPlayServicesVersionsProvider =
        RealPlayServicesVersions_Factory.create(providePackageManagerProvider);

    // Crash logger is memoized and shared by the HTTP profiler (540) and the API URL selector
    // (655). Its many inputs are providers, so none are resolved until the logger is first
    // requested.
    this.crashReportingLoggerProvider =
        DoubleCheck.provider(
            CrashReportingLogger_Factory.create(
                provideResourcesProvider,
                provideCrashReporterProvider,
                LogModule_ProvideMortarScopeHierarchyFactory.create(),
                provideViewHierarchyProvider,
                featureFlagsForLogsProvider,
                (Provider) realDeviceProvider,
                provideApplicationProvider,
                provideInstallationIdProvider,
                provideUserAgentProvider,
                appUpgradeDetectorProvider,
                provideStartUptimeProvider,
                provideAndroidSerialProvider,
                (Provider) realPosBuildProvider,
                (Provider) realPlayServicesVersionsProvider));

    // Placeholder for the unauthenticated proto ServiceCreator. The event stream service needs it
    // now, but the creator itself depends on Retrofit, which depends on the interceptor chain
    // built from event stream analytics. It is filled at 708.
    this.provideUnauthenticatedProtoServiceCreatorProvider =
        new DelegateFactory<ServiceCreator>();

    // Event streams travel over the unauthenticated channel. This is why they capture the
    // placeholder from 468 rather than the authenticated creator at 787.
    this.provideEventStreamServiceProvider =
        DoubleCheck.provider(
            EventStreamModule_Prod_ProvideEventStreamServiceFactory.create(
                provideUnauthenticatedProtoServiceCreatorProvider));

    this.provideRetrofitEventProcessorProvider =
        DoubleCheck.provider(
            EventStreamModule_ProvideRetrofitEventProcessorFactory.create(
                provideEventStreamServiceProvider));

    this.provideWindowManagerProvider =
        AndroidUtilModule_ProvideWindowManagerFactory.create(provideApplicationProvider);

    // Version 1 and version 2 event streams take the same metadata providers, so both report an
    // identical build, install and device identity. A new input added to one usually belongs in
    // the other (506).
    this.provideEventStreamProvider =
        DoubleCheck.provider(
            EventStreamModule_ProvideEventStreamFactory.create(
                provideApplicationProvider,
                provideRetrofitEventProcessorProvider,
                provideUserAgentProvider,
                registerVersionNameProvider,
                CommonAppModule_ProvideRegisterGsonFactory.create(),
                provideInstallationIdProvider,
                provideWindowManagerProvider,
                (Provider) realDeviceProvider,
                provideResourcesProvider,
                ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory.create(),
                ReaderSdkAppComponent_Module_ProvideProductVersionNameFactory.create(),
                ReaderSdkAppComponent_Module_ProvideProductVersionCodeFactory.create(),
                (Provider) realPosBuildProvider));

    this.provideRetrofitEventV2ProcessorProvider =
        DoubleCheck.provider(
            EventStreamModule_ProvideRetrofitEventV2ProcessorFactory.create(
                provideEventStreamServiceProvider));

    this.provideEventStreamV2Provider =
        DoubleCheck.provider(
            EventStreamModule_ProvideEventStreamV2Factory.create(
                provideApplicationProvider,
                provideRetrofitEventV2ProcessorProvider,
                provideUserAgentProvider,
                registerVersionNameProvider,
                CommonAppModule_ProvideRegisterGsonFactory.create(),
                provideInstallationIdProvider,
                (Provider) realDeviceProvider,
                provideResourcesProvider,
                ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory.create(),
                ReaderSdkAppComponent_Module_ProvideProductVersionNameFactory.create(),
                ReaderSdkAppComponent_Module_ProvideProductVersionCodeFactory.create(),
                (Provider) realPosBuildProvider));

    this.provideOnboardRedirectPathProvider =
        DoubleCheck.provider(
            CommonAppModule_ProvideOnboardRedirectPathFactory.create(
                provideDevicePreferencesProvider));

    this.provideAdIdCacheProvider =
        DoubleCheck.provider(
            DeviceSettingsModule_ProvideAdIdCacheFactory.create(provideDevicePreferencesProvider));

    // The analytics are memoized because the HTTP profiler, geo location monitor and login cache
    // all log through them. With separate instances, events would be split across streams.
    this.eventStreamAnalyticsProvider =
        DoubleCheck.provider(
            EventStreamAnalytics_Factory.create(
                provideEventStreamProvider,
                provideEventStreamV2Provider,
                provideLocaleProvider,
                provideOnboardRedirectPathProvider,
                provideAdIdCacheProvider));

    this.loggingHttpProfilerProvider =
        LoggingHttpProfiler_Factory.create(
            (Provider) crashReportingLoggerProvider, (Provider) eventStreamAnalyticsProvider);

    // The profiler is memoized here, while loggingHttpProfilerProvider itself is not. Only
    // requests through provideHttpProfilerProvider share an instance.
    this.provideHttpProfilerProvider = DoubleCheck.provider(loggingHttpProfilerProvider);

    this.profilingInterceptorProvider =
        ProfilingInterceptor_Factory.create(provideHttpProfilerProvider);

    this.provideAndroidIdProvider =
        AndroidUtilModule_ProvideAndroidIdFactory.create(provideApplicationProvider);

    this.provideWifiManagerProvider =
        AndroidUtilModule_ProvideWifiManagerFactory.create(provideApplicationProvider);

    this.macAddressProvider =
        DoubleCheck.provider(
            MacAddressProvider_Factory.create(provideWifiManagerProvider));

    this.provideDeviceNameSettingProvider =
        DeviceSettingsModule_ProvideDeviceNameSettingFactory.create(provideDevicePreferencesProvider);

    this.provideDeviceNameProvider =
        DeviceSettingsModule_ProvideDeviceNameFactory.create(provideDeviceNameSettingProvider);

    this.provideLocationManagerProvider =
        AndroidUtilModule_ProvideLocationManagerFactory.create(provideApplicationProvider);

    this.provideAndroidMainThreadProvider =
        DoubleCheck.provider(MainThreadModule_ProvideAndroidMainThreadFactory.create());

    this.provideLocationComparerProvider =
        DoubleCheck.provider(
            CommonLocationModule_ProvideLocationComparerFactory.create(
                ClockModule_ProvideClockFactory.create()));

    this.androidGeoLocationMonitorProvider =
        DoubleCheck.provider(
            AndroidGeoLocationMonitor_Factory.create(
                provideApplicationProvider,
                provideLocationManagerProvider,
                provideAndroidMainThreadProvider,
                provideLocationComparerProvider,
                (Provider) eventStreamAnalyticsProvider,
                ClockModule_ProvideClockFactory.create(),
                MainThreadModule_ProvideMainThreadEnforcerFactory.create()));

    this.provideFilesDirectoryProvider =
        AndroidModule_ProvideFilesDirectoryFactory.create(provideApplicationProvider);

    // One FileThreadHolder per component, so every serial file executor and persistent store below
    // runs on the same background thread.
    this.fileThreadHolderProvider = DoubleCheck.provider(FileThreadHolder_Factory.create());

    this.provideFileHandlerThreadProvider =
        FileThreadModule_ProvideFileHandlerThreadFactory.create(fileThreadHolderProvider);

    // A serial executor keeps file writes from the persistent stores in submission order on that
    // single thread.
    this.provideSerialFileThreadExecutorProvider =
        DoubleCheck.provider(
            CommonAppModule_ProvideSerialFileThreadExecutorFactory.create(
                provideFileHandlerThreadProvider));

    this.defaultPersistentFactoryProvider =
        DoubleCheck.provider(
            DefaultPersistentFactory_Factory.create(
                GsonModule_ProvideWireGsonFactory.create(),
                (Provider) provideSerialFileThreadExecutorProvider,
                provideAndroidMainThreadProvider));

    this.provideLastBestLocationPersistentProvider =
        DoubleCheck.provider(
            CommonLocationModule_ProvideLastBestLocationPersistentFactory.create(
                GsonModule_ProvideGsonFactory.create(),
                provideFilesDirectoryProvider,
                (Provider) defaultPersistentFactoryProvider,
                (Provider) provideSerialFileThreadExecutorProvider));

    // Location is validated against both the live monitor and the last persisted location, using
    // one shared comparer. Memoizing the comparer at 571 keeps its clock-based decisions
    // consistent.
    this.validatedLocationCacheProvider =
        ValidatedLocationCacheProvider_Factory.create(
            (Provider) androidGeoLocationMonitorProvider,
            provideLastBestLocationPersistentProvider,
            provideLocationComparerProvider);

    // Not memoized, so request headers obtain a fresh best location on each get().
    this.provideLocationProvider =
        CommonLocationModule_ProvideLocationFactory.create(validatedLocationCacheProvider);

    this.telephonyProvider =
        DoubleCheck.provider(Telephony_Factory.create(provideTelephonyManagerProvider));

    this.provideConnectivityManagerProvider =
        AndroidUtilModule_ProvideConnectivityManagerFactory.create(provideApplicationProvider);

    this.speleoIdGeneratorProvider = DoubleCheck.provider(SpeleoIdGenerator_Factory.create());

    // Header source for every request. It is unmemoized, so each interceptor instance resolves
    // fresh values such as location and device name.
    this.realSquareHeadersProvider =
        RealSquareHeaders_Factory.create(
            provideApplicationProvider,
            provideAndroidIdProvider,
            provideAndroidSerialProvider,
            provideInstallationIdProvider,
            macAddressProvider,
            provideDeviceNameProvider,
            provideUserAgentProvider,
            provideLocationProvider,
            provideTelephonyManagerProvider,
            telephonyProvider,
            provideConnectivityManagerProvider,
            provideLocaleProvider,
            provideDeviceIdProvider,
            ClockModule_ProvideClockFactory.create(),
            provideOnboardRedirectPathProvider,
            provideAdIdCacheProvider,
            speleoIdGeneratorProvider);

    this.registerHttpInterceptorProvider =
        RegisterHttpInterceptor_Factory.create(realSquareHeadersProvider, telephonyProvider);

    // Memoized so URL selection state is shared by the server binding and the redirect
    // interceptor.
    this.provideApiUrlSelectorProvider =
        DoubleCheck.provider(
            ProductionServerModule_ProvideApiUrlSelectorFactory.create(
                (Provider) crashReportingLoggerProvider));

    this.provideUrlRedirectSettingProvider =
        DoubleCheck.provider(
            CommonAppModule_ProvideUrlRedirectSettingFactory.create(
                (Provider) provideFeatureFlagFeaturesProvider));

    this.urlRedirectInterceptorProvider =
        UrlRedirectInterceptor_Factory.create(
            provideServerProvider,
            (Provider) provideApiUrlSelectorProvider,
            provideUrlRedirectSettingProvider);

    // A set of exactly four interceptors with no collection contributions, matching the builder
    // sizes 4 and 0. Adding a provider without raising the first size trips the builder's capacity
    // check. The profiling interceptor comes first so it measures the complete request, including
    // the work of the interceptors after it.
    this.setOfInterceptorProvider =
        SetFactory.builder(4, 0)
            .addProvider(profilingInterceptorProvider)
            .addProvider(GzipRequestInterceptor_Factory.create())
            .addProvider(registerHttpInterceptorProvider)
            .addProvider(urlRedirectInterceptorProvider)
            .build();

    // The builder is unmemoized, so the unauthenticated and authenticated clients each get their
    // own builder. Adding the auth interceptor at 772 therefore does not leak into the
    // unauthenticated client.
    this.provideOkHttpClientBuilderProvider =
        HttpReleaseModule_ProvideOkHttpClientBuilderFactory.create(
            provideApplicationProvider, setOfInterceptorProvider);

    // Client without the auth interceptor. It is used for event streams, account status and
    // logout, which must work before or without a session.
    this.provideUnauthenticatedClientProvider =
        DoubleCheck.provider(
            HttpModule_ProvideUnauthenticatedClientFactory.create(
                provideOkHttpClientBuilderProvider));

    // One bus per component. Session-expired handling and account status post through the same
    // instance.
    this.provideBusProvider = DoubleCheck.provider(BadBusModule_ProvideBusFactory.create());

    this.eventSinkSessionExpiredHandlerProvider =
        EventSinkSessionExpiredHandler_Factory.create((Provider) provideBusProvider);

    // Receiver shared by both Retrofit instances. Expired sessions are routed to the bus handler,
    // and callbacks are checked against the main thread enforcer.
    this.provideStandardReceiverProvider =
        ServicesCommonModule_ProvideStandardReceiverFactory.create(
            MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
            (Provider) eventSinkSessionExpiredHandlerProvider);

    // Retrofit over the unauthenticated client. It takes the Server placeholder, so the base URL
    // resolves only once the delegate from 762 is present.
    this.provideUnauthenticatedRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideUnauthenticatedRetrofitFactory.create(
                provideServerProvider,
                provideUnauthenticatedClientProvider,
                Rx2SchedulerModule_ProvideRpcSchedulerFactory.create(),
                Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                GsonModule_ProvideWireGsonFactory.create(),
                provideStandardReceiverProvider));

    // The unauthenticated proto service creator is bound here, after the event stream service that
    // depends on it was built at 471. That earlier wiring only works because 468 created a
    // DelegateFactory placeholder. Calling get() on the placeholder before this setDelegate runs
    // throws, so nothing may resolve it from inside initialize() ahead of this line. The binding
    // is wrapped in DoubleCheck, so every holder of the placeholder shares one creator instance.
    DelegateFactory.setDelegate(
        provideUnauthenticatedProtoServiceCreatorProvider,
        DoubleCheck.provider(
            RetrofitModule_ProvideUnauthenticatedProtoServiceCreatorFactory.create(
                provideUnauthenticatedRetrofitProvider)));

    this.provideDebuggableAccountStatusServiceProvider =
        DoubleCheck.provider(
            AccountStatusServiceModule_ProvideDebuggableAccountStatusServiceFactory.create(
                provideUnauthenticatedProtoServiceCreatorProvider));

    // One memoized encryptor, so everything encrypted in the login response cache is handled by
    // the same keystore-backed instance.
    this.provideEncryptorProvider =
        DoubleCheck.provider(AesGcmKeyStoreEncryptorModule_ProvideEncryptorFactory.create());

    // The login response cache is memoized because both the legacy status cache (736) and the
    // account service (797) must observe the same cached response.
    this.provideLogInResponseCacheProvider =
        DoubleCheck.provider(
            ReaderSdkAppComponent_Module_ProvideLogInResponseCacheFactory.create(
                provideFilesDirectoryProvider,
                (Provider) defaultPersistentFactoryProvider,
                provideDevicePreferencesProvider,
                provideEncryptorProvider,
                (Provider) eventStreamAnalyticsProvider,
                provideApplicationProvider,
                (Provider) realPosBuildProvider,
                GsonModule_ProvideGsonFactory.create(),
                provideCrashReporterProvider,
                (Provider) realPlayServicesVersionsProvider));

    this.legacyAccountStatusResponseCacheProvider =
        LegacyAccountStatusResponseCache_Factory.create(provideLogInResponseCacheProvider);

    // The session id is read through the authenticator placeholder on every get(), so the auth
    // interceptor picks up a new session without rebuilding the client.
    this.provideSessionIdProvider =
        AccountModule_Prod_ProvideSessionIdFactory.create(
            (Provider) fileBackedAuthenticatorProvider);

    // This closes the cycle between account status and its consumers. Before this point,
    // provideUserIdProvider, legacyAccountStatusProvider and provideStatusProvider all captured
    // the empty placeholder from 366. The service itself depends on the unauthenticated Retrofit
    // stack. That stack reaches back through the URL redirect setting and feature flags to account
    // status. setDelegate may be called only once per DelegateFactory; a second call throws.
    DelegateFactory.setDelegate(
        persistentAccountStatusServiceProvider,
        DoubleCheck.provider(
            PersistentAccountStatusService_Factory.create(
                provideDeviceIdProvider,
                provideDebuggableAccountStatusServiceProvider,
                (Provider) provideBusProvider,
                legacyAccountStatusResponseCacheProvider,
                provideCrashReporterProvider,
                ClockModule_ProvideClockFactory.create(),
                provideSessionIdProvider)));

    // provideStatusProvider was handed to FeatureFlagFeatures_Factory at 392 while still empty. It
    // is filled only after the persistent account status service is bound above, because the
    // status factory reads from that service. Swapping these two setDelegate calls still wires
    // correctly. Both placeholders must be set before any provider is first resolved.
    DelegateFactory.setDelegate(
        provideStatusProvider,
        AccountStatusModule_ProvideStatusFactory.create(persistentAccountStatusServiceProvider));

    this.realAccountStatusSettingsApiUrlProvider =
        RealAccountStatusSettingsApiUrl_Factory.create(provideStatusProvider);

    // Server is bound last among the placeholders because it needs the account-status-driven API
    // URL (759) and the redirect setting. Both the unauthenticated Retrofit (698) and the URL
    // redirect interceptor (665) captured the placeholder from 351 long before this. DoubleCheck
    // makes every HTTP path see one Server instance.
    DelegateFactory.setDelegate(
        provideServerProvider,
        DoubleCheck.provider(
            ProductionServerModule_ProvideServerFactory.create(
                (Provider) realAccountStatusSettingsApiUrlProvider,
                provideUrlRedirectSettingProvider)));

    // Adds the session id to requests. It is attached only to the authenticated client below.
    this.authHttpInterceptorProvider =
        AuthHttpInterceptor_Factory.create(provideSessionIdProvider);

    // Authenticated client: the shared interceptor set plus auth. It is memoized so connection
    // pools are reused across services.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            HttpModule_ProvideOkHttpClientFactory.create(
                provideOkHttpClientBuilderProvider, authHttpInterceptorProvider));

    this.provideAuthenticatedRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideAuthenticatedRetrofitFactory.create(
                provideServerProvider,
                provideOkHttpClientProvider,
                Rx2SchedulerModule_ProvideRpcSchedulerFactory.create(),
                Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                GsonModule_ProvideWireGsonFactory.create(),
                provideStandardReceiverProvider));

    this.provideAuthenticatedServiceCreatorProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideAuthenticatedServiceCreatorFactory.create(
                provideAuthenticatedRetrofitProvider));

    this.provideAccountServiceProvider =
        DoubleCheck.provider(
            AccountServiceModule_ProvideAccountServiceFactory.create(
                provideAuthenticatedServiceCreatorProvider));

    // Account service combines authenticated calls, the shared login cache and the account status
    // placeholder. A single sign-on stub is passed in, so single sign-on is never active in this
    // component.
    this.persistentAccountServiceProvider =
        DoubleCheck.provider(
            PersistentAccountService_Factory.create(
                provideAccountServiceProvider,
                provideLogInResponseCacheProvider,
                persistentAccountStatusServiceProvider,
                NoSingleSignOnModule_ProvideSingleSignOnFactory.create()));

    this.provideLogoutServiceProvider =
        DoubleCheck.provider(
            ServicesReleaseModule_ProvideLogoutServiceFactory.create(
                provideUnauthenticatedProtoServiceCreatorProvider));

    this.provideRxDevicePreferences2Provider =
        DoubleCheck.provider(
            DeviceSharedPreferencesModule_ProvideRxDevicePreferences2Factory.create(
                provideDevicePreferencesProvider));

    // Unmemoized preference view over the memoized Rx preferences. All recorders therefore read
    // the same underlying key.
    this.provideCorruptQueuePreferenceProvider =
        QueueRootModule_ProvideCorruptQueuePreferenceFactory.create(
            provideRxDevicePreferences2Provider, GsonModule_ProvideGsonFactory.create());

    // Memoized so corrupt-queue records accumulate in one recorder instance.
    this.corruptQueueRecorderProvider =
        DoubleCheck.provider(
            CorruptQueueRecorder_Factory.create(provideCorruptQueuePreferenceProvider));
  }
}
