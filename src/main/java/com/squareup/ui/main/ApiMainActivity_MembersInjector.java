/*
 * Fills the dependency fields of an ApiMainActivity from a fixed set of javax.inject providers,
 * implementing dagger's MembersInjector. The providers are captured once, by create or the
 * constructor, in the same 39-position order. Each injectMembers call then takes a value from the
 * providers and hands it to a static setter. The first 36 values go through setters of
 * SquareActivity_MembersInjector and MainActivity_MembersInjector, and only the last three setters
 * are defined here. Whether repeated calls yield shared or fresh objects depends on how each
 * provider is bound, not on this class.
 */
package com.squareup.ui.main;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.DeepLinkHelper;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiRequestController;
import com.squareup.api.ApiTransactionController;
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
 * Holds no state besides the providers, so one injector can fill any number of ApiMainActivity
 * instances.
 */
public final class ApiMainActivity_MembersInjector implements MembersInjector<ApiMainActivity> {
  /**
   * Order follows the provider groups: 13 values through SquareActivity setters, 23 through
   * MainActivity setters, then the three local ones. Each call invokes get() on every provider
   * except minesweeperProvider, so injecting the same activity twice replaces every field with
   * whatever the providers return at that moment. A provider that throws stops injection partway
   * and leaves the fields after it unset.
   */
  @Override public void injectMembers(ApiMainActivity instance) {
    // Each get() is evaluated here at injection time, so a provider that builds its value lazily
    // does that construction now, on the calling thread.
    SquareActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    SquareActivity_MembersInjector.injectContentViewInitializer(instance, contentViewInitializerProvider.get());
    SquareActivity_MembersInjector.injectLocationMonitor(instance, locationMonitorProvider.get());
    SquareActivity_MembersInjector.injectFocusedActivityScanner(instance, focusedActivityScannerProvider.get());
    SquareActivity_MembersInjector.injectCardReaderPauseAndResumer(instance, cardReaderPauseAndResumerProvider.get());
    SquareActivity_MembersInjector.injectMediaButtonDisabler(instance, mediaButtonDisablerProvider.get());
    // Unlike every other line, the provider itself is passed instead of a value, so no Minesweeper
    // is obtained here and the activity can ask for one later.
    SquareActivity_MembersInjector.injectMinesweeperProvider(instance, minesweeperProvider);
    SquareActivity_MembersInjector.injectInternetStatusMonitor(instance, internetStatusMonitorProvider.get());
    // Features is supplied twice, from featuresProvider here and from mainFeaturesProvider at the
    // MainActivity step. The two values go through different setters and may or may not be the
    // same object.
    SquareActivity_MembersInjector.injectFeatures(instance, featuresProvider.get());
    SquareActivity_MembersInjector.injectPersistentBundleManager(instance, persistentBundleManagerProvider.get());
    SquareActivity_MembersInjector.injectDevice(instance, deviceProvider.get());
    SquareActivity_MembersInjector.injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    SquareActivity_MembersInjector.injectConfigurationChangeMonitor(instance, configurationChangeMonitorProvider.get());
    // MainActivity setters follow the SquareActivity ones, and injectMembers returns only after
    // all 39 values are assigned.
    MainActivity_MembersInjector.injectContainerActivityDelegate(instance, containerActivityDelegateProvider.get());
    MainActivity_MembersInjector.injectCameraHelper(instance, cameraHelperProvider.get());
    MainActivity_MembersInjector.injectLocationPresenter(instance, locationPresenterProvider.get());
    MainActivity_MembersInjector.injectPauseNarcPresenter(instance, pauseNarcPresenterProvider.get());
    MainActivity_MembersInjector.injectPasscodeEmployeeManagement(instance, passcodeEmployeeManagementProvider.get());
    MainActivity_MembersInjector.injectActivityVisibilityPresenter(instance, activityVisibilityPresenterProvider.get());
    MainActivity_MembersInjector.injectOfflineModeMonitor(instance, offlineModeMonitorProvider.get());
    MainActivity_MembersInjector.injectPermissionsPresenter(instance, permissionsPresenterProvider.get());
    MainActivity_MembersInjector.injectMainContainer(instance, mainContainerProvider.get());
    MainActivity_MembersInjector.injectSoftInputPresenter(instance, softInputPresenterProvider.get());
    // Uses the second Features provider, not featuresProvider, so a binding change to one of them
    // affects only its own setter.
    MainActivity_MembersInjector.injectFeatures(instance, mainFeaturesProvider.get());
    MainActivity_MembersInjector.injectStatusBarHelper(instance, statusBarHelperProvider.get());
    MainActivity_MembersInjector.injectToastFactory(instance, toastFactoryProvider.get());
    MainActivity_MembersInjector.injectApiRequestController(instance, apiRequestControllerProvider.get());
    MainActivity_MembersInjector.injectDeepLinkHelper(instance, deepLinkHelperProvider.get());
    MainActivity_MembersInjector.injectNfcState(instance, nfcStateProvider.get());
    MainActivity_MembersInjector.injectBrowserLauncher(instance, browserLauncherProvider.get());
    MainActivity_MembersInjector.injectRootViewSetup(instance, rootViewSetupProvider.get());
    MainActivity_MembersInjector.injectSecureScopeManager(instance, secureScopeManagerProvider.get());
    MainActivity_MembersInjector.injectInvoiceShareUrlLauncher(instance, invoiceShareUrlLauncherProvider.get());
    MainActivity_MembersInjector.injectUsbDiscoverer(instance, usbDiscovererProvider.get());
    // The whole Set<ActivityDelegate> is obtained in one call, and the activity receives whatever
    // set the provider builds, which may be empty.
    MainActivity_MembersInjector.injectAdditionalActivityDelegates(instance, additionalActivityDelegatesProvider.get());
    MainActivity_MembersInjector.injectBadKeyboardHider(instance, badKeyboardHiderProvider.get());
    // The three API controllers are set last, through this class's own static setters.
    injectApiTransactionController(instance, apiTransactionControllerProvider.get());
    injectApiAddCardOnFileController(instance, apiAddCardOnFileControllerProvider.get());
    injectApiReaderSettingsController(instance, apiReaderSettingsControllerProvider.get());
  }

  /**
   * Static factory equivalent to the constructor. Arguments are positional and two share the type
   * Provider<Features>, so swapping featuresProvider and mainFeaturesProvider would still compile
   * but feed each setter the other's value.
   */
  public static MembersInjector<ApiMainActivity> create(Provider<Analytics> analyticsProvider, Provider<ContentViewInitializer> contentViewInitializerProvider, Provider<ContinuousLocationMonitor> locationMonitorProvider, Provider<FocusedActivityScanner> focusedActivityScannerProvider, Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider, Provider<MediaButtonDisabler> mediaButtonDisablerProvider, Provider<Minesweeper> minesweeperProvider, Provider<InternetStatusMonitor> internetStatusMonitorProvider, Provider<Features> featuresProvider, Provider<PersistentBundleManager> persistentBundleManagerProvider, Provider<Device> deviceProvider, Provider<ActivityResultHandler> activityResultHandlerProvider, Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider, Provider<ContainerActivityDelegate> containerActivityDelegateProvider, Provider<CameraHelper> cameraHelperProvider, Provider<LocationPresenter> locationPresenterProvider, Provider<PauseAndResumePresenter> pauseNarcPresenterProvider, Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider, Provider<ActivityVisibilityPresenter> activityVisibilityPresenterProvider, Provider<OfflineModeMonitor> offlineModeMonitorProvider, Provider<SystemPermissionsPresenter> permissionsPresenterProvider, Provider<PosContainer> mainContainerProvider, Provider<SoftInputPresenter> softInputPresenterProvider, Provider<Features> mainFeaturesProvider, Provider<StatusBarHelper> statusBarHelperProvider, Provider<ToastFactory> toastFactoryProvider, Provider<ApiRequestController> apiRequestControllerProvider, Provider<DeepLinkHelper> deepLinkHelperProvider, Provider<AndroidNfcState> nfcStateProvider, Provider<BrowserLauncher> browserLauncherProvider, Provider<RootViewSetup> rootViewSetupProvider, Provider<SecureScopeManager> secureScopeManagerProvider, Provider<InvoiceShareUrlLauncher> invoiceShareUrlLauncherProvider, Provider<UsbDiscoverer> usbDiscovererProvider, Provider<Set<ActivityDelegate>> additionalActivityDelegatesProvider, Provider<BadKeyboardHider> badKeyboardHiderProvider, Provider<ApiTransactionController> apiTransactionControllerProvider, Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider, Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider) {
    // Forwards every argument one to one in the same order as the parameter list.
    return new ApiMainActivity_MembersInjector(analyticsProvider, contentViewInitializerProvider, locationMonitorProvider, focusedActivityScannerProvider, cardReaderPauseAndResumerProvider, mediaButtonDisablerProvider, minesweeperProvider, internetStatusMonitorProvider, featuresProvider, persistentBundleManagerProvider, deviceProvider, activityResultHandlerProvider, configurationChangeMonitorProvider, containerActivityDelegateProvider, cameraHelperProvider, locationPresenterProvider, pauseNarcPresenterProvider, passcodeEmployeeManagementProvider, activityVisibilityPresenterProvider, offlineModeMonitorProvider, permissionsPresenterProvider, mainContainerProvider, softInputPresenterProvider, mainFeaturesProvider, statusBarHelperProvider, toastFactoryProvider, apiRequestControllerProvider, deepLinkHelperProvider, nfcStateProvider, browserLauncherProvider, rootViewSetupProvider, secureScopeManagerProvider, invoiceShareUrlLauncherProvider, usbDiscovererProvider, additionalActivityDelegatesProvider, badKeyboardHiderProvider, apiTransactionControllerProvider, apiAddCardOnFileControllerProvider, apiReaderSettingsControllerProvider);
  }

  /**
   * Only stores the providers and calls no get(), so building the injector creates no
   * dependencies. Parameter order must stay identical to create.
   */
  public ApiMainActivity_MembersInjector(Provider<Analytics> analyticsProvider, Provider<ContentViewInitializer> contentViewInitializerProvider, Provider<ContinuousLocationMonitor> locationMonitorProvider, Provider<FocusedActivityScanner> focusedActivityScannerProvider, Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider, Provider<MediaButtonDisabler> mediaButtonDisablerProvider, Provider<Minesweeper> minesweeperProvider, Provider<InternetStatusMonitor> internetStatusMonitorProvider, Provider<Features> featuresProvider, Provider<PersistentBundleManager> persistentBundleManagerProvider, Provider<Device> deviceProvider, Provider<ActivityResultHandler> activityResultHandlerProvider, Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider, Provider<ContainerActivityDelegate> containerActivityDelegateProvider, Provider<CameraHelper> cameraHelperProvider, Provider<LocationPresenter> locationPresenterProvider, Provider<PauseAndResumePresenter> pauseNarcPresenterProvider, Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider, Provider<ActivityVisibilityPresenter> activityVisibilityPresenterProvider, Provider<OfflineModeMonitor> offlineModeMonitorProvider, Provider<SystemPermissionsPresenter> permissionsPresenterProvider, Provider<PosContainer> mainContainerProvider, Provider<SoftInputPresenter> softInputPresenterProvider, Provider<Features> mainFeaturesProvider, Provider<StatusBarHelper> statusBarHelperProvider, Provider<ToastFactory> toastFactoryProvider, Provider<ApiRequestController> apiRequestControllerProvider, Provider<DeepLinkHelper> deepLinkHelperProvider, Provider<AndroidNfcState> nfcStateProvider, Provider<BrowserLauncher> browserLauncherProvider, Provider<RootViewSetup> rootViewSetupProvider, Provider<SecureScopeManager> secureScopeManagerProvider, Provider<InvoiceShareUrlLauncher> invoiceShareUrlLauncherProvider, Provider<UsbDiscoverer> usbDiscovererProvider, Provider<Set<ActivityDelegate>> additionalActivityDelegatesProvider, Provider<BadKeyboardHider> badKeyboardHiderProvider, Provider<ApiTransactionController> apiTransactionControllerProvider, Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider, Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider) {
    // Plain assignments with no null checks. A null provider is accepted here and fails with a
    // NullPointerException only when injectMembers calls get() on it. The exception is
    // minesweeperProvider, which is passed through as is.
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
    this.mainFeaturesProvider = mainFeaturesProvider;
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
    this.apiTransactionControllerProvider = apiTransactionControllerProvider;
    this.apiAddCardOnFileControllerProvider = apiAddCardOnFileControllerProvider;
    this.apiReaderSettingsControllerProvider = apiReaderSettingsControllerProvider;
  }

  /**
   * Writes straight into the activity's field, so that field must be visible from this package.
   * Being static, it can be called on its own without building an injector.
   */
  public static void injectApiTransactionController(ApiMainActivity instance, ApiTransactionController apiTransactionController) {
    instance.apiTransactionController = apiTransactionController;
  }

  /**
   * Same direct field write, for the card-on-file controller, with no null check, so a null
   * argument leaves the field null.
   */
  public static void injectApiAddCardOnFileController(ApiMainActivity instance, ApiAddCardOnFileController apiAddCardOnFileController) {
    instance.apiAddCardOnFileController = apiAddCardOnFileController;
  }

  /**
   * Direct field write for the reader settings controller, with no validation of the argument.
   */
  public static void injectApiReaderSettingsController(ApiMainActivity instance, ApiReaderSettingsController apiReaderSettingsController) {
    instance.apiReaderSettingsController = apiReaderSettingsController;
  }

  /**
   * Fields are final and set only in the constructor, so an injector's providers never change.
   * This first group of thirteen feeds the SquareActivity setters.
   */
  private final Provider<Analytics> analyticsProvider;
  private final Provider<ContentViewInitializer> contentViewInitializerProvider;
  private final Provider<ContinuousLocationMonitor> locationMonitorProvider;
  private final Provider<FocusedActivityScanner> focusedActivityScannerProvider;
  private final Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;
  private final Provider<MediaButtonDisabler> mediaButtonDisablerProvider;
  private final Provider<Minesweeper> minesweeperProvider;
  private final Provider<InternetStatusMonitor> internetStatusMonitorProvider;
  private final Provider<Features> featuresProvider;
  private final Provider<PersistentBundleManager> persistentBundleManagerProvider;
  private final Provider<Device> deviceProvider;
  private final Provider<ActivityResultHandler> activityResultHandlerProvider;
  private final Provider<AndroidConfigurationChangeMonitor> configurationChangeMonitorProvider;
  /**
   * From here through badKeyboardHiderProvider, the 23 providers feed MainActivity setters in the
   * order injectMembers uses them.
   */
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
   * A second Features provider, separate from featuresProvider, that is passed only to
   * MainActivity's setter.
   */
  private final Provider<Features> mainFeaturesProvider;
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
  private final Provider<Set<ActivityDelegate>> additionalActivityDelegatesProvider;
  private final Provider<BadKeyboardHider> badKeyboardHiderProvider;
  /**
   * The last three providers are used only by the setters declared in this class.
   */
  private final Provider<ApiTransactionController> apiTransactionControllerProvider;
  private final Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider;
  private final Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;
}
