package com.squareup;
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDialogFactory;
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDoneCoordinator;
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialStepCoordinator;
import com.squareup.accessibility.pin.impl.RealAccessiblePinTutorialViewFactory;
import com.squareup.accessibility.pin.impl.RealAccessiblePinTutorialWorkflow;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.badbus.BadBus;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.cashdrawer.CashDrawerTracker;
import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments_NoOp_Factory;
import com.squareup.cogs.NoCogs_Factory;
import com.squareup.giftcard.GiftCards;
import com.squareup.money.PriceLocaleHelper;
import com.squareup.payment.Transaction;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.permissions.RealEmployeeManagement;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.receiving.FailureMessageFactory;
import com.squareup.register.widgets.GlassSpinner;
import com.squareup.securetouch.CurrentSecureTouchMode;
import com.squareup.securetouch.EnableAccessibleKeypadDialogFactory;
import com.squareup.securetouch.NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory;
import com.squareup.securetouch.RealSecureTouchWorkflow;
import com.squareup.securetouch.RealSecureTouchWorkflowRunner;
import com.squareup.securetouch.SecureTouchCoordinator;
import com.squareup.securetouch.SecureTouchModeSelectionCoordinator;
import com.squareup.securetouch.SecureTouchViewFactory;
import com.squareup.securetouch.SecureTouchWorkflowLauncher;
import com.squareup.securetouch.SecureTouchWorkflowLauncher_Factory;
import com.squareup.securetouch.SecureTouchWorkflowResultRunner;
import com.squareup.securetouch.SecureTouchWorkflowRunner;
import com.squareup.securetouch.accessibility.AccessibleKeypadCoordinator;
import com.squareup.securetouch.accessibility.RealSecureTouchAccessibilityPinEntryWorkflow;
import com.squareup.securetouch.accessibility.RealSecureTouchAccessibilityViewFactory;
import com.squareup.securetouch.accessibility.RealSecureTouchAccessibilityWorkflow;
import com.squareup.securetouch.accessibility.SecureTouchAccessibilityPinEntryAudioPlayer;
import com.squareup.securetouch.accessibility.SecureTouchAccessibilityPinEntryViewFactory;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.server.inventory.InventoryService;
import com.squareup.server.payment.BillRefundService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.statusbar.event.NoStatusBarAppModule_ProvideStatusBarEventManagerFactory;
import com.squareup.text.Formatter;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.activity.ActivityAppletGateway_NoActivityAppletGateway_Factory;
import com.squareup.ui.activity.CardPresentRefundFactory_NoCardPresentRefundFactory_Factory;
import com.squareup.ui.activity.ExchangesHost_NoExchangesHost_Factory;
import com.squareup.ui.activity.IssueRefundScope;
import com.squareup.ui.activity.IssueRefundScopeRunner;
import com.squareup.ui.activity.IssueRefundScopeRunner_Factory;
import com.squareup.ui.activity.RefundPinDialog;
import com.squareup.ui.activity.RefundPinDialog_RefundPinDialogModule_PinListenerFactory;
import com.squareup.ui.activity.RefundPinDialog_RefundPinDialogModule_PinPresenterFactory;
import com.squareup.ui.activity.RefundPinDialog_RefundPinDialogModule_StarGroupPresenterFactory;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import com.squareup.ui.buyer.emv.pinpad.PinView;
import com.squareup.ui.buyer.emv.pinpad.StarGroupMessagePresenter;
import com.squareup.ui.buyer.emv.pinpad.StarGroupMessageView;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.RealCrmScopeTransactionsHistoryHelper;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import shadow.flow.Flow;

public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private final AppBootstrapModule appBootstrapModule;

  private Provider<String> provideUserTokenProvider;

  private Provider<InventoryService> provideInventoryServiceProvider;

  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private Provider<CardReaderOracle> cardReaderOracleProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<BillRefundService> provideBillRefundServiceProvider;

  private Provider<BadBus> provideBusProvider;

  private Provider<CardReaderListeners> provideCardReaderListenersProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<Res> provideResProvider;

  private Provider<SerialExecutor> provideSerialAudioThreadExecutorProvider;

  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<String> provideUserTokenProvider;

    private Provider<ActiveCardReader> activeCardReaderProvider;

    private Provider<BillListServiceHelper> billListServiceHelperProvider;

    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

    private Provider<CashDrawerTracker> cashDrawerTrackerProvider;

    private Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider;

    private Provider<GiftCards> giftCardsProvider;

    private Provider<PerUnitFormatter> perUnitFormatterProvider;

    private Provider<TransactionLedgerManager> provideTransactionLedgerManagerProvider;

    private Provider<RealEmployeeManagement> realEmployeeManagementProvider;

    private Provider<Transaction> transactionProvider;

    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<Flow> provideFlowProvider;

      private Provider<BrowserLauncher> providePosBrowserLauncherProvider;

      private Provider<RealEmvDipScreenHandler> realEmvDipScreenHandlerProvider;

      private Provider<SwipeBusWhenVisible> swipeBusWhenVisibleProvider;

      private Provider<PerUnitFormatter> perUnitFormatterProvider;

      private Provider<FailureMessageFactory> failureMessageFactoryProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        private final class AddInTransCImpl implements CrmScope.AddInTransC {
          private Provider<RealCrmScopeTransactionsHistoryHelper>
              realCrmScopeTransactionsHistoryHelperProvider;

          /**
           * Issue-refund subcomponent. It combines scoped providers created in initialize() with
           * get-methods that build a new object on every call, and pulls shared state from the
           * enclosing logged-in, activity and app components.
           */
          private final class IRS_ComponentImpl implements IssueRefundScope.Component {
            private Provider<SecureTouchWorkflowLauncher> secureTouchWorkflowLauncherProvider;

            private Provider<IssueRefundScopeRunner> issueRefundScopeRunnerProvider;

            private Provider<StarGroupMessagePresenter> starGroupPresenterProvider;

            private Provider<PinPresenter.PinListener> pinListenerProvider;

            private Provider<PinPresenter> pinPresenterProvider;

            /**
             * One module instance is passed to every RefundPinDialog factory below, so they all
             * call provider methods on the same object.
             */
            private final RefundPinDialog.RefundPinDialogModule refundPinDialogModule =
                new RefundPinDialog.RefundPinDialogModule();

            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            /**
             * Builds a new result runner on each call, but it always wraps the single scoped
             * refund runner, so results reach the same runner that started the flow.
             */
            private SecureTouchWorkflowResultRunner getSecureTouchWorkflowResultRunner() {
              return new SecureTouchWorkflowResultRunner(
                  NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory
                      .provideNoSecureTouchFeature(),
                  issueRefundScopeRunnerProvider.get(),
                  getAccessibilitySettings(),
                  ReaderSdkReleaseLoggedInComponentImpl.this.currentSecureTouchModeProvider.get(),
                  getSecureTouchAnalyticsLoggerFactory());
            }

            /**
             * The audio player runs on the app-wide serial audio executor. Several players built
             * by repeated calls still queue their work on that one executor.
             */
            private SecureTouchAccessibilityPinEntryAudioPlayer
                getSecureTouchAccessibilityPinEntryAudioPlayer() {
              return new SecureTouchAccessibilityPinEntryAudioPlayer(
                  ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideSerialAudioThreadExecutorProvider
                      .get(),
                  AppBootstrapModule_ProvideApplicationFactory.provideApplication(
                      DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule));
            }

            /**
             * Every secure-touch workflow here uses the no-op secure-touch feature, so this
             * workflow is built even though no real secure-touch hardware path is present.
             */
            private RealSecureTouchAccessibilityPinEntryWorkflow
                getRealSecureTouchAccessibilityPinEntryWorkflow() {
              return new RealSecureTouchAccessibilityPinEntryWorkflow(
                  NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory
                      .provideNoSecureTouchFeature(),
                  getSecureTouchAccessibilityPinEntryAudioPlayer(),
                  Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
            }

            private RealSecureTouchAccessibilityWorkflow
                getRealSecureTouchAccessibilityWorkflow() {
              return new RealSecureTouchAccessibilityWorkflow(
                  new RealAccessiblePinTutorialWorkflow(),
                  getRealSecureTouchAccessibilityPinEntryWorkflow(),
                  DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(),
                  DaggerReaderSdkReleaseAppComponent.this.getHeadsetConnectionListener(),
                  getAccessibilitySettings());
            }

            /**
             * Assembles the whole secure-touch workflow tree fresh on each call. Only the
             * transaction, formatter and other providers it reads from enclosing components are
             * shared between calls.
             */
            private RealSecureTouchWorkflow getRealSecureTouchWorkflow() {
              return new RealSecureTouchWorkflow(
                  NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory
                      .provideNoSecureTouchFeature(),
                  getRealSecureTouchAccessibilityWorkflow(),
                  DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(),
                  ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get(),
                  getAccessibilitySettings(),
                  DaggerReaderSdkReleaseAppComponent.this.getHeadsetConnectionListener());
            }

            /**
             * Each call returns a separate spinner, so the secure-touch coordinator and the
             * accessible keypad coordinator do not share spinner state.
             */
            private GlassSpinner getGlassSpinner() {
              return new GlassSpinner(
                  DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider.get(),
                  Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
            }

            private SecureTouchCoordinator.Factory getSecureTouchCoordinatorFactory() {
              return new SecureTouchCoordinator.Factory(
                  ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get(),
                  getGlassSpinner(),
                  DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
            }

            private EnableAccessibleKeypadDialogFactory.Factory
                getEnableAccessibleKeypadDialogFactoryFactory() {
              return new EnableAccessibleKeypadDialogFactory.Factory(
                  ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
            }

            private SecureTouchModeSelectionCoordinator.Factory
                getSecureTouchModeSelectionCoordinatorFactory() {
              return new SecureTouchModeSelectionCoordinator.Factory(
                  getAccessibilitySettings(),
                  Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
            }

            private AccessibleKeypadCoordinator.Factory getAccessibleKeypadCoordinatorFactory() {
              return new AccessibleKeypadCoordinator.Factory(
                  ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get(),
                  Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler(),
                  getGlassSpinner(),
                  getAccessibilitySettings());
            }

            private SecureTouchAccessibilityPinEntryViewFactory
                getSecureTouchAccessibilityPinEntryViewFactory() {
              return new SecureTouchAccessibilityPinEntryViewFactory(
                  getAccessibleKeypadCoordinatorFactory());
            }

            private AccessiblePinTutorialDoneCoordinator.Factory
                getAccessiblePinTutorialDoneCoordinatorFactory() {
              return new AccessiblePinTutorialDoneCoordinator.Factory(
                  ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
            }

            private AccessiblePinTutorialStepCoordinator.Factory
                getAccessiblePinTutorialStepCoordinatorFactory() {
              return new AccessiblePinTutorialStepCoordinator.Factory(
                  ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
            }

            private AccessiblePinTutorialDialogFactory.Factory
                getAccessiblePinTutorialDialogFactoryFactory() {
              return new AccessiblePinTutorialDialogFactory.Factory(
                  ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
            }

            private RealAccessiblePinTutorialViewFactory getRealAccessiblePinTutorialViewFactory() {
              return new RealAccessiblePinTutorialViewFactory(
                  getAccessiblePinTutorialDoneCoordinatorFactory(),
                  getAccessiblePinTutorialStepCoordinatorFactory(),
                  getAccessiblePinTutorialDialogFactoryFactory());
            }

            private RealSecureTouchAccessibilityViewFactory
                getRealSecureTouchAccessibilityViewFactory() {
              return new RealSecureTouchAccessibilityViewFactory(
                  getSecureTouchAccessibilityPinEntryViewFactory(),
                  getRealAccessiblePinTutorialViewFactory());
            }

            /**
             * Builds the view-factory tree from its leaves. The accessible-keypad and tutorial
             * branches are nested inside the accessibility view factory rather than passed in
             * directly.
             */
            private SecureTouchViewFactory getSecureTouchViewFactory() {
              return new SecureTouchViewFactory(
                  getSecureTouchCoordinatorFactory(),
                  getEnableAccessibleKeypadDialogFactoryFactory(),
                  getSecureTouchModeSelectionCoordinatorFactory(),
                  getRealSecureTouchAccessibilityViewFactory());
            }

            /**
             * Returns a new runner on every call to secureTouchWorkflowRunner(). It uses the
             * activity's container and the logged-in transaction, so callers must not assume two
             * calls give the same instance.
             */
            private RealSecureTouchWorkflowRunner getRealSecureTouchWorkflowRunner() {
              return new RealSecureTouchWorkflowRunner(
                  ReaderSdkMainActivityComponentImpl.this.getPosContainer(),
                  getSecureTouchWorkflowResultRunner(),
                  ReaderSdkReleaseLoggedInComponentImpl.this.getTenderInEdit(),
                  NoStatusBarAppModule_ProvideStatusBarEventManagerFactory
                      .provideStatusBarEventManager(),
                  ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(),
                  getRealSecureTouchWorkflow(),
                  getSecureTouchViewFactory(),
                  getSecureTouchAnalyticsLoggerFactory());
            }

            /**
             * Combines the activity-scoped money and per-unit formatters with the logged-in
             * currency code, so the helper formats in the current account's currency.
             */
            private PriceLocaleHelper getPriceLocaleHelper() {
              return new PriceLocaleHelper(
                  ReaderSdkMainActivityComponentImpl.this.getMoneyLocaleHelper(),
                  ReaderSdkReleaseLoggedInComponentImpl.this.getForMoneyMoneyDigitsKeyListenerFactory(),
                  ReaderSdkMainActivityComponentImpl.this.getPerUnitFormatter(),
                  ReaderSdkReleaseLoggedInComponentImpl.this.currencyCode());
            }

            /**
             * Wires the refund-scope providers in dependency order: each provider is built only
             * from providers already assigned above it or held by enclosing components, so moving
             * an assignment below its first use would capture a null field.
             */
            private void initialize() {
              // Has no dependencies of its own and is created first because the PIN presenter
              // below captures it.
              this.starGroupPresenterProvider =
                  DoubleCheck.provider(
                      RefundPinDialog_RefundPinDialogModule_StarGroupPresenterFactory.create(
                          refundPinDialogModule));
              // Not wrapped in DoubleCheck, so each get() builds a new launcher. It must be
              // assigned before the refund runner because that factory captures this field's
              // current value.
              this.secureTouchWorkflowLauncherProvider =
                  SecureTouchWorkflowLauncher_Factory.create(
                      ReaderSdkMainActivityComponentImpl.this.provideFlowProvider,
                      ReaderSdkReleaseLoggedInComponentImpl.this.currentSecureTouchModeProvider);
              // Wrapped in DoubleCheck so that every get() within this component returns the same
              // runner; the PIN listener, secureTouchWorkflowRunner() and issueRefundScopeRunner()
              // all depend on sharing one instance.
              this.issueRefundScopeRunnerProvider =
                  DoubleCheck.provider(
                      IssueRefundScopeRunner_Factory.create(
                          ReaderSdkMainActivityComponentImpl.this.provideFlowProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                          realCrmScopeTransactionsHistoryHelperProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
                          ReaderSdkReleaseLoggedInComponentImpl.this.provideUserTokenProvider,
                          ReaderSdkReleaseLoggedInComponentImpl.this.realEmployeeManagementProvider,
                          ReaderSdkReleaseLoggedInComponentImpl.this.billListServiceHelperProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideBillRefundServiceProvider,
                          DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider,
                          ReaderSdkReleaseLoggedInComponentImpl.this
                              .provideTransactionLedgerManagerProvider,
                          DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
                          (Provider) CashDrawerShiftManagerForPayments_NoOp_Factory.create(),
                          ReaderSdkReleaseLoggedInComponentImpl.this.cashDrawerTrackerProvider,
                          (Provider) CardPresentRefundFactory_NoCardPresentRefundFactory_Factory.create(),
                          ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider,
                          ReaderSdkMainActivityComponentImpl.this.failureMessageFactoryProvider,
                          DaggerReaderSdkReleaseAppComponent.this.cardReaderOracleProvider,
                          DaggerReaderSdkReleaseAppComponent.this.cardReaderHubUtilsProvider,
                          (Provider) ActivityAppletGateway_NoActivityAppletGateway_Factory.create(),
                          DaggerReaderSdkReleaseAppComponent.this.provideInventoryServiceProvider,
                          (Provider) NoCogs_Factory.create(),
                          ReaderSdkMainActivityComponentImpl.this.providePosBrowserLauncherProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideCardReaderListenersProvider,
                          ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider,
                          ReaderSdkMainActivityComponentImpl.this.swipeBusWhenVisibleProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideBusProvider,
                          ReaderSdkMainActivityComponentImpl.this.perUnitFormatterProvider,
                          NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(),
                          ReaderSdkReleaseLoggedInComponentImpl.this.giftCardsProvider,
                          NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory.create(),
                          ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider,
                          (Provider) ExchangesHost_NoExchangesHost_Factory.create(),
                          secureTouchWorkflowLauncherProvider,
                          ReaderSdkReleaseLoggedInComponentImpl.this.currentSecureTouchModeProvider));
              // Built after issueRefundScopeRunnerProvider, which it captures; reordering would
              // hand the module a null provider.
              this.pinListenerProvider =
                  DoubleCheck.provider(
                      RefundPinDialog_RefundPinDialogModule_PinListenerFactory.create(
                          refundPinDialogModule, issueRefundScopeRunnerProvider));
              // Takes the star group presenter and PIN listener, so both must be assigned first.
              // DoubleCheck keeps one presenter per component, shared by every injected PinView.
              this.pinPresenterProvider =
                  DoubleCheck.provider(
                      RefundPinDialog_RefundPinDialogModule_PinPresenterFactory.create(
                          refundPinDialogModule,
                          starGroupPresenterProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          pinListenerProvider));
              // Scoped per component, so all ErrorsBarViews injected here share one presenter.
              this.errorsBarPresenterProvider =
                  DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            }

            @Override
            public void inject(StarGroupMessageView starGroupMessageView) {
              injectStarGroupMessageView(starGroupMessageView);
            }

            @Override
            public void inject(PinView pinView) {
              injectPinView(pinView);
            }

            @Override
            public void inject(ErrorsBarView errorsBarView) {
              injectErrorsBarView(errorsBarView);
            }

            /**
             * Not cached: each call builds a new runner graph, shown above.
             */
            @Override
            public SecureTouchWorkflowRunner secureTouchWorkflowRunner() {
              return getRealSecureTouchWorkflowRunner();
            }

            /**
             * Resolved from the logged-in component, so the same locale override is seen across
             * all buyer and refund screens of the session.
             */
            @Override
            public BuyerLocaleOverride buyerLocaleOverride() {
              return ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get();
            }

            /**
             * Returns the scoped instance, the same one the PIN listener forwards to.
             */
            @Override
            public IssueRefundScopeRunner issueRefundScopeRunner() {
              return issueRefundScopeRunnerProvider.get();
            }
          }
        }
      }
    }
  }
}
