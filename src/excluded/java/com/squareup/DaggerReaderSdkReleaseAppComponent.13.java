package com.squareup;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionState;
import com.squareup.badbus.BadBus;
import com.squareup.brandaudio.RealBrandAudioPlayer;
import com.squareup.buyercheckout.RealBuyerCheckoutLauncher;
import com.squareup.buyercheckout.RealBuyerCheckoutV2Workflow;
import com.squareup.buyercheckout.RealCustomerCheckoutSettings;
import com.squareup.buyercheckout.RealSelectMethodBuyerCheckoutEnabled;
import com.squareup.buyercheckout.TransactionTypeDisplay;
import com.squareup.caller.ProgressDialogCoordinator;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.dipper.ReaderBatteryStatusHandler;
import com.squareup.cardreader.dipper.ReaderConnectionEventLogger;
import com.squareup.cardreader.dipper.ReaderHudConnectionEventHandler;
import com.squareup.cardreader.dipper.ReaderHudManager;
import com.squareup.cardreader.dipper.ReaderIssueNavigator;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.dipper.ReaderUiEventSink;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.checkoutflow.RealCheckoutWorkflow;
import com.squareup.checkoutflow.RealPaymentProcessingEventSink;
import com.squareup.checkoutflow.customercheckout.RealBuyerCheckoutTenderOptionFactory;
import com.squareup.checkoutflow.emoney.RealEmoneyTenderOptionFactory;
import com.squareup.checkoutflow.emoney.RealEmoneyWorkflow;
import com.squareup.checkoutflow.emoney.checkbalance.RealEmoneyCheckBalanceWorkflow;
import com.squareup.checkoutflow.emoney.miryo.RealEmoneyMiryoWorkflow;
import com.squareup.checkoutflow.emoney.paymentprocessing.RealEmoneyPaymentProcessingWorkflow;
import com.squareup.checkoutflow.payother.RealPayOtherTenderCompleter;
import com.squareup.checkoutflow.payother.RealPayOtherViewFactory;
import com.squareup.checkoutflow.receipt.RealReceiptWorkflow;
import com.squareup.checkoutflow.receipt.ReceiptReaderHandler;
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper;
import com.squareup.checkoutflow.receipt.ReceiptScreenViewFactory;
import com.squareup.checkoutflow.receipttutorial.ReceiptTutorial;
import com.squareup.checkoutflow.selecttender.RealSelectTenderViewFactory;
import com.squareup.container.ContainerActivityDelegate;
import com.squareup.crm.RealRolodexGroupLoader;
import com.squareup.crm.RealRolodexMerchantLoader;
import com.squareup.flowlegacy.ScreenChangeLedgerManager;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.navigation.ScreenNavigationLogger;
import com.squareup.payment.PostReceiptOperations;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.payment.ledger.MaybeTransactionLedgerManager;
import com.squareup.payment.offline.EnqueueStoredPaymentRunner;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.print.popup.error.NoOpPrintErrorPopupViewBinder;
import com.squareup.queue.QueueService;
import com.squareup.register.tutorial.TutorialPresenter;
import com.squareup.sdk.reader.authorization.ReaderSdkLogoutListener;
import com.squareup.sdk.reader.checkout.ReaderSdkTenderOptionListsFactory;
import com.squareup.secure.SecureScopeManager;
import com.squareup.settings.server.SwipeChipCardsSettings;
import com.squareup.sonicbranding.RealSonicBrandingAudioPlayer;
import com.squareup.swipe.SwipeValidator;
import com.squareup.tenderpayment.RealManualCardEntryScreenDataHelper;
import com.squareup.tenderpayment.RealPaymentViewFactory;
import com.squareup.tenderpayment.RealSelectMethodV2Workflow;
import com.squareup.tenderpayment.RealSelectMethodWorkflow;
import com.squareup.tenderpayment.RealTenderOptionMap;
import com.squareup.tenderpayment.SelectMethodWorkflowRenderer;
import com.squareup.tenderpayment.TenderPaymentWorkflow;
import com.squareup.tenderpayment.TenderSettingsFactory;
import com.squareup.tenderpayment.TenderSettingsManager;
import com.squareup.tenderpayment.separatetender.RealSeparateTenderHandler;
import com.squareup.tenderpayment.separatetender.RealSeparateTenderV2Workflow;
import com.squareup.tenderpayment.ui.tender.SessionlessSynchronousLocalPaymentPresenter;
import com.squareup.tenderpayment.ui.tender.SynchronousLocalPaymentPresenter;
import com.squareup.text.RateFormatter;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.tmn.ProdMiryoWorkerDelayer;
import com.squareup.tmn.RealTmnObservablesHelper;
import com.squareup.tmn.RealTmnStarterWorkflow;
import com.squareup.tmn.RealTmnTransactionWorkflow;
import com.squareup.tmn.audio.TmnAudioPlayer;
import com.squareup.ui.MediaButtonDisabler;
import com.squareup.ui.MediaButtonDisabler_Factory;
import com.squareup.ui.RealDisplaysWarningScreen;
import com.squareup.ui.RealTouchEventMonitor;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.StatusBarHelper;
import com.squareup.ui.buyer.RealBuyerFlowStarter;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter;
import com.squareup.ui.buyer.receiptlegacy.RealBuyerFlowReceiptManager;
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnableWorkflow;
import com.squareup.ui.buyer.tip.RealTipWorkflow;
import com.squareup.ui.buyer.tip.TipReaderHandler;
import com.squareup.ui.buyer.tip.TipScreenViewFactory;
import com.squareup.ui.buyer.workflow.RealBuyerFlowWorkflowRunner;
import com.squareup.ui.crm.edit.RealEditCustomerFlow;
import com.squareup.ui.crm.flow.RealUpdateCustomerFlow;
import com.squareup.ui.main.CommonMainActivityModule_ProvideFlowFactory;
import com.squareup.ui.main.CommonMainActivityModule_ProvideImpersonatingFactory;
import com.squareup.ui.main.CommonMainActivityModule_ProvidePosContainerRunnerFactory;
import com.squareup.ui.main.ImpersonatingBanner_Factory;
import com.squareup.ui.main.MainActivityContainer;
import com.squareup.ui.main.MainActivityRootViewBinder_Factory;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.R12BlockingUpdateScreenLauncher;
import com.squareup.ui.main.ReaderSdkIntentParser;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderStatusMonitor;
import com.squareup.ui.main.RealCheckoutWorkflowRunner;
import com.squareup.ui.main.RealPaymentCompletionMonitor;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.ui.main.errors.ReaderSdkGoBackAfterWarning;
import com.squareup.ui.main.errors.ReaderSdkGoBackAfterWarning_Factory;
import com.squareup.ui.payment.SwipeHandler;
import com.squareup.ui.reader_deprecation.SwipeInputTypeTracker;
import com.squareup.ui.seller.RealCardSellerWorkflow;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.ui.tender.RealTenderPaymentResultHandler;
import com.squareup.ui.tender.RealTenderStarter;
import com.squareup.util.BrowserLauncher;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import dagger.internal.DoubleCheck;
import java.util.Set;

import javax.inject.Provider;
import shadow.flow.Flow;
import shadow.mortar.Scoped;

/**
 * Top-level object graph for the Reader SDK release build. Application-wide bindings are held here
 * as providers, and logged-in and activity graphs nest inside as inner classes so they can read
 * these fields directly.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<BadBus> provideBusProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private Provider<CardReaderOracle> cardReaderOracleProvider;

  /**
   * This name is also used for the RealSelectMethodWorkflow.Starter provider inside
   * ReaderSdkMainActivityComponentImpl. Code in that class that writes starterProvider gets the
   * inner field, so reaching this one from there needs the outer-class qualifier.
   */
  private Provider<QueueService.Starter> starterProvider;

  /**
   * Read by the activity graph each time it needs the Application instance, so it must be set
   * before any nested component is built.
   */
  private final AppBootstrapModule appBootstrapModule;

  /**
   * Graph that lives while a session is logged in. It is an inner class so its bindings can depend
   * on the app-level providers above without passing them in.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    /**
     * Shared by the activity graph below, for example when building ReaderSdkGoBackAfterWarning.
     * Every activity graph created under one logged-in graph resolves the transaction through this
     * same provider.
     */
    private Provider<Transaction> transactionProvider;

    /**
     * Per-activity graph. It can see the logged-in providers such as transactionProvider and the
     * app-level providers such as provideBusProvider through the enclosing instances.
     */
    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<PosContainer> providePosContainerRunnerProvider;

      private Provider<ContainerActivityDelegate> provideContainerActivityDelegateProvider;

      private Provider<MainActivityContainer> mainActivityContainerProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider<PostReceiptOperations> postReceiptOperationsProvider;

      private Provider<EnqueueStoredPaymentRunner> enqueueStoredPaymentRunnerProvider;

      private Provider<ReaderConnectionEventLogger> readerConnectionEventLoggerProvider;

      private Provider<SecureScopeManager> secureScopeManagerProvider;

      private Provider<RealEmvDipScreenHandler> realEmvDipScreenHandlerProvider;

      private Provider<ScreenChangeLedgerManager> provideScreenChangeLedgerManagerProvider;

      private Provider<RealTenderStarter> realTenderStarterProvider;

      private Provider<ReceiptTutorial> provideReceiptTutorialProvider;

      private Provider<RealReceiptWorkflow> realReceiptWorkflowProvider;

      private Provider<BrowserLauncher> providePosBrowserLauncherProvider;

      private Provider<RealBuyerFlowReceiptManager> realBuyerFlowReceiptManagerProvider;

      private Provider<ReceiptScreenDataHelper> receiptScreenDataHelperProvider;

      private Provider<ReceiptScreenViewFactory> receiptScreenViewFactoryProvider;

      private Provider<RealSeparateTenderV2Workflow> realSeparateTenderV2WorkflowProvider;

      private Provider<RealSeparateTenderHandler> realSeparateTenderHandlerProvider;

      private Provider<TenderPaymentWorkflow> tenderPaymentWorkflowProvider;

      private Provider<RealEmoneyTenderOptionFactory> realEmoneyTenderOptionFactoryProvider;

      private Provider<RealSelectTenderViewFactory> realSelectTenderViewFactoryProvider;

      private Provider<RealSelectMethodWorkflow> realSelectMethodWorkflowProvider;

      private Provider<SelectMethodWorkflowRenderer> selectMethodWorkflowRendererProvider;

      private Provider<RealSelectMethodBuyerCheckoutEnabled>
          realSelectMethodBuyerCheckoutEnabledProvider;

      private Provider<RealTenderPaymentResultHandler> realTenderPaymentResultHandlerProvider;

      private Provider<RealEmoneyMiryoWorkflow> realEmoneyMiryoWorkflowProvider;

      private Provider<RealEmoneyCheckBalanceWorkflow> realEmoneyCheckBalanceWorkflowProvider;

      private Provider<RealManualCardEntryScreenDataHelper>
          realManualCardEntryScreenDataHelperProvider;

      private Provider<RealEmoneyPaymentProcessingWorkflow>
          realEmoneyPaymentProcessingWorkflowProvider;

      private Provider<RealEmoneyWorkflow> realEmoneyWorkflowProvider;

      /**
       * Stored preference holding a set of strings, not a single flag, so callers must treat an
       * empty set as a valid value.
       */
      private Provider<Preference<Set<String>>> provideCollectCashModalShownProvider;

      private Provider<RealTmnTransactionWorkflow> realTmnTransactionWorkflowProvider;

      private Provider<TipDeterminerFactory> tipDeterminerFactoryProvider;

      private Provider<ReceiptReaderHandler> receiptReaderHandlerProvider;

      private Provider<TipReaderHandler> tipReaderHandlerProvider;

      private Provider<RealTipWorkflow> realTipWorkflowProvider;

      private Provider<TipScreenViewFactory> tipScreenViewFactoryProvider;

      private Provider<SwipeHandler> swipeHandlerProvider;

      private Provider<RealTmnStarterWorkflow> realTmnStarterWorkflowProvider;

      private Provider<RealPaymentCompletionMonitor> realPaymentCompletionMonitorProvider;

      private Provider<RealPayOtherTenderCompleter> realPayOtherTenderCompleterProvider;

      private Provider<RealPayOtherViewFactory> realPayOtherViewFactoryProvider;

      private Provider<ActivityVisibilityPresenter> provideActivityVisibilityPresenterProvider;

      private Provider<TopScreenChecker> topScreenCheckerProvider;

      /**
       * Preference-backed default. Its value can change between reads, so holders of the provider
       * should read it when needed rather than cache it.
       */
      private Provider<Preference<Boolean>> provideDefaultCustomerCheckoutEnabledProvider;

      private Provider<RealBuyerCheckoutLauncher> realBuyerCheckoutLauncherProvider;

      private Provider<RealBuyerCheckoutTenderOptionFactory>
          realBuyerCheckoutTenderOptionFactoryProvider;

      private Provider<RealBrandAudioPlayer> realBrandAudioPlayerProvider;

      private Provider<RealSonicBrandingAudioPlayer> realSonicBrandingAudioPlayerProvider;

      private Provider<RealRolodexGroupLoader> realRolodexGroupLoaderProvider;

      private Provider<TransactionTypeDisplay> transactionTypeDisplayProvider;

      private Provider<RealRolodexMerchantLoader> realRolodexMerchantLoaderProvider;

      private Provider<RealCheckoutWorkflowRunner> realCheckoutWorkflowRunnerProvider;

      private Provider<RealTouchEventMonitor> realTouchEventMonitorProvider;

      private Provider<ReaderSdkTenderOptionListsFactory>
          readerSdkTenderOptionListsFactoryProvider;

      private Provider<TenderSettingsFactory> tenderSettingsFactoryProvider;

      private Provider<TenderSettingsManager> tenderSettingsManagerProvider;

      private Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;

      private Provider<ReaderIssueNavigator> readerIssueNavigatorProvider;

      private Provider<RealEmvPaymentStarter> realEmvPaymentStarterProvider;

      private Provider<RealBuyerFlowWorkflowRunner> realBuyerFlowWorkflowRunnerProvider;

      private Provider<TmnAudioPlayer> tmnAudioPlayerProvider;

      private Provider<RealSelectMethodV2Workflow> realSelectMethodV2WorkflowProvider;

      private Provider<StoreAndForwardQuickEnableWorkflow>
          storeAndForwardQuickEnableWorkflowProvider;

      private Provider<RealBuyerCheckoutV2Workflow> realBuyerCheckoutV2WorkflowProvider;

      private Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;

      /**
       * Shadows the outer starterProvider of type QueueService.Starter. Inside this class the
       * unqualified name always means the RealSelectMethodWorkflow.Starter provider.
       */
      private Provider<RealSelectMethodWorkflow.Starter> starterProvider;

      private Provider<RealCardSellerWorkflow> realCardSellerWorkflowProvider;

      private Provider<R12BlockingUpdateScreenLauncher>
          r12BlockingUpdateScreenLauncherProvider;

      /**
       * Preference-backed flag, like provideDefaultCustomerCheckoutEnabledProvider, so it is read
       * on demand.
       */
      private Provider<Preference<Boolean>> provideSkipCartScreenEnabledProvider;

      /**
       * Declared as a raw Provider, so get() returns Object and any use needs a cast to the
       * expected type.
       */
      private Provider realCustomerManagementSettingsProvider;

      private Provider<SwipeValidator> swipeValidatorProvider;

      /**
       * Raw Provider like realCustomerManagementSettingsProvider, so values come back as Object.
       */
      private Provider realEmailCollectionSettingsProvider;

      private Provider<SwipeChipCardsSettings> swipeChipCardsSettingsProvider;

      private Provider<SwipeInputTypeTracker> swipeInputTypeTrackerProvider;

      private Provider<ApiTransactionState> apiTransactionStateProvider;

      private Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider;

      private Provider<TutorialPresenter> tutorialPresenterProvider;

      private Provider<RateFormatter> rateFormatterProvider;

      private Provider<RealCheckoutWorkflow> realCheckoutWorkflowProvider;

      private Provider<Scoped> provideAdditionalMainActivityScopeServicesAsSetProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private Provider<StatusBarHelper> statusBarHelperProvider;

      private Provider<ReaderHudManager> readerHudManagerProvider;

      private Provider<ReaderBatteryStatusHandler> readerBatteryStatusHandlerProvider;

      private Provider<ReaderStatusMonitor> readerStatusMonitorProvider;

      private Provider<ReaderUiEventSink> readerUiEventSinkProvider;

      private Provider<SwipeBusWhenVisible> swipeBusWhenVisibleProvider;

      private Provider<RealDisplaysWarningScreen> realDisplaysWarningScreenProvider;

      private Provider<SoftInputPresenter> softInputPresenterProvider;

      private Provider<RealBuyerFlowStarter> realBuyerFlowStarterProvider;

      private Provider<RealUpdateCustomerFlow> realUpdateCustomerFlowProvider;

      private Provider<RealEditCustomerFlow> realEditCustomerFlowProvider;

      private Provider<RealPaymentProcessingEventSink> realPaymentProcessingEventSinkProvider;

      private Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider;

      private Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

      private Provider<ReaderHudConnectionEventHandler> readerHudConnectionEventHandlerProvider;

      private Provider<RealCustomerCheckoutSettings> realCustomerCheckoutSettingsProvider;

      private Provider<ReaderSdkLogoutListener> readerSdkLogoutListenerProvider;

      private Provider<ReaderSdkGoBackAfterWarning> readerSdkGoBackAfterWarningProvider;

      private Provider<ReaderSdkIntentParser> readerSdkIntentParserProvider;

      private Provider<ProdMiryoWorkerDelayer> prodMiryoWorkerDelayerProvider;

      private Provider<RealTmnObservablesHelper> realTmnObservablesHelperProvider;

      private Provider<MaybeTransactionLedgerManager> provideMaybeTransactionLedgerManagerProvider;

      private Provider<RealPaymentViewFactory> realPaymentViewFactoryProvider;

      private Provider<RealTenderOptionMap> realTenderOptionMapProvider;

      private Provider<ScreenNavigationLogger> screenNavigationLoggerProvider;

      private Provider<SessionlessSynchronousLocalPaymentPresenter>
          sessionlessSynchronousLocalPaymentPresenterProvider;

      private Provider<SynchronousLocalPaymentPresenter> synchronousLocalPaymentPresenterProvider;

      private Provider<TenderFactory> tenderFactoryProvider;

      /**
       * Provider fields are filled in three passes. Later passes can read fields assigned in
       * earlier ones, so the calls must stay in this order; reordering them would leave a provider
       * still null when another one captures it.
       */
      private ReaderSdkMainActivityComponentImpl() {

        initialize();
        initialize2();
        initialize3();
      }

      /**
       * Builds a new MediaButtonDisabler on every call, bound to the Application from
       * appBootstrapModule. Nothing here keeps or reuses the instance.
       */
      private MediaButtonDisabler getMediaButtonDisabler() {
        return MediaButtonDisabler_Factory.newInstance(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
      }

      /**
       * Asks mainActivityContainerProvider on each call. Whether callers share one container
       * depends on how that provider was set up, not on this method.
       */
      private PosContainer getPosContainer() {
        return CommonMainActivityModule_ProvidePosContainerRunnerFactory.providePosContainerRunner(mainActivityContainerProvider.get());
      }

      /**
       * Returns a new ProgressDialogCoordinator.Provider on each call, tied to the main scheduler
       * and the main-thread enforcer. Work it schedules is meant for the main thread.
       */
      private ProgressDialogCoordinator.Provider getProvider() {
        return new ProgressDialogCoordinator.Provider(Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler(), MainThreadModule_ProvideMainThreadEnforcerFactory.provideMainThreadEnforcer());
      }

      /**
       * Derived only from account status settings, so it is recomputed from current settings each
       * time it is called.
       */
      private boolean getImpersonatingBoolean() {
        return CommonMainActivityModule_ProvideImpersonatingFactory.provideImpersonating(getAccountStatusSettings());
      }

      /**
       * Reads account status settings twice: once directly and once through
       * getImpersonatingBoolean. If the settings change between the two reads, the banner can
       * receive a settings object and a flag that do not match.
       */
      private Object getImpersonatingBanner() {
        return ImpersonatingBanner_Factory.newInstance(getAccountStatusSettings(), getImpersonatingBoolean());
      }

      /**
       * Uses a no-op print-error popup binder, so this build shows no print error popup from the
       * root view. The banner, container and stored-payment runner are looked up on each call.
       */
      private Object getMainActivityRootViewBinder() {
        return MainActivityRootViewBinder_Factory.newInstance(getImpersonatingBanner(), new NoOpPrintErrorPopupViewBinder(), mainActivityContainerProvider.get(), enqueueStoredPaymentRunnerProvider.get());
      }

      /**
       * Resolves the Flow from the current main activity container on each call, so it follows
       * whichever container mainActivityContainerProvider returns.
       */
      private Flow getFlow() {
        return CommonMainActivityModule_ProvideFlowFactory.provideFlow(mainActivityContainerProvider.get());
      }

      /**
       * Builds a new ReaderStatusMonitor on each call instead of reusing
       * readerStatusMonitorProvider. Flow is passed through DoubleCheck.lazy, so it is resolved
       * only on first use and then cached inside that Lazy. This lets the monitor exist before the
       * Flow is available.
       */
      private ReaderStatusMonitor getReaderStatusMonitor() {
        return new ReaderStatusMonitor(eventStreamAnalyticsProvider.get(), apiReaderSettingsControllerProvider.get(), provideBusProvider.get(), cardReaderHubUtilsProvider.get(), cardReaderOracleProvider.get(), getFeatureFlagFeatures(), DoubleCheck.lazy(provideFlowProvider), getPosContainer(), AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
      }

      /**
       * Each call also builds a new ReaderStatusMonitor through getReaderStatusMonitor. It
       * receives the logged-in transaction and a lazily resolved Flow, so two warnings built this
       * way never share a monitor instance.
       */
      private ReaderSdkGoBackAfterWarning getReaderSdkGoBackAfterWarning() {
        return ReaderSdkGoBackAfterWarning_Factory.newInstance(apiAddCardOnFileControllerProvider.get(), apiTransactionStateProvider.get(), transactionProvider.get(), realTenderStarterProvider.get(), apiReaderSettingsControllerProvider.get(), getReaderStatusMonitor(), DoubleCheck.lazy(provideFlowProvider), realPaymentProcessingEventSinkProvider.get());
      }
    }
  }
}
