package com.squareup;

import android.location.Location;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.api.ApiActivityController;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiValidator;
import com.squareup.api.ClientSettingsValidator;
import com.squareup.api.FingerprintVerifier;
import com.squareup.badbus.BadBus;
import com.squareup.buyer.language.BuyerLanguageCoordinator;
import com.squareup.buyer.language.BuyerLanguageScreen;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.cardreader.CardReaderPowerMonitor;
import com.squareup.cardreader.ble.BleEventLogFilter;
import com.squareup.cardreader.ble.BleScanner;
import com.squareup.cardreader.ble.BluetoothStatusReceiver;
import com.squareup.cardreader.dipper.ReaderUiEventSink;
import com.squareup.development.drawer.ReleaseContentViewInitializer;
import com.squareup.location.AndroidGeoLocationMonitor;
import com.squareup.log.UUIDGenerator;
import com.squareup.marin.widgets.MarinCardActionBar;
import com.squareup.marin.widgets.MarinCardActionBarModule_ProvideMarinActionBarForCardFactory;
import com.squareup.marin.widgets.MarinCardActionBarView;
import com.squareup.marin.widgets.MarinCardActionBarView_MembersInjector;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.ms.Minesweeper;
import com.squareup.persistentbundle.PersistentBundleManager;
import com.squareup.radiography.FocusedActivityScanner;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.statusbar.event.NoStatusBarAppModule_ProvideStatusBarEventManagerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.tutorialv2.NoTutorialV2Module_ProvideTutorialCoreFactory;
import com.squareup.ui.ActivityResultHandler;
import com.squareup.ui.ApiActivity;
import com.squareup.ui.LocationActivity;
import com.squareup.ui.LocationActivityBackHandler;
import com.squareup.ui.LocationActivity_MembersInjector;
import com.squareup.ui.MediaButtonDisabler;
import com.squareup.ui.MediaButtonDisabler_Factory;
import com.squareup.ui.SquareActivity_MembersInjector;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.settings.paymentdevices.CardReadersCardScreen;
import com.squareup.ui.settings.paymentdevices.CardReadersCardScreen_Presenter_Factory;
import com.squareup.ui.settings.paymentdevices.CardReadersCardView;
import com.squareup.ui.settings.paymentdevices.CardReadersCardView_MembersInjector;
import com.squareup.ui.settings.paymentdevices.pairing.CardReaderMessages;
import com.squareup.ui.settings.paymentdevices.pairing.PairingHelpPresenter;
import com.squareup.ui.settings.paymentdevices.pairing.PairingHelpPresenter_Factory;
import com.squareup.ui.settings.paymentdevices.pairing.PairingHelpView;
import com.squareup.ui.settings.paymentdevices.pairing.PairingHelpView_MembersInjector;
import com.squareup.ui.settings.paymentdevices.pairing.PairingPresenter;
import com.squareup.ui.settings.paymentdevices.pairing.PairingPresenter_Factory;
import com.squareup.ui.settings.paymentdevices.pairing.PairingScope;
import com.squareup.ui.settings.paymentdevices.pairing.PairingScope_Module_ProvideScopeRunnerFactory;
import com.squareup.ui.settings.paymentdevices.pairing.PairingView;
import com.squareup.ui.settings.paymentdevices.pairing.PairingView_MembersInjector;
import com.squareup.ui.settings.paymentdevices.pairing.R12PairingScreenModule_ProvideReaderTypeFactory;
import com.squareup.ui.settings.paymentdevices.pairing.R12PairingScreenModule_ProvideWaitForAdditionalReadersFactory;
import com.squareup.ui.settings.paymentdevices.pairing.ReaderSdkPairingHelpScreen;
import com.squareup.ui.settings.paymentdevices.pairing.ReaderSdkR12PairingScreen;
import com.squareup.ui.systempermissions.AboutDeviceSettingsPresenter;
import com.squareup.ui.systempermissions.AboutDeviceSettingsPresenter_Factory;
import com.squareup.ui.systempermissions.AboutDeviceSettingsScreen;
import com.squareup.ui.systempermissions.AboutDeviceSettingsView;
import com.squareup.ui.systempermissions.AboutDeviceSettingsView_MembersInjector;
import com.squareup.ui.systempermissions.AudioPermissionCardScreen;
import com.squareup.ui.systempermissions.AudioPermissionCardScreen_Presenter_Factory;
import com.squareup.ui.systempermissions.AudioPermissionCardView;
import com.squareup.ui.systempermissions.AudioPermissionCardView_MembersInjector;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.util.Res;
import com.squareup.utilities.ui.RealDevice;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Root component for the Reader SDK release build. The Provider fields are set up once and shared
 * with the nested subcomponents. Each nested class reads them through the enclosing instance, so a
 * subcomponent only works while this component is alive.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<ActivityResultHandler> activityResultHandlerProvider;

  private Provider<AndroidGeoLocationMonitor> androidGeoLocationMonitorProvider;

  private Provider<BleEventLogFilter> bleEventLogFilterProvider;

  private Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private Provider<CardReaderMessages> cardReaderMessagesProvider;

  private Provider<CardReaderOracle> cardReaderOracleProvider;

  private Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<Minesweeper> getMinesweeperProvider;

  private Provider<InternetStatusMonitor> internetStatusMonitorProvider;

  private Provider<PersistentBundleManager> persistentBundleManagerProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<BleScanner> provideBleScannerProvider;

  private Provider<BluetoothStatusReceiver> provideBluetoothStatusReceiverProvider;

  private Provider<BadBus> provideBusProvider;

  private Provider<CardReaderFactory> provideCardReaderFactoryProvider;

  private Provider<CardReaderListeners> provideCardReaderListenersProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<Location> provideLocationProvider;

  private Provider<Res> provideResProvider;

  private Provider<BluetoothUtils> provideUtilsProvider;

  private Provider<FocusedActivityScanner> provideViewHierarchyBuilderProvider;

  private Provider<UUIDGenerator> providesUUIDGeneratorProvider;

  private Provider<RealAndroidConfigurationChangeMonitor> realAndroidConfigurationChangeMonitorProvider;

  private Provider<RealDevice> realDeviceProvider;

  /**
   * Held for the whole component's lifetime because the helper methods read the application, app
   * delegate and activity listener from it on every call rather than caching them.
   */
  private final AppBootstrapModule appBootstrapModule;

  /**
   * Subcomponent for ApiActivity. It reuses the root's analytics, UUID generator and bus
   * providers, and adds its own validator providers.
   */
  private final class AA_ComponentImpl implements ApiActivity.Component {
    private Provider<ApiValidator> apiValidatorProvider;

    private Provider<ClientSettingsValidator> clientSettingsValidatorProvider;

    private Provider<FingerprintVerifier> fingerprintVerifierProvider;

    /**
     * The constructor runs initialize() so the validator providers are set before any getter below
     * can use them.
     */
    private AA_ComponentImpl() {

      initialize();
    }

    /**
     * Returns a new MediaButtonDisabler on every call, built around the application from the
     * bootstrap module. Callers that need one shared instance must keep the result.
     */
    private MediaButtonDisabler getMediaButtonDisabler() {
      return MediaButtonDisabler_Factory
          .newInstance(AppBootstrapModule_ProvideApplicationFactory
              .provideApplication(appBootstrapModule));
    }

    /**
     * Builds a new controller on every call; nothing here caches it. The argument order must match
     * the ApiActivityController constructor exactly, since several arguments are passed
     * positionally. The clock and the Reader SDK flag are computed at call time instead of being
     * taken from a Provider.
     */
    private ApiActivityController getApiActivityController() {
      return new ApiActivityController(
          eventStreamAnalyticsProvider.get(),
          providesUUIDGeneratorProvider.get(),
          AppBootstrapModule_ProvideAppDelegateFactory.provideAppDelegate(appBootstrapModule),
          apiValidatorProvider.get(),
          AppBootstrapModule_ProvideActivityListenerFactory
              .provideActivityListener(appBootstrapModule),
          ClockModule_ProvideClockFactory.provideClock(),
          ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory
              .provideisReaderSdk(),
          provideBusProvider.get());
    }
  }

  /**
   * Subcomponent for the logged-in session. It owns the power monitor and buyer locale providers,
   * so screens under it share those for the session.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<CardReaderPowerMonitor> cardReaderPowerMonitorProvider;

    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

    /**
     * Injects LocationActivity using both the root's providers and the logged-in providers.
     */
    private final class LA_ComponentImpl implements LocationActivity.Component {
      @Override
      public void inject(LocationActivity locationActivity) {
        injectLocationActivity(locationActivity);
      }

      /**
       * The SquareActivity members are injected first and the LocationActivity members after. That
       * way the activity's own fields go in after the inherited ones. The location monitor and
       * features are set at both levels, with the same providers, on each side.
       */
      private LocationActivity injectLocationActivity(LocationActivity instance) {
        SquareActivity_MembersInjector.injectAnalytics(
            instance, eventStreamAnalyticsProvider.get());
        SquareActivity_MembersInjector.injectContentViewInitializer(
            instance, new ReleaseContentViewInitializer());
        SquareActivity_MembersInjector.injectLocationMonitor(
            instance, androidGeoLocationMonitorProvider.get());
        SquareActivity_MembersInjector.injectFocusedActivityScanner(
            instance, provideViewHierarchyBuilderProvider.get());

        // The pause-and-resumer comes from a root provider, so every injected activity gets
        // whatever that provider hands out.
        SquareActivity_MembersInjector.injectCardReaderPauseAndResumer(
            instance, cardReaderPauseAndResumerProvider.get());

        // A new disabler is built for each injected activity.
        SquareActivity_MembersInjector.injectMediaButtonDisabler(
            instance, getMediaButtonDisabler());
        // The Minesweeper Provider itself is passed, not its value, so the activity decides when,
        // or whether, to get one.
        SquareActivity_MembersInjector.injectMinesweeperProvider(
            instance, DaggerReaderSdkReleaseAppComponent.this.getMinesweeperProvider);
        SquareActivity_MembersInjector.injectInternetStatusMonitor(
            instance, internetStatusMonitorProvider.get());
        SquareActivity_MembersInjector.injectFeatures(instance,
            DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
        SquareActivity_MembersInjector.injectPersistentBundleManager(
            instance, persistentBundleManagerProvider.get());
        SquareActivity_MembersInjector.injectDevice(instance,
            DaggerReaderSdkReleaseAppComponent.this.getRealDevice());
        SquareActivity_MembersInjector.injectActivityResultHandler(
            instance, activityResultHandlerProvider.get());
        SquareActivity_MembersInjector.injectConfigurationChangeMonitor(
            instance, realAndroidConfigurationChangeMonitorProvider.get());
        LocationActivity_MembersInjector.injectLocationMonitor(
            instance, androidGeoLocationMonitorProvider.get());
        // The Location Provider is passed without calling get(). The activity can then read a
        // location when it needs one instead of taking a value fixed at injection.
        LocationActivity_MembersInjector.injectLocationProvider(
            instance, provideLocationProvider);
        LocationActivity_MembersInjector.injectFeatures(instance,
            DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
        // A new back handler is made per injection. Its cancel-on-back behavior is what the
        // activity receives as its cancel handler.
        LocationActivity_MembersInjector
            .injectLocationCanceledHandler(instance, new LocationActivityBackHandler.CancelActivityOnBackPressed());
        return instance;
      }

      /**
       * Same construction as the ApiActivity helper: a new instance on each call.
       */
      private MediaButtonDisabler getMediaButtonDisabler() {
        return MediaButtonDisabler_Factory
            .newInstance(AppBootstrapModule_ProvideApplicationFactory
                .provideApplication(appBootstrapModule));
      }
    }

    /**
     * Subcomponent for the main Reader SDK activity. Its Flow, settings controller and presenter
     * providers are what the screen subcomponents below build on.
     */
    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider<ReaderUiEventSink> readerUiEventSinkProvider;

      private Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider;

      private Provider<ActivityVisibilityPresenter> provideActivityVisibilityPresenterProvider;

      /**
       * Pairing help screen. Its presenter is memoized per subcomponent instance.
       */
      private final class RSPHS_ComponentImpl
          implements ReaderSdkPairingHelpScreen.Component {
        private Provider<PairingHelpPresenter> pairingHelpPresenterProvider;

        private RSPHS_ComponentImpl() {

          initialize();
        }

        /**
         * DoubleCheck wraps the factory so that every get() on this subcomponent returns one
         * PairingHelpPresenter. The views injected here therefore share its state.
         */
        private void initialize() {
          this.pairingHelpPresenterProvider =
              DoubleCheck.provider(
                  PairingHelpPresenter_Factory.create(
                      accountStatusSettingsProvider, provideResProvider, provideFlowProvider));
        }

        @Override
        public void inject(PairingHelpView pairingHelpView) {
          injectPairingHelpView(pairingHelpView);
        }

        private PairingHelpView injectPairingHelpView(PairingHelpView instance) {
          PairingHelpView_MembersInjector
              .injectPresenter(instance, pairingHelpPresenterProvider.get());
          return instance;
        }
      }

      /**
       * About-device settings screen. The action bar and the presenter are both memoized here.
       */
      private final class ADSS_ComponentImpl
          implements AboutDeviceSettingsScreen.Component {
        private Provider<MarinCardActionBar> provideMarinActionBarForCardProvider;

        private Provider<AboutDeviceSettingsPresenter> aboutDeviceSettingsPresenterProvider;

        private ADSS_ComponentImpl() {

          initialize();
        }

        /**
         * The action bar provider must be assigned before the presenter provider, because the
         * presenter factory captures the provider reference at create() time. Swapping the two
         * lines would pass null.
         */
        private void initialize() {
          this.provideMarinActionBarForCardProvider =
              DoubleCheck
                  .provider(MarinCardActionBarModule_ProvideMarinActionBarForCardFactory.create());
          this.aboutDeviceSettingsPresenterProvider =
              DoubleCheck.provider(
                  AboutDeviceSettingsPresenter_Factory
                      .create(
                          realDeviceProvider,
                          provideMarinActionBarForCardProvider,
                          provideFlowProvider));
        }

        /**
         * MarinCardActionBarView and the presenter receive the same memoized MarinCardActionBar,
         * so both talk to one action bar.
         */
        @Override
        public void inject(MarinCardActionBarView marinCardActionBarView) {
          injectMarinCardActionBarView(marinCardActionBarView);
        }

        @Override
        public void inject(AboutDeviceSettingsView aboutDeviceSettingsView) {
          injectAboutDeviceSettingsView(aboutDeviceSettingsView);
        }

        private MarinCardActionBarView injectMarinCardActionBarView(
            MarinCardActionBarView instance) {
          MarinCardActionBarView_MembersInjector
              .injectPresenter(instance, provideMarinActionBarForCardProvider.get());
          return instance;
        }

        private AboutDeviceSettingsView injectAboutDeviceSettingsView(
            AboutDeviceSettingsView instance) {
          AboutDeviceSettingsView_MembersInjector
              .injectPresenter(instance, aboutDeviceSettingsPresenterProvider.get());
          // The app name formatter is fetched on each injection rather than through a stored
          // provider.
          AboutDeviceSettingsView_MembersInjector.injectAppNameFormatter(instance,
              DaggerReaderSdkReleaseAppComponent.this.getNoAppNameFormatter());
          return instance;
        }
      }

      /**
       * Card readers screen. Its presenter comes from a memoized provider that mixes root,
       * logged-in and main-activity dependencies.
       */
      private final class CRCS_ComponentImpl
          implements CardReadersCardScreen.Component {
        private Provider presenterProvider;

        /**
         * The argument order follows the Presenter factory's create() signature: bluetooth utils,
         * power monitor, oracle, res, features, flow, settings controller.
         */
        private void initialize() {
          this.presenterProvider =
              DoubleCheck.provider(
                  CardReadersCardScreen_Presenter_Factory
                      .create(
                          provideUtilsProvider,
                          cardReaderPowerMonitorProvider,
                          cardReaderOracleProvider,
                          provideResProvider,
                          provideFeatureFlagFeaturesProvider,
                          provideFlowProvider,
                          apiReaderSettingsControllerProvider));
        }

        @Override
        public void inject(CardReadersCardView cardReadersCardView) {
          injectCardReadersCardView(cardReadersCardView);
        }

        /**
         * The card reader messages are injected before the presenter, and the account status
         * settings are read afresh from the root on each injection.
         */
        private CardReadersCardView injectCardReadersCardView(CardReadersCardView instance) {
          CardReadersCardView_MembersInjector
              .injectCardReaderMessages(instance, cardReaderMessagesProvider.get());
          CardReadersCardView_MembersInjector.injectPresenter(instance, presenterProvider.get());
          CardReadersCardView_MembersInjector
              .injectAccountStatusSettings(instance,
                  DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings());
          return instance;
        }
      }

      /**
       * Audio permission screen. The presenter is shared per subcomponent instance through
       * DoubleCheck.
       */
      private final class APCS_ComponentImpl
          implements AudioPermissionCardScreen.Component {
        private Provider<AudioPermissionCardScreen.Presenter> presenterProvider;

        private APCS_ComponentImpl() {

          initialize();
        }

        /**
         * The tutorial core comes from the no-tutorial module factory, so this screen gets
         * whatever that module supplies instead of a live tutorial.
         */
        private void initialize() {
          this.presenterProvider =
              DoubleCheck.provider(
                  AudioPermissionCardScreen_Presenter_Factory
                      .create(
                          cardReaderHubUtilsProvider,
                          cardReaderOracleProvider,
                          provideFlowProvider,
                          provideResProvider,
                          systemPermissionsPresenterProvider,
                          NoTutorialV2Module_ProvideTutorialCoreFactory.create()));
        }

        @Override
        public void inject(AudioPermissionCardView audioPermissionCardView) {
          injectAudioPermissionCardView(audioPermissionCardView);
        }

        private AudioPermissionCardView injectAudioPermissionCardView(
            AudioPermissionCardView instance) {
          AudioPermissionCardView_MembersInjector
              .injectPresenter(instance, presenterProvider.get());
          AudioPermissionCardView_MembersInjector.injectAppNameFormatter(instance,
              DaggerReaderSdkReleaseAppComponent.this.getNoAppNameFormatter());
          return instance;
        }
      }

      /**
       * Buyer language screen. No providers are stored; each call builds a new coordinator.
       */
      private final class BLS_ComponentImpl implements BuyerLanguageScreen.Component {
        @Override
        public BuyerLanguageCoordinator buyerLanguageCoordinator() {
          // Each call creates a new coordinator with the current Flow and the session's buyer
          // locale override. Holding on to the result keeps that Flow.
          return new BuyerLanguageCoordinator(
              ReaderSdkMainActivityComponentImpl.this.getFlow(),
              buyerLocaleOverrideProvider.get(),
              NoStatusBarAppModule_ProvideStatusBarEventManagerFactory.provideStatusBarEventManager());
        }
      }

      /**
       * R12 pairing screen. The scope runner and the pairing presenter are memoized per
       * subcomponent instance.
       */
      private final class RSR12PS_ComponentImpl
          implements ReaderSdkR12PairingScreen.Component {
        private Provider<PairingScope.Runner> provideScopeRunnerProvider;

        private Provider<PairingPresenter> pairingPresenterProvider;

        private RSR12PS_ComponentImpl() {

          initialize();
        }

        /**
         * The scope runner provider must exist before PairingPresenter_Factory.create() captures
         * it, so this order matters.
         */
        private void initialize() {
          this.provideScopeRunnerProvider =
              DoubleCheck.provider(PairingScope_Module_ProvideScopeRunnerFactory.create());
          // The clock, the wait-for-additional-readers flag and the reader type come from
          // factories, not from fields. Each presenter creation asks them again. The argument
          // order must match PairingPresenter_Factory.create().
          this.pairingPresenterProvider =
              DoubleCheck.provider(
                  PairingPresenter_Factory.create(
                      provideUtilsProvider,
                      provideBleScannerProvider,
                      provideBluetoothStatusReceiverProvider,
                      provideCardReaderFactoryProvider,
                      provideCardReaderListenersProvider,
                      cardReaderMessagesProvider,
                      cardReaderOracleProvider,
                      ClockModule_ProvideClockFactory.create(),
                      provideResProvider,
                      bleEventLogFilterProvider,
                      provideScopeRunnerProvider,
                      readerUiEventSinkProvider,
                      DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider,
                      R12PairingScreenModule_ProvideWaitForAdditionalReadersFactory.create(),
                      R12PairingScreenModule_ProvideReaderTypeFactory.create(),
                      provideActivityVisibilityPresenterProvider,
                      apiReaderSettingsControllerProvider,
                      provideFlowProvider));
        }

        @Override
        public void inject(PairingView readerSdkPairingView) {
          injectPairingView(readerSdkPairingView);
        }

        @Override
        public PairingPresenter pairingPresenter() {
          return pairingPresenterProvider.get();
        }

        /**
         * The presenter goes in before the card reader messages. Both come from providers, so
         * repeated injection reuses the same presenter.
         */
        private PairingView injectPairingView(PairingView instance) {
          PairingView_MembersInjector.injectPresenter(instance, pairingPresenterProvider.get());
          PairingView_MembersInjector.injectCardReaderMessages(instance,
              cardReaderMessagesProvider.get());
          return instance;
        }
      }
    }
  }
}
