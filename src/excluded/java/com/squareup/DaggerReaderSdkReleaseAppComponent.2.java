package com.squareup;
import android.bluetooth.BluetoothAdapter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import com.squareup.accountstatus.AccountStatusModule_ProvideCountryCodeFactory;
import com.squareup.accountstatus.AccountStatusModule_ProvideUserIdFactory;
import com.squareup.accountstatus.AccountStatusModule_ProvideUserTokenFactory;
import com.squareup.accountstatus.PersistentAccountStatusService;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.AndroidUtilModule_ProvideLocaleFactory;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.anrchaperone.AnrChaperone;
import com.squareup.anrchaperone.AnrChaperoneModule;
import com.squareup.anrchaperone.AnrChaperoneModule_ProvideChaperoneThreadFactory;
import com.squareup.backgroundjob.log.BackgroundJobLogger;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.GlobalHeadsetModule;
import com.squareup.cardreader.GlobalHeadsetModule_ProvideHeadsetConnectionListenerFactory;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.cardreader.ble.BleBondingBroadcastReceiver;
import com.squareup.cardreader.ble.BluetoothStatusReceiver;
import com.squareup.cardreader.ble.GlobalBleModule;
import com.squareup.cardreader.ble.GlobalBleModule_Prod_ProvideBluetoothDevicesCountInitializerFactory;
import com.squareup.cardreader.ble.ScopedBluetoothReceivers;
import com.squareup.cardreader.bluetooth.BluetoothDiscoveryBroadcastReceiver;
import com.squareup.catalogapi.UseFeatureFlagCatalogIntegrationController;
import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.experiments.ServerExperiments;
import com.squareup.firebase.versions.RealPlayServicesVersions;
import com.squareup.location.analytics.LocationAnalyticsUpdater;
import com.squareup.log.MainThreadBlockedLogger;
import com.squareup.logging.BluetoothAclConnectionReceiver;
import com.squareup.logging.BluetoothDevicesCountInitializer;
import com.squareup.noho.NightModeManager;
import com.squareup.notification.NotificationWrapper;
import com.squareup.payment.offline.StoreAndForwardJobCreator;
import com.squareup.queue.QueueJobCreator;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.DeviceSettingsModule_ProvideDeviceInitializedFactory;
import com.squareup.settings.DeviceSettingsSettingsInitializer;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.swipe.RecorderErrorReporterListener;
import com.squareup.swipe.RecorderErrorReporterListener_Factory;
import com.squareup.text.TextModule_ProvideLongDateFormatNoYearFactory;
import com.squareup.text.TextModule_ProvideLongDateFormatterFactory;
import com.squareup.text.TextModule_ProvideShortDateFormatFactory;
import com.squareup.text.TextModule_ProvideTimeFormatFactory;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.text.scrubber.PhoneNumberScrubber;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.util.AndroidModule_ProvidePackageManagerFactory;
import com.squareup.util.DefaultIntentAvailabilityManager;
import com.squareup.util.NoAppNameFormatter;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.Headset;
import com.squareup.wavpool.swipe.HeadsetConnectionListener;
import com.squareup.wavpool.swipe.ScopedHeadset;
import dagger.internal.DoubleCheck;
import dagger.internal.SetBuilder;
import java.text.DateFormat;
import java.util.Locale;
import java.util.Set;

import javax.inject.Provider;
import shadow.mortar.Scoped;

/**
 * Dagger-style component for the Reader SDK release app: fields hold providers for bindings shared
 * across calls, and private get methods build unscoped bindings anew on every call.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<BluetoothAdapter> provideAdapterProvider;

  private Provider<BluetoothUtils> provideUtilsProvider;

  private Provider<Res> provideResProvider;

  private Provider<RealCardReaderListeners> provideRealCardReaderListenersProvider;

  private Provider<BleBondingBroadcastReceiver> provideBleBondingBroadcastReceiverProvider;

  private Provider<BluetoothDiscoveryBroadcastReceiver>
      provideBluetoothDiscoveryBroadcastReceiverProvider;

  private Provider<BluetoothStatusReceiver> provideBluetoothStatusReceiverProvider;

  private Provider<Headset> provideHeadsetProvider;

  private Provider<BackgroundJobLogger> backgroundJobLoggerProvider;

  private Provider<LocationAnalyticsUpdater> locationAnalyticsUpdaterProvider;

  private Provider<MainThreadBlockedLogger> mainThreadBlockedLoggerProvider;

  private Provider<QueueJobCreator> queueJobCreatorProvider;

  private Provider<RealConnectivityMonitor> realConnectivityMonitorProvider;

  private Provider<StoreAndForwardJobCreator> storeAndForwardJobCreatorProvider;

  private Provider<ServerExperiments> serverExperimentsProvider;

  private Provider<SerialExecutor> provideSerialFileThreadExecutorProvider;

  private Provider<SharedPreferences> provideDevicePreferencesProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<AccountStatusResponse> provideStatusProvider;

  private Provider<PersistentAccountStatusService> persistentAccountStatusServiceProvider;

  /**
   * Raw Provider type; its element type is not stated here, so callers get an unchecked value.
   */
  private Provider legacyAccountStatusProvider;

  private final AppBootstrapModule appBootstrapModule;

  private final GlobalHeadsetModule globalHeadsetModule;

  private final AnrChaperoneModule anrChaperoneModule;

  private final GlobalBleModule.Prod prod2;

  private AnrChaperone getAnrChaperone() {
    // A new AnrChaperone is made on each call, each with its own chaperone thread from the module.
    return new AnrChaperone(
        AnrChaperoneModule_ProvideChaperoneThreadFactory.provideChaperoneThread(anrChaperoneModule),
        ClockModule_ProvideClockFactory.provideClock(),
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  /**
   * Reads the device-initialized flag from the device SharedPreferences each call; no caching
   * happens here.
   */
  private LocalSetting<Boolean> getDeviceSettingsInitializedLocalSettingOfBoolean() {
    return DeviceSettingsModule_ProvideDeviceInitializedFactory.provideDeviceInitialized(
        provideDevicePreferencesProvider.get());
  }

  private DeviceSettingsSettingsInitializer getDeviceSettingsSettingsInitializer() {
    // Initializer writes to that flag on the serial file thread executor, so file writes for
    // device settings keep one order.
    return new DeviceSettingsSettingsInitializer(
        getDeviceSettingsInitializedLocalSettingOfBoolean(), provideSerialFileThreadExecutorProvider.get());
  }

  private RecorderErrorReporterListener getRecorderErrorReporterListener() {
    // Headset and analytics come from shared providers, so every listener built here reports
    // against the same headset instance as the scoped headset.
    return RecorderErrorReporterListener_Factory.newInstance(telephoneManager(), eventStreamAnalyticsProvider.get(), provideHeadsetProvider.get());
  }

  private NotificationWrapper getNotificationWrapper() {
    return new NotificationWrapper(provideResProvider.get());
  }

  private Set<Scoped> getProvideForAppScopedAsSet() {
    // Five scoped app services are collected by the module into one set, which the caller merges
    // into the full app-scoped set.
    return ForAppScopedModule_ProvideForAppScopedAsSetFactory.provideForAppScopedAsSet(backgroundJobLoggerProvider.get(), realConnectivityMonitorProvider.get(), mainThreadBlockedLoggerProvider.get(), queueJobCreatorProvider.get(), storeAndForwardJobCreatorProvider.get());
  }

  private ScopedHeadset getScopedHeadset() {
    // ScopedHeadset and the error reporter share the headset provider, tying the headset's
    // app-scope lifecycle to the instance the reporter observes.
    return new ScopedHeadset(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), provideHeadsetProvider.get());
  }

  private ScopedBluetoothReceivers getScopedBluetoothReceivers() {
    // All three Bluetooth receivers are handed over together so they are registered and
    // unregistered as one scoped unit.
    return new ScopedBluetoothReceivers(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), provideBleBondingBroadcastReceiverProvider.get(), provideBluetoothDiscoveryBroadcastReceiverProvider.get(), provideBluetoothStatusReceiverProvider.get());
  }

  private BluetoothDevicesCountInitializer getBluetoothDevicesCountInitializer() {
    // The adapter is passed as a Provider, not a resolved value, so the initializer can read it at
    // its own time; the other arguments are resolved here.
    return GlobalBleModule_Prod_ProvideBluetoothDevicesCountInitializerFactory.provideBluetoothDevicesCountInitializer(
        prod2, AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule), provideRealCardReaderListenersProvider.get(), provideAdapterProvider, provideUtilsProvider.get());
  }

  private BluetoothAclConnectionReceiver getBluetoothAclConnectionReceiver() {
    // Builds a fresh BluetoothDevicesCountInitializer on each call; it is not shared with any
    // other receiver.
    return new BluetoothAclConnectionReceiver(provideRealCardReaderListenersProvider.get(), getBluetoothDevicesCountInitializer(), AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  private Set<Scoped> getForAppSetOfScoped() {
    // Capacity 7 counts the single adds (night mode, headset, Bluetooth receivers, ACL receiver,
    // location analytics, server experiments) plus room for the module set; SetBuilder grows if
    // the module set adds more. Since the result is a set, an element equal to one already added
    // appears once.
    return SetBuilder.<Scoped>newSetBuilder(7).addAll(getProvideForAppScopedAsSet()).add(new NightModeManager())
        .add(getScopedHeadset()).add(getScopedBluetoothReceivers()).add(getBluetoothAclConnectionReceiver()).add(locationAnalyticsUpdaterProvider.get()).add(serverExperimentsProvider.get()).build();
  }

  private PackageManager getPackageManager() {
    return AndroidModule_ProvidePackageManagerFactory.providePackageManager(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  private RealPlayServicesVersions getRealPlayServicesVersions() {
    // A new PackageManager lookup happens for each RealPlayServicesVersions built.
    return new RealPlayServicesVersions(getPackageManager());
  }

  /**
   * The user id, user token and country code are all read from the same persistent account status
   * service provider on each call, so they follow its current state rather than a snapshot.
   */
  private String getMaybeUserIdString() {
    return AccountStatusModule_ProvideUserIdFactory.provideUserId(
        persistentAccountStatusServiceProvider.get());
  }

  private UseFeatureFlagCatalogIntegrationController getUseFeatureFlagCatalogIntegrationController(
      ) {
    return new UseFeatureFlagCatalogIntegrationController(getFeatureFlagFeatures());
  }

  private AccountStatusSettings getAccountStatusSettings() {
    // The legacy account status provider is wrapped by DoubleCheck.lazy, so it is resolved on
    // first get() only and the same instance is returned after that; the status and locale
    // providers are passed as providers and are read by the settings object whenever it chooses.
    return new AccountStatusSettings(DoubleCheck.lazy(legacyAccountStatusProvider), provideStatusProvider, provideLocaleProvider, getFeatureFlagFeatures(), ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory.provideisReaderSdk(), getUseFeatureFlagCatalogIntegrationController());
  }

  private String getMaybeUserTokenString() {
    return AccountStatusModule_ProvideUserTokenFactory.provideUserToken(
        persistentAccountStatusServiceProvider.get());
  }

  private CountryCode getCountryCode() {
    return AccountStatusModule_ProvideCountryCodeFactory.provideCountryCode(
        persistentAccountStatusServiceProvider.get());
  }

  private NoAppNameFormatter getNoAppNameFormatter() {
    return new NoAppNameFormatter(provideResProvider.get());
  }

  private DateFormat getShortFormDateFormat() {
    return TextModule_ProvideShortDateFormatFactory.provideShortDateFormat(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  private PhoneNumberScrubber getPhoneNumberScrubber() {
    // Scrubber and phone helper each get a freshly derived country code when built; a later
    // country change does not reach an instance already made.
    return new PhoneNumberScrubber(getCountryCode());
  }

  private com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener getAndroidHeadsetConnectionListener(
      ) {
    return new com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  private HeadsetConnectionListener getHeadsetConnectionListener() {
    // The module decides which listener to expose; the Android listener built here is only the
    // input it wraps or returns.
    return GlobalHeadsetModule_ProvideHeadsetConnectionListenerFactory.provideHeadsetConnectionListener(
        globalHeadsetModule, getAndroidHeadsetConnectionListener());
  }

  private Locale getLocale() {
    return AndroidUtilModule_ProvideLocaleFactory.provideLocale(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  private DateFormat getTimeFormatDateFormat() {
    return TextModule_ProvideTimeFormatFactory.provideTimeFormat(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  private RealPhoneNumberHelper getRealPhoneNumberHelper() {
    return new RealPhoneNumberHelper(getCountryCode());
  }

  private DateFormat getLongFormDateFormat() {
    return TextModule_ProvideLongDateFormatterFactory.provideLongDateFormatter(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  private DateFormat getLongFormNoYearDateFormat() {
    // Unlike the other date formats, which take the application, this one is built from the locale
    // derived from the application.
    return TextModule_ProvideLongDateFormatNoYearFactory.provideLongDateFormatNoYear(getLocale());
  }

  private DefaultIntentAvailabilityManager getDefaultIntentAvailabilityManager() {
    return new DefaultIntentAvailabilityManager(
        AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }
}
