package com.squareup;

import android.app.Application;
import com.squareup.address.AddressLayout;
import com.squareup.address.AddressLayoutRunner;
import com.squareup.address.AddressLayout_MembersInjector;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionState;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.DefaultEmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.checkoutflow.RealPaymentProcessingEventSink;
import com.squareup.crm.RealRolodexMerchantLoader;
import com.squareup.orderentry.NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory;
import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.register.widgets.HudToaster;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.ui.AndroidNfcState;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter_Factory;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.crm.v2.UpdateCustomerCoordinator;
import com.squareup.ui.crm.v2.UpdateCustomerScreenV2;
import com.squareup.ui.crm.v2.flow.UpdateCustomerScopeRunner;
import com.squareup.ui.crm.v2.profile.ContactEditPresenter_Factory;
import com.squareup.ui.crm.v2.profile.ContactEditView;
import com.squareup.ui.crm.v2.profile.ContactEditView_MembersInjector;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory;
import com.squareup.ui.main.ReaderStatusMonitor;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.errors.ButtonFlowStarter;
import com.squareup.ui.main.errors.ButtonFlowStarter_Factory;
import com.squareup.ui.main.errors.PaymentInputHandler;
import com.squareup.ui.main.errors.PaymentTakingWarningWorkflow;
import com.squareup.ui.main.errors.ReaderWarningPresenter;
import com.squareup.ui.main.errors.ReaderWarningPresenter_Factory;
import com.squareup.ui.main.errors.ReaderWarningView;
import com.squareup.ui.main.errors.RootReaderWarningScreen;
import com.squareup.ui.main.errors.RootScreenHandler;
import com.squareup.ui.main.errors.RootScreenHandler_DeviceUnsupportedScreenHandler_Factory;
import com.squareup.ui.main.errors.RootScreenHandler_DipRequiredRootScreenHandler_Factory;
import com.squareup.ui.main.errors.SwipeDipTapWarningScreen;
import com.squareup.ui.main.errors.SwipeDipTapWarningScreen_Module_ProvideInitialViewDataFactory;
import com.squareup.ui.main.errors.SwipeDipTapWarningScreen_Module_ProvidePaymentTakingWorkflowFactory;
import com.squareup.ui.main.errors.WarningScreenData;
import com.squareup.ui.systempermissions.SystemPermissionRevokedPresenter;
import com.squareup.ui.systempermissions.SystemPermissionRevokedPresenter_Factory;
import com.squareup.ui.systempermissions.SystemPermissionRevokedScreen;
import com.squareup.ui.systempermissions.SystemPermissionRevokedView;
import com.squareup.ui.systempermissions.SystemPermissionRevokedView_MembersInjector;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.ui.tender.RealTenderStarter;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;
import dagger.internal.DoubleCheck;

import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Root of the component tree. Each nested component is a non-static inner class, so it reads these
 * app-level providers through the enclosing instance instead of copying them. An inner component
 * therefore cannot outlive or be built without the one that encloses it.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<DateFormat> provideLongDateFormatNoYearProvider;

  private Provider<DateFormat> provideLongDateFormatterProvider;

  private Provider<Res> provideResProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<CardReaderHubScoper> cardReaderHubScoperProvider;

  private Provider<CardReaderFactory> provideCardReaderFactoryProvider;

  private Provider<CardReaderHub> provideCardReaderHubProvider;

  /**
   * Kept as a field because the warning-screen handlers below ask this module for the Application
   * directly on every call rather than going through a provider.
   */
  private final AppBootstrapModule appBootstrapModule;

  /**
   * Logged-in level. It holds the Transaction provider that both the main-activity components and
   * the warning-screen components below reach into.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<Transaction> transactionProvider;

    /**
     * Activity-level providers live here and are shared by every screen component nested inside,
     * so a screen sees the same activity-scoped objects its siblings see.
     */
    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<DefaultEmvCardInsertRemoveProcessor> defaultEmvCardInsertRemoveProcessorProvider;

      private Provider<PauseAndResumePresenter> pauseAndResumePresenterProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider<PosContainer> providePosContainerRunnerProvider;

      private Provider<PermissionGatekeeper> permissionGatekeeperProvider;

      private Provider<AndroidNfcState> androidNfcStateProvider;

      private Provider<RealEmvDipScreenHandler> realEmvDipScreenHandlerProvider;

      private Provider<NfcProcessor> nfcProcessorProvider;

      private Provider<SwipeBusWhenVisible> swipeBusWhenVisibleProvider;

      private Provider<ApiTransactionState> apiTransactionStateProvider;

      private Provider<HudToaster> hudToasterProvider;

      private Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

      private Provider<RealTenderStarter> realTenderStarterProvider;

      private Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;

      private Provider<ReaderStatusMonitor> readerStatusMonitorProvider;

      private Provider<BrowserLauncher> providePosBrowserLauncherProvider;

      private Provider<RealPaymentProcessingEventSink> realPaymentProcessingEventSinkProvider;

      private Provider<PaymentInputHandler> paymentInputHandlerProvider;

      private Provider<AddressLayoutRunner> addressLayoutRunnerProvider;

      private Provider<RealRolodexMerchantLoader> realRolodexMerchantLoaderProvider;

      private Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

        private final class AddInTransCImpl implements CrmScope.AddInTransC {

          /**
           * The update-customer scope. Its runner provider is shared by every screen component
           * created inside it.
           */
          private final class UCS_ComponentImpl implements UpdateCustomerScope.Component {
            private Provider<UpdateCustomerScopeRunner> updateCustomerScopeRunnerProvider;

            /**
             * Screen-level component. Each instance has its own memoized presenters, so two
             * screens built from separate instances never share an errors bar or contact-edit
             * presenter.
             */
            private final class UCSV2_ComponentImpl implements UpdateCustomerScreenV2.Component {
              private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

              private Provider<BirthdayFormatter> birthdayFormatterProvider;

              /**
               * Declared with a raw type, so get() returns Object. That is why initialize()
               * suppresses unchecked warnings and why the value can be handed to the view's
               * injector without a cast here.
               */
              private Provider contactEditPresenterProvider;

              /**
               * initialize() must run in the constructor so every provider field is assigned
               * before any inject() or coordinator() call reads it.
               */
              private UCSV2_ComponentImpl() {
                initialize();
              }

              @SuppressWarnings("unchecked")
              private void initialize() {
                // DoubleCheck memoizes the presenter for the life of this component. The
                // ErrorsBarView injected below and the coordinator built by coordinator()
                // therefore get the same presenter instance, which keeps them in step.
                this.errorsBarPresenterProvider =
                    DoubleCheck.provider(ErrorsBarPresenter_Factory.create());

                // Not wrapped in DoubleCheck, so each get() would build a new formatter. It is
                // only read through the memoized contact-edit presenter, so in practice one
                // formatter is made per component.
                this.birthdayFormatterProvider =
                    BirthdayFormatter_Factory.create(
                        DaggerReaderSdkReleaseAppComponent.this.provideLongDateFormatNoYearProvider,
                        DaggerReaderSdkReleaseAppComponent.this.provideLongDateFormatterProvider);

                // Must come after birthdayFormatterProvider is assigned. Otherwise the factory
                // captures a null provider and fails when the presenter is first requested.
                this.contactEditPresenterProvider =
                    DoubleCheck.provider(
                        ContactEditPresenter_Factory.create(
                            birthdayFormatterProvider,
                            realRolodexMerchantLoaderProvider,
                            DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
                            DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                            DaggerReaderSdkReleaseAppComponent.this.provideLongDateFormatterProvider,
                            NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(),
                            DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider));
              }

              @Override
              public void inject(ErrorsBarView errorsBarView) {
                injectErrorsBarView(errorsBarView);
              }

              @Override
              public void inject(ContactEditView view) {
                injectContactEditView(view);
              }

              @Override
              public void inject(AddressLayout addressLayout) {
                injectAddressLayout(addressLayout);
              }

              /**
               * Builds a new coordinator on every call, but its errors-bar presenter is the
               * memoized one, so repeated coordinators share error state with the injected
               * ErrorsBarView.
               */
              @Override
              public UpdateCustomerCoordinator coordinator() {
                return new UpdateCustomerCoordinator(
                    updateCustomerScopeRunnerProvider.get(),
                    DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(),
                    DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(),
                    errorsBarPresenterProvider.get(),
                    NoX2MainActivityModule_ProvideHodorScreenRunnerFactory
                        .provideHodorScreenRunner());
              }

              /**
               * Field injection on a view that already exists. The view is returned only for
               * chaining; the caller's reference is the same object.
               */
              private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
                ErrorsBarView_MembersInjector.injectPresenter(
                    instance, errorsBarPresenterProvider.get());
                return instance;
              }

              /**
               * The presenter comes from the memoized provider. The scrubber and Res are fetched
               * fresh from the app component on each injection.
               */
              private ContactEditView injectContactEditView(ContactEditView instance) {
                ContactEditView_MembersInjector.injectPresenter(
                    instance, contactEditPresenterProvider.get());
                ContactEditView_MembersInjector.injectPhoneNumberScrubber(
                    instance, DaggerReaderSdkReleaseAppComponent.this.getPhoneNumberScrubber());
                ContactEditView_MembersInjector.injectRes(
                    instance, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
                return instance;
              }

              private AddressLayout injectAddressLayout(AddressLayout instance) {
                AddressLayout_MembersInjector.injectRunner(
                    instance, addressLayoutRunnerProvider.get());
                return instance;
              }
            }
          }
        }
      }

      /**
       * Permission-revoked screen component. Its presenter is memoized per instance and built from
       * the activity's shared permissions presenter and container.
       */
      private final class SPRS_ComponentImpl implements SystemPermissionRevokedScreen.Component {
        private Provider<SystemPermissionRevokedPresenter> systemPermissionRevokedPresenterProvider;

        /**
         * Providers are assigned before any view can be injected.
         */
        private SPRS_ComponentImpl() {
          initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
          this.systemPermissionRevokedPresenterProvider =
              DoubleCheck.provider(
                  SystemPermissionRevokedPresenter_Factory.create(
                      systemPermissionsPresenterProvider, providePosContainerRunnerProvider));
        }

        @Override
        public void inject(SystemPermissionRevokedView view) {
          injectSystemPermissionRevokedView(view);
        }

        /**
         * The app-name formatter is taken from the app component at injection time, not held by
         * this component.
         */
        private SystemPermissionRevokedView injectSystemPermissionRevokedView(
            SystemPermissionRevokedView instance) {
          SystemPermissionRevokedView_MembersInjector.injectPresenter(
              instance, systemPermissionRevokedPresenterProvider.get());
          SystemPermissionRevokedView_MembersInjector.injectAppNameFormatter(
              instance, DaggerReaderSdkReleaseAppComponent.this.getNoAppNameFormatter());
          return instance;
        }
      }

      /**
       * Swipe/dip/tap warning screen component. The caller supplies the module, which carries the
       * screen's initial data.
       */
      private final class SDTWS_ComponentImpl implements SwipeDipTapWarningScreen.Component {
        private Provider<WarningScreenData> provideInitialViewDataProvider;

        private Provider<ButtonFlowStarter> buttonFlowStarterProvider;

        private Provider<PaymentTakingWarningWorkflow> providePaymentTakingWorkflowProvider;

        /**
         * The module is needed twice, for the initial view data and for the workflow, so it is
         * passed into initialize() instead of stored.
         */
        private SDTWS_ComponentImpl(SwipeDipTapWarningScreen.Module module) {
          initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SwipeDipTapWarningScreen.Module module) {
          // Unscoped: each get() creates a new starter. It must be assigned before the workflow
          // provider below, which captures this field's current value.
          this.buttonFlowStarterProvider =
              ButtonFlowStarter_Factory.create(
                  ReaderSdkMainActivityComponentImpl.this.apiReaderSettingsControllerProvider,
                  ReaderSdkMainActivityComponentImpl.this.apiTransactionStateProvider,
                  ReaderSdkMainActivityComponentImpl.this.nfcProcessorProvider,
                  ReaderSdkMainActivityComponentImpl.this.permissionGatekeeperProvider,
                  NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory.create(),
                  ReaderSdkMainActivityComponentImpl.this.provideFlowProvider,
                  ReaderSdkMainActivityComponentImpl.this.readerStatusMonitorProvider,
                  ReaderSdkMainActivityComponentImpl.this.realTenderStarterProvider,
                  ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
                  DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider,
                  ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory.create(),
                  ReaderSdkMainActivityComponentImpl.this.realPaymentProcessingEventSinkProvider,
                  ReaderSdkMainActivityComponentImpl.this.providePosBrowserLauncherProvider);

          // Depends on the module and Res. Like the starter, it must be set before the workflow
          // provider captures it.
          this.provideInitialViewDataProvider =
              SwipeDipTapWarningScreen_Module_ProvideInitialViewDataFactory.create(
                  module, DaggerReaderSdkReleaseAppComponent.this.provideResProvider);

          // Memoized, so workflow() returns the same workflow on every call for this screen
          // instance. The starter and initial data are only resolved once, when the workflow is
          // first built.
          this.providePaymentTakingWorkflowProvider =
              DoubleCheck.provider(
                  SwipeDipTapWarningScreen_Module_ProvidePaymentTakingWorkflowFactory.create(
                      module,
                      buttonFlowStarterProvider,
                      provideInitialViewDataProvider,
                      ReaderSdkMainActivityComponentImpl.this.paymentInputHandlerProvider,
                      ReaderSdkMainActivityComponentImpl.this.realTenderStarterProvider,
                      ReaderSdkMainActivityComponentImpl.this.smartPaymentFlowStarterProvider));
        }

        @Override
        public PaymentTakingWarningWorkflow workflow() {
          return providePaymentTakingWorkflowProvider.get();
        }

        /**
         * Resolved directly on each call with no caching at this level.
         */
        @Override
        public rx.Scheduler mainScheduler() {
          return Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler();
        }
      }

      /**
       * Root reader-warning screen component. One reader-warning presenter is memoized per
       * instance; the three handler methods build a new handler on every call.
       */
      private final class RRWS_ComponentImpl implements RootReaderWarningScreen.Component {
        private Provider<ReaderWarningPresenter> readerWarningPresenterProvider;

        private RRWS_ComponentImpl() {
          initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
          // The presenter combines app-level card-reader providers with activity-level EMV, NFC
          // and pause/resume providers, so all reader warnings in this activity observe the same
          // hub and processors.
          this.readerWarningPresenterProvider =
              DoubleCheck.provider(
                  ReaderWarningPresenter_Factory.create(
                      ReaderSdkMainActivityComponentImpl.this.swipeBusWhenVisibleProvider,
                      DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                      DaggerReaderSdkReleaseAppComponent.this.provideCardReaderFactoryProvider,
                      DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider,
                      DaggerReaderSdkReleaseAppComponent.this.cardReaderHubScoperProvider,
                      ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider,
                      ReaderSdkMainActivityComponentImpl.this.nfcProcessorProvider,
                      ReaderSdkMainActivityComponentImpl.this.pauseAndResumePresenterProvider,
                      ReaderSdkMainActivityComponentImpl.this
                          .defaultEmvCardInsertRemoveProcessorProvider));
        }

        @Override
        public void inject(ReaderWarningView view) {
          injectReaderWarningView(view);
        }

        /**
         * A fresh handler per call. Each argument is resolved at call time, so the handler sees
         * whatever the scoped providers hold at that moment. The argument list and order are
         * identical across the three handler methods and must stay in step with each handler's
         * constructor.
         */
        @Override
        public RootScreenHandler.DeviceUnsupportedScreenHandler deviceUnsupported() {
          return RootScreenHandler_DeviceUnsupportedScreenHandler_Factory.newInstance(
              AppBootstrapModule_ProvideApplicationFactory.provideApplication(
                  DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule),
              DaggerReaderSdkReleaseAppComponent.this.accessibilityManager(),
              DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.hudToasterProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.getReaderSdkGoBackAfterWarning(),
              DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings(),
              ReaderSdkMainActivityComponentImpl.this.apiTransactionStateProvider.get(),
              ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.realTenderStarterProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.apiReaderSettingsControllerProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.getReaderStatusMonitor(),
              ReaderSdkMainActivityComponentImpl.this.androidNfcStateProvider.get());
        }

        /**
         * Same arguments in the same order as deviceUnsupported(); only the handler type differs.
         */
        @Override
        public RootScreenHandler.DipRequiredRootScreenHandler dipRequired() {
          return RootScreenHandler_DipRequiredRootScreenHandler_Factory.newInstance(
              AppBootstrapModule_ProvideApplicationFactory.provideApplication(
                  DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule),
              DaggerReaderSdkReleaseAppComponent.this.accessibilityManager(),
              DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.hudToasterProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.getReaderSdkGoBackAfterWarning(),
              DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings(),
              ReaderSdkMainActivityComponentImpl.this.apiTransactionStateProvider.get(),
              ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.realTenderStarterProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.apiReaderSettingsControllerProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.getReaderStatusMonitor(),
              ReaderSdkMainActivityComponentImpl.this.androidNfcStateProvider.get());
        }

        /**
         * Built with its constructor directly rather than through a factory, but with the same
         * argument list and order as the other two handlers.
         */
        @Override
        public RootScreenHandler.DisableNfcWarningScreenHandler disableNfcWarning() {
          return new RootScreenHandler.DisableNfcWarningScreenHandler(
              AppBootstrapModule_ProvideApplicationFactory.provideApplication(
                  DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule),
              DaggerReaderSdkReleaseAppComponent.this.accessibilityManager(),
              DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.hudToasterProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.getReaderSdkGoBackAfterWarning(),
              DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings(),
              ReaderSdkMainActivityComponentImpl.this.apiTransactionStateProvider.get(),
              ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.realTenderStarterProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.apiReaderSettingsControllerProvider.get(),
              ReaderSdkMainActivityComponentImpl.this.getReaderStatusMonitor(),
              ReaderSdkMainActivityComponentImpl.this.androidNfcStateProvider.get());
        }
      }
    }
  }
}
