package com.squareup;
import com.squareup.api.ApiTransactionState;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPowerMonitor;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.log.ReaderEventLogger;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.print.ThermalBitmapBuilder;
import com.squareup.print.payload.TicketPayload;
import com.squareup.register.widgets.HudToaster;
import com.squareup.securetouch.CurrentSecureTouchMode;
import com.squareup.securetouch.NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory;
import com.squareup.securetouch.RealSecureTouchWorkflowRunner;
import com.squareup.securetouch.SecureTouchWorkflowLauncher;
import com.squareup.securetouch.SecureTouchWorkflowLauncher_Factory;
import com.squareup.securetouch.SecureTouchWorkflowRunner;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.statusbar.event.NoStatusBarAppModule_ProvideStatusBarEventManagerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.EmvPaymentInputHandler;
import com.squareup.ui.buyer.emv.EmvProcessor;
import com.squareup.ui.buyer.emv.EmvProcessor_Factory_Factory;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.EmvScope_Module_ProvideCardReaderFactory;
import com.squareup.ui.buyer.emv.EmvScope_Module_ProvideCardReaderInfoFactory;
import com.squareup.ui.buyer.emv.EmvScope_Module_ProvideEmvPathFactory;
import com.squareup.ui.buyer.emv.EmvScope_Module_ProvidePinListenerFactory;
import com.squareup.ui.buyer.emv.EmvScope_Runner_Factory;
import com.squareup.ui.buyer.emv.ReaderInPaymentWarningScreen;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter;
import com.squareup.ui.buyer.emv.authorizing.EmvAuthorizingScreen;
import com.squareup.ui.buyer.emv.authorizing.PinAuthorizingScreen;
import com.squareup.ui.buyer.emv.chooseapplication.ChooseEmvOptionCoordinator;
import com.squareup.ui.buyer.emv.pinpad.PinPadDialogScreen;
import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import com.squareup.ui.buyer.emv.preparing.PreparingPaymentScreen;
import com.squareup.ui.buyer.emv.retry.RetryEmvTenderScreen;
import com.squareup.ui.buyer.emv.retry.RetryEmvTenderStrategy;
import com.squareup.ui.buyer.error.SwipeDipTapEmvWarningScreen;
import com.squareup.ui.buyer.retry.RetryTenderPresenter;
import com.squareup.ui.buyer.retry.RetryTenderPresenter_Factory;
import com.squareup.ui.buyer.retry.RetryTenderView;
import com.squareup.ui.buyer.retry.RetryTenderView_MembersInjector;
import com.squareup.ui.main.EmvSwipePassthroughEnabler;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.errors.ButtonFlowStarter;
import com.squareup.ui.main.errors.PaymentTakingWarningWorkflow;
import com.squareup.ui.main.errors.WarningScreenData;
import com.squareup.ui.tender.RealTenderStarter;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * The dependency-injection component for the reader SDK release app.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<CardReaderHubScoper> cardReaderHubScoperProvider;

  private Provider<FeatureFlagFeatures.Factory> factoryProvider;

  private Provider<CardReaderHub> provideCardReaderHubProvider;

  private Provider<CardReaderListeners> provideCardReaderListenersProvider;

  private Provider<Res> provideResProvider;

  private Provider<ReaderEventLogger> readerEventLoggerProvider;

  /**
   * Child component for the logged-in session. Its providers are reached from the nested activity,
   * buyer and EMV components through qualified this references.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<ActiveCardReader> activeCardReaderProvider;

    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

    private Provider<CardReaderPowerMonitor> cardReaderPowerMonitorProvider;

    private Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider;

    private Provider<DippedCardTracker> dippedCardTrackerProvider;

    private Provider<ThermalBitmapBuilder.Factory> factoryProvider;

    private Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;

    private Provider<TenderInEdit> provideTenderInEditProvider;

    private Provider realOfflineModeMonitorProvider;

    private Provider<Transaction> transactionProvider;

    /**
     * Activity-level child of the logged-in component. It supplies Flow, PosContainer and the UI
     * helpers used by the EMV scope.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<ApiTransactionState> apiTransactionStateProvider;

      private Provider<EmvSwipePassthroughEnabler> emvSwipePassthroughEnablerProvider;

      private Provider<TicketPayload.Factory> factoryProvider;

      private Provider<HudToaster> hudToasterProvider;

      private Provider<PermissionGatekeeper> permissionGatekeeperProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider<PosContainer> providePosContainerRunnerProvider;

      private Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;

      private Provider<RealEmvDipScreenHandler> realEmvDipScreenHandlerProvider;

      private Provider<RealEmvPaymentStarter> realEmvPaymentStarterProvider;

      private Provider<RealTenderStarter> realTenderStarterProvider;

      private Provider<SwipeBusWhenVisible> swipeBusWhenVisibleProvider;

      /**
       * Buyer-level child that owns the buyer scope runner and its own RealEmvPaymentStarter
       * provider. The EMV scope prefers that provider over the activity-level one of the same
       * name.
       */
      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        private Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

        private Provider<RealEmvPaymentStarter> realEmvPaymentStarterProvider;

        /**
         * Component for one EMV payment. The runner, card reader and reader info are memoized once
         * per instance, while all other bindings are rebuilt on each request.
         */
        private final class ES_ComponentImpl implements EmvScope.Component {
          private Provider<EmvProcessor.Factory> factoryProvider;

          private Provider<CardReaderInfo> provideCardReaderInfoProvider;

          private Provider<CardReader> provideCardReaderProvider;

          private Provider<EmvScope> provideEmvPathProvider;

          private Provider<PinPresenter.PinListener> providePinListenerProvider;

          private Provider<EmvScope.Runner> runnerProvider;

          private Provider<SecureTouchWorkflowLauncher> secureTouchWorkflowLauncherProvider;

          /**
           * Builds a new runner on every call, pulling collaborators from three enclosing levels:
           * the activity's PosContainer, the logged-in TenderInEdit and Transaction, and a status
           * bar manager fixed by the no-status-bar module.
           */
          private RealSecureTouchWorkflowRunner getRealSecureTouchWorkflowRunner() {
            return new RealSecureTouchWorkflowRunner(
                ReaderSdkMainActivityComponentImpl.this.getPosContainer(),
                getSecureTouchWorkflowResultRunner(),
                ReaderSdkReleaseLoggedInComponentImpl.this.getTenderInEdit(),
                NoStatusBarAppModule_ProvideStatusBarEventManagerFactory.provideStatusBarEventManager(),
                ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(),
                getRealSecureTouchWorkflow(),
                getSecureTouchViewFactory(),
                getSecureTouchAnalyticsLoggerFactory());
          }

          @SuppressWarnings("unchecked")
          private void initialize(EmvScope.Module module) {
            // Memoized through DoubleCheck, so every consumer inside one EmvScope component shares
            // a single CardReader, and provideCardReaderInfoProvider below reads its info from
            // that same reader. Dropping the wrapper would hand each injection site its own
            // instance.
            this.provideCardReaderProvider =
                DoubleCheck.provider(
                    EmvScope_Module_ProvideCardReaderFactory.create(
                        module, DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider));
            // Not wrapped in DoubleCheck, so each get() builds a new EmvProcessor.Factory. The
            // runner below holds this provider, and because the runner itself is memoized it keeps
            // whichever factory it received first.
            this.factoryProvider =
                EmvProcessor_Factory_Factory.create(
                    DaggerReaderSdkReleaseAppComponent.this.readerEventLoggerProvider,
                    DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider,
                    provideCardReaderProvider,
                    ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider,
                    ReaderSdkReleaseLoggedInComponentImpl.this.cardReaderPowerMonitorProvider,
                    ReaderSdkReleaseLoggedInComponentImpl.this.dippedCardTrackerProvider,
                    ReaderSdkMainActivityComponentImpl.this.emvSwipePassthroughEnablerProvider,
                    ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
                    ReaderSdkMainActivityComponentImpl.this.hudToasterProvider,
                    Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                    DaggerReaderSdkReleaseAppComponent.this.provideCardReaderListenersProvider,
                    ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider,
                    ReaderSdkMainActivityComponentImpl.this.realTenderStarterProvider,
                    BuyerScopeComponentImpl.this.realEmvPaymentStarterProvider,
                    ReaderSdkReleaseLoggedInComponentImpl.this.nameFetchInfoProvider,
                    ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider,
                    NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory.create());
            // Must be assigned after provideCardReaderProvider, because the factory captures that
            // field's current value at creation time. If the order were reversed it would capture
            // null.
            this.provideCardReaderInfoProvider =
                DoubleCheck.provider(
                    EmvScope_Module_ProvideCardReaderInfoFactory.create(module, provideCardReaderProvider));
            // Unscoped, so each get() asks the module again. Whether it returns the same EmvScope
            // each time is left to the module.
            this.provideEmvPathProvider = EmvScope_Module_ProvideEmvPathFactory.create(module);
            // Unscoped launcher built from the activity-level Flow and the logged-in
            // CurrentSecureTouchMode. It must exist before runnerProvider, which receives it as
            // the last argument.
            this.secureTouchWorkflowLauncherProvider =
                SecureTouchWorkflowLauncher_Factory.create(
                    ReaderSdkMainActivityComponentImpl.this.provideFlowProvider,
                    ReaderSdkReleaseLoggedInComponentImpl.this.currentSecureTouchModeProvider);
            // The runner is the scope's single coordinator. It is memoized so that scopeRunner(),
            // the retry strategy and the pin listener all see the same instance. It has to be
            // created after factoryProvider, provideCardReaderInfoProvider, provideEmvPathProvider
            // and secureTouchWorkflowLauncherProvider, since each of those is captured here by
            // value.
            this.runnerProvider =
                DoubleCheck.provider(
                    EmvScope_Runner_Factory.create(
                        factoryProvider,
                        BuyerScopeComponentImpl.this.buyerScopeRunnerProvider,
                        ReaderSdkMainActivityComponentImpl.this.emvSwipePassthroughEnablerProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider,
                        provideCardReaderInfoProvider,
                        ReaderSdkMainActivityComponentImpl.this.provideFlowProvider,
                        ReaderSdkMainActivityComponentImpl.this.providePosContainerRunnerProvider,
                        ReaderSdkMainActivityComponentImpl.this.readerIssueScreenRequestSinkProvider,
                        ReaderSdkMainActivityComponentImpl.this.swipeBusWhenVisibleProvider,
                        DaggerReaderSdkReleaseAppComponent.this.cardReaderHubScoperProvider,
                        ReaderSdkMainActivityComponentImpl.this.hudToasterProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider,
                        provideEmvPathProvider,
                        BuyerScopeComponentImpl.this.realEmvPaymentStarterProvider,
                        ReaderSdkReleaseLoggedInComponentImpl.this.currentSecureTouchModeProvider,
                        secureTouchWorkflowLauncherProvider));
            // Assigned last because the pin listener is derived from runnerProvider, which must
            // already be non-null.
            this.providePinListenerProvider =
                EmvScope_Module_ProvidePinListenerFactory.create(module, runnerProvider);
          }

          /**
           * A fresh RealSecureTouchWorkflowRunner comes back on each call. Nothing here caches it,
           * so callers that need one shared instance must hold on to it themselves.
           */
          @Override
          public SecureTouchWorkflowRunner secureTouchWorkflowRunner() {
            return getRealSecureTouchWorkflowRunner();
          }

          @Override
          public BuyerLocaleOverride buyerLocaleOverride() {
            return ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get();
          }

          /**
           * Creates a new coordinator per call. The buyer scope runner and locale override come
           * from their providers, while feature flags and amount text are resolved through the
           * outer components at call time.
           */
          @Override
          public ChooseEmvOptionCoordinator chooseEmvOptionCoordinator() {
            return new ChooseEmvOptionCoordinator(
                BuyerScopeComponentImpl.this.buyerScopeRunnerProvider.get(),
                ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get(),
                DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(),
                ReaderSdkMainActivityComponentImpl.this.getBuyerAmountTextProvider());
          }

          /**
           * Always returns the memoized runner, the same instance for the lifetime of this
           * component.
           */
          @Override
          public EmvScope.Runner scopeRunner() {
            return runnerProvider.get();
          }

          @Override
          public PermissionGatekeeper permissionPasscodeGatekeeper() {
            return ReaderSdkMainActivityComponentImpl.this.permissionGatekeeperProvider.get();
          }

          /**
           * Each screen accessor below returns a new subcomponent per call, and none of them are
           * cached in this class.
           */
          @Override
          public ReaderInPaymentWarningScreen.Component readerInPaymentComponent() {
            return new RIPWS_ComponentImpl();
          }

          @Override
          public PreparingPaymentScreen.Component preparingPayment() {
            return new PPS_ComponentImpl();
          }

          @Override
          public PinPadDialogScreen.Component pinPadDialog() {
            return new PPDS_ComponentImpl();
          }

          @Override
          public EmvAuthorizingScreen.Component emvAuthorizing() {
            return new EAS_ComponentImpl();
          }

          @Override
          public PinAuthorizingScreen.Component pinAuthorizing() {
            return new PAS_ComponentImpl();
          }

          /**
           * The module carries screen-specific state, so it is checked for null before the
           * subcomponent is built. A null module fails here rather than later inside initialize.
           */
          @Override
          public SwipeDipTapEmvWarningScreen.Component emvFallbackWarning(
              SwipeDipTapEmvWarningScreen.Module module) {
            Preconditions.checkNotNull(module);
            return new SDTEWS_ComponentImpl(module);
          }

          @Override
          public RetryEmvTenderScreen.Component retryEmvTender() {
            return new RETS_ComponentImpl();
          }

          /**
           * Subcomponent for the EMV retry screen. It holds no fields, so every presenter and
           * strategy it supplies is built on demand.
           */
          private final class RETS_ComponentImpl implements RetryEmvTenderScreen.Component {
            /**
             * Pairs the scope's shared EmvScope.Runner with the buyer scope runner. A new strategy
             * is made each time one is needed.
             */
            private RetryEmvTenderStrategy getRetryEmvTenderStrategy() {
              return new RetryEmvTenderStrategy(
                  ES_ComponentImpl.this.runnerProvider.get(),
                  BuyerScopeComponentImpl.this.buyerScopeRunnerProvider.get());
            }

            /**
             * A new presenter is made per injection, so two RetryTenderView instances never share
             * a presenter. The offline monitor provider is untyped, hence the cast to
             * OfflineModeMonitor. The dip handler is likewise cast from RealEmvDipScreenHandler to
             * its interface.
             */
            private RetryTenderPresenter getRetryTenderPresenter() {
              return RetryTenderPresenter_Factory.newInstance(
                  ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings(),
                  (OfflineModeMonitor) ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider.get(),
                  ReaderSdkReleaseLoggedInComponentImpl.this.getStoreAndForwardAnalytics(),
                  ReaderSdkReleaseLoggedInComponentImpl.this.getStoreAndForwardKeys(),
                  ReaderSdkReleaseLoggedInComponentImpl.this.getGiftCards(),
                  BuyerScopeComponentImpl.this.buyerScopeRunnerProvider.get(),
                  (EmvDipScreenHandler) ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider.get(),
                  ReaderSdkMainActivityComponentImpl.this.getBuyerAmountTextProvider(),
                  getRetryEmvTenderStrategy());
            }

            @Override
            public void inject(RetryTenderView view) {
              injectRetryTenderView(view);
            }

            /**
             * The presenter is set first, then the transaction state and Res. All three come from
             * providers at inject time, so the view receives whatever those scopes hold at that
             * moment.
             */
            private RetryTenderView injectRetryTenderView(RetryTenderView view) {
              RetryTenderView_MembersInjector.injectPresenter(view, getRetryTenderPresenter());
              RetryTenderView_MembersInjector.injectApiTransactionState(
                  view, ReaderSdkMainActivityComponentImpl.this.apiTransactionStateProvider.get());
              RetryTenderView_MembersInjector.injectRes(
                  view, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
              return view;
            }
          }

          /**
           * Subcomponent for the swipe/dip/tap fallback warning. Its providers are filled in by
           * initialize from the module given to the constructor.
           */
          private final class SDTEWS_ComponentImpl implements SwipeDipTapEmvWarningScreen.Component {
            private Provider<ButtonFlowStarter> buttonFlowStarterProvider;

            private Provider<EmvPaymentInputHandler> emvPaymentInputHandlerProvider;

            private Provider<WarningScreenData> provideInitialViewDataProvider;

            private Provider<PaymentTakingWarningWorkflow> providePaymentTakingWorkflowProvider;

            /**
             * Runs initialize at once, so the provider fields are set before any accessor is used.
             */
            private SDTEWS_ComponentImpl(SwipeDipTapEmvWarningScreen.Module module) {
              initialize(module);
            }
          }
        }
      }
    }
  }
}
