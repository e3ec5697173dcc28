package com.squareup;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import com.squareup.account.FileBackedAuthenticator;
import com.squareup.account.FileBackedAuthenticator_Factory;
import com.squareup.account.PersistentAccountService;
import com.squareup.accountstatus.PersistentAccountStatusService;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.analytics.InternetStatusMonitor_Factory;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.android.util.ResModule_ProvideResFactory;
import com.squareup.anrchaperone.AnrChaperoneModule;
import com.squareup.api.ServiceCreator;
import com.squareup.api.ServicesCommonModule_ProvideTransactionLedgerServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvideStoreAndForwardBillServiceFactory;
import com.squareup.backgroundjob.RealBackgroundJobManager_Factory;
import com.squareup.badbus.BadBus;
import com.squareup.blescan.BluetoothModule_Prod_ProvideUtilsFactory;
import com.squareup.blescan.BluetoothModule_ProvideAdapterFactory;
import com.squareup.blescan.BluetoothModule_ProvideBluetoothLeScannerFactory;
import com.squareup.blescan.BluetoothModule_ProvidesBluetoothManagerFactory;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.cardreader.GlobalCardReaderModule;
import com.squareup.cardreader.GlobalCardReaderModule_CardReaderPauseAndResumerFactory;
import com.squareup.cardreader.GlobalCardReaderModule_ProdWithoutCardReaderFactory_ProvideCardReaderHubFactory;
import com.squareup.cardreader.GlobalCardReaderModule_ProdWithoutCardReaderFactory_ProvideRealCardReaderFactoryFactory;
import com.squareup.cardreader.GlobalCardReaderModule_Prod_ProvideCardReaderFactoryFactory;
import com.squareup.cardreader.GlobalCardReaderModule_ProvideCardReaderListenersFactory;
import com.squareup.cardreader.GlobalCardReaderModule_ProvideLCRExecutorFactory;
import com.squareup.cardreader.GlobalCardReaderModule_ProvideRealCardReaderListenersFactory;
import com.squareup.cardreader.GlobalCardReaderModule_ProvideSquidInterfaceSchedulerFactory;
import com.squareup.cardreader.GlobalHeadsetModule;
import com.squareup.cardreader.GlobalHeadsetModule_ProvideHeadsetConnectionListenerFactory;
import com.squareup.cardreader.GlobalHeadsetModule_ProvideHeadsetConnectionStateFactory;
import com.squareup.cardreader.GlobalHeadsetModule_ProvideHeadsetFactory;
import com.squareup.cardreader.GlobalHeadsetModule_ProvideHeadsetListenerFactory;
import com.squareup.cardreader.HeadsetStateDispatcher;
import com.squareup.cardreader.HeadsetStateDispatcher_Factory;
import com.squareup.cardreader.ble.BleBondingBroadcastReceiver;
import com.squareup.cardreader.ble.BleScanFilter;
import com.squareup.cardreader.ble.BleScanner;
import com.squareup.cardreader.ble.BluetoothStatusReceiver;
import com.squareup.cardreader.ble.GlobalBleModule;
import com.squareup.cardreader.ble.GlobalBleModule_Prod_ProvideSystemBleScannerFactory;
import com.squareup.cardreader.ble.GlobalBleModule_ProvideBleBondingBroadcastReceiverFactory;
import com.squareup.cardreader.ble.GlobalBleModule_ProvideBleDispatcherFactory;
import com.squareup.cardreader.ble.GlobalBleModule_ProvideBleExecutorFactory;
import com.squareup.cardreader.ble.GlobalBleModule_ProvideBleScanFilterFactory;
import com.squareup.cardreader.ble.GlobalBleModule_ProvideBleScannerFactory;
import com.squareup.cardreader.ble.GlobalBleModule_ProvideBleThreadEnforcerFactory;
import com.squareup.cardreader.ble.GlobalBleModule_ProvideBleThreadFactory;
import com.squareup.cardreader.ble.GlobalBleModule_ProvideBluetoothDiscovererFactory;
import com.squareup.cardreader.ble.GlobalBleModule_ProvideBluetoothDiscoveryBroadcastReceiverFactory;
import com.squareup.cardreader.ble.GlobalBleModule_ProvideBluetoothStatusReceiverFactory;
import com.squareup.cardreader.bluetooth.BluetoothDiscoverer;
import com.squareup.cardreader.bluetooth.BluetoothDiscoveryBroadcastReceiver;
import com.squareup.cardreader.dagger.CardReaderStoreModule;
import com.squareup.cardreader.dipper.FirmwareUpdateDispatcher;
import com.squareup.cardreader.dipper.FirmwareUpdateDispatcher_Factory;
import com.squareup.cardreader.dipper.FirmwareUpdateModule_ProvideFirmwareUpdateServiceFactory;
import com.squareup.cardreader.dipper.FirmwareUpdateNotificationServiceStarter_NoServiceStarter_Factory;
import com.squareup.cardreader.dipper.FirmwareUpdateService;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.cardreader.loader.RelinkerLibraryLoaderModule_BindRelinkerLoaderFactory;
import com.squareup.cardreader.loader.RelinkerLibraryLoaderModule_ProvideCrashnadoFactory;
import com.squareup.cashdrawer.CashDrawerModule;
import com.squareup.catalogapi.UseFeatureFlagCatalogIntegrationController_Factory;
import com.squareup.connectivity.RealConnectivityMonitor_Factory;
import com.squareup.crashnado.Crashnado;
import com.squareup.crashnado.CrashnadoReporter;
import com.squareup.gson.GsonModule_ProvideWireGsonFactory;
import com.squareup.http.HttpModule_ProvideTransactionLedgerOkHttpClientFactory;
import com.squareup.http.HttpRetrofit1Module_ProvideDiagnosticsRetrofitClientFactory;
import com.squareup.http.HttpRetrofit1Module_ProvideRetrofitClientFactory;
import com.squareup.http.Server;
import com.squareup.log.AclConnectionLoggingHelper_Factory;
import com.squareup.log.CrashReporter;
import com.squareup.log.CrashReportingLogger;
import com.squareup.log.ReaderEventLogger_Factory;
import com.squareup.log.ReaderSessionIds_Factory;
import com.squareup.money.MoneyModule_ProvideMoneyLocaleFormatterFactory;
import com.squareup.ms.Minesweeper;
import com.squareup.ms.MinesweeperHelper;
import com.squareup.ms.MinesweeperHelper_Factory;
import com.squareup.ms.MsFactory;
import com.squareup.ms.ReleaseMinesweeperModule_GetMinesweeperFactory;
import com.squareup.ms.ReleaseMinesweeperModule_GetMsFactoryFactory;
import com.squareup.ms.ReleaseMinesweeperModule_ProvideMinesweeperServiceFactory;
import com.squareup.ms.SharedMinesweeperModule_ProvideDataListenerFactory;
import com.squareup.ms.SharedMinesweeperModule_ProvideMinesweeperExecutorServiceFactory;
import com.squareup.ms.SharedMinesweeperModule_ProvideMinesweeperLoggerFactory;
import com.squareup.ms.SharedMinesweeperModule_ProvideMinesweeperTicketFactory;
import com.squareup.ms.SharedMinesweeperModule_ProvideMsFactory;
import com.squareup.ms.SharedMinesweeperModule_ProvideNoopMinesweeperFactory;
import com.squareup.notification.NotificationWrapper;
import com.squareup.notification.NotificationWrapper_Factory;
import com.squareup.payment.offline.ForwardedPaymentsProvider;
import com.squareup.payment.offline.ForwardedPaymentsProvider_Factory;
import com.squareup.queue.CorruptQueueHelper;
import com.squareup.queue.CorruptQueueHelper_Factory;
import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.queue.QueueRootModule_ProvideCrossSessionStoreAndForwardTasksQueueFactory;
import com.squareup.queue.QueueRootModule_ProvideLastEmptyStoredPaymentLoggedAtFactory;
import com.squareup.queue.QueueRootModule_ProvideLoggedOutRetrofitQueueFactoryFactory;
import com.squareup.queue.QueueRootModule_ProvideLoggedOutTaskInjectorFactory;
import com.squareup.queue.QueueRootModule_ProvideQueueConverterFactory;
import com.squareup.queue.QueueRootModule_ProvideSerializedConverterFactory;
import com.squareup.queue.QueueRootModule_ProvideStoreAndForwardPaymentTaskConverterFactory;
import com.squareup.queue.QueueRootModule_ProvideStoredPaymentsQueueCacheFactory;
import com.squareup.queue.QueueService_Starter_Factory;
import com.squareup.queue.redundant.RedundantStoredPaymentsQueueFactory_Factory;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.sdk.reader.ClientIdProvider_Factory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory;
import com.squareup.sdk.reader.authorization.ReaderSdkAuthenticator_Factory;
import com.squareup.sdk.reader.authorization.RealAuthorizationManager_Factory;
import com.squareup.sdk.reader.checkout.IntentCheckoutManager;
import com.squareup.sdk.reader.checkout.IntentCheckoutManager_Factory;
import com.squareup.sdk.reader.core.ResultFragmentManager_Factory;
import com.squareup.sdk.reader.crm.IntentCustomerCardManager;
import com.squareup.sdk.reader.crm.IntentCustomerCardManager_Factory;
import com.squareup.sdk.reader.hardware.IntentReaderManager;
import com.squareup.sdk.reader.hardware.IntentReaderManager_Factory;
import com.squareup.server.RestAdapterCommonModule_ProvideProtoRestAdapterFactory;
import com.squareup.server.RestAdapterCommonModule_ProvideTransactionLedgerRestAdapterFactory;
import com.squareup.server.RestAdapterCommonModule_ProvideTransactionLedgerServiceCreatorFactory;
import com.squareup.server.RestAdapterReleaseModule_ProvideProtoServiceCreatorFactory;
import com.squareup.server.RetrofitModule_ProvideConnectRetrofitFactory;
import com.squareup.server.RetrofitModule_ProvideConnectServiceCreatorFactory;
import com.squareup.server.accountstatus.AccountStatusService;
import com.squareup.server.sdk.ReaderSdkAuthorizationServiceCommonModule_ProvideReaderSdkAuthorizationServiceFactory;
import com.squareup.settings.DeviceSettingsModule;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.AccountStatusSettings_Factory;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.squarewave.wav.AudioRingBuffer;
import com.squareup.squarewave.wav.AudioRingBuffer_Factory;
import com.squareup.thread.FileThreadHolder;
import com.squareup.thread.FileThreadModule_ProvideFilethreadEnforcerFactory;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2FileScheduler_Factory;
import com.squareup.thread.Rx2SchedulerModule_ProvideFileThreadSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideRpcSchedulerFactory;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.HandlerFactory_Factory;
import com.squareup.tmn.TmnTimings_Factory;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.AndroidModule_ProvideExecutorServiceFactory;
import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener;
import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener_Factory;
import com.squareup.wavpool.swipe.SwipeBus_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import io.reactivex.Scheduler;

import java.io.File;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import shadow.retrofit.client.Client;
import shadow.retrofit2.Retrofit;

public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<AndroidHeadsetConnectionListener> androidHeadsetConnectionListenerProvider;

  private Provider<AudioRingBuffer> audioRingBufferProvider;

  private Provider<LibraryLoader> bindRelinkerLoaderProvider;

  private Provider<CardReaderOracle> cardReaderOracleProvider;

  private Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;

  private Provider<CorruptQueueHelper> corruptQueueHelperProvider;

  private Provider<CorruptQueueRecorder> corruptQueueRecorderProvider;

  private Provider<CrashReportingLogger> crashReportingLoggerProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<FileBackedAuthenticator> fileBackedAuthenticatorProvider;

  private Provider<FileThreadEnforcer> fileThreadEnforcerProvider;

  private Provider<FileThreadHolder> fileThreadHolderProvider;

  private Provider<FirmwareUpdateDispatcher> firmwareUpdateDispatcherProvider;

  private Provider<ForwardedPaymentsProvider> forwardedPaymentsProvider;

  private Provider<Minesweeper> getMinesweeperProvider;

  private Provider<MsFactory> getMsFactoryProvider;

  private Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider;

  private Provider<IntentCheckoutManager> intentCheckoutManagerProvider;

  private Provider<IntentCustomerCardManager> intentCustomerCardManagerProvider;

  private Provider<IntentReaderManager> intentReaderManagerProvider;

  private Provider<InternetStatusMonitor> internetStatusMonitorProvider;

  private Provider legacyAccountStatusProvider;

  private Provider<MinesweeperHelper> minesweeperHelperProvider;

  private Provider<NotificationWrapper> notificationWrapperProvider;

  private Provider<PersistentAccountService> persistentAccountServiceProvider;

  private Provider<PersistentAccountStatusService> persistentAccountStatusServiceProvider;

  private Provider<BluetoothAdapter> provideAdapterProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<AppDelegate> provideAppDelegateProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<ServiceCreator> provideAuthenticatedServiceCreatorProvider;

  private Provider<BleBondingBroadcastReceiver> provideBleBondingBroadcastReceiverProvider;

  private Provider<CoroutineDispatcher> provideBleDispatcherProvider;

  private Provider<Handler> provideBleExecutorProvider;

  private Provider<BleScanFilter> provideBleScanFilterProvider;

  private Provider<BleScanner> provideBleScannerProvider;

  private Provider<ThreadEnforcer> provideBleThreadEnforcerProvider;

  private Provider<Thread> provideBleThreadProvider;

  private Provider<BluetoothDiscoverer> provideBluetoothDiscovererProvider;

  private Provider<BluetoothDiscoveryBroadcastReceiver> provideBluetoothDiscoveryBroadcastReceiverProvider;

  private Provider<BluetoothLeScanner> provideBluetoothLeScannerProvider;

  private Provider<BluetoothStatusReceiver> provideBluetoothStatusReceiverProvider;

  private Provider<BadBus> provideBusProvider;

  private Provider<CardReaderFactory> provideCardReaderFactoryProvider;

  private Provider<CardReaderHub> provideCardReaderHubProvider;

  private Provider<CardReaderListeners> provideCardReaderListenersProvider;

  private Provider<Server> provideConnectApiServerProvider;

  private Provider<Retrofit> provideConnectRetrofitProvider;

  private Provider<ServiceCreator> provideConnectServiceCreatorProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private Provider<CrashReporter> provideCrashReporterProvider;

  private Provider<Crashnado> provideCrashnadoProvider;

  private Provider<CrashnadoReporter> provideCrashnadoReporterProvider;

  private Provider<RetrofitQueue> provideCrossSessionStoreAndForwardTasksQueueProvider;

  private Provider<Minesweeper.DataListener> provideDataListenerProvider;

  private Provider<AccountStatusService> provideDebuggableAccountStatusServiceProvider;

  private Provider<Client> provideDiagnosticsRetrofitClientProvider;

  private Provider<ExecutorService> provideExecutorServiceProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<HandlerThread> provideFileHandlerThreadProvider;

  private Provider<Scheduler> provideFileThreadSchedulerProvider;

  private Provider<File> provideFilesDirectoryProvider;

  private Provider<ThreadEnforcer> provideFilethreadEnforcerProvider;

  private Provider<FirmwareUpdateService> provideFirmwareUpdateServiceProvider;

  // Wires the providers for authorization, card readers, headset, Bluetooth, Minesweeper, queues and services.
  private void initialize2(CashDrawerModule cashDrawerModuleParam, AnrChaperoneModule anrChaperoneModuleParam, AppBootstrapModule appBootstrapModuleParam, CardReaderStoreModule cardReaderStoreModuleParam, DeviceSettingsModule deviceSettingsModuleParam, GlobalBleModule globalBleModuleParam, GlobalCardReaderModule globalCardReaderModuleParam, GlobalHeadsetModule globalHeadsetModuleParam, GlobalCardReaderModule.Prod globalCardReaderProdParam, GlobalCardReaderModule.ProdWithoutCardReaderFactory globalCardReaderProdWithoutCardReaderFactoryParam, GlobalBleModule.Prod globalBleProdParam) {
    // Fills the placeholder that other providers already hold for the file-backed authenticator.
    // Dagger's setDelegate accepts one delegate only, and a get() on the placeholder before this
    // line fails. DoubleCheck keeps one authenticator for the life of this component.
    DelegateFactory.setDelegate(this.fileBackedAuthenticatorProvider, DoubleCheck.provider(FileBackedAuthenticator_Factory.create(this.persistentAccountServiceProvider, this.persistentAccountStatusServiceProvider, (Provider) this.eventStreamAnalyticsProvider, (Provider) this.crashReportingLoggerProvider, this.provideLogoutServiceProvider, this.corruptQueueRecorderProvider)));
    // Every create(...) below takes the current value of a provider field. Each field must be
    // assigned before the line that reads it, or the factory captures null.
    this.provideResProvider = DoubleCheck.provider(ResModule_ProvideResFactory.create(this.provideResourcesProvider));
    this.providesUUIDGeneratorProvider = DoubleCheck.provider(CommonAppModule_ProvidesUUIDGeneratorFactory.create());
    this.provideConnectApiServerProvider = DoubleCheck.provider(ProductionServerModule_ProvideConnectApiServerFactory.create());
    // The RPC and main scheduler factories are unscoped, so each get() asks the module again. Only
    // the Retrofit instance itself is memoized.
    this.provideConnectRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideConnectRetrofitFactory.create(this.provideConnectApiServerProvider, this.provideOkHttpClientProvider, Rx2SchedulerModule_ProvideRpcSchedulerFactory.create(), Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), GsonModule_ProvideWireGsonFactory.create(), this.provideStandardReceiverProvider));
    this.provideConnectServiceCreatorProvider = DoubleCheck.provider(RetrofitModule_ProvideConnectServiceCreatorFactory.create(this.provideConnectRetrofitProvider));
    // This reads the service creator built on the line above. The authorization service therefore
    // rides on the Connect server and client, not the proto server.
    this.provideReaderSdkAuthorizationServiceProvider = DoubleCheck.provider(ReaderSdkAuthorizationServiceCommonModule_ProvideReaderSdkAuthorizationServiceFactory.create(this.provideConnectServiceCreatorProvider));
    // This is unscoped, so each AccountStatusSettings build gets its own controller.
    this.useFeatureFlagCatalogIntegrationControllerProvider = UseFeatureFlagCatalogIntegrationController_Factory.create((Provider) this.provideFeatureFlagFeaturesProvider);
    // AccountStatusSettings is not wrapped in DoubleCheck. Every injection site gets a fresh
    // instance, so no state is shared through this provider.
    this.accountStatusSettingsProvider = AccountStatusSettings_Factory.create(this.legacyAccountStatusProvider, this.provideStatusProvider, this.provideLocaleProvider, (Provider) this.provideFeatureFlagFeaturesProvider, ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory.create(), (Provider) this.useFeatureFlagCatalogIntegrationControllerProvider);
    // The raw Provider casts hand the same memoized authenticator that is also given to
    // RealAuthorizationManager. Both see one instance.
    this.readerSdkAuthenticatorProvider = DoubleCheck.provider(ReaderSdkAuthenticator_Factory.create((Provider) this.fileBackedAuthenticatorProvider, this.provideResProvider, this.provideDebuggableAccountStatusServiceProvider, this.providesUUIDGeneratorProvider, ClockModule_ProvideClockFactory.create(), (Provider) this.eventStreamAnalyticsProvider, ClientIdProvider_Factory.create(), this.provideReaderSdkAuthorizationServiceProvider, this.accountStatusSettingsProvider));
    // This is unscoped and reads the module passed in. Whether the delegate repeats across gets
    // depends on the module method.
    this.provideAppDelegateProvider = AppBootstrapModule_ProvideAppDelegateFactory.create(appBootstrapModuleParam);
    this.realAuthorizationManagerProvider = DoubleCheck.provider(RealAuthorizationManager_Factory.create(this.readerSdkAuthenticatorProvider, (Provider) this.fileBackedAuthenticatorProvider, this.provideAppDelegateProvider, this.provideResProvider, this.provideAndroidMainThreadProvider, this.legacyAccountStatusProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
    this.resultFragmentManagerProvider = DoubleCheck.provider(ResultFragmentManager_Factory.create());
    // The checkout, customer card and reader managers share one ResultFragmentManager singleton
    // from the line above.
    this.intentCheckoutManagerProvider = DoubleCheck.provider(IntentCheckoutManager_Factory.create(this.resultFragmentManagerProvider, this.provideResProvider, this.provideAndroidMainThreadProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
    this.intentCustomerCardManagerProvider = DoubleCheck.provider(IntentCustomerCardManager_Factory.create(this.resultFragmentManagerProvider, this.provideResProvider, this.provideAndroidMainThreadProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
    this.intentReaderManagerProvider = DoubleCheck.provider(IntentReaderManager_Factory.create(this.resultFragmentManagerProvider, this.provideResProvider, this.provideAndroidMainThreadProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
    this.provideMoneyLocaleFormatterProvider = DoubleCheck.provider(MoneyModule_ProvideMoneyLocaleFormatterFactory.create());
    this.provideRealCardReaderListenersProvider = DoubleCheck.provider(GlobalCardReaderModule_ProvideRealCardReaderListenersFactory.create(globalCardReaderModuleParam));
    // This wraps the real listeners singleton from the line above. Keep that order.
    this.provideCardReaderListenersProvider = DoubleCheck.provider(GlobalCardReaderModule_ProvideCardReaderListenersFactory.create(globalCardReaderModuleParam, this.provideRealCardReaderListenersProvider));
    this.provideCardReaderHubProvider = DoubleCheck.provider(GlobalCardReaderModule_ProdWithoutCardReaderFactory_ProvideCardReaderHubFactory.create(globalCardReaderProdWithoutCardReaderFactoryParam));
    // The real factory is built over the hub singleton. Both come from the
    // ProdWithoutCardReaderFactory module instance.
    this.provideRealCardReaderFactoryProvider = DoubleCheck.provider(GlobalCardReaderModule_ProdWithoutCardReaderFactory_ProvideRealCardReaderFactoryFactory.create(globalCardReaderProdWithoutCardReaderFactoryParam, this.provideCardReaderHubProvider, (Provider) this.provideFeatureFlagFeaturesProvider));
    this.provideCardReaderFactoryProvider = DoubleCheck.provider(GlobalCardReaderModule_Prod_ProvideCardReaderFactoryFactory.create(globalCardReaderProdParam, this.provideRealCardReaderFactoryProvider));
    // This is unscoped, but its only consumer below is a DoubleCheck singleton, so in practice one
    // reporter is built through that path.
    this.provideCrashnadoReporterProvider = CommonAppModule_ProvideCrashnadoReporterFactory.create((Provider) this.eventStreamAnalyticsProvider, this.provideCrashReporterProvider, (Provider) this.crashReportingLoggerProvider);
    this.provideCrashnadoProvider = DoubleCheck.provider(RelinkerLibraryLoaderModule_ProvideCrashnadoFactory.create(this.provideApplicationProvider, this.provideCrashnadoReporterProvider));
    this.provideLCRExecutorProvider = DoubleCheck.provider(GlobalCardReaderModule_ProvideLCRExecutorFactory.create());
    this.tmnTimingsProvider = DoubleCheck.provider(TmnTimings_Factory.create((Provider) this.provideFeatureFlagFeaturesProvider, ClockModule_ProvideClockFactory.create(), (Provider) this.eventStreamAnalyticsProvider, HandlerFactory_Factory.create(), this.provideConnectivityManagerProvider));
    this.provideSquidInterfaceSchedulerProvider = DoubleCheck.provider(GlobalCardReaderModule_ProvideSquidInterfaceSchedulerFactory.create());
    // The Bluetooth manager provider is unscoped and is shared by the utils and adapter providers
    // below. Each get() asks the module again.
    this.providesBluetoothManagerProvider = BluetoothModule_ProvidesBluetoothManagerFactory.create(this.provideApplicationProvider);
    this.provideUtilsProvider = DoubleCheck.provider(BluetoothModule_Prod_ProvideUtilsFactory.create(this.provideApplicationProvider, this.providesBluetoothManagerProvider));
    this.provideMinesweeperExecutorServiceProvider = DoubleCheck.provider(SharedMinesweeperModule_ProvideMinesweeperExecutorServiceFactory.create());
    this.provideMinesweeperServiceProvider = DoubleCheck.provider(ReleaseMinesweeperModule_ProvideMinesweeperServiceFactory.create(this.provideAuthenticatedServiceCreatorProvider));
    // This is a placeholder that breaks a dependency cycle. The Minesweeper provider needs the Ms
    // factory, and that factory needs the data listener. The data listener goes through the helper
    // and the ticket back to Minesweeper. Nothing may call get() on it before its delegate is set
    // further down.
    this.getMsFactoryProvider = new DelegateFactory<>();
    // This is unscoped, so every get() pulls from the Ms factory. That only works after the
    // placeholder above has its delegate.
    this.getMinesweeperProvider = ReleaseMinesweeperModule_GetMinesweeperFactory.create(this.getMsFactoryProvider);
    // The ticket singleton captures the Minesweeper provider, not an instance. Constructing it
    // later, after wiring, avoids touching the unset placeholder.
    this.provideMinesweeperTicketProvider = DoubleCheck.provider(SharedMinesweeperModule_ProvideMinesweeperTicketFactory.create(this.provideApplicationProvider, this.getMinesweeperProvider));
    this.minesweeperHelperProvider = DoubleCheck.provider(MinesweeperHelper_Factory.create(this.provideMinesweeperServiceProvider, this.provideMinesweeperTicketProvider, (Provider) this.crashReportingLoggerProvider, (Provider) this.eventStreamAnalyticsProvider, ClockModule_ProvideClockFactory.create()));
    // The data listener and the logger below are unscoped views over the one MinesweeperHelper
    // singleton.
    this.provideDataListenerProvider = SharedMinesweeperModule_ProvideDataListenerFactory.create(this.minesweeperHelperProvider);
    this.provideNativeLibraryLoggerProvider = DoubleCheck.provider(CommonAppModule_ProvideNativeLibraryLoggerFactory.create((Provider) this.crashReportingLoggerProvider));
    // The native library loader depends on the Crashnado singleton. It is also used by the headset
    // dispatcher below, so both share one loader.
    this.bindRelinkerLoaderProvider = DoubleCheck.provider(RelinkerLibraryLoaderModule_BindRelinkerLoaderFactory.create(this.provideApplicationProvider, this.provideCrashnadoProvider, this.provideNativeLibraryLoggerProvider));
    this.provideMinesweeperLoggerProvider = SharedMinesweeperModule_ProvideMinesweeperLoggerFactory.create(this.minesweeperHelperProvider);
    this.provideMsProvider = DoubleCheck.provider(SharedMinesweeperModule_ProvideMsFactory.create(this.provideMinesweeperExecutorServiceProvider, this.provideCrashnadoProvider, this.provideMinesweeperLoggerProvider));
    // This closes the Minesweeper cycle. It must run after every provider it lists has been
    // assigned, and only once. A second setDelegate on the same placeholder fails.
    DelegateFactory.setDelegate(this.getMsFactoryProvider, DoubleCheck.provider(ReleaseMinesweeperModule_GetMsFactoryFactory.create(this.provideApplicationProvider, this.provideMinesweeperExecutorServiceProvider, this.provideDataListenerProvider, this.provideAndroidMainThreadProvider, this.bindRelinkerLoaderProvider, this.provideMinesweeperLoggerProvider, this.provideMsProvider, SharedMinesweeperModule_ProvideNoopMinesweeperFactory.create())));
    this.cardReaderPauseAndResumerProvider = DoubleCheck.provider(GlobalCardReaderModule_CardReaderPauseAndResumerFactory.create(globalCardReaderModuleParam));
    this.androidHeadsetConnectionListenerProvider = AndroidHeadsetConnectionListener_Factory.create(this.provideApplicationProvider);
    this.provideHeadsetConnectionListenerProvider = GlobalHeadsetModule_ProvideHeadsetConnectionListenerFactory.create(globalHeadsetModuleParam, this.androidHeadsetConnectionListenerProvider);
    // This is a placeholder for the headset. The connection state needs the headset, while the
    // headset needs the listener, which needs the dispatcher, which needs the connection state.
    this.provideHeadsetProvider = new DelegateFactory<>();
    // This is unscoped and captures the headset placeholder. Getting it before the headset
    // delegate is set fails.
    this.provideHeadsetConnectionStateProvider = GlobalHeadsetModule_ProvideHeadsetConnectionStateFactory.create(globalHeadsetModuleParam, this.provideHeadsetProvider);
    // The dispatcher is a singleton, but its construction calls get() on the connection state. The
    // headset delegate must therefore be set before anyone obtains this dispatcher.
    this.headsetStateDispatcherProvider = DoubleCheck.provider(HeadsetStateDispatcher_Factory.create(this.provideHeadsetConnectionStateProvider, this.bindRelinkerLoaderProvider, this.provideCardReaderListenersProvider, this.provideCardReaderFactoryProvider, (Provider) this.provideBusProvider, (Provider) this.provideFeatureFlagFeaturesProvider));
    this.provideHeadsetListenerProvider = DoubleCheck.provider(GlobalHeadsetModule_ProvideHeadsetListenerFactory.create(globalHeadsetModuleParam, this.headsetStateDispatcherProvider));
    // This closes the headset cycle. The headset is memoized once per component.
    DelegateFactory.setDelegate(this.provideHeadsetProvider, DoubleCheck.provider(GlobalHeadsetModule_ProvideHeadsetFactory.create(globalHeadsetModuleParam, this.provideHeadsetConnectionListenerProvider, this.provideHeadsetListenerProvider)));
    this.provideBluetoothStatusReceiverProvider = DoubleCheck.provider(GlobalBleModule_ProvideBluetoothStatusReceiverFactory.create(globalBleModuleParam, this.provideCardReaderFactoryProvider, this.provideCardReaderListenersProvider, this.provideUtilsProvider));
    this.provideBleBondingBroadcastReceiverProvider = DoubleCheck.provider(GlobalBleModule_ProvideBleBondingBroadcastReceiverFactory.create(globalBleModuleParam));
    // The adapter and LE scanner providers are unscoped. Each get() reads the adapter anew from
    // the utils and manager.
    this.provideAdapterProvider = BluetoothModule_ProvideAdapterFactory.create(this.provideUtilsProvider, this.providesBluetoothManagerProvider);
    this.provideBluetoothLeScannerProvider = BluetoothModule_ProvideBluetoothLeScannerFactory.create(this.provideAdapterProvider);
    // This is a placeholder because the system scanner needs the BleScanner provider, while the
    // BleScanner needs the system scanner.
    this.provideBleScannerProvider = new DelegateFactory<>();
    this.provideBleScanFilterProvider = DoubleCheck.provider(GlobalBleModule_ProvideBleScanFilterFactory.create(globalBleModuleParam));
    // This receives the BleScanner placeholder as a provider. It must defer get() on it until the
    // delegate is set below, or it fails.
    this.provideSystemBleScannerProvider = DoubleCheck.provider(GlobalBleModule_Prod_ProvideSystemBleScannerFactory.create(globalBleProdParam, this.provideUtilsProvider, this.provideAdapterProvider, this.provideBluetoothLeScannerProvider, this.provideBleScannerProvider, this.provideBleScanFilterProvider, this.provideAndroidMainThreadProvider));
    // This closes the BLE scanner cycle. The scan filter and utils singletons are shared with the
    // system scanner.
    DelegateFactory.setDelegate(this.provideBleScannerProvider, DoubleCheck.provider(GlobalBleModule_ProvideBleScannerFactory.create(globalBleModuleParam, this.provideUtilsProvider, this.provideAndroidMainThreadProvider, this.provideSystemBleScannerProvider, this.provideBleScanFilterProvider)));
    this.provideBluetoothDiscovererProvider = DoubleCheck.provider(GlobalBleModule_ProvideBluetoothDiscovererFactory.create(globalBleModuleParam, this.provideAdapterProvider, this.provideUtilsProvider, this.provideAndroidMainThreadProvider));
    this.provideBluetoothDiscoveryBroadcastReceiverProvider = DoubleCheck.provider(GlobalBleModule_ProvideBluetoothDiscoveryBroadcastReceiverFactory.create(globalBleModuleParam, this.provideBluetoothDiscovererProvider));
    this.audioRingBufferProvider = DoubleCheck.provider(AudioRingBuffer_Factory.create());
    this.swipeBusProvider = DoubleCheck.provider(SwipeBus_Factory.create());
    // The BLE thread, thread enforcer and coroutine dispatcher all derive from this one Handler
    // singleton. BLE work, the enforced thread and coroutines therefore run on the same looper.
    this.provideBleExecutorProvider = DoubleCheck.provider(GlobalBleModule_ProvideBleExecutorFactory.create(globalBleModuleParam));
    this.provideBleThreadProvider = DoubleCheck.provider(GlobalBleModule_ProvideBleThreadFactory.create(this.provideBleExecutorProvider));
    this.provideBleThreadEnforcerProvider = DoubleCheck.provider(GlobalBleModule_ProvideBleThreadEnforcerFactory.create(this.provideBleThreadProvider));
    this.provideBleDispatcherProvider = DoubleCheck.provider(GlobalBleModule_ProvideBleDispatcherFactory.create(this.provideBleExecutorProvider));
    // This is unscoped. Each foreground service starter build gets a new notification wrapper, but
    // the starter itself is a singleton.
    this.notificationWrapperProvider = NotificationWrapper_Factory.create(this.provideResProvider);
    this.provideForegroundServiceStarterProvider = DoubleCheck.provider(CommonAppModule_Real_ProvideForegroundServiceStarterFactory.create(this.provideApplicationProvider, (Provider) this.crashReportingLoggerProvider, this.provideResProvider, this.notificationWrapperProvider, this.provideAndroidMainThreadProvider));
    // The queue starter reuses the singleton foreground service starter.
    this.starterProvider = DoubleCheck.provider(QueueService_Starter_Factory.create(this.provideApplicationProvider, this.provideForegroundServiceStarterProvider));
    this.internetStatusMonitorProvider = DoubleCheck.provider(InternetStatusMonitor_Factory.create(this.provideConnectivityManagerProvider, (Provider) this.eventStreamAnalyticsProvider, ClockModule_ProvideClockFactory.create()));
    // This shares the InternetStatusMonitor singleton with the reader event logger below.
    this.realConnectivityMonitorProvider = DoubleCheck.provider(RealConnectivityMonitor_Factory.create(this.provideApplicationProvider, this.provideConnectivityManagerProvider, this.internetStatusMonitorProvider));
    this.provideJobNotificationManagerProvider = DoubleCheck.provider(CommonAppModuleProdWithoutServer_ProvideJobNotificationManagerFactory.create());
    this.realBackgroundJobManagerProvider = DoubleCheck.provider(RealBackgroundJobManager_Factory.create(this.provideApplicationProvider, this.provideJobNotificationManagerProvider));
    this.rx2FileSchedulerProvider = DoubleCheck.provider(Rx2FileScheduler_Factory.create((Provider) this.provideSerialFileThreadExecutorProvider));
    this.corruptQueueHelperProvider = CorruptQueueHelper_Factory.create(this.corruptQueueRecorderProvider);
    // Both the corrupt queue helper, which is unscoped and gets a new instance per use, and the
    // shared recorder are given to the converter.
    this.provideQueueConverterProvider = DoubleCheck.provider(QueueRootModule_ProvideQueueConverterFactory.create(CommonAppModule_ProvideRegisterGsonFactory.create(), this.corruptQueueHelperProvider, this.corruptQueueRecorderProvider));
    // This is unscoped. Each queue built from it gets a fresh logged-out factory over the
    // singleton converter.
    this.provideLoggedOutRetrofitQueueFactoryProvider = QueueRootModule_ProvideLoggedOutRetrofitQueueFactoryFactory.create(QueueRootModule_ProvideLoggedOutTaskInjectorFactory.create(), this.provideQueueConverterProvider);
    // There is one cross-session store-and-forward queue per component, rooted in the files
    // directory provider.
    this.provideCrossSessionStoreAndForwardTasksQueueProvider = DoubleCheck.provider(QueueRootModule_ProvideCrossSessionStoreAndForwardTasksQueueFactory.create(this.provideFilesDirectoryProvider, this.provideLoggedOutRetrofitQueueFactoryProvider, (Provider) this.starterProvider));
    // This enforcer checks against the file HandlerThread provider. Note that
    // provideFilethreadEnforcer, further down, is derived from FileThreadHolder instead.
    this.fileThreadEnforcerProvider = DoubleCheck.provider(FileThreadEnforcer_Factory.create(this.provideFileHandlerThreadProvider));
    this.forwardedPaymentsProvider = DoubleCheck.provider(ForwardedPaymentsProvider_Factory.create(this.provideApplicationProvider, CommonAppModule_ProvideRegisterGsonFactory.create()));
    this.provideRetrofitClientProvider = DoubleCheck.provider(HttpRetrofit1Module_ProvideRetrofitClientFactory.create(this.provideOkHttpClientProvider));
    this.provideExecutorServiceProvider = DoubleCheck.provider(AndroidModule_ProvideExecutorServiceFactory.create());
    // The proto REST adapter uses the shared executor and the main thread for callbacks.
    this.provideProtoRestAdapterProvider = DoubleCheck.provider(RestAdapterCommonModule_ProvideProtoRestAdapterFactory.create(this.provideServerProvider, this.provideRetrofitClientProvider, (Provider) this.provideExecutorServiceProvider, this.provideAndroidMainThreadProvider));
    this.provideProtoServiceCreatorProvider = DoubleCheck.provider(RestAdapterReleaseModule_ProvideProtoServiceCreatorFactory.create(this.provideProtoRestAdapterProvider));
    this.provideStoreAndForwardBillServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideStoreAndForwardBillServiceFactory.create(this.provideProtoServiceCreatorProvider));
    this.provideFileThreadSchedulerProvider = Rx2SchedulerModule_ProvideFileThreadSchedulerFactory.create(this.rx2FileSchedulerProvider);
    this.provideFilethreadEnforcerProvider = FileThreadModule_ProvideFilethreadEnforcerFactory.create(this.fileThreadHolderProvider);
    this.provideLastEmptyStoredPaymentLoggedAtProvider = QueueRootModule_ProvideLastEmptyStoredPaymentLoggedAtFactory.create(this.provideRxDevicePreferences2Provider);
    this.provideStoreAndForwardPaymentTaskConverterProvider = QueueRootModule_ProvideStoreAndForwardPaymentTaskConverterFactory.create(this.provideQueueConverterProvider, QueueRootModule_ProvideSerializedConverterFactory.create(), this.provideLastEmptyStoredPaymentLoggedAtProvider, this.corruptQueueHelperProvider, this.corruptQueueRecorderProvider);
    // The redundant queue factory and its task converter are unscoped. Only the cache singleton on
    // the next line holds a single instance.
    this.redundantStoredPaymentsQueueFactoryProvider = RedundantStoredPaymentsQueueFactory_Factory.create(this.provideApplicationProvider, (Provider) this.crashReportingLoggerProvider, this.provideFileThreadSchedulerProvider, this.provideFilethreadEnforcerProvider, this.provideStoreAndForwardPaymentTaskConverterProvider, this.corruptQueueHelperProvider);
    this.provideStoredPaymentsQueueCacheProvider = DoubleCheck.provider(QueueRootModule_ProvideStoredPaymentsQueueCacheFactory.create(this.redundantStoredPaymentsQueueFactoryProvider));
    // The transaction ledger client is derived from the shared OkHttp client.
    this.provideTransactionLedgerOkHttpClientProvider = DoubleCheck.provider(HttpModule_ProvideTransactionLedgerOkHttpClientFactory.create(this.provideOkHttpClientProvider));
    // The diagnostics Retrofit client sits on the ledger OkHttp client, not on the plain one used
    // by provideRetrofitClient.
    this.provideDiagnosticsRetrofitClientProvider = DoubleCheck.provider(HttpRetrofit1Module_ProvideDiagnosticsRetrofitClientFactory.create(this.provideTransactionLedgerOkHttpClientProvider));
    this.provideTransactionLedgerRestAdapterProvider = DoubleCheck.provider(RestAdapterCommonModule_ProvideTransactionLedgerRestAdapterFactory.create(this.provideServerProvider, this.provideDiagnosticsRetrofitClientProvider, (Provider) this.provideExecutorServiceProvider, this.provideAndroidMainThreadProvider));
    this.provideTransactionLedgerServiceCreatorProvider = DoubleCheck.provider(RestAdapterCommonModule_ProvideTransactionLedgerServiceCreatorFactory.create(this.provideTransactionLedgerRestAdapterProvider));
    this.provideTransactionLedgerServiceProvider = DoubleCheck.provider(ServicesCommonModule_ProvideTransactionLedgerServiceFactory.create(this.provideTransactionLedgerServiceCreatorProvider));
    // The firmware update service uses the authenticated service creator, as the Minesweeper
    // service does.
    this.provideFirmwareUpdateServiceProvider = DoubleCheck.provider(FirmwareUpdateModule_ProvideFirmwareUpdateServiceFactory.create(this.provideAuthenticatedServiceCreatorProvider));
    this.readerSessionIdsProvider = DoubleCheck.provider(ReaderSessionIds_Factory.create(this.providesUUIDGeneratorProvider));
    // This is a placeholder for the card reader oracle. The event logger captures it as a
    // provider, so a get() on it before its delegate is set fails.
    this.cardReaderOracleProvider = new DelegateFactory<>();
    this.readerEventLoggerProvider = DoubleCheck.provider(ReaderEventLogger_Factory.create((Provider) this.eventStreamAnalyticsProvider, (Provider) this.crashReportingLoggerProvider, this.provideCardReaderHubProvider, this.readerSessionIdsProvider, ClockModule_ProvideClockFactory.create(), this.provideAndroidMainThreadProvider, this.provideCardReaderListenersProvider, this.cardReaderOracleProvider, this.provideUtilsProvider, this.internetStatusMonitorProvider, AclConnectionLoggingHelper_Factory.create()));
    // The no-service starter means firmware updates here start no notification service. The
    // dispatcher shares the hub, the listeners and the event logger singleton.
    this.firmwareUpdateDispatcherProvider = DoubleCheck.provider(FirmwareUpdateDispatcher_Factory.create((Provider) FirmwareUpdateNotificationServiceStarter_NoServiceStarter_Factory.create(), this.provideCardReaderHubProvider, this.provideFirmwareUpdateServiceProvider, this.provideAndroidMainThreadProvider, (Provider) this.crashReportingLoggerProvider, this.readerEventLoggerProvider, this.providesUUIDGeneratorProvider, this.provideCardReaderListenersProvider));
  }
}
