package com.squareup;
import android.app.Application;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionState;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.DefaultEmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.ReaderHudManager;
import com.squareup.cardreader.dipper.ReaderIssueNavigator;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.checkoutflow.RealPaymentProcessingEventSink;
import com.squareup.giftcard.GiftCards;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.orderentry.NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory;
import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.register.widgets.HudToaster;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.swipe.SwipeValidator;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.EmvPaymentInputHandler;
import com.squareup.ui.buyer.emv.EmvPaymentInputHandler_Factory;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.PaymentScreenHandler;
import com.squareup.ui.buyer.emv.PaymentScreenHandler_DipRequiredFallbackHandler_Factory;
import com.squareup.ui.buyer.emv.PaymentScreenHandler_EmvSchemeFallbackScreenHandler_Factory;
import com.squareup.ui.buyer.emv.PaymentScreenHandler_EmvTechnicalFallbackScreenHandler_Factory;
import com.squareup.ui.buyer.emv.PaymentScreenHandler_RetryableErrorScreenHandler_Factory;
import com.squareup.ui.buyer.emv.ReaderInPaymentWarningScreen;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter;
import com.squareup.ui.buyer.emv.authorizing.EmvAuthorizingScreen;
import com.squareup.ui.buyer.emv.authorizing.EmvAuthorizingScreen_Presenter_Factory;
import com.squareup.ui.buyer.emv.authorizing.PinAuthorizingScreen;
import com.squareup.ui.buyer.emv.authorizing.PinAuthorizingScreen_Presenter_Factory;
import com.squareup.ui.buyer.emv.pinpad.PinPadDialogScreen;
import com.squareup.ui.buyer.emv.pinpad.PinPadDialogScreen_PinScreenModule_PinPresenterFactory;
import com.squareup.ui.buyer.emv.pinpad.PinPadDialogScreen_PinScreenModule_StarGroupPresenterFactory;
import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import com.squareup.ui.buyer.emv.pinpad.PinView;
import com.squareup.ui.buyer.emv.pinpad.PinView_MembersInjector;
import com.squareup.ui.buyer.emv.pinpad.StarGroupMessagePresenter;
import com.squareup.ui.buyer.emv.pinpad.StarGroupMessageView;
import com.squareup.ui.buyer.emv.pinpad.StarGroupMessageView_MembersInjector;
import com.squareup.ui.buyer.emv.preparing.PreparingPaymentScreen;
import com.squareup.ui.buyer.emv.preparing.PreparingPaymentScreen_Presenter_Factory;
import com.squareup.ui.buyer.emv.progress.EmvProgressView;
import com.squareup.ui.buyer.emv.progress.EmvProgressView_MembersInjector;
import com.squareup.ui.buyer.error.SwipeDipTapEmvWarningScreen;
import com.squareup.ui.buyer.error.SwipeDipTapEmvWarningScreen_Module_ProvideInitialViewDataFactory;
import com.squareup.ui.buyer.error.SwipeDipTapEmvWarningScreen_Module_ProvidePaymentTakingWorkflowFactory;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory;
import com.squareup.ui.main.ReaderStatusMonitor;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.errors.ButtonFlowStarter;
import com.squareup.ui.main.errors.ButtonFlowStarter_Factory;
import com.squareup.ui.main.errors.PaymentTakingWarningWorkflow;
import com.squareup.ui.main.errors.ReaderWarningPresenter;
import com.squareup.ui.main.errors.ReaderWarningPresenter_Factory;
import com.squareup.ui.main.errors.ReaderWarningView;
import com.squareup.ui.main.errors.WarningScreenData;
import com.squareup.ui.tender.RealTenderStarter;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Dagger component tree for the Reader SDK release build. The app-level scope holds this class's
 * fields. Logged-in, main-activity, buyer and EMV scopes are nested inner classes, so each inner
 * scope reads its parents' providers through the enclosing instance. Because of that, an inner
 * component can only exist while its parent instance is alive.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<Res> provideResProvider;

  private Provider<CardReaderFactory> provideCardReaderFactoryProvider;

  private Provider<CardReaderHub> provideCardReaderHubProvider;

  private Provider<CardReaderHubScoper> cardReaderHubScoperProvider;

  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  /**
   * Logged-in scope. Its providers, such as transaction, tender-in-edit, buyer locale override,
   * dipped card tracker and gift cards, are shared by every activity and screen component nested
   * inside it.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;

    private Provider<TenderInEdit> provideTenderInEditProvider;

    private Provider<Transaction> transactionProvider;

    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

    private Provider<DippedCardTracker> dippedCardTrackerProvider;

    private Provider<GiftCards> giftCardsProvider;

    /**
     * Main-activity scope. It owns reader, payment-flow and UI-side providers used by the buyer
     * and EMV screen components below it.
     */
    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<RealEmvDipScreenHandler> realEmvDipScreenHandlerProvider;

      private Provider<ApiTransactionState> apiTransactionStateProvider;

      private Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

      private Provider<PermissionGatekeeper> permissionGatekeeperProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider<SwipeValidator> swipeValidatorProvider;

      private Provider<RealTenderStarter> realTenderStarterProvider;

      private Provider<ReaderIssueNavigator> readerIssueNavigatorProvider;

      private Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;

      private Provider<DefaultEmvCardInsertRemoveProcessor>
          defaultEmvCardInsertRemoveProcessorProvider;

      private Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;

      private Provider<RealPaymentProcessingEventSink> realPaymentProcessingEventSinkProvider;

      private Provider<ReaderStatusMonitor> readerStatusMonitorProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private Provider<RealEmvPaymentStarter> realEmvPaymentStarterProvider;

      private Provider<ReaderHudManager> readerHudManagerProvider;

      private Provider<HudToaster> hudToasterProvider;

      private Provider<SwipeBusWhenVisible> swipeBusWhenVisibleProvider;

      private Provider<BuyerAmountTextProvider> buyerAmountTextProvider;

      private Provider<BrowserLauncher> providePosBrowserLauncherProvider;

      private Provider<PauseAndResumePresenter> pauseAndResumePresenterProvider;

      private Provider<NfcProcessor> nfcProcessorProvider;

      /**
       * Buyer scope. Its realEmvPaymentStarterProvider shadows the activity-level field of the
       * same name. Code here that needs this scope's instance must qualify it as
       * BuyerScopeComponentImpl.this, as PPS_ComponentImpl does.
       */
      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        private Provider<RealEmvPaymentStarter> realEmvPaymentStarterProvider;

        /**
         * EMV scope. runnerProvider and providePinListenerProvider are set up here and read by
         * every screen component below through ES_ComponentImpl.this.
         */
        private final class ES_ComponentImpl implements EmvScope.Component {
          private Provider<EmvScope.Runner> runnerProvider;

          private Provider<PinPresenter.PinListener> providePinListenerProvider;

          /**
           * Component for the reader-in-payment warning screen. It builds one
           * ReaderWarningPresenter per component instance, and a fresh fallback or error handler
           * on each accessor call.
           */
          private final class RIPWS_ComponentImpl implements ReaderInPaymentWarningScreen.Component {
            private Provider<ReaderWarningPresenter> readerWarningPresenterProvider;

            /**
             * initialize() must run in the constructor. The inject method reads
             * readerWarningPresenterProvider, which stays null until initialize() has run.
             */
            private RIPWS_ComponentImpl() {

              initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {

              // DoubleCheck memoizes the presenter. Every ReaderWarningView injected through this
              // component instance gets the same presenter.
              this.readerWarningPresenterProvider =
                  DoubleCheck.provider(
                      ReaderWarningPresenter_Factory.create(
                          swipeBusWhenVisibleProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideCardReaderFactoryProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider,
                          DaggerReaderSdkReleaseAppComponent.this.cardReaderHubScoperProvider,
                          realEmvDipScreenHandlerProvider,
                          nfcProcessorProvider,
                          pauseAndResumePresenterProvider,
                          defaultEmvCardInsertRemoveProcessorProvider));
            }

            @Override
            public void inject(ReaderWarningView view) {
              injectReaderWarningView(view);
            }

            /**
             * Not scoped, so each call creates a new handler. The runner and permission gatekeeper
             * are fetched from their providers at call time, not at component creation.
             */
            @Override
            public PaymentScreenHandler.DipRequiredFallbackHandler dipRequiredFallback() {
              return PaymentScreenHandler_DipRequiredFallbackHandler_Factory.newInstance(
                  ES_ComponentImpl.this.runnerProvider.get(),
                  permissionGatekeeperProvider.get());
            }

            /**
             * Same as dipRequiredFallback, but it also takes the swipe bus, HUD toaster and
             * resources. It is still a new instance per call.
             */
            @Override
            public PaymentScreenHandler.EmvSchemeFallbackScreenHandler emvSchemeFallback() {
              return PaymentScreenHandler_EmvSchemeFallbackScreenHandler_Factory.newInstance(
                  getSwipeBusWhenVisible(),
                  hudToasterProvider.get(),
                  ES_ComponentImpl.this.runnerProvider.get(),
                  permissionGatekeeperProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            }

            @Override
            public PaymentScreenHandler.EmvTechnicalFallbackScreenHandler emvTechnicalFallback() {
              return PaymentScreenHandler_EmvTechnicalFallbackScreenHandler_Factory.newInstance(
                  getSwipeBusWhenVisible(),
                  hudToasterProvider.get(),
                  ES_ComponentImpl.this.runnerProvider.get(),
                  permissionGatekeeperProvider.get());
            }

            /**
             * New handler per call, wired only to the EMV runner and permission gatekeeper.
             */
            @Override
            public PaymentScreenHandler.RetryableErrorScreenHandler retryableError() {
              return PaymentScreenHandler_RetryableErrorScreenHandler_Factory.newInstance(
                  ES_ComponentImpl.this.runnerProvider.get(),
                  permissionGatekeeperProvider.get());
            }
          }

          /**
           * Component for the EMV authorizing screen. Its presenter is memoized per component
           * instance, so each EmvProgressView injected here shares that presenter.
           */
          private final class EAS_ComponentImpl implements EmvAuthorizingScreen.Component {
            private Provider<EmvAuthorizingScreen.Presenter> presenterProvider;

            private EAS_ComponentImpl() {

              initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {

              // This presenter depends on realEmvDipScreenHandlerProvider, which
              // PinAuthorizingScreen's presenter does not. Keep the two factory argument lists
              // distinct when editing.
              this.presenterProvider =
                  DoubleCheck.provider(
                      EmvAuthorizingScreen_Presenter_Factory.create(
                          ES_ComponentImpl.this.runnerProvider,
                          nfcProcessorProvider,
                          provideTenderInEditProvider,
                          realEmvDipScreenHandlerProvider,
                          buyerAmountTextProvider));
            }

            @Override
            public void inject(EmvProgressView view) {
              injectEmvProgressView(view);
            }

            /**
             * The presenter is injected before the buyer locale override. The locale comes from
             * the logged-in scope, so it is shared across all screens in a session.
             */
            private EmvProgressView injectEmvProgressView(EmvProgressView instance) {
              EmvProgressView_MembersInjector.injectPresenter(instance, presenterProvider.get());
              EmvProgressView_MembersInjector.injectBuyerLocaleOverride(instance, ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
              return instance;
            }
          }

          /**
           * Component for the swipe/dip/tap warning screen. Unlike its siblings it takes a module
           * argument, so initialize(module) must be called with that module before workflow() is
           * used. Otherwise every provider here stays null.
           */
          private final class SDTEWS_ComponentImpl implements SwipeDipTapEmvWarningScreen.Component {
            private Provider<ButtonFlowStarter> buttonFlowStarterProvider;

            private Provider<WarningScreenData> provideInitialViewDataProvider;

            private Provider<EmvPaymentInputHandler> emvPaymentInputHandlerProvider;

            private Provider<PaymentTakingWarningWorkflow> providePaymentTakingWorkflowProvider;

            @SuppressWarnings("unchecked")
            private void initialize(final SwipeDipTapEmvWarningScreen.Module module) {

              // Not wrapped in DoubleCheck. Each get() from this provider builds a new
              // ButtonFlowStarter, and only the workflow built from it at the end is memoized. The
              // order-entry gateway and the no-divert-to-onboarding flag come from factories that
              // take no arguments.
              this.buttonFlowStarterProvider =
                  ButtonFlowStarter_Factory.create(
                      apiReaderSettingsControllerProvider,
                      apiTransactionStateProvider,
                      nfcProcessorProvider,
                      permissionGatekeeperProvider,
                      NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory.create(),
                      provideFlowProvider,
                      readerStatusMonitorProvider,
                      realTenderStarterProvider,
                      ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
                      DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
                      DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider,
                      ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory.create(),
                      realPaymentProcessingEventSinkProvider,
                      providePosBrowserLauncherProvider);
              // The initial view data is derived from the module passed in, so each component
              // instance shows the data of the screen it was built for.
              this.provideInitialViewDataProvider =
                  SwipeDipTapEmvWarningScreen_Module_ProvideInitialViewDataFactory.create(
                      module, DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
              // Also unscoped. A fresh EmvPaymentInputHandler is built each time its provider is
              // read. It draws on all four scope levels, from the app-level main thread and hub
              // utils to the EMV runner.
              this.emvPaymentInputHandlerProvider =
                  EmvPaymentInputHandler_Factory.create(
                      nfcProcessorProvider,
                      DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider,
                      swipeBusWhenVisibleProvider,
                      realEmvDipScreenHandlerProvider,
                      smartPaymentFlowStarterProvider,
                      ES_ComponentImpl.this.runnerProvider,
                      readerHudManagerProvider,
                      ReaderSdkReleaseLoggedInComponentImpl.this.dippedCardTrackerProvider,
                      DaggerReaderSdkReleaseAppComponent.this.cardReaderHubUtilsProvider,
                      ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
                      realTenderStarterProvider,
                      readerIssueScreenRequestSinkProvider,
                      readerIssueNavigatorProvider,
                      swipeValidatorProvider,
                      ReaderSdkReleaseLoggedInComponentImpl.this.giftCardsProvider);
              // This is the only memoized binding in this component. It must be assigned last,
              // because its factory captures the three providers above. Moving it earlier would
              // pass in null providers.
              this.providePaymentTakingWorkflowProvider =
                  DoubleCheck.provider(
                      SwipeDipTapEmvWarningScreen_Module_ProvidePaymentTakingWorkflowFactory.create(
                          module,
                          buttonFlowStarterProvider,
                          provideInitialViewDataProvider,
                          emvPaymentInputHandlerProvider,
                          ES_ComponentImpl.this.runnerProvider,
                          realTenderStarterProvider,
                          permissionGatekeeperProvider,
                          smartPaymentFlowStarterProvider));
            }

            /**
             * Returns the same workflow instance on every call for the life of this component.
             */
            @Override
            public PaymentTakingWarningWorkflow workflow() {
              return providePaymentTakingWorkflowProvider.get();
            }

            /**
             * Not stored in any field. The Rx1 main scheduler is obtained from the static module
             * method on each call.
             */
            @Override
            public rx.Scheduler mainScheduler() {
              return Rx1SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler();
            }
          }

          /**
           * Component for the PIN authorizing screen. It follows the same pattern as the EMV
           * authorizing component, but its presenter takes no EMV dip screen handler.
           */
          private final class PAS_ComponentImpl implements PinAuthorizingScreen.Component {
            private Provider<PinAuthorizingScreen.Presenter> presenterProvider;

            private PAS_ComponentImpl() {

              initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {

              this.presenterProvider =
                  DoubleCheck.provider(
                      PinAuthorizingScreen_Presenter_Factory.create(
                          ES_ComponentImpl.this.runnerProvider,
                          nfcProcessorProvider,
                          provideTenderInEditProvider,
                          buyerAmountTextProvider));
            }

            @Override
            public void inject(EmvProgressView view) {
              injectEmvProgressView(view);
            }

            /**
             * Same injection order and locale source as the EMV authorizing screen. Only the
             * presenter type differs.
             */
            private EmvProgressView injectEmvProgressView(EmvProgressView instance) {
              EmvProgressView_MembersInjector.injectPresenter(instance, presenterProvider.get());
              EmvProgressView_MembersInjector.injectBuyerLocaleOverride(instance, ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
              return instance;
            }
          }

          /**
           * Component for the preparing-payment screen. Its presenter also needs the logged-in
           * scope's cardholder name fetch info.
           */
          private final class PPS_ComponentImpl implements PreparingPaymentScreen.Component {
            private Provider<PreparingPaymentScreen.Presenter> presenterProvider;

            private PPS_ComponentImpl() {

              initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {

              // Uses the buyer scope's realEmvPaymentStarterProvider rather than the
              // activity-level one with the same name. The qualifier BuyerScopeComponentImpl.this
              // picks that instance.
              this.presenterProvider =
                  DoubleCheck.provider(
                      PreparingPaymentScreen_Presenter_Factory.create(
                          nfcProcessorProvider,
                          nameFetchInfoProvider,
                          BuyerScopeComponentImpl.this.realEmvPaymentStarterProvider,
                          ES_ComponentImpl.this.runnerProvider,
                          buyerAmountTextProvider));
            }

            @Override
            public void inject(EmvProgressView view) {
              injectEmvProgressView(view);
            }

            private EmvProgressView injectEmvProgressView(EmvProgressView instance) {
              EmvProgressView_MembersInjector.injectPresenter(instance, presenterProvider.get());
              EmvProgressView_MembersInjector.injectBuyerLocaleOverride(instance, ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
              return instance;
            }
          }

          /**
           * Component for the PIN pad dialog. It creates and owns its own PinScreenModule instance
           * instead of receiving one. Each new component therefore starts from a fresh module.
           */
          private final class PPDS_ComponentImpl implements PinPadDialogScreen.Component {
            private final PinPadDialogScreen.PinScreenModule pinScreenModule;

            private Provider<StarGroupMessagePresenter>
                starGroupPresenterProvider;

            private Provider<PinPresenter> pinPresenterProvider;

            private PPDS_ComponentImpl() {
              // The module must exist before initialize(), because both presenter factories below
              // capture it.
              this.pinScreenModule = new PinPadDialogScreen.PinScreenModule();

              initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {

              // The star-group presenter must be built first. The PIN presenter factory takes
              // starGroupPresenterProvider as an argument and would otherwise receive null.
              this.starGroupPresenterProvider =
                  DoubleCheck.provider(
                      PinPadDialogScreen_PinScreenModule_StarGroupPresenterFactory.create(
                          pinScreenModule));
              // Both presenters are memoized per component. The PinPresenter therefore holds the
              // same StarGroupMessagePresenter that StarGroupMessageView gets injected with, which
              // keeps the two views in step.
              this.pinPresenterProvider =
                  DoubleCheck.provider(
                      PinPadDialogScreen_PinScreenModule_PinPresenterFactory.create(
                          pinScreenModule,
                          starGroupPresenterProvider,
                          providePinListenerProvider,
                          ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider));
            }

            @Override
            public void inject(StarGroupMessageView view) {
              injectStarGroupMessageView(view);
            }

            @Override
            public void inject(PinView view) {
              injectPinView(view);
            }

            /**
             * Injects the shared star-group presenter. It is the same instance the PIN presenter
             * was built with.
             */
            private StarGroupMessageView injectStarGroupMessageView(StarGroupMessageView instance) {
              StarGroupMessageView_MembersInjector.injectPresenter(
                  instance, starGroupPresenterProvider.get());
              return instance;
            }

            /**
             * Besides the memoized PIN presenter, the view gets the device from getRealDevice() at
             * injection time rather than from a stored provider.
             */
            private PinView injectPinView(PinView instance) {
              PinView_MembersInjector.injectPresenter(instance, pinPresenterProvider.get());
              PinView_MembersInjector.injectDevice(instance, getRealDevice());
              return instance;
            }
          }
        }
      }
    }
  }
}
