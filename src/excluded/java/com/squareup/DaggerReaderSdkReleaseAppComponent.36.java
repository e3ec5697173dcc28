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

/**
 * Root object graph for the release app. Nested component classes read the providers declared here
 * through DaggerReaderSdkReleaseAppComponent.this, so these fields must be assigned before any
 * nested component is created.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private final AppBootstrapModule appBootstrapModule;

  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private Provider<CardReaderOracle> cardReaderOracleProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<BillRefundService> provideBillRefundServiceProvider;

  private Provider<BadBus> provideBusProvider;

  private Provider<CardReaderListeners> provideCardReaderListenersProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<InventoryService> provideInventoryServiceProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<Res> provideResProvider;

  private Provider<SerialExecutor> provideSerialAudioThreadExecutorProvider;

  private Provider<String> provideUserTokenProvider;

  /**
   * Logged-in child graph. It holds its own provideUserTokenProvider, which shadows the app-level
   * field of the same name, so code inside this class that names that field gets this class's
   * copy.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<String> provideUserTokenProvider;

    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

    private Provider<TransactionLedgerManager> provideTransactionLedgerManagerProvider;

    private Provider<RealEmployeeManagement> realEmployeeManagementProvider;

    private Provider<BillListServiceHelper> billListServiceHelperProvider;

    private Provider<CashDrawerTracker> cashDrawerTrackerProvider;

    private Provider<GiftCards> giftCardsProvider;

    private Provider<PerUnitFormatter> perUnitFormatterProvider;

    private Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider;

    private Provider<Transaction> transactionProvider;

    private Provider<ActiveCardReader> activeCardReaderProvider;

    /**
     * Activity-level child graph. Its providers, such as provideFlowProvider and
     * perUnitFormatterProvider, are shared by every buyer and refund component nested inside it.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<Flow> provideFlowProvider;

      private Provider<FailureMessageFactory> failureMessageFactoryProvider;

      private Provider<BrowserLauncher> providePosBrowserLauncherProvider;

      private Provider<RealEmvDipScreenHandler> realEmvDipScreenHandlerProvider;

      private Provider<PerUnitFormatter> perUnitFormatterProvider;

      private Provider<SwipeBusWhenVisible> swipeBusWhenVisibleProvider;

      /**
       * Buyer-scope child graph. It only nests the transaction-view component, whose refund
       * component reaches up through the enclosing instances for its dependencies.
       */
      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        /**
         * Holds the transactions-history helper provider. The refund component passes that
         * provider into IssueRefundScopeRunner, so it must be assigned before the refund
         * component's initialize() runs.
         */
        private final class ViewInTransCImpl implements CrmScope.ViewInTransC {
          private Provider<RealCrmScopeTransactionsHistoryHelper>
              realCrmScopeTransactionsHistoryHelperProvider;

          /**
           * Refund-scope graph. Each provider wrapped in DoubleCheck below yields one instance per
           * IRS_ComponentImpl. The get...() helpers build a new object on every call.
           */
          private final class IRS_ComponentImpl implements IssueRefundScope.Component {
            private Provider<PinPresenter.PinListener> pinListenerProvider;

            private Provider<PinPresenter> pinPresenterProvider;

            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider<IssueRefundScopeRunner> issueRefundScopeRunnerProvider;

            /**
             * This provider is not wrapped in DoubleCheck, so each get() builds a new
             * SecureTouchWorkflowLauncher. Only the issue-refund runner holds onto one.
             */
            private Provider<SecureTouchWorkflowLauncher> secureTouchWorkflowLauncherProvider;

            private Provider<StarGroupMessagePresenter> starGroupPresenterProvider;

            /**
             * The inject methods fill the view's injected members from the scoped providers. Two
             * views injected by the same component therefore share one presenter instance.
             */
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
             * Assigned in the field initializer, so it exists before initialize() hands it to the
             * three RefundPinDialog factories. Those factories all use this single module
             * instance.
             */
            private final RefundPinDialog.RefundPinDialogModule refundPinDialogModule = new RefundPinDialog.RefundPinDialogModule();

            /**
             * Draws on the scoped IssueRefundScopeRunner, so results go to the same runner that
             * issueRefundScopeRunner() returns. This holds even though the result runner itself is
             * rebuilt on each call.
             */
            private SecureTouchWorkflowResultRunner getSecureTouchWorkflowResultRunner() {
              return new SecureTouchWorkflowResultRunner(NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory.provideNoSecureTouchFeature(), issueRefundScopeRunnerProvider.get(), getAccessibilitySettings(), ReaderSdkReleaseLoggedInComponentImpl.this.currentSecureTouchModeProvider.get(), getSecureTouchAnalyticsLoggerFactory());
            }

            /**
             * Builds a new audio player on every call. The serial audio executor comes from the
             * app graph, so playback from separate players still runs through that one executor.
             */
            private SecureTouchAccessibilityPinEntryAudioPlayer getSecureTouchAccessibilityPinEntryAudioPlayer(
                ) {
              return new SecureTouchAccessibilityPinEntryAudioPlayer(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideSerialAudioThreadExecutorProvider.get(), AppBootstrapModule_ProvideApplicationFactory.provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule));
            }

            private RealSecureTouchAccessibilityPinEntryWorkflow getRealSecureTouchAccessibilityPinEntryWorkflow(
                ) {
              return new RealSecureTouchAccessibilityPinEntryWorkflow(NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory.provideNoSecureTouchFeature(), getSecureTouchAccessibilityPinEntryAudioPlayer(), Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
            }

            /**
             * The tutorial workflow is created directly with new. Its constructor takes no
             * dependencies here, so every call builds a fresh tutorial workflow.
             */
            private RealSecureTouchAccessibilityWorkflow getRealSecureTouchAccessibilityWorkflow() {
              return new RealSecureTouchAccessibilityWorkflow(new RealAccessiblePinTutorialWorkflow(), getRealSecureTouchAccessibilityPinEntryWorkflow(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), DaggerReaderSdkReleaseAppComponent.this.getHeadsetConnectionListener(), getAccessibilitySettings());
            }

            /**
             * Reads the current Transaction from the logged-in graph at call time. A workflow
             * built later can therefore see a different transaction than one built earlier.
             */
            private RealSecureTouchWorkflow getRealSecureTouchWorkflow() {
              return new RealSecureTouchWorkflow(NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory.provideNoSecureTouchFeature(), getRealSecureTouchAccessibilityWorkflow(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get(), getAccessibilitySettings(), DaggerReaderSdkReleaseAppComponent.this.getHeadsetConnectionListener());
            }

            /**
             * Each call builds its own GlassSpinner. The secure-touch coordinator and the
             * accessible-keypad coordinator therefore do not share spinner state.
             */
            private GlassSpinner getGlassSpinner() {
              return new GlassSpinner(DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider.get(), Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
            }

            /**
             * Factories below take the buyer locale override so that secure-touch screens use the
             * buyer's language rather than the merchant's.
             */
            private SecureTouchCoordinator.Factory getSecureTouchCoordinatorFactory() {
              return new SecureTouchCoordinator.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get(), getGlassSpinner(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
            }

            private EnableAccessibleKeypadDialogFactory.Factory getEnableAccessibleKeypadDialogFactoryFactory() {
              return new EnableAccessibleKeypadDialogFactory.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
            }

            private SecureTouchModeSelectionCoordinator.Factory getSecureTouchModeSelectionCoordinatorFactory() {
              return new SecureTouchModeSelectionCoordinator.Factory(getAccessibilitySettings(), Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
            }

            private AccessibleKeypadCoordinator.Factory getAccessibleKeypadCoordinatorFactory() {
              return new AccessibleKeypadCoordinator.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get(), Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler(), getGlassSpinner(), getAccessibilitySettings());
            }

            private SecureTouchAccessibilityPinEntryViewFactory getSecureTouchAccessibilityPinEntryViewFactory(
                ) {
              return new SecureTouchAccessibilityPinEntryViewFactory(getAccessibleKeypadCoordinatorFactory());
            }

            private AccessiblePinTutorialDoneCoordinator.Factory getAccessiblePinTutorialDoneCoordinatorFactory() {
              return new AccessiblePinTutorialDoneCoordinator.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
            }

            private AccessiblePinTutorialStepCoordinator.Factory getAccessiblePinTutorialStepCoordinatorFactory() {
              return new AccessiblePinTutorialStepCoordinator.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
            }

            private AccessiblePinTutorialDialogFactory.Factory getAccessiblePinTutorialDialogFactoryFactory() {
              return new AccessiblePinTutorialDialogFactory.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
            }

            private RealAccessiblePinTutorialViewFactory getRealAccessiblePinTutorialViewFactory(
                ) {
              return new RealAccessiblePinTutorialViewFactory(getAccessiblePinTutorialDoneCoordinatorFactory(), getAccessiblePinTutorialStepCoordinatorFactory(), getAccessiblePinTutorialDialogFactoryFactory());
            }

            private RealSecureTouchAccessibilityViewFactory getRealSecureTouchAccessibilityViewFactory(
                ) {
              return new RealSecureTouchAccessibilityViewFactory(getSecureTouchAccessibilityPinEntryViewFactory(), getRealAccessiblePinTutorialViewFactory());
            }

            /**
             * Combines the standard, mode-selection, enable-keypad and accessibility view
             * factories. Every sub-factory is rebuilt each time this method is called.
             */
            private SecureTouchViewFactory getSecureTouchViewFactory() {
              return new SecureTouchViewFactory(getSecureTouchCoordinatorFactory(), getEnableAccessibleKeypadDialogFactoryFactory(), getSecureTouchModeSelectionCoordinatorFactory(), getRealSecureTouchAccessibilityViewFactory());
            }

            /**
             * Assembles the full secure-touch runner from new instances on every call. Only the
             * providers it reaches, such as the transaction and the refund runner, are shared
             * between calls.
             */
            private RealSecureTouchWorkflowRunner getRealSecureTouchWorkflowRunner() {
              return new RealSecureTouchWorkflowRunner(ReaderSdkMainActivityComponentImpl.this.getPosContainer(), getSecureTouchWorkflowResultRunner(), ReaderSdkReleaseLoggedInComponentImpl.this.getTenderInEdit(), NoStatusBarAppModule_ProvideStatusBarEventManagerFactory.provideStatusBarEventManager(), ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(), getRealSecureTouchWorkflow(), getSecureTouchViewFactory(), getSecureTouchAnalyticsLoggerFactory());
            }

            private PriceLocaleHelper getPriceLocaleHelper() {
              return new PriceLocaleHelper(ReaderSdkMainActivityComponentImpl.this.getMoneyLocaleHelper(), ReaderSdkReleaseLoggedInComponentImpl.this.getForMoneyMoneyDigitsKeyListenerFactory(), ReaderSdkMainActivityComponentImpl.this.getPerUnitFormatter(), ReaderSdkReleaseLoggedInComponentImpl.this.currencyCode());
            }

            /**
             * Order matters. Each create() call captures the current value of the provider fields
             * it is given. If a field were assigned after being passed in, the factory would hold
             * null and fail on first get(). The star group presenter and the launcher must be
             * assigned first. The issue-refund runner must come before the pin listener, and the
             * pin listener before the pin presenter.
             */
            private void initialize() {
              // Must be assigned before pinPresenterProvider, which captures this field.
              this.starGroupPresenterProvider = DoubleCheck.provider(RefundPinDialog_RefundPinDialogModule_StarGroupPresenterFactory.create(refundPinDialogModule));
              // Must be assigned before issueRefundScopeRunnerProvider, which receives it as an
              // argument.
              this.secureTouchWorkflowLauncherProvider = SecureTouchWorkflowLauncher_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, ReaderSdkReleaseLoggedInComponentImpl.this.currentSecureTouchModeProvider);
              // The argument order must match IssueRefundScopeRunner_Factory.create exactly, since
              // many arguments share the raw Provider type. Casting those arguments to raw
              // Provider skips generic type checks, so a swapped argument would only fail at
              // runtime. The no-op cash drawer, applet gateway, exchanges host, COGS and
              // card-present refund factories are passed in place of full implementations.
              this.issueRefundScopeRunnerProvider = DoubleCheck.provider(IssueRefundScopeRunner_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), ViewInTransCImpl.this.realCrmScopeTransactionsHistoryHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideUserTokenProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realEmployeeManagementProvider, ReaderSdkReleaseLoggedInComponentImpl.this.billListServiceHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideBillRefundServiceProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideTransactionLedgerManagerProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, (Provider) CashDrawerShiftManagerForPayments_NoOp_Factory.create(), ReaderSdkReleaseLoggedInComponentImpl.this.cashDrawerTrackerProvider, (Provider) CardPresentRefundFactory_NoCardPresentRefundFactory_Factory.create(), ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider, ReaderSdkMainActivityComponentImpl.this.failureMessageFactoryProvider, DaggerReaderSdkReleaseAppComponent.this.cardReaderOracleProvider, DaggerReaderSdkReleaseAppComponent.this.cardReaderHubUtilsProvider, (Provider) ActivityAppletGateway_NoActivityAppletGateway_Factory.create(), DaggerReaderSdkReleaseAppComponent.this.provideInventoryServiceProvider, (Provider) NoCogs_Factory.create(), ReaderSdkMainActivityComponentImpl.this.providePosBrowserLauncherProvider, DaggerReaderSdkReleaseAppComponent.this.provideCardReaderListenersProvider, ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider, ReaderSdkMainActivityComponentImpl.this.swipeBusWhenVisibleProvider, DaggerReaderSdkReleaseAppComponent.this.provideBusProvider, ReaderSdkMainActivityComponentImpl.this.perUnitFormatterProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), ReaderSdkReleaseLoggedInComponentImpl.this.giftCardsProvider, NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory.create(), ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, (Provider) ExchangesHost_NoExchangesHost_Factory.create(), secureTouchWorkflowLauncherProvider, ReaderSdkReleaseLoggedInComponentImpl.this.currentSecureTouchModeProvider));
              // Requires issueRefundScopeRunnerProvider to be set already. Pin entry results are
              // routed to the scoped refund runner.
              this.pinListenerProvider = DoubleCheck.provider(RefundPinDialog_RefundPinDialogModule_PinListenerFactory.create(refundPinDialogModule, issueRefundScopeRunnerProvider));
              // Requires starGroupPresenterProvider and pinListenerProvider to be assigned
              // beforehand.
              this.pinPresenterProvider = DoubleCheck.provider(RefundPinDialog_RefundPinDialogModule_PinPresenterFactory.create(refundPinDialogModule, starGroupPresenterProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, pinListenerProvider));
              // Scoped to this component, so every ErrorsBarView injected here shares one
              // presenter.
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            }

            /**
             * Returns a newly assembled runner on each call rather than a cached one.
             */
            @Override
            public SecureTouchWorkflowRunner secureTouchWorkflowRunner() {
              return getRealSecureTouchWorkflowRunner();
            }

            /**
             * Delegates to the logged-in graph, so the override is shared by everything under that
             * session and is not refund-specific.
             */
            @Override
            public BuyerLocaleOverride buyerLocaleOverride() {
              return ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get();
            }

            /**
             * Returns the single runner instance held by this component. The same instance is used
             * by the pin listener and the secure-touch result runner.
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
