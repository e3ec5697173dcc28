package com.squareup;

import com.squareup.address.AddressLayout;
import com.squareup.address.AddressLayoutRunner;
import com.squareup.address.AddressLayout_MembersInjector;
import com.squareup.address.StatePickerScreen;
import com.squareup.address.StatePickerScreen_DialogBuilder_MembersInjector;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.analytics.NoDeepLinkHelper;
import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor;
import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiRequestController;
import com.squareup.api.ApiTransactionController;
import com.squareup.applet.AppletsDrawerLayout;
import com.squareup.applet.AppletsDrawerLayout_MembersInjector;
import com.squareup.applet.AppletsDrawerPresenter;
import com.squareup.banklinking.widgets.BankAccountFieldsView;
import com.squareup.banklinking.widgets.BankAccountFieldsView_MembersInjector;
import com.squareup.caller.ProgressPopup;
import com.squareup.caller.ProgressPopup_MembersInjector;
import com.squareup.camerahelper.NoOpCameraHelperModule_ProvideNoOpCameraHelperFactory;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.container.ContainerActivityDelegate;
import com.squareup.development.drawer.ReleaseContentViewInitializer;
import com.squareup.location.AndroidGeoLocationMonitor;
import com.squareup.ms.Minesweeper;
import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.persistentbundle.PersistentBundleManager;
import com.squareup.radiography.FocusedActivityScanner;
import com.squareup.register.tutorial.TutorialPresenter;
import com.squareup.register.tutorial.TutorialView;
import com.squareup.register.tutorial.TutorialView_MembersInjector;
import com.squareup.register.widgets.NohoDatePickerDialogScreen;
import com.squareup.register.widgets.NohoDatePickerDialogScreen_DialogBuilder_MembersInjector;
import com.squareup.register.widgets.NohoDatePickerRunner;
import com.squareup.register.widgets.NohoDatePickerView;
import com.squareup.register.widgets.NohoDatePickerView_MembersInjector;
import com.squareup.register.widgets.NohoDurationPickerDialogScreen;
import com.squareup.register.widgets.NohoDurationPickerDialogScreen_DialogBuilder_MembersInjector;
import com.squareup.register.widgets.NohoDurationPickerRunner;
import com.squareup.register.widgets.card.CardEditor;
import com.squareup.register.widgets.card.CardEditor_MembersInjector;
import com.squareup.register.widgets.card.PanEditor;
import com.squareup.register.widgets.card.PanEditor_MembersInjector;
import com.squareup.secure.SecureScopeManager;
import com.squareup.ui.ActivityResultHandler;
import com.squareup.ui.AndroidNfcState;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.SquareActivity_MembersInjector;
import com.squareup.ui.StatusBarHelper;
import com.squareup.ui.main.ApiMainActivity;
import com.squareup.ui.main.ApiMainActivity_MembersInjector;
import com.squareup.ui.main.BadKeyboardHider;
import com.squareup.ui.main.LocationPresenter;
import com.squareup.ui.main.MainActivity;
import com.squareup.ui.main.MainActivity_MembersInjector;
import com.squareup.ui.main.NoAppletDrawerRootViewSetup_Factory;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_BindShareUrlLauncherFactory;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.usb.UsbDiscoverer;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;
import com.squareup.util.ToastFactory;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import java.util.Collections;

import javax.inject.Provider;

/**
 * Root component for the release build. Provider fields are shared by the nested logged-in and
 * activity components, so one provider instance serves every scope below it. A provider's scoping
 * (singleton or new per get) is decided where the field is assigned, not at the call sites here.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<ActivityResultHandler> activityResultHandlerProvider;

  private Provider<AndroidGeoLocationMonitor> androidGeoLocationMonitorProvider;

  private Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<InternetStatusMonitor> internetStatusMonitorProvider;

  private Provider<NoDeepLinkHelper> noDeepLinkHelperProvider;

  private Provider<PersistentBundleManager> persistentBundleManagerProvider;

  private Provider<Minesweeper> getMinesweeperProvider;

  private Provider<Res> provideResProvider;

  private Provider<FocusedActivityScanner> provideViewHierarchyBuilderProvider;

  private Provider<RealAndroidConfigurationChangeMonitor>
      realAndroidConfigurationChangeMonitorProvider;

  /**
   * Raw Provider, so callers must cast what get() returns. MainActivity injection casts it to
   * ToastFactory, and a provider bound to any other type fails there with a ClassCastException.
   */
  private Provider realToastFactoryProvider;

  private Provider<UsbDiscoverer> usbDiscovererProvider;

  /**
   * Logged-in scope. It is an inner (non-static) class so it can reach the app-level providers and
   * methods through DaggerReaderSdkReleaseAppComponent.this.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

    /**
     * Raw Provider like realToastFactoryProvider. MainActivity injection casts its value to
     * OfflineModeMonitor.
     */
    private Provider realOfflineModeMonitorProvider;

    /**
     * Main activity scope, nested inside the logged-in scope. Its inject methods mix providers
     * from all three levels, so it can only be created while a logged-in component exists.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider;

      private Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

      private Provider<ApiRequestController> apiRequestControllerProvider;

      private Provider<ApiTransactionController> apiTransactionControllerProvider;

      private Provider<AndroidNfcState> androidNfcStateProvider;

      private Provider<BadKeyboardHider> badKeyboardHiderProvider;

      private Provider<AppletsDrawerPresenter> appletsDrawerPresenterProvider;

      private Provider<AddressLayoutRunner> addressLayoutRunnerProvider;

      private Provider<NohoDatePickerRunner> nohoDatePickerRunnerProvider;

      private Provider<NohoDurationPickerRunner> nohoDurationPickerRunnerProvider;

      private Provider<ContainerActivityDelegate> provideContainerActivityDelegateProvider;

      private Provider<LocationPresenter> locationPresenterProvider;

      private Provider<PauseAndResumePresenter> pauseAndResumePresenterProvider;

      private Provider<ActivityVisibilityPresenter> provideActivityVisibilityPresenterProvider;

      private Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider;

      private Provider<SoftInputPresenter> softInputPresenterProvider;

      private Provider<StatusBarHelper> statusBarHelperProvider;

      private Provider<BrowserLauncher> providePosBrowserLauncherProvider;

      private Provider<SecureScopeManager> secureScopeManagerProvider;

      private Provider<TutorialPresenter> tutorialPresenterProvider;

      /**
       * Fills every field of ApiMainActivity in three layers: SquareActivity members first, then
       * MainActivity members, then the three ApiMainActivity controllers. Everything through the
       * MainActivity layer matches injectMainActivity call for call. A change to one list must be
       * made to the other too, or the two activities will be wired differently.
       */
      private ApiMainActivity injectApiMainActivity(ApiMainActivity instance) {
        SquareActivity_MembersInjector.injectAnalytics(instance, eventStreamAnalyticsProvider.get());
        // A new ReleaseContentViewInitializer is built on every injection and is not shared
        // between activity instances.
        SquareActivity_MembersInjector
            .injectContentViewInitializer(instance, new ReleaseContentViewInitializer());
        SquareActivity_MembersInjector
            .injectLocationMonitor(instance, androidGeoLocationMonitorProvider.get());
        SquareActivity_MembersInjector
            .injectFocusedActivityScanner(instance, provideViewHierarchyBuilderProvider.get());
        SquareActivity_MembersInjector
            .injectCardReaderPauseAndResumer(instance, cardReaderPauseAndResumerProvider.get());
        SquareActivity_MembersInjector.injectMediaButtonDisabler(instance, getMediaButtonDisabler());
        // The provider itself is passed, not a value, so the activity decides when, and whether, a
        // Minesweeper is obtained.
        SquareActivity_MembersInjector
            .injectMinesweeperProvider(instance, DaggerReaderSdkReleaseAppComponent.this.getMinesweeperProvider);
        SquareActivity_MembersInjector
            .injectInternetStatusMonitor(instance, internetStatusMonitorProvider.get());
        // Features is injected twice, once through the SquareActivity injector and once through
        // the MainActivity injector. Both calls resolve to getFeatureFlagFeatures, so the two
        // fields receive the same source.
        SquareActivity_MembersInjector.injectFeatures(instance, getFeatureFlagFeatures());
        SquareActivity_MembersInjector
            .injectPersistentBundleManager(instance, persistentBundleManagerProvider.get());
        SquareActivity_MembersInjector.injectDevice(instance, getRealDevice());
        SquareActivity_MembersInjector
            .injectActivityResultHandler(instance, activityResultHandlerProvider.get());
        SquareActivity_MembersInjector
            .injectConfigurationChangeMonitor(instance,
                realAndroidConfigurationChangeMonitorProvider.get());
        MainActivity_MembersInjector
            .injectContainerActivityDelegate(instance, provideContainerActivityDelegateProvider.get());
        // Camera helper comes from the no-op module on every call, so this activity gets a camera
        // helper that does nothing.
        MainActivity_MembersInjector
            .injectCameraHelper(instance, NoOpCameraHelperModule_ProvideNoOpCameraHelperFactory
                .provideNoOpCameraHelper());
        MainActivity_MembersInjector
            .injectLocationPresenter(instance, locationPresenterProvider.get());
        MainActivity_MembersInjector
            .injectPauseNarcPresenter(instance, pauseAndResumePresenterProvider.get());
        MainActivity_MembersInjector
            .injectPasscodeEmployeeManagement(instance, passcodeEmployeeManagementProvider.get());
        MainActivity_MembersInjector
            .injectActivityVisibilityPresenter(instance, provideActivityVisibilityPresenterProvider.get());
        // The cast is required because realOfflineModeMonitorProvider is a raw Provider.
        MainActivity_MembersInjector
            .injectOfflineModeMonitor(instance, (OfflineModeMonitor) realOfflineModeMonitorProvider.get());
        MainActivity_MembersInjector
            .injectPermissionsPresenter(instance, systemPermissionsPresenterProvider.get());
        MainActivity_MembersInjector.injectMainContainer(instance, getPosContainer());
        MainActivity_MembersInjector
            .injectSoftInputPresenter(instance, softInputPresenterProvider.get());
        MainActivity_MembersInjector.injectFeatures(instance, DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
        MainActivity_MembersInjector.injectStatusBarHelper(instance, statusBarHelperProvider.get());
        // The cast is required because realToastFactoryProvider is a raw Provider.
        MainActivity_MembersInjector
            .injectToastFactory(instance, (ToastFactory) realToastFactoryProvider.get());
        MainActivity_MembersInjector
            .injectApiRequestController(instance, apiRequestControllerProvider.get());
        MainActivity_MembersInjector
            .injectDeepLinkHelper(instance, noDeepLinkHelperProvider.get());
        MainActivity_MembersInjector.injectNfcState(instance, androidNfcStateProvider.get());
        MainActivity_MembersInjector
            .injectBrowserLauncher(instance, providePosBrowserLauncherProvider.get());
        // The root view setup is built directly by its factory on each injection, with no applet
        // drawer setup.
        MainActivity_MembersInjector
            .injectRootViewSetup(instance, NoAppletDrawerRootViewSetup_Factory.newInstance());
        MainActivity_MembersInjector
            .injectSecureScopeManager(instance, secureScopeManagerProvider.get());
        MainActivity_MembersInjector
            .injectInvoiceShareUrlLauncher(instance, ReaderSdkMainActivityComponent_Module_BindShareUrlLauncherFactory
                .bindShareUrlLauncher());
        MainActivity_MembersInjector.injectUsbDiscoverer(instance, usbDiscovererProvider.get());
        // Always an empty set, so no extra activity delegates are attached in this build.
        MainActivity_MembersInjector
            .injectAdditionalActivityDelegates(instance, Collections.emptySet());
        MainActivity_MembersInjector.injectBadKeyboardHider(instance, badKeyboardHiderProvider.get());
        // These ApiMainActivity-only members come after all inherited ones, matching the class
        // hierarchy order.
        ApiMainActivity_MembersInjector
            .injectApiTransactionController(instance, apiTransactionControllerProvider.get());
        ApiMainActivity_MembersInjector
            .injectApiAddCardOnFileController(instance, apiAddCardOnFileControllerProvider.get());
        ApiMainActivity_MembersInjector
            .injectApiReaderSettingsController(instance, apiReaderSettingsControllerProvider.get());
        return instance;
      }

      /**
       * Injection helpers for views and dialog builders. Each one writes its fields and returns
       * the same instance so callers can chain.
       */
      private AppletsDrawerLayout injectAppletsDrawerLayout(AppletsDrawerLayout instance) {
        AppletsDrawerLayout_MembersInjector
            .injectAppletsDrawerPresenter(instance, appletsDrawerPresenterProvider.get());
        return instance;
      }

      private BankAccountFieldsView injectBankAccountFieldsView(BankAccountFieldsView instance) {
        // The country code comes from the app-level component, outside both nested scopes.
        BankAccountFieldsView_MembersInjector
            .inject_countryCode(instance, DaggerReaderSdkReleaseAppComponent.this.getCountryCode());
        return instance;
      }

      private CardEditor injectCardEditor(CardEditor instance) {
        // Currency comes from the logged-in scope, so CardEditor can only be injected after login.
        CardEditor_MembersInjector.injectCurrency(instance, ReaderSdkReleaseLoggedInComponentImpl.this.currencyCode());
        return instance;
      }

      /**
       * Same sequence as the first part of injectApiMainActivity, without the ApiMainActivity
       * controllers.
       */
      private MainActivity injectMainActivity(MainActivity instance) {
        SquareActivity_MembersInjector.injectAnalytics(instance, eventStreamAnalyticsProvider.get());
        SquareActivity_MembersInjector
            .injectContentViewInitializer(instance, new ReleaseContentViewInitializer());
        SquareActivity_MembersInjector
            .injectLocationMonitor(instance, androidGeoLocationMonitorProvider.get());
        SquareActivity_MembersInjector
            .injectFocusedActivityScanner(instance, provideViewHierarchyBuilderProvider.get());
        SquareActivity_MembersInjector
            .injectCardReaderPauseAndResumer(instance, cardReaderPauseAndResumerProvider.get());
        SquareActivity_MembersInjector.injectMediaButtonDisabler(instance, getMediaButtonDisabler());
        SquareActivity_MembersInjector
            .injectMinesweeperProvider(instance, DaggerReaderSdkReleaseAppComponent.this.getMinesweeperProvider);
        SquareActivity_MembersInjector
            .injectInternetStatusMonitor(instance, internetStatusMonitorProvider.get());
        SquareActivity_MembersInjector.injectFeatures(instance, getFeatureFlagFeatures());
        SquareActivity_MembersInjector
            .injectPersistentBundleManager(instance, persistentBundleManagerProvider.get());
        SquareActivity_MembersInjector.injectDevice(instance, getRealDevice());
        SquareActivity_MembersInjector
            .injectActivityResultHandler(instance, activityResultHandlerProvider.get());
        SquareActivity_MembersInjector
            .injectConfigurationChangeMonitor(instance,
                realAndroidConfigurationChangeMonitorProvider.get());
        MainActivity_MembersInjector
            .injectContainerActivityDelegate(instance, provideContainerActivityDelegateProvider.get());
        MainActivity_MembersInjector
            .injectCameraHelper(instance, NoOpCameraHelperModule_ProvideNoOpCameraHelperFactory
                .provideNoOpCameraHelper());
        MainActivity_MembersInjector
            .injectLocationPresenter(instance, locationPresenterProvider.get());
        MainActivity_MembersInjector
            .injectPauseNarcPresenter(instance, pauseAndResumePresenterProvider.get());
        MainActivity_MembersInjector
            .injectPasscodeEmployeeManagement(instance, passcodeEmployeeManagementProvider.get());
        MainActivity_MembersInjector
            .injectActivityVisibilityPresenter(instance, provideActivityVisibilityPresenterProvider.get());
        MainActivity_MembersInjector
            .injectOfflineModeMonitor(instance, (OfflineModeMonitor) realOfflineModeMonitorProvider.get());
        MainActivity_MembersInjector
            .injectPermissionsPresenter(instance, systemPermissionsPresenterProvider.get());
        MainActivity_MembersInjector.injectMainContainer(instance, getPosContainer());
        MainActivity_MembersInjector
            .injectSoftInputPresenter(instance, softInputPresenterProvider.get());
        MainActivity_MembersInjector.injectFeatures(instance, DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
        MainActivity_MembersInjector.injectStatusBarHelper(instance, statusBarHelperProvider.get());
        MainActivity_MembersInjector.injectToastFactory(instance, (ToastFactory) realToastFactoryProvider.get());
        MainActivity_MembersInjector
            .injectApiRequestController(instance, apiRequestControllerProvider.get());
        MainActivity_MembersInjector
            .injectDeepLinkHelper(instance, noDeepLinkHelperProvider.get());
        MainActivity_MembersInjector.injectNfcState(instance, androidNfcStateProvider.get());
        MainActivity_MembersInjector
            .injectBrowserLauncher(instance, providePosBrowserLauncherProvider.get());
        MainActivity_MembersInjector
            .injectRootViewSetup(instance, NoAppletDrawerRootViewSetup_Factory.newInstance());
        MainActivity_MembersInjector
            .injectSecureScopeManager(instance, secureScopeManagerProvider.get());
        MainActivity_MembersInjector
            .injectInvoiceShareUrlLauncher(instance, ReaderSdkMainActivityComponent_Module_BindShareUrlLauncherFactory
                .bindShareUrlLauncher());
        MainActivity_MembersInjector.injectUsbDiscoverer(instance, usbDiscovererProvider.get());
        MainActivity_MembersInjector
            .injectAdditionalActivityDelegates(instance, Collections.emptySet());
        MainActivity_MembersInjector.injectBadKeyboardHider(instance, badKeyboardHiderProvider.get());
        return instance;
      }

      private NohoDatePickerView injectNohoDatePickerView(NohoDatePickerView instance) {
        NohoDatePickerView_MembersInjector.injectRunner(instance, nohoDatePickerRunnerProvider.get());
        return instance;
      }

      /**
       * The numeric suffixes on the injectDialogBuilder methods tell apart same-named
       * DialogBuilder classes from different screens. Each one must match its parameter type.
       */
      private NohoDatePickerDialogScreen.DialogBuilder injectDialogBuilder(
          NohoDatePickerDialogScreen.DialogBuilder instance) {
        // The date picker dialog and NohoDatePickerView share nohoDatePickerRunnerProvider.
        // Whether they see the same runner depends on that provider's scoping.
        NohoDatePickerDialogScreen_DialogBuilder_MembersInjector
            .injectRunner(instance, nohoDatePickerRunnerProvider.get());
        return instance;
      }

      private NohoDurationPickerDialogScreen.DialogBuilder injectDialogBuilder2(
          NohoDurationPickerDialogScreen.DialogBuilder instance) {
        NohoDurationPickerDialogScreen_DialogBuilder_MembersInjector
            .injectRunner(instance, nohoDurationPickerRunnerProvider.get());
        NohoDurationPickerDialogScreen_DialogBuilder_MembersInjector
            .injectRes(instance, provideResProvider.get());
        return instance;
      }

      private PanEditor injectPanEditor(PanEditor instance) {
        // Gift cards and currency both come from the logged-in scope.
        PanEditor_MembersInjector
            .injectGiftCards(instance, ReaderSdkReleaseLoggedInComponentImpl.this.getGiftCards());
        PanEditor_MembersInjector.injectCurrency(instance, ReaderSdkReleaseLoggedInComponentImpl.this.currencyCode());
        PanEditor_MembersInjector.injectFeatures(instance, getFeatureFlagFeatures());
        return instance;
      }

      private ProgressPopup injectProgressPopup(ProgressPopup instance) {
        // This gets the coordinator provider from getProvider(), not a value, so the popup builds
        // coordinators when it needs them.
        ProgressPopup_MembersInjector.injectCoordinatorProvider(instance, getProvider());
        return instance;
      }

      private AddressLayout injectAddressLayout(AddressLayout instance) {
        AddressLayout_MembersInjector.injectRunner(instance, addressLayoutRunnerProvider.get());
        return instance;
      }

      private StatePickerScreen.DialogBuilder injectDialogBuilder3(
          StatePickerScreen.DialogBuilder instance) {
        // Shares addressLayoutRunnerProvider with AddressLayout, so the state picker and the
        // address form are driven by the runner that provider yields.
        StatePickerScreen_DialogBuilder_MembersInjector
            .injectRes(instance, provideResProvider.get());
        StatePickerScreen_DialogBuilder_MembersInjector
            .injectRunner(instance, addressLayoutRunnerProvider.get());
        return instance;
      }

      private TutorialView injectTutorialView(TutorialView instance) {
        TutorialView_MembersInjector.injectPresenter(instance, tutorialPresenterProvider.get());
        return instance;
      }
    }
  }
}
