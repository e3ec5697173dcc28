/*
 * Fills the injected fields of a MainActivity from thirty-six Providers that are stored once and
 * read on every injection. The constructor and create only keep the providers, so nothing is built
 * until injectMembers runs, and the same injector can fill any number of activities. injectMembers
 * works in a fixed order. The first thirteen values go through the static helpers of
 * SquareActivity_MembersInjector, and the remaining twenty-three go through this class's own
 * static inject methods, each of which is a single field assignment.
 */
package com.squareup.ui.main;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.DeepLinkHelper;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.api.ApiRequestController;
import com.squareup.camerahelper.CameraHelper;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.container.ContainerActivityDelegate;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.development.drawer.ContentViewInitializer;
import com.squareup.ms.Minesweeper;
import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.persistentbundle.PersistentBundleManager;
import com.squareup.radiography.FocusedActivityScanner;
import com.squareup.secure.SecureScopeManager;
import com.squareup.settings.server.Features;
import com.squareup.ui.ActivityDelegate;
import com.squareup.ui.ActivityResultHandler;
import com.squareup.ui.AndroidNfcState;
import com.squareup.ui.MediaButtonDisabler;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.SquareActivity_MembersInjector;
import com.squareup.ui.StatusBarHelper;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.url.InvoiceShareUrlLauncher;
import com.squareup.usb.UsbDiscoverer;
import com.squareup.util.AndroidConfigurationChangeMonitor;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Device;
import com.squareup.util.ToastFactory;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;

import dagger.MembersInjector;

import java.util.Set;

import javax.inject.Provider;

/**
 * Each provider field pairs with exactly one field written in injectMembers. Adding a dependency
 * to MainActivity therefore means adding a field here, a constructor and create parameter, and a
 * call in injectMembers, all in matching positions.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<ContentViewInitializer> contentViewInitializerProvider;

  private final Provider<ContinuousLocationMonitor> locationMonitorProvider;

  private final Provider<FocusedActivityScanner> focusedActivityScannerProvider;

  private final Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;

  private final Provider<MediaButtonDisabler> mediaButtonDisablerProvider;

  /**
   * Unlike the other providers, this one is handed over itself rather than being resolved. No
   * Minesweeper is requested while injecting, and the activity decides when, or whether, to call
   * get.
   */
  private final Provider<Minesweeper> minesweeperProvider;

  private final Provider<InternetStatusMonitor> internetStatusMonitorProvider;

  /**
   * This Features provider feeds the field written through SquareActivity_MembersInjector. It is
   * separate from featuresProvider2, even though both have the same type.
   */
  private final Provider<Features> featuresProvider;

  private final Provider<PersistentBundleManager> persistentBundleManagerProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  private final Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider;

  private final Provider<ContainerActivityDelegate> containerActivityDelegateProvider;

  private final Provider<CameraHelper> cameraHelperProvider;

  private final Provider<LocationPresenter> locationPresenterProvider;

  private final Provider<PauseAndResumePresenter> pauseNarcPresenterProvider;

  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

  private final Provider<ActivityVisibilityPresenter> activityVisibilityPresenterProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<SystemPermissionsPresenter> permissionsPresenterProvider;

  private final Provider<PosContainer> mainContainerProvider;

  private final Provider<SoftInputPresenter> softInputPresenterProvider;

  /**
   * This second Features provider feeds MainActivity's own features field through injectFeatures
   * below. The two Features providers share a type, so swapping their constructor arguments would
   * still compile and would go unnoticed.
   */
  private final Provider<Features> featuresProvider2;

  private final Provider<StatusBarHelper> statusBarHelperProvider;

  private final Provider<ToastFactory> toastFactoryProvider;

  private final Provider<ApiRequestController> apiRequestControllerProvider;

  private final Provider<DeepLinkHelper> deepLinkHelperProvider;

  private final Provider<AndroidNfcState> nfcStateProvider;

  private final Provider<BrowserLauncher> browserLauncherProvider;

  private final Provider<RootViewSetup> rootViewSetupProvider;

  private final Provider<SecureScopeManager> secureScopeManagerProvider;

  private final Provider<InvoiceShareUrlLauncher> invoiceShareUrlLauncherProvider;

  private final Provider<UsbDiscoverer> usbDiscovererProvider;

  /**
   * Supplies a whole Set in one call. injectMembers stores whatever set the provider returns as
   * is, and an empty set is passed through unchanged.
   */
  private final Provider<Set<ActivityDelegate>> additionalActivityDelegatesProvider;

  private final Provider<BadKeyboardHider> badKeyboardHiderProvider;

  /**
   * Only assigns fields and calls no get, so building the injector has no side effects on the
   * object graph. The parameter order is positional and must match both the field meanings and the
   * call in create. The same-typed pairs, such as the two Features providers, cannot be told apart
   * by the compiler.
   */
  public MainActivity_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<ContentViewInitializer> contentViewInitializerProvider,
      Provider<ContinuousLocationMonitor> locationMonitorProvider,
      Provider<FocusedActivityScanner> focusedActivityScannerProvider,
      Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider,
      Provider<MediaButtonDisabler> mediaButtonDisablerProvider,
      Provider<Minesweeper> minesweeperProvider,
      Provider<InternetStatusMonitor> internetStatusMonitorProvider,
      Provider<Features> featuresProvider,
      Provider<PersistentBundleManager> persistentBundleManagerProvider,
      Provider<Device> deviceProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider,
      Provider<ContainerActivityDelegate> containerActivityDelegateProvider,
      Provider<CameraHelper> cameraHelperProvider,
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<PauseAndResumePresenter> pauseNarcPresenterProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<ActivityVisibilityPresenter> activityVisibilityPresenterProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<SystemPermissionsPresenter> permissionsPresenterProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<SoftInputPresenter> softInputPresenterProvider,
      Provider<Features> featuresProvider2,
      Provider<StatusBarHelper> statusBarHelperProvider,
      Provider<ToastFactory> toastFactoryProvider,
      Provider<ApiRequestController> apiRequestControllerProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider,
      Provider<AndroidNfcState> nfcStateProvider, Provider<BrowserLauncher> browserLauncherProvider,
      Provider<RootViewSetup> rootViewSetupProvider,
      Provider<SecureScopeManager> secureScopeManagerProvider,
      Provider<InvoiceShareUrlLauncher> invoiceShareUrlLauncherProvider,
      Provider<UsbDiscoverer> usbDiscovererProvider,
      Provider<Set<ActivityDelegate>> additionalActivityDelegatesProvider,
      Provider<BadKeyboardHider> badKeyboardHiderProvider) {
    this.analyticsProvider = analyticsProvider;
    this.contentViewInitializerProvider = contentViewInitializerProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.focusedActivityScannerProvider = focusedActivityScannerProvider;
    this.cardReaderPauseAndResumerProvider = cardReaderPauseAndResumerProvider;
    this.mediaButtonDisablerProvider = mediaButtonDisablerProvider;
    this.minesweeperProvider = minesweeperProvider;
    this.internetStatusMonitorProvider = internetStatusMonitorProvider;
    this.featuresProvider = featuresProvider;
    this.persistentBundleManagerProvider = persistentBundleManagerProvider;
    this.deviceProvider = deviceProvider;
    this.activityResultHandlerProvider = activityResultHandlerProvider;
    this.configurationChangeMonitorProvider = configurationChangeMonitorProvider;
    this.containerActivityDelegateProvider = containerActivityDelegateProvider;
    this.cameraHelperProvider = cameraHelperProvider;
    this.locationPresenterProvider = locationPresenterProvider;
    this.pauseNarcPresenterProvider = pauseNarcPresenterProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.activityVisibilityPresenterProvider = activityVisibilityPresenterProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.permissionsPresenterProvider = permissionsPresenterProvider;
    this.mainContainerProvider = mainContainerProvider;
    this.softInputPresenterProvider = softInputPresenterProvider;
    this.featuresProvider2 = featuresProvider2;
    this.statusBarHelperProvider = statusBarHelperProvider;
    this.toastFactoryProvider = toastFactoryProvider;
    this.apiRequestControllerProvider = apiRequestControllerProvider;
    this.deepLinkHelperProvider = deepLinkHelperProvider;
    this.nfcStateProvider = nfcStateProvider;
    this.browserLauncherProvider = browserLauncherProvider;
    this.rootViewSetupProvider = rootViewSetupProvider;
    this.secureScopeManagerProvider = secureScopeManagerProvider;
    this.invoiceShareUrlLauncherProvider = invoiceShareUrlLauncherProvider;
    this.usbDiscovererProvider = usbDiscovererProvider;
    this.additionalActivityDelegatesProvider = additionalActivityDelegatesProvider;
    this.badKeyboardHiderProvider = badKeyboardHiderProvider;
  }

  /**
   * A static entry point that forwards its arguments to the constructor in the same order. It is
   * the way callers obtain a MembersInjector for MainActivity without naming this class's
   * constructor.
   */
  public static MembersInjector<MainActivity> create(Provider<Analytics> analyticsProvider,
      Provider<ContentViewInitializer> contentViewInitializerProvider,
      Provider<ContinuousLocationMonitor> locationMonitorProvider,
      Provider<FocusedActivityScanner> focusedActivityScannerProvider,
      Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider,
      Provider<MediaButtonDisabler> mediaButtonDisablerProvider,
      Provider<Minesweeper> minesweeperProvider,
      Provider<InternetStatusMonitor> internetStatusMonitorProvider,
      Provider<Features> featuresProvider,
      Provider<PersistentBundleManager> persistentBundleManagerProvider,
      Provider<Device> deviceProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider,
      Provider<ContainerActivityDelegate> containerActivityDelegateProvider,
      Provider<CameraHelper> cameraHelperProvider,
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<PauseAndResumePresenter> pauseNarcPresenterProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<ActivityVisibilityPresenter> activityVisibilityPresenterProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<SystemPermissionsPresenter> permissionsPresenterProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<SoftInputPresenter> softInputPresenterProvider,
      Provider<Features> featuresProvider2,
      Provider<StatusBarHelper> statusBarHelperProvider,
      Provider<ToastFactory> toastFactoryProvider,
      Provider<ApiRequestController> apiRequestControllerProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider,
      Provider<AndroidNfcState> nfcStateProvider, Provider<BrowserLauncher> browserLauncherProvider,
      Provider<RootViewSetup> rootViewSetupProvider,
      Provider<SecureScopeManager> secureScopeManagerProvider,
      Provider<InvoiceShareUrlLauncher> invoiceShareUrlLauncherProvider,
      Provider<UsbDiscoverer> usbDiscovererProvider,
      Provider<Set<ActivityDelegate>> additionalActivityDelegatesProvider,
      Provider<BadKeyboardHider> badKeyboardHiderProvider) {
    return new MainActivity_MembersInjector(analyticsProvider, contentViewInitializerProvider,
        locationMonitorProvider, focusedActivityScannerProvider, cardReaderPauseAndResumerProvider, mediaButtonDisablerProvider, minesweeperProvider, internetStatusMonitorProvider, featuresProvider, persistentBundleManagerProvider, deviceProvider, activityResultHandlerProvider, configurationChangeMonitorProvider, containerActivityDelegateProvider, cameraHelperProvider, locationPresenterProvider, pauseNarcPresenterProvider, passcodeEmployeeManagementProvider, activityVisibilityPresenterProvider, offlineModeMonitorProvider, permissionsPresenterProvider, mainContainerProvider, softInputPresenterProvider, featuresProvider2, statusBarHelperProvider, toastFactoryProvider, apiRequestControllerProvider, deepLinkHelperProvider, nfcStateProvider, browserLauncherProvider, rootViewSetupProvider, secureScopeManagerProvider, invoiceShareUrlLauncherProvider, usbDiscovererProvider, additionalActivityDelegatesProvider, badKeyboardHiderProvider);
  }

  /**
   * Each get call asks the provider at injection time. Whether that yields a new object or a
   * shared one depends on how that type is bound, not on anything here. If any provider throws,
   * the fields assigned before it keep their new values and those after it stay unset.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // These first thirteen assignments are delegated to SquareActivity_MembersInjector's static
    // helpers. The helpers, not this class, decide which fields they set on the instance.
    SquareActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    SquareActivity_MembersInjector.injectContentViewInitializer(instance, contentViewInitializerProvider.get());
    SquareActivity_MembersInjector.injectLocationMonitor(instance, locationMonitorProvider.get());
    SquareActivity_MembersInjector.injectFocusedActivityScanner(instance, focusedActivityScannerProvider.get());
    SquareActivity_MembersInjector.injectCardReaderPauseAndResumer(instance, cardReaderPauseAndResumerProvider.get());
    SquareActivity_MembersInjector.injectMediaButtonDisabler(instance, mediaButtonDisablerProvider.get());
    // Passes minesweeperProvider itself instead of minesweeperProvider.get(), matching a helper
    // that takes a Provider rather than a value.
    SquareActivity_MembersInjector.injectMinesweeperProvider(instance, minesweeperProvider);
    SquareActivity_MembersInjector.injectInternetStatusMonitor(instance, internetStatusMonitorProvider.get());
    SquareActivity_MembersInjector.injectFeatures(instance, featuresProvider.get());
    SquareActivity_MembersInjector.injectPersistentBundleManager(instance, persistentBundleManagerProvider.get());
    SquareActivity_MembersInjector.injectDevice(instance, deviceProvider.get());
    SquareActivity_MembersInjector.injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    SquareActivity_MembersInjector.injectConfigurationChangeMonitor(instance, configurationChangeMonitorProvider.get());
    // From here on, the values are written by this class's own static inject methods, in
    // field-declaration order.
    injectContainerActivityDelegate(instance, containerActivityDelegateProvider.get());
    injectCameraHelper(instance, cameraHelperProvider.get());
    injectLocationPresenter(instance, locationPresenterProvider.get());
    injectPauseNarcPresenter(instance, pauseNarcPresenterProvider.get());
    injectPasscodeEmployeeManagement(instance, passcodeEmployeeManagementProvider.get());
    injectActivityVisibilityPresenter(instance, activityVisibilityPresenterProvider.get());
    injectOfflineModeMonitor(instance, offlineModeMonitorProvider.get());
    injectPermissionsPresenter(instance, permissionsPresenterProvider.get());
    injectMainContainer(instance, mainContainerProvider.get());
    injectSoftInputPresenter(instance, softInputPresenterProvider.get());
    // Writes the value from featuresProvider2, which is distinct from the featuresProvider value
    // handed to the helper above.
    injectFeatures(instance, featuresProvider2.get());
    injectStatusBarHelper(instance, statusBarHelperProvider.get());
    injectToastFactory(instance, toastFactoryProvider.get());
    injectApiRequestController(instance, apiRequestControllerProvider.get());
    injectDeepLinkHelper(instance, deepLinkHelperProvider.get());
    injectNfcState(instance, nfcStateProvider.get());
    injectBrowserLauncher(instance, browserLauncherProvider.get());
    injectRootViewSetup(instance, rootViewSetupProvider.get());
    injectSecureScopeManager(instance, secureScopeManagerProvider.get());
    injectInvoiceShareUrlLauncher(instance, invoiceShareUrlLauncherProvider.get());
    injectUsbDiscoverer(instance, usbDiscovererProvider.get());
    // The set is stored by reference, exactly as returned by the provider.
    injectAdditionalActivityDelegates(instance, additionalActivityDelegatesProvider.get());
    injectBadKeyboardHider(instance, badKeyboardHiderProvider.get());
  }

  /**
   * Each static inject method writes one field directly, with no null check. It can be called on
   * its own to set a single dependency without running injectMembers. That direct write requires
   * the target field on MainActivity to be visible from this package.
   */
  public static void injectContainerActivityDelegate(MainActivity instance,
      ContainerActivityDelegate containerActivityDelegate) {
    instance.containerActivityDelegate = containerActivityDelegate;
  }

  public static void injectCameraHelper(MainActivity instance, CameraHelper cameraHelper) {
    instance.cameraHelper = cameraHelper;
  }

  public static void injectLocationPresenter(MainActivity instance,
      LocationPresenter locationPresenter) {
    instance.locationPresenter = locationPresenter;
  }

  public static void injectPauseNarcPresenter(MainActivity instance,
      PauseAndResumePresenter pauseNarcPresenter) {
    instance.pauseNarcPresenter = pauseNarcPresenter;
  }

  public static void injectPasscodeEmployeeManagement(MainActivity instance,
      PasscodeEmployeeManagement passcodeEmployeeManagement) {
    instance.passcodeEmployeeManagement = passcodeEmployeeManagement;
  }

  public static void injectActivityVisibilityPresenter(MainActivity instance,
      ActivityVisibilityPresenter activityVisibilityPresenter) {
    instance.activityVisibilityPresenter = activityVisibilityPresenter;
  }

  public static void injectOfflineModeMonitor(MainActivity instance,
      OfflineModeMonitor offlineModeMonitor) {
    instance.offlineModeMonitor = offlineModeMonitor;
  }

  public static void injectPermissionsPresenter(MainActivity instance,
      SystemPermissionsPresenter permissionsPresenter) {
    instance.permissionsPresenter = permissionsPresenter;
  }

  public static void injectMainContainer(MainActivity instance, PosContainer mainContainer) {
    instance.mainContainer = mainContainer;
  }

  public static void injectSoftInputPresenter(MainActivity instance,
      SoftInputPresenter softInputPresenter) {
    instance.softInputPresenter = softInputPresenter;
  }

  /**
   * Sets MainActivity's own features field. Despite the shared name, this is not
   * SquareActivity_MembersInjector.injectFeatures, which is the call that receives the other
   * Features provider.
   */
  public static void injectFeatures(MainActivity instance, Features features) {
    instance.features = features;
  }

  public static void injectStatusBarHelper(MainActivity instance, StatusBarHelper statusBarHelper) {
    instance.statusBarHelper = statusBarHelper;
  }

  public static void injectToastFactory(MainActivity instance, ToastFactory toastFactory) {
    instance.toastFactory = toastFactory;
  }

  public static void injectApiRequestController(MainActivity instance,
      ApiRequestController apiRequestController) {
    instance.apiRequestController = apiRequestController;
  }

  public static void injectDeepLinkHelper(MainActivity instance, DeepLinkHelper deepLinkHelper) {
    instance.deepLinkHelper = deepLinkHelper;
  }

  public static void injectNfcState(MainActivity instance, AndroidNfcState nfcState) {
    instance.nfcState = nfcState;
  }

  public static void injectBrowserLauncher(MainActivity instance,
      BrowserLauncher browserLauncher) {
    instance.browserLauncher = browserLauncher;
  }

  public static void injectRootViewSetup(MainActivity instance, RootViewSetup rootViewSetup) {
    instance.rootViewSetup = rootViewSetup;
  }

  public static void injectSecureScopeManager(MainActivity instance,
      SecureScopeManager secureScopeManager) {
    instance.secureScopeManager = secureScopeManager;
  }

  public static void injectInvoiceShareUrlLauncher(MainActivity instance,
      InvoiceShareUrlLauncher invoiceShareUrlLauncher) {
    instance.invoiceShareUrlLauncher = invoiceShareUrlLauncher;
  }

  public static void injectUsbDiscoverer(MainActivity instance, UsbDiscoverer usbDiscoverer) {
    instance.usbDiscoverer = usbDiscoverer;
  }

  /**
   * Stores the given set directly, so later changes to that set object are seen through the
   * activity's field.
   */
  public static void injectAdditionalActivityDelegates(MainActivity instance,
      Set<ActivityDelegate> additionalActivityDelegates) {
    instance.additionalActivityDelegates = additionalActivityDelegates;
  }

  /**
   * The last field in the injection order. Adding a new dependency after it means adding its own
   * provider field, constructor parameter and call in injectMembers.
   */
  public static void injectBadKeyboardHider(MainActivity instance,
      BadKeyboardHider badKeyboardHider) {
    instance.badKeyboardHider = badKeyboardHider;
  }
}
