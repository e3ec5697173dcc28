package com.squareup;

import android.app.Application;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionState;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.ble.BleEventLogFilter;
import com.squareup.cardreader.ble.BleScanner;
import com.squareup.cardreader.ble.BluetoothStatusReceiver;
import com.squareup.cardreader.dipper.ReaderUiEventSink;
import com.squareup.checkoutflow.RealPaymentProcessingEventSink;
import com.squareup.gen2.Gen2DenialDialog;
import com.squareup.log.ReaderEventLogger;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.orderentry.NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory;
import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.register.widgets.HudToaster;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.AndroidNfcState;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory;
import com.squareup.ui.main.ReaderStatusMonitor;
import com.squareup.ui.main.errors.ButtonFlowStarter;
import com.squareup.ui.main.errors.ButtonFlowStarter_Factory;
import com.squareup.ui.main.errors.NoPaymentWarningScreen;
import com.squareup.ui.main.errors.NoPaymentWarningScreen_Module_ProvideInitialViewDataFactory;
import com.squareup.ui.main.errors.ReaderWarningPresenter;
import com.squareup.ui.main.errors.ReaderWarningView;
import com.squareup.ui.main.errors.ReaderWarningView_MembersInjector;
import com.squareup.ui.main.errors.RootReaderWarningScreen;
import com.squareup.ui.main.errors.RootScreenHandler;
import com.squareup.ui.main.errors.RootScreenHandler_UpdateRegisterScreenHandler_Factory;
import com.squareup.ui.main.errors.WarningScreenData;
import com.squareup.ui.main.errors.WarningWorkflow;
import com.squareup.ui.main.errors.WarningWorkflow_Factory;
import com.squareup.ui.permissions.PermissionDeniedScreen;
import com.squareup.ui.permissions.PermissionDeniedScreen_Presenter_Factory;
import com.squareup.ui.permissions.PermissionDeniedView;
import com.squareup.ui.permissions.PermissionDeniedView_MembersInjector;
import com.squareup.ui.settings.paymentdevices.CardReaderDetailCardScreen;
import com.squareup.ui.settings.paymentdevices.CardReaderDetailCardScreen_Presenter_Factory;
import com.squareup.ui.settings.paymentdevices.CardReaderDetailCardView;
import com.squareup.ui.settings.paymentdevices.CardReaderDetailCardView_MembersInjector;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.settings.paymentdevices.CardReadersCardScreen;
import com.squareup.ui.settings.paymentdevices.DetailDelegate_Factory;
import com.squareup.ui.settings.paymentdevices.ReaderState;
import com.squareup.ui.settings.paymentdevices.StoredCardReaders;
import com.squareup.ui.settings.paymentdevices.pairing.CardReaderMessages;
import com.squareup.ui.settings.paymentdevices.pairing.PairingHelpPresenter;
import com.squareup.ui.settings.paymentdevices.pairing.PairingHelpPresenter_Factory;
import com.squareup.ui.settings.paymentdevices.pairing.PairingHelpScreen;
import com.squareup.ui.settings.paymentdevices.pairing.PairingHelpView;
import com.squareup.ui.settings.paymentdevices.pairing.PairingHelpView_MembersInjector;
import com.squareup.ui.settings.paymentdevices.pairing.PairingPresenter;
import com.squareup.ui.settings.paymentdevices.pairing.PairingPresenter_Factory;
import com.squareup.ui.settings.paymentdevices.pairing.PairingScope;
import com.squareup.ui.settings.paymentdevices.pairing.PairingScope_Module_ProvideScopeRunnerFactory;
import com.squareup.ui.settings.paymentdevices.pairing.PairingView;
import com.squareup.ui.settings.paymentdevices.pairing.PairingView_MembersInjector;
import com.squareup.ui.settings.paymentdevices.pairing.R12PairingScreen;
import com.squareup.ui.settings.paymentdevices.pairing.R12PairingScreenModule_ProvideReaderTypeFactory;
import com.squareup.ui.settings.paymentdevices.pairing.R12PairingScreenModule_ProvideWaitForAdditionalReadersFactory;
import com.squareup.ui.systempermissions.EnableDeviceSettingsPresenter;
import com.squareup.ui.systempermissions.EnableDeviceSettingsPresenter_Factory;
import com.squareup.ui.systempermissions.EnableDeviceSettingsScreen;
import com.squareup.ui.systempermissions.EnableDeviceSettingsView;
import com.squareup.ui.systempermissions.EnableDeviceSettingsView_MembersInjector;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.ui.tender.RealTenderStarter;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;
import com.squareup.util.RxWatchdog;
import com.squareup.util.RxWatchdog_Factory;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Root Dagger component for the release build. Nested classes are subcomponents; each reads its
 * parent's providers through the enclosing instance, so a child can only be created after its
 * parent has set up those fields.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<BleEventLogFilter> bleEventLogFilterProvider;

  private Provider<CardReaderMessages> cardReaderMessagesProvider;

  private Provider<CardReaderOracle> cardReaderOracleProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<BleScanner> provideBleScannerProvider;

  private Provider<BluetoothStatusReceiver> provideBluetoothStatusReceiverProvider;

  private Provider<CardReaderFactory> provideCardReaderFactoryProvider;

  private Provider<CardReaderHub> provideCardReaderHubProvider;

  private Provider<CardReaderListeners> provideCardReaderListenersProvider;

  private Provider<Res> provideResProvider;

  private Provider<BluetoothUtils> provideUtilsProvider;

  private Provider<ReaderEventLogger> readerEventLoggerProvider;

  private Provider<StoredCardReaders> storedCardReadersProvider;

  private final AppBootstrapModule appBootstrapModule;

  /**
   * Logged-in scope. It holds the Transaction provider that the activity-level and screen-level
   * components below reach through ReaderSdkReleaseLoggedInComponentImpl.this.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements
      ReaderSdkReleaseLoggedInComponent {
    private Provider<Transaction> transactionProvider;

    /**
     * Activity scope. The providers declared here, such as Flow, NFC and permissions, are shared
     * by every screen component nested inside it.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<AndroidNfcState> androidNfcStateProvider;

      private Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

      private Provider<ApiTransactionState> apiTransactionStateProvider;

      private Provider<HudToaster> hudToasterProvider;

      private Provider<NfcProcessor> nfcProcessorProvider;

      private Provider<PauseAndResumePresenter> pauseAndResumePresenterProvider;

      private Provider<PermissionGatekeeper> permissionGatekeeperProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private Provider<ActivityVisibilityPresenter> provideActivityVisibilityPresenterProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider<BrowserLauncher> providePosBrowserLauncherProvider;

      private Provider<PosContainer> providePosContainerRunnerProvider;

      private Provider<ReaderStatusMonitor> readerStatusMonitorProvider;

      private Provider<ReaderUiEventSink> readerUiEventSinkProvider;

      private Provider<RealPaymentProcessingEventSink> realPaymentProcessingEventSinkProvider;

      private Provider<RealTenderStarter> realTenderStarterProvider;

      private Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider;

      /**
       * Component for NoPaymentWarningScreen. The Module passed in supplies the screen-specific
       * initial view data.
       */
      private final class NPWS_ComponentImpl implements NoPaymentWarningScreen.Component {
        private Provider<ButtonFlowStarter> buttonFlowStarterProvider;

        private Provider<WarningScreenData> provideInitialViewDataProvider;

        private Provider<WarningWorkflow> warningWorkflowProvider;

        /**
         * Providers are wired in the constructor, so workflow() is usable as soon as the component
         * exists.
         */
        private NPWS_ComponentImpl(NoPaymentWarningScreen.Module module) {
          initialize(module);
        }

        /**
         * Order matters: warningWorkflowProvider takes the two providers created just before it.
         * If it were assigned first, it would capture null fields.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final NoPaymentWarningScreen.Module module) {
          // A plain, unscoped factory. Each get() builds a new ButtonFlowStarter, so only the
          // single WarningWorkflow below keeps one instance alive.
          this.buttonFlowStarterProvider = ButtonFlowStarter_Factory.create(apiReaderSettingsControllerProvider, apiTransactionStateProvider, nfcProcessorProvider, permissionGatekeeperProvider, NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory.create(), provideFlowProvider, readerStatusMonitorProvider, realTenderStarterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, accountStatusSettingsProvider, provideApplicationProvider, ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory.create(), realPaymentProcessingEventSinkProvider, providePosBrowserLauncherProvider);
          this.provideInitialViewDataProvider = NoPaymentWarningScreen_Module_ProvideInitialViewDataFactory.create(module, provideResProvider);
          // DoubleCheck memoizes the value, so every workflow() call on this component returns the
          // same WarningWorkflow.
          this.warningWorkflowProvider = DoubleCheck.provider(WarningWorkflow_Factory.create(buttonFlowStarterProvider, provideInitialViewDataProvider));
        }

        @Override
        public WarningWorkflow workflow() {
          return warningWorkflowProvider.get();
        }

        /**
         * The Rx1 main scheduler comes straight from the static module method on each call, with
         * no caching here.
         */
        @Override
        public rx.Scheduler mainScheduler() {
          return Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler();
        }
      }

      /**
       * Component for RootReaderWarningScreen. The handler is built from current instances, not
       * stored providers.
       */
      private final class RRWS_ComponentImpl implements RootReaderWarningScreen.Component {
        private Provider<ReaderWarningPresenter> readerWarningPresenterProvider;

        @SuppressWarnings("unchecked")
        @Override
        public RootScreenHandler.UpdateRegisterScreenHandler updateRegister() {
          // Every call makes a new UpdateRegisterScreenHandler. Dependencies are resolved eagerly
          // with get() at call time, so each provider has to be usable when this runs.
          return RootScreenHandler_UpdateRegisterScreenHandler_Factory.newInstance(AppBootstrapModule_ProvideApplicationFactory.provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule), DaggerReaderSdkReleaseAppComponent.this.accessibilityManager(), provideCardReaderHubProvider.get(), hudToasterProvider.get(), ReaderSdkMainActivityComponentImpl.this.getReaderSdkGoBackAfterWarning(), DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), ReaderSdkMainActivityComponentImpl.this.getReaderStatusMonitor(), androidNfcStateProvider.get());
        }

        /**
         * The presenter is pulled from readerWarningPresenterProvider when the view is injected.
         */
        private ReaderWarningView injectReaderWarningView(ReaderWarningView instance) {
          ReaderWarningView_MembersInjector.injectPresenter(instance, readerWarningPresenterProvider.get());
          return instance;
        }
      }

      /**
       * Component for CardReadersCardScreen. The presenter provider is raw-typed.
       */
      private final class CRCS_ComponentImpl implements CardReadersCardScreen.Component {
        private Provider presenterProvider;

        private CRCS_ComponentImpl() {
          initialize();
        }
      }

      /**
       * Component for CardReaderDetailCardScreen. The presenter is scoped, so one instance exists
       * per component.
       */
      private final class CRDCS_ComponentImpl implements CardReaderDetailCardScreen.Component {
        private Provider<CardReaderDetailCardScreen.Presenter> presenterProvider;

        private Provider detailDelegateProvider;

        private Provider<RxWatchdog<ReaderState>> rxWatchdogProvider;

        private CRDCS_ComponentImpl() {
          initialize();
        }

        /**
         * detailDelegateProvider and rxWatchdogProvider have to be assigned before the presenter
         * factory captures them.
         */
        @SuppressWarnings("unchecked")
        private void initialize() {
          this.detailDelegateProvider = DetailDelegate_Factory.create(cardReaderMessagesProvider, provideResProvider);
          // The watchdog gets the Rx2 main scheduler and the main-thread enforcer.
          this.rxWatchdogProvider = RxWatchdog_Factory.create(Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create());
          // DoubleCheck gives one presenter per component, shared by every view injected through
          // it.
          this.presenterProvider = DoubleCheck.provider(CardReaderDetailCardScreen_Presenter_Factory.create(apiReaderSettingsControllerProvider, provideCardReaderFactoryProvider, provideCardReaderHubProvider, cardReaderOracleProvider, provideResProvider, readerEventLoggerProvider, detailDelegateProvider, storedCardReadersProvider, provideUtilsProvider, provideFlowProvider, rxWatchdogProvider));
        }

        @Override
        public void inject(CardReaderDetailCardView view) {
          injectCardReaderDetailCardView(view);
        }

        /**
         * Field injection into a view that was constructed elsewhere. The same instance is
         * returned so the call can be chained.
         */
        private CardReaderDetailCardView injectCardReaderDetailCardView(
            CardReaderDetailCardView instance) {
          CardReaderDetailCardView_MembersInjector.injectPresenter(instance, presenterProvider.get());
          return instance;
        }
      }

      /**
       * Pairing scope. The Runner is scoped here, so the help and R12 pairing screens nested below
       * share a single Runner.
       */
      private final class PS_ComponentImpl implements PairingScope.Component {
        private Provider<PairingScope.Runner> provideScopeRunnerProvider;

        private PS_ComponentImpl() {
          initialize();
        }

        private void initialize() {
          this.provideScopeRunnerProvider = DoubleCheck.provider(PairingScope_Module_ProvideScopeRunnerFactory.create());
        }

        /**
         * Each call builds a new child component with its own scoped presenter.
         */
        @Override
        public PairingHelpScreen.Component pairingHelp() {
          return new PHS_ComponentImpl();
        }

        /**
         * Each call builds a new child component. The PairingPresenter is shared only within that
         * one child.
         */
        @Override
        public R12PairingScreen.Component r12PairingScreen() {
          return new R12PS_ComponentImpl();
        }

        private final class PHS_ComponentImpl implements PairingHelpScreen.Component {
          private Provider<PairingHelpPresenter> pairingHelpPresenterProvider;

          private PHS_ComponentImpl() {
            initialize();
          }

          /**
           * The help presenter is memoized per PHS_ComponentImpl instance.
           */
          @SuppressWarnings("unchecked")
          private void initialize() {
            this.pairingHelpPresenterProvider = DoubleCheck.provider(PairingHelpPresenter_Factory.create(accountStatusSettingsProvider, provideResProvider, provideFlowProvider));
          }

          @Override
          public void inject(PairingHelpView view) {
            injectPairingHelpView(view);
          }

          private PairingHelpView injectPairingHelpView(PairingHelpView instance) {
            PairingHelpView_MembersInjector.injectPresenter(instance, pairingHelpPresenterProvider.get());
            return instance;
          }
        }

        private final class R12PS_ComponentImpl implements R12PairingScreen.Component {
          private Provider<PairingPresenter> pairingPresenterProvider;

          private R12PS_ComponentImpl() {
            initialize();
          }

          /**
           * Gets the scope's shared Runner through PS_ComponentImpl.this. The clock, the
           * wait-for-additional-readers flag and the reader type come from module factories.
           */
          @SuppressWarnings("unchecked")
          private void initialize() {
            this.pairingPresenterProvider = DoubleCheck.provider(PairingPresenter_Factory.create(provideUtilsProvider, provideBleScannerProvider, provideBluetoothStatusReceiverProvider, provideCardReaderFactoryProvider, provideCardReaderListenersProvider, cardReaderMessagesProvider, cardReaderOracleProvider, ClockModule_ProvideClockFactory.create(), provideResProvider, bleEventLogFilterProvider, PS_ComponentImpl.this.provideScopeRunnerProvider, readerUiEventSinkProvider, provideAndroidMainThreadProvider, R12PairingScreenModule_ProvideWaitForAdditionalReadersFactory.create(), R12PairingScreenModule_ProvideReaderTypeFactory.create(), provideActivityVisibilityPresenterProvider, apiReaderSettingsControllerProvider, provideFlowProvider));
          }

          @Override
          public void inject(PairingView view) {
            injectPairingView(view);
          }

          /**
           * Returns the same memoized presenter that injectPairingView gives the view, so callers
           * and the view both act on one instance.
           */
          @Override
          public PairingPresenter pairingPresenter() {
            return pairingPresenterProvider.get();
          }

          /**
           * The view receives the scoped presenter along with CardReaderMessages from the
           * app-level provider.
           */
          private PairingView injectPairingView(PairingView instance) {
            PairingView_MembersInjector.injectPresenter(instance, pairingPresenterProvider.get());
            PairingView_MembersInjector.injectCardReaderMessages(instance, cardReaderMessagesProvider.get());
            return instance;
          }
        }
      }

      /**
       * Component for PermissionDeniedScreen. presenter() and inject() hand out the same memoized
       * presenter.
       */
      private final class PDS_ComponentImpl implements PermissionDeniedScreen.Component {
        private Provider<PermissionDeniedScreen.Presenter> presenterProvider;

        private PDS_ComponentImpl() {
          initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
          this.presenterProvider = DoubleCheck.provider(PermissionDeniedScreen_Presenter_Factory.create(permissionGatekeeperProvider, provideFlowProvider));
        }

        @Override
        public void inject(PermissionDeniedView view) {
          injectPermissionDeniedView(view);
        }

        @Override
        public PermissionDeniedScreen.Presenter presenter() {
          return presenterProvider.get();
        }

        private PermissionDeniedView injectPermissionDeniedView(PermissionDeniedView instance) {
          PermissionDeniedView_MembersInjector.injectPresenter(instance, presenterProvider.get());
          return instance;
        }
      }

      /**
       * Component for Gen2DenialDialog. Analytics is served by the EventStreamAnalytics provider.
       */
      private final class G2DD_ComponentImpl implements Gen2DenialDialog.Component {
        @Override
        public Analytics analytics() {
          return eventStreamAnalyticsProvider.get();
        }
      }

      /**
       * Component for EnableDeviceSettingsScreen. Its presenter is memoized per component.
       */
      private final class EDSS_ComponentImpl implements EnableDeviceSettingsScreen.Component {
        private Provider<EnableDeviceSettingsPresenter> enableDeviceSettingsPresenterProvider;

        private EDSS_ComponentImpl() {
          initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
          // Combines the pause/resume, Flow, container and system-permission providers from the
          // activity scope.
          this.enableDeviceSettingsPresenterProvider = DoubleCheck.provider(EnableDeviceSettingsPresenter_Factory.create(pauseAndResumePresenterProvider, provideFlowProvider, providePosContainerRunnerProvider, systemPermissionsPresenterProvider));
        }

        @Override
        public void inject(EnableDeviceSettingsView view) {
          injectEnableDeviceSettingsView(view);
        }

        /**
         * Besides the presenter, the view is given the app-level formatter from
         * getNoAppNameFormatter().
         */
        private EnableDeviceSettingsView injectEnableDeviceSettingsView(
            EnableDeviceSettingsView instance) {
          EnableDeviceSettingsView_MembersInjector.injectPresenter(instance, enableDeviceSettingsPresenterProvider.get());
          EnableDeviceSettingsView_MembersInjector.injectAppNameFormatter(instance, DaggerReaderSdkReleaseAppComponent.this.getNoAppNameFormatter());
          return instance;
        }
      }
    }
  }
}
