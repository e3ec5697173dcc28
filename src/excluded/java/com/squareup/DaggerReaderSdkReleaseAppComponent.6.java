package com.squareup;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;
import com.squareup.android.util.AndroidUtilModule_ProvideAccessibilityManagerFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideAudioManagerFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideTelephonyManagerFactory;
import com.squareup.anrchaperone.AnrChaperoneModule;
import com.squareup.api.ServiceCreator;
import com.squareup.api.ServicesReleaseModule_ProvideBillRefundServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvideGiftCardServiceFactory;
import com.squareup.api.ServicesReleaseModule_ProvideInventoryServiceFactory;
import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadEventSink;
import com.squareup.blescan.BluetoothModule_ProvideAdapterFactory;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderNativeLoggingDisabledModule_ProvideNativeLoggingEnabledFactory;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.cardreader.GlobalCardReaderModule;
import com.squareup.cardreader.GlobalCardReaderModule_ProvideNativeBinariesFactory;
import com.squareup.cardreader.GlobalCardReaderModule_ProvideRunningFactory;
import com.squareup.cardreader.GlobalHeadsetModule;
import com.squareup.cardreader.GlobalHeadsetModule_ProvideHeadsetConnectionStateFactory;
import com.squareup.cardreader.HeadsetStateDispatcher;
import com.squareup.cardreader.MagSwipeFailureFilter;
import com.squareup.cardreader.MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory;
import com.squareup.cardreader.NativeBinaries;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.cardreader.ble.BleBondingBroadcastReceiver;
import com.squareup.cardreader.ble.BleScanner;
import com.squareup.cardreader.ble.BluetoothStatusReceiver;
import com.squareup.cardreader.ble.GlobalBleModule;
import com.squareup.cardreader.bluetooth.BluetoothDiscoveryBroadcastReceiver;
import com.squareup.cardreader.dagger.CardReaderStoreModule;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.cashdrawer.CashDrawerModule;
import com.squareup.crashnado.Crashnado;
import com.squareup.hardware.UsbAttachedActivity;
import com.squareup.hardware.UsbDetachedReceiver;
import com.squareup.log.RegisterExceptionHandler;
import com.squareup.log.RegisterExceptionHandler_Deps_Factory;
import com.squareup.logging.SwipeEventLogger;
import com.squareup.ms.Minesweeper;
import com.squareup.ms.MinesweeperTicket;
import com.squareup.ms.MsFactory;
import com.squareup.ms.ReleaseMinesweeperModule_GetMinesweeperFactory;
import com.squareup.payment.offline.StoreAndForwardTask;
import com.squareup.persistentbundle.PersistentBundleManager;
import com.squareup.queue.QueueService;
import com.squareup.queue.QueueService_BootReceiver_MembersInjector;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideApiMainActivityComponentFactory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideMainActivityComponentFactory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory;
import com.squareup.sdk.reader.authorization.AuthorizationManager;
import com.squareup.sdk.reader.authorization.RealAuthorizationManager;
import com.squareup.sdk.reader.checkout.CheckoutManager;
import com.squareup.sdk.reader.checkout.IntentCheckoutManager;
import com.squareup.sdk.reader.core.ResultFragment;
import com.squareup.sdk.reader.crm.CustomerCardManager;
import com.squareup.sdk.reader.crm.IntentCustomerCardManager;
import com.squareup.sdk.reader.hardware.IntentReaderManager;
import com.squareup.sdk.reader.hardware.ReaderManager;
import com.squareup.sdk.reader.internal.CurrencyCodeMemoryCache;
import com.squareup.sdk.reader.internal.MoneyFormatHelper;
import com.squareup.securetouch.NoTouchReportingModule_ProvideNoTouchReportingFactory;
import com.squareup.securetouch.TouchReporting;
import com.squareup.server.crm.CrmServicesMainModule_ProvideDialogueServiceFactory;
import com.squareup.server.crm.DialogueService;
import com.squareup.server.inventory.InventoryService;
import com.squareup.server.payment.BillRefundService;
import com.squareup.server.payment.GiftCardService;
import com.squareup.settings.DeviceSettingsModule;
import com.squareup.squarewave.wav.AudioRingBuffer;
import com.squareup.text.TextModule_ProvideMediumDateFormatFactory;
import com.squareup.text.TextModule_ProvideMediumDateFormatNoYearFactory;
import com.squareup.text.TextModule_ProvideShortDateFormatFactory;
import com.squareup.text.TextModule_ProvideTimeFormatFactory;
import com.squareup.thread.CoroutineDispatcherModule_ProvideMainDispatcherFactory;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;
import com.squareup.ui.ApiActivity;
import com.squareup.ui.LocationActivity;
import com.squareup.ui.main.ApiMainActivity;
import com.squareup.ui.main.MainActivity;
import com.squareup.util.Device;
import com.squareup.wavpool.swipe.Headset;
import com.squareup.wavpool.swipe.HeadsetConnectionState;
import com.squareup.wavpool.swipe.SwipeBus;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;

import io.reactivex.Scheduler;
import java.text.DateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger component for the Reader SDK release app. Each provider field is built once during
 * initialization, and an accessor reads it later; an accessor called before its provider is
 * assigned would dereference null.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AudioRingBuffer> audioRingBufferProvider;
  private Provider<LibraryLoader> bindRelinkerLoaderProvider;
  private Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;
  private Provider<MsFactory> getMsFactoryProvider;
  private Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider;
  private Provider<IntentCheckoutManager> intentCheckoutManagerProvider;
  private Provider<IntentCustomerCardManager> intentCustomerCardManagerProvider;
  private Provider<IntentReaderManager> intentReaderManagerProvider;
  private Provider<PersistentBundleManager> persistentBundleManagerProvider;
  private Provider<MainThread> provideAndroidMainThreadProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<ServiceCreator> provideAuthenticatedServiceCreatorProvider;
  private Provider<BillRefundService> provideBillRefundServiceProvider;
  private Provider<BleBondingBroadcastReceiver> provideBleBondingBroadcastReceiverProvider;
  private Provider<CoroutineDispatcher> provideBleDispatcherProvider;
  private Provider<Handler> provideBleExecutorProvider;
  private Provider<BleScanner> provideBleScannerProvider;
  private Provider<ThreadEnforcer> provideBleThreadEnforcerProvider;
  private Provider<Thread> provideBleThreadProvider;
  private Provider<BluetoothDiscoveryBroadcastReceiver> provideBluetoothDiscoveryBroadcastReceiverProvider;
  private Provider<BluetoothStatusReceiver> provideBluetoothStatusReceiverProvider;
  private Provider<BadBus> provideBusProvider;
  private Provider<CardReaderFactory> provideCardReaderFactoryProvider;
  private Provider<CardReaderHub> provideCardReaderHubProvider;
  private Provider<CardReaderListeners> provideCardReaderListenersProvider;
  private Provider<Crashnado> provideCrashnadoProvider;
  private Provider<DialogueService> provideDialogueServiceProvider;
  private Provider<GiftCardService> provideGiftCardServiceProvider;
  private Provider<Headset> provideHeadsetProvider;
  private Provider<InventoryService> provideInventoryServiceProvider;
  private Provider<ExecutorService> provideLCRExecutorProvider;
  private Provider<Locale> provideLocaleProvider;
  private Provider<DateFormat> provideMediumDateFormatNoYearProvider;
  private Provider<DateFormat> provideMediumDateFormatProvider;
  private Provider<MinesweeperTicket> provideMinesweeperTicketProvider;
  private Provider<RealCardReaderListeners> provideRealCardReaderListenersProvider;
  private Provider<DateFormat> provideShortDateFormatProvider;
  private Provider<Scheduler> provideSquidInterfaceSchedulerProvider;
  private Provider<DateFormat> provideTimeFormatProvider;
  private Provider<BluetoothUtils> provideUtilsProvider;
  private Provider<RealAuthorizationManager> realAuthorizationManagerProvider;
  private Provider<QueueService.Starter> starterProvider;
  private Provider<SwipeBus> swipeBusProvider;
  private Provider<TmnTimings> tmnTimingsProvider;
  private final AppBootstrapModule appBootstrapModule;
  private final GlobalCardReaderModule globalCardReaderModule;
  private final GlobalHeadsetModule globalHeadsetModule;

  // Sets up the service and date format providers; the module arguments are not read here.
  private void initialize4(CashDrawerModule cashDrawerModuleParam, AnrChaperoneModule anrChaperoneModuleParam,
      AppBootstrapModule appBootstrapModuleParam, CardReaderStoreModule cardReaderStoreModuleParam,
      DeviceSettingsModule deviceSettingsModuleParam, GlobalBleModule globalBleModuleParam,
      GlobalCardReaderModule globalCardReaderModuleParam, GlobalHeadsetModule globalHeadsetModuleParam,
      GlobalCardReaderModule.Prod cardReaderProdParam,
      GlobalCardReaderModule.ProdWithoutCardReaderFactory prodWithoutCardReaderFactoryParam,
      GlobalBleModule.Prod bleProdParam) {
    // DoubleCheck makes each service a lazy singleton within this component. The first get()
    // builds it from the authenticated service creator, and later calls return that same instance.
    provideBillRefundServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideBillRefundServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
    provideInventoryServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideInventoryServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
    // The date format providers are not wrapped in DoubleCheck, so every get() builds a new
    // DateFormat. DateFormat is not thread-safe, so holders must not share one instance across
    // threads.
    provideShortDateFormatProvider = TextModule_ProvideShortDateFormatFactory.create(provideApplicationProvider);
    provideTimeFormatProvider = TextModule_ProvideTimeFormatFactory.create(provideApplicationProvider);
    // Unlike the other formats, this one is built from the locale provider, not the application.
    // It follows whatever Locale that provider supplies.
    provideMediumDateFormatNoYearProvider = TextModule_ProvideMediumDateFormatNoYearFactory.create(provideLocaleProvider);
    // These fields must be assigned after provideAuthenticatedServiceCreatorProvider is set.
    // DoubleCheck captures the provider reference here, and a null one would fail on the first
    // get().
    provideDialogueServiceProvider = DoubleCheck.provider(CrmServicesMainModule_ProvideDialogueServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
    provideMediumDateFormatProvider = TextModule_ProvideMediumDateFormatFactory.create(provideApplicationProvider);
    provideGiftCardServiceProvider = DoubleCheck.provider(ServicesReleaseModule_ProvideGiftCardServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
  }

  @Override
  public AuthorizationManager authorizationManager() {
    return realAuthorizationManagerProvider.get();
  }

  @Override
  public CheckoutManager checkoutManager() {
    return intentCheckoutManagerProvider.get();
  }

  @Override
  public CustomerCardManager customerCardManager() {
    return intentCustomerCardManagerProvider.get();
  }

  @Override
  public ReaderManager readerManager() {
    return intentReaderManagerProvider.get();
  }

  @Override
  public CurrencyCodeMemoryCache currencyCodeMemoryCache() {
    // The same RealAuthorizationManager instance serves both as the AuthorizationManager and as
    // the CurrencyCodeMemoryCache. A change to that provider's scoping changes both accessors
    // together.
    return realAuthorizationManagerProvider.get();
  }

  @Override
  public MoneyFormatHelper moneyFormatHelper() {
    return getMoneyLocaleFormatterDelegate();
  }

  @Override
  public Device device() {
    return getRealDevice();
  }

  @Override
  public CardReaderListeners cardReaderListeners() {
    return provideCardReaderListenersProvider.get();
  }

  @Override
  public CardReaderFactory cardReaderFactory() {
    return provideCardReaderFactoryProvider.get();
  }

  @Override
  public boolean nativeLoggingEnabled() {
    // The value comes from the logging-disabled module, so this component never enables native
    // card reader logging.
    return CardReaderNativeLoggingDisabledModule_ProvideNativeLoggingEnabledFactory.provideNativeLoggingEnabled();
  }

  @Override
  public Crashnado crashnado() {
    return provideCrashnadoProvider.get();
  }

  @Override
  public Application application() {
    // The application is read straight from the bootstrap module on each call rather than through
    // provideApplicationProvider.
    return AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule);
  }

  @Override
  public boolean isReaderSdk() {
    return ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory.provideisReaderSdk();
  }

  @Override
  public RealCardReaderListeners realCardReaderListeners() {
    return provideRealCardReaderListenersProvider.get();
  }

  @Override
  public TouchReporting touchReporting() {
    // The no-touch-reporting module supplies this, so no touch events are reported in this build.
    return NoTouchReportingModule_ProvideNoTouchReportingFactory.provideNoTouchReporting();
  }

  @Override
  public MagSwipeFailureFilter magSwipeFailureFilter() {
    // A new filter is created on every call, and it never filters mag swipe failures.
    return MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory.newInstance();
  }

  @Override
  public ExecutorService lcrExecutor() {
    return provideLCRExecutorProvider.get();
  }

  @Override
  public NativeBinaries provideNativeBinaries() {
    return GlobalCardReaderModule_ProvideNativeBinariesFactory.provideNativeBinaries(globalCardReaderModule);
  }

  @Override
  public TmnTimings provideTmnTimings() {
    return tmnTimingsProvider.get();
  }

  @Override
  public Scheduler provideSquidInterfaceScheduler() {
    return provideSquidInterfaceSchedulerProvider.get();
  }

  @Override
  public MainThread mainThread() {
    return provideAndroidMainThreadProvider.get();
  }

  @Override
  public BluetoothUtils bluetoothUtils() {
    return provideUtilsProvider.get();
  }

  @Override
  public MsFactory provideMsFactory() {
    return getMsFactoryProvider.get();
  }

  @Override
  public MinesweeperTicket minesweeperTicket() {
    return provideMinesweeperTicketProvider.get();
  }

  @Override
  public boolean running() {
    // The running flag is derived on each call from the module and the current pause/resume state.
    // It is not cached, so callers see the latest value.
    return GlobalCardReaderModule_ProvideRunningFactory.provideRunning(globalCardReaderModule,
        cardReaderPauseAndResumerProvider.get());
  }

  @Override
  public CardReaderPauseAndResumer cardReaderPauseAndResumer() {
    return cardReaderPauseAndResumerProvider.get();
  }

  @Override
  public CardReaderHub cardReaderHub() {
    return provideCardReaderHubProvider.get();
  }

  @Override
  public Headset headset() {
    return provideHeadsetProvider.get();
  }

  @Override
  public BluetoothStatusReceiver bluetoothStatusReceiver() {
    return provideBluetoothStatusReceiverProvider.get();
  }

  @Override
  public BluetoothAdapter bluetoothAdapter() {
    // A fresh call each time combines the shared BluetoothUtils with the BluetoothManager.
    // Whatever that factory returns is passed through unchanged.
    return BluetoothModule_ProvideAdapterFactory.provideAdapter(provideUtilsProvider.get(), getBluetoothManager());
  }

  @Override
  public LibraryLoader libraryLoader() {
    return bindRelinkerLoaderProvider.get();
  }

  @Override
  public HeadsetStateDispatcher provideHeadsetStateDispatcher() {
    return headsetStateDispatcherProvider.get();
  }

  @Override
  public BleBondingBroadcastReceiver provideBleBondingBroadcastReceiver() {
    return provideBleBondingBroadcastReceiverProvider.get();
  }

  @Override
  public HeadsetConnectionState provideHeadsetConnectionState() {
    // The connection state is recomputed on each call from the shared Headset instance.
    return GlobalHeadsetModule_ProvideHeadsetConnectionStateFactory.provideHeadsetConnectionState(globalHeadsetModule,
        provideHeadsetProvider.get());
  }

  @Override
  public Minesweeper provideMinesweeper() {
    // A Minesweeper is obtained from the shared MsFactory on every call. This accessor does not
    // cache it.
    return ReleaseMinesweeperModule_GetMinesweeperFactory.getMinesweeper(getMsFactoryProvider.get());
  }

  @Override
  public BleScanner provideBleScanner() {
    return provideBleScannerProvider.get();
  }

  @Override
  public BluetoothDiscoveryBroadcastReceiver provideBluetoothDiscoveryBroadcastReceiver() {
    return provideBluetoothDiscoveryBroadcastReceiverProvider.get();
  }

  @Override
  public BadBus badBus() {
    return provideBusProvider.get();
  }

  @Override
  public CoroutineDispatcher mainDispatcher() {
    // A static factory supplies the main dispatcher, which does not depend on any module state
    // here.
    return CoroutineDispatcherModule_ProvideMainDispatcherFactory.provideMainDispatcher();
  }

  @Override
  public BadEventSink badEventSink() {
    // The same bus provider backs both badBus() and badEventSink(), so both views reach one
    // object.
    return provideBusProvider.get();
  }

  @Override
  public SwipeEventLogger swipeEventLogger() {
    return getAnalyticsSwipeEventLogger();
  }

  @Override
  public TelephonyManager telephoneManager() {
    // The telephony, accessibility and audio managers are each fetched from the application on
    // every call. Nothing is held by this component.
    return AndroidUtilModule_ProvideTelephonyManagerFactory.provideTelephonyManager(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  @Override
  public AccessibilityManager accessibilityManager() {
    return AndroidUtilModule_ProvideAccessibilityManagerFactory.provideAccessibilityManager(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  @Override
  public AudioManager audioManager() {
    return AndroidUtilModule_ProvideAudioManagerFactory.provideAudioManager(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
  }

  @Override
  public AudioRingBuffer audioRingBuffer() {
    return audioRingBufferProvider.get();
  }

  @Override
  public SwipeBus swipeBus() {
    return swipeBusProvider.get();
  }

  @Override
  public Handler bleExecutor() {
    return provideBleExecutorProvider.get();
  }

  @Override
  public Thread bleThread() {
    return provideBleThreadProvider.get();
  }

  @Override
  public ThreadEnforcer bleThreadEnforcer() {
    return provideBleThreadEnforcerProvider.get();
  }

  @Override
  public CoroutineDispatcher bleDispatcher() {
    return provideBleDispatcherProvider.get();
  }

  @Override
  public void inject(QueueService.BootReceiver receiver) {
    injectBootReceiver(receiver);
  }

  @Override
  public void inject(QueueService service) {
    injectQueueService(service);
  }

  @Override
  public void inject(StoreAndForwardTask task) {
    injectStoreAndForwardTask(task);
  }

  @Override
  public RegisterExceptionHandler.Deps exceptionHandlerDependencies() {
    // A new Deps is assembled on every call, and each of its three parts is gathered again by that
    // call.
    return RegisterExceptionHandler_Deps_Factory.newInstance(getSetOfCrashAdditionalLogger(),
        getFeatureFlagsForLogs(), getAnrChaperone());
  }

  @Override
  public void inject(RegisterAppDelegate delegate) {
    injectRegisterAppDelegate(delegate);
  }

  @Override
  public void inject(UsbAttachedActivity activity) {
    injectUsbAttachedActivity(activity);
  }

  @Override
  public void inject(UsbDetachedReceiver receiver) {
    injectUsbDetachedReceiver(receiver);
  }

  @Override
  public Map<Class<? extends Activity>, Class<?>> componentByActivity() {
    // The map capacity is 4, matching the four activities registered below. Adding an entry
    // without raising it only makes the builder grow.
    return MapBuilder.<Class<? extends Activity>, Class<?>>newMapBuilder(4)
        .put(MainActivity.class,
            ReaderSdkAppComponent_Module_ProvideMainActivityComponentFactory.provideMainActivityComponent())
        .put(ApiMainActivity.class,
            ReaderSdkAppComponent_Module_ProvideApiMainActivityComponentFactory.provideApiMainActivityComponent())
        .put(ApiActivity.class,
            ActivityComponentModule_ProvideApiActivityComponentFactory.provideApiActivityComponent())
        .put(LocationActivity.class,
            ActivityComponentModule_ProvideLocationActivityComponentFactory.provideLocationActivityComponent())
        .build();
  }

  @Override
  public PersistentBundleManager persistentBundleManager() {
    return persistentBundleManagerProvider.get();
  }

  @Override
  public void inject(ResultFragment fragment) {
    injectResultFragment(fragment);
  }

  @Override
  public ApiActivity.Component apiActivityComponent() {
    // Each call creates a new subcomponent, so state scoped to it is not shared between calls.
    return new AA_ComponentImpl();
  }

  @Override
  public ReaderSdkReleaseLoggedInComponent loggedInComponent() {
    // Each call creates a new logged-in subcomponent. Callers that need one shared logged-in scope
    // must keep the returned instance themselves.
    return new ReaderSdkReleaseLoggedInComponentImpl();
  }

  private QueueService.BootReceiver injectBootReceiver(QueueService.BootReceiver receiver) {
    // The starter is fetched when injection happens, so the receiver gets whatever the starter
    // provider yields at that moment.
    QueueService_BootReceiver_MembersInjector.injectQueueServiceStarter(receiver, starterProvider.get());
    return receiver;
  }
}
