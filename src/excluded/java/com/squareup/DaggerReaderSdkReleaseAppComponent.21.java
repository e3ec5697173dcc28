package com.squareup;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.api.ApiTransactionController;
import com.squareup.api.ApiTransactionState;
import com.squareup.autocapture.AutoCaptureControl;
import com.squareup.badbus.BadBus;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.checkoutflow.RealPaymentProcessingEventSink;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import com.squareup.log.RealCheckoutInformationEventLogger;
import com.squareup.loyalty.LoyaltyDeviceSettings;
import com.squareup.loyalty.LoyaltyEventPublisher;
import com.squareup.loyalty.LoyaltyRulesFormatter;
import com.squareup.loyalty.NoLoyaltySettings_Factory;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.notifications.NoNotificationsModule_ProvideAutoCaptureNotifierFactory;
import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.payment.AutoVoid;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.permissions.RealEmployeeManagement;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receipt.RealReceiptSender;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory;
import com.squareup.separatedprintouts.api.NoSeparatedPrintoutsWorkflowModule_ProvideSeparatedPrintoutsLauncherFactory;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.skipreceiptscreen.NoOpSkipReceiptScreenModule_ProvideSkipReceiptScreenSettingsFactory;
import com.squareup.statusbar.event.NoStatusBarAppModule_ProvideStatusBarEventManagerFactory;
import com.squareup.tenderpayment.ChangeHudToaster;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.RealTouchEventMonitor;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.buyer.BuyerFacingScreensState;
import com.squareup.ui.buyer.BuyerFacingScreensState_Factory;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.BuyerScopeRunner_Factory;
import com.squareup.ui.buyer.DisplayNameProvider;
import com.squareup.ui.buyer.auth.AuthSpinnerScreen;
import com.squareup.ui.buyer.auth.EmvApprovedScreen;
import com.squareup.ui.buyer.coupon.PostAuthCouponScreen;
import com.squareup.ui.buyer.crm.EmailCollectionScreen;
import com.squareup.ui.buyer.crm.EmailCollectionScreen_Presenter_Factory;
import com.squareup.ui.buyer.crm.EmailCollectionView;
import com.squareup.ui.buyer.crm.EmailCollectionView_MembersInjector;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter_Factory;
import com.squareup.ui.buyer.emv.contactless.PayContactlessScreen;
import com.squareup.ui.buyer.error.PaymentErrorScreen;
import com.squareup.ui.buyer.invoice.InvoicePaidScreen;
import com.squareup.ui.buyer.loyalty.LoyaltyScreen;
import com.squareup.ui.buyer.partialauth.PartialAuthWarningScreen;
import com.squareup.ui.buyer.receipt.ReceiptResultHelper;
import com.squareup.ui.buyer.receipt.ReceiptResultHelper_Factory;
import com.squareup.ui.buyer.receiptlegacy.RealBuyerFlowReceiptManager;
import com.squareup.ui.buyer.receiptlegacy.ReceiptEmailAndLoyaltyHelper;
import com.squareup.ui.buyer.receiptlegacy.ReceiptEmailAndLoyaltyHelper_Factory;
import com.squareup.ui.buyer.receiptlegacy.ReceiptScreenLegacy;
import com.squareup.ui.buyer.retry.RetryNonEmvTenderScreen;
import com.squareup.ui.buyer.signature.SignScreen;
import com.squareup.ui.buyer.ticketname.BuyerOrderTicketNameScreen;
import com.squareup.ui.buyer.workflow.RealBuyerFlowWorkflowRunner;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.invoices.InvoiceSentSavedScreen;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.ui.settings.signatureAndReceipt.DefaultChangeHudToaster;
import com.squareup.ui.tender.RealTenderStarter;
import com.squareup.util.Res;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Generated component that wires the release app's dependency graph, with the nested logged-in,
 * main activity and buyer scope implementations.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<BadBus> provideBusProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<Res> provideResProvider;

  private Provider<ReaderEventLogger> readerEventLoggerProvider;

  private Provider<ReaderSessionIds> readerSessionIdsProvider;

  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<AutoCaptureControl> autoCaptureControlProvider;

    private Provider<AutoVoid> autoVoidProvider;

    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

    private Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;

    private Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

    private Provider<PaymentCounter> paymentCounterProvider;

    private Provider<RetrofitQueue> provideMaybeSqliteTasksQueueProvider;

    private Provider<TenderInEdit> provideTenderInEditProvider;

    private Provider<TransactionMetrics> provideTransactionMetricsProvider;

    private Provider<RealCheckoutInformationEventLogger> realCheckoutInformationEventLoggerProvider;

    private Provider<RealEmployeeManagement> realEmployeeManagementProvider;

    private Provider realOfflineModeMonitorProvider;

    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private Provider<Transaction> transactionProvider;

    private Provider<ActiveCardReader> activeCardReaderProvider;

    private Provider<RealReceiptSender> realReceiptSenderProvider;

    private Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider;

    private Provider<LoyaltyEventPublisher> loyaltyEventPublisherProvider;

    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<ApiTransactionController> apiTransactionControllerProvider;

      private Provider<ApiTransactionState> apiTransactionStateProvider;

      private Provider buyerWorkflowProvider;

      private Provider<DefaultChangeHudToaster> defaultChangeHudToasterProvider;

      private Provider<NfcProcessor> nfcProcessorProvider;

      private Provider<DisplayNameProvider> displayNameProvider;

      private Provider<PauseAndResumePresenter> pauseAndResumePresenterProvider;

      private Provider<PermissionGatekeeper> permissionGatekeeperProvider;

      private Provider<RealBuyerFlowWorkflowRunner> realBuyerFlowWorkflowRunnerProvider;

      private Provider<RealTenderStarter> realTenderStarterProvider;

      private Provider<RealTouchEventMonitor> realTouchEventMonitorProvider;

      private Provider<SoftInputPresenter> softInputPresenterProvider;

      private Provider<TopScreenChecker> topScreenCheckerProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider realEmailCollectionSettingsProvider;

      private Provider<RealPaymentProcessingEventSink> realPaymentProcessingEventSinkProvider;

      private Provider realCustomerManagementSettingsProvider;

      private Provider<LoyaltyDeviceSettings> loyaltyDeviceSettingsProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private Provider<RealBuyerFlowReceiptManager> realBuyerFlowReceiptManagerProvider;

      private Provider<TenderFactory> tenderFactoryProvider;

      private Provider<PosContainer> providePosContainerRunnerProvider;

      /**
       * Buyer scope graph, nested inside the main activity component. Providers from the app,
       * logged-in and activity levels are reached through the qualified outer this references. The
       * outer instances must have finished their own initialization before this one runs, or those
       * fields are still null.
       */
      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        private Provider<BuyerFacingScreensState> buyerFacingScreensStateProvider;

        private Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

        private Provider<ReceiptEmailAndLoyaltyHelper> receiptEmailAndLoyaltyHelperProvider;

        private Provider<ReceiptResultHelper> receiptResultHelperProvider;

        private Provider<RealEmvPaymentStarter> realEmvPaymentStarterProvider;

        /**
         * Assigns the scoped providers. Fields that are read as arguments must be assigned before
         * the fields that read them, because the factory create calls capture the current provider
         * reference.
         */
        @SuppressWarnings("unchecked")
        private void initialize() {
          // Scoped to this buyer scope with DoubleCheck, so every screen component created from
          // this scope sees the same screens state. It is assigned before
          // buyerScopeRunnerProvider, which reads it.
          this.buyerFacingScreensStateProvider = DoubleCheck.provider(BuyerFacingScreensState_Factory.create());
          // Built once per buyer scope through DoubleCheck, so the runner, the result helper and
          // the email collection presenter all share one instance of this helper. It must be
          // assigned before the two fields that take it as an argument, because the factories
          // capture the provider value at creation time and would otherwise hold null.
          this.receiptEmailAndLoyaltyHelperProvider = DoubleCheck.provider(ReceiptEmailAndLoyaltyHelper_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, ReaderSdkMainActivityComponentImpl.this.topScreenCheckerProvider, NoOpSkipReceiptScreenModule_ProvideSkipReceiptScreenSettingsFactory.create(), ReaderSdkMainActivityComponentImpl.this.realEmailCollectionSettingsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider, Rx1SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create(), ReaderSdkLoggedInModule_ProvidesMissedLoyaltyEnqueuerFactory.create(), ReaderSdkReleaseLoggedInComponentImpl.this.loyaltyEventPublisherProvider, (Provider) NoLoyaltySettings_Factory.create()));
          // Not wrapped in DoubleCheck, so each get() builds a new result helper. The helpers
          // differ, but the receipt email and loyalty helper they receive is the shared scoped
          // one.
          this.receiptResultHelperProvider = ReceiptResultHelper_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider, ReaderSdkMainActivityComponentImpl.this.loyaltyDeviceSettingsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realEmployeeManagementProvider, this.receiptEmailAndLoyaltyHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideTransactionMetricsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realCheckoutInformationEventLoggerProvider, ReaderSdkMainActivityComponentImpl.this.realCustomerManagementSettingsProvider);
          // The runner is scoped with DoubleCheck, so scopeRunner() and the email collection
          // presenter both receive the same runner for the life of this component. The argument
          // order follows the factory's create signature. Reordering arguments of the same
          // provider type would still compile but would wire the wrong dependency.
          this.buyerScopeRunnerProvider = DoubleCheck.provider(BuyerScopeRunner_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.autoCaptureControlProvider, NoNotificationsModule_ProvideAutoCaptureNotifierFactory.create(), ReaderSdkReleaseLoggedInComponentImpl.this.autoVoidProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, DaggerReaderSdkReleaseAppComponent.this.provideBusProvider, ReaderSdkMainActivityComponentImpl.this.pauseAndResumePresenterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realCheckoutInformationEventLoggerProvider, ReaderSdkMainActivityComponentImpl.this.realTouchEventMonitorProvider, ReaderSdkMainActivityComponentImpl.this.nfcProcessorProvider, ReaderSdkMainActivityComponentImpl.this.buyerWorkflowProvider, ReaderSdkMainActivityComponentImpl.this.providePosContainerRunnerProvider, ReaderSdkMainActivityComponentImpl.this.realTenderStarterProvider, ReaderSdkMainActivityComponentImpl.this.defaultChangeHudToasterProvider, this.buyerFacingScreensStateProvider, ReaderSdkMainActivityComponentImpl.this.permissionGatekeeperProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider, ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider, ReaderSdkMainActivityComponentImpl.this.softInputPresenterProvider, ReaderSdkMainActivityComponentImpl.this.realCustomerManagementSettingsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.nameFetchInfoProvider, ReaderSdkMainActivityComponentImpl.this.apiTransactionControllerProvider, ReaderSdkMainActivityComponentImpl.this.apiTransactionStateProvider, ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, ReaderSdkReleaseLoggedInComponentImpl.this.passcodeEmployeeManagementProvider, ReaderSdkReleaseLoggedInComponentImpl.this.loyaltyEventPublisherProvider, ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory.create(), ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, ReaderSdkMainActivityComponentImpl.this.realBuyerFlowReceiptManagerProvider, NoStatusBarAppModule_ProvideStatusBarEventManagerFactory.create(), ReaderSdkMainActivityComponentImpl.this.realBuyerFlowWorkflowRunnerProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideTransactionMetricsProvider, ReaderSdkMainActivityComponentImpl.this.displayNameProvider, ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider, this.receiptEmailAndLoyaltyHelperProvider, DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider, NoSeparatedPrintoutsWorkflowModule_ProvideSeparatedPrintoutsLauncherFactory.create(), this.receiptResultHelperProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realReceiptSenderProvider, ReaderSdkMainActivityComponentImpl.this.realPaymentProcessingEventSinkProvider));
          // Unscoped, so each get() yields a fresh starter. It reads the logged-in component's
          // transaction, tender-in-edit and active card reader providers. Starters from any buyer
          // scope under one login therefore act on the same transaction and reader objects.
          this.realEmvPaymentStarterProvider = RealEmvPaymentStarter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.readerSessionIdsProvider, DaggerReaderSdkReleaseAppComponent.this.readerEventLoggerProvider, ReaderSdkReleaseLoggedInComponentImpl.this.paymentCounterProvider, ClockModule_ProvideClockFactory.create(), ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider, ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, ReaderSdkMainActivityComponentImpl.this.tenderFactoryProvider, ReaderSdkReleaseLoggedInComponentImpl.this.nameFetchInfoProvider);
        }

        @Override
        public BuyerScopeRunner scopeRunner() {
          // Returns the same scoped runner on every call, because the provider is wrapped in
          // DoubleCheck.
          return this.buyerScopeRunnerProvider.get();
        }

        @Override
        public DisplayNameProvider displayNameProvider() {
          // Delegates to the activity-level provider, so this value is shared with the activity
          // rather than held per buyer scope.
          return ReaderSdkMainActivityComponentImpl.this.displayNameProvider.get();
        }

        @Override
        public PermissionGatekeeper permissionPasscodeGatekeeper() {
          return ReaderSdkMainActivityComponentImpl.this.permissionGatekeeperProvider.get();
        }

        @Override
        public ChangeHudToaster changeHudToaster() {
          return ReaderSdkMainActivityComponentImpl.this.defaultChangeHudToasterProvider.get();
        }

        @Override
        public BuyerLocaleOverride customLocale() {
          // Comes from the logged-in component, so the locale override outlives any single buyer
          // scope.
          return ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get();
        }

        /**
         * A null module fails here with a NullPointerException, before any subcomponent is
         * created.
         */
        @Override
        public CrmScope.AddInTransC addCustomerToSaleTicket(CrmScope.AddInTransModule module) {
          Preconditions.checkNotNull(module);
          return new AddInTransCImpl(module);
        }

        @Override
        public CrmScope.ViewInTransC viewCustomerAddedToSale(
            CrmScope.BaseViewCustomerProfileWithRefundHelperModule module) {
          Preconditions.checkNotNull(module);
          return new ViewInTransCImpl(module);
        }

        /**
         * The module is checked for null here because the EMV subcomponent is built from it.
         */
        @Override
        public EmvScope.Component emvPath(EmvScope.Module module) {
          Preconditions.checkNotNull(module);
          return new ES_ComponentImpl(module);
        }

        /**
         * Each call builds a new, separate subcomponent. Nothing is cached at this level.
         */
        @Override
        public AuthSpinnerScreen.Component authSpinner() {
          return new ASS_ComponentImpl();
        }

        @Override
        public PostAuthCouponScreen.Component postAuthCoupon() {
          return new PACS_ComponentImpl();
        }

        @Override
        public PaymentErrorScreen.Component paymentError() {
          return new PES_ComponentImpl();
        }

        @Override
        public InvoiceSentSavedScreen.Component invoiceSentSaved() {
          return new ISSS_ComponentImpl();
        }

        @Override
        public InvoicePaidScreen.Component invoicePaid() {
          return new IPS_ComponentImpl();
        }

        @Override
        public PartialAuthWarningScreen.Component partialAuthWarning() {
          return new PAWS_ComponentImpl();
        }

        @Override
        public RetryNonEmvTenderScreen.Component retryTender() {
          return new RNETS_ComponentImpl();
        }

        @Override
        public SignScreen.Component sign() {
          return new SS_ComponentImpl();
        }

        @Override
        public BuyerOrderTicketNameScreen.Component buyerOrderTickerName() {
          return new BOTNS_ComponentImpl();
        }

        @Override
        public EmvApprovedScreen.Component emvApproved() {
          return new EAS2_ComponentImpl();
        }

        @Override
        public PayContactlessScreen.Component payContactless() {
          return new PCS_ComponentImpl();
        }

        @Override
        public ReceiptScreenLegacy.PhoneComponent receiptPhone() {
          return new PhoneComponentImpl();
        }

        @Override
        public ReceiptScreenLegacy.TabletComponent receiptTablet() {
          return new TabletComponentImpl();
        }

        @Override
        public LoyaltyScreen.Component loyalty() {
          return new LS_ComponentImpl();
        }

        @Override
        public EmailCollectionScreen.Component emailCollection() {
          return new ECS_ComponentImpl();
        }

        /**
         * Subcomponent for the email collection screen. It inherits every provider from the
         * enclosing scopes.
         */
        private final class ECS_ComponentImpl implements EmailCollectionScreen.Component {
          /**
           * Scoped per ECS_ComponentImpl instance. Because emailCollection() creates a new
           * component on each call, each call also gets its own presenter.
           */
          private Provider presenterProvider;

          private ECS_ComponentImpl() {
            initialize();
          }

          @SuppressWarnings("unchecked")
          private void initialize() {
            // The unqualified provider names resolve through the enclosing classes. For example,
            // buyerScopeRunnerProvider comes from the buyer scope and transactionProvider from the
            // logged-in component. The presenter therefore shares the buyer scope's runner rather
            // than getting its own.
            this.presenterProvider = DoubleCheck.provider(EmailCollectionScreen_Presenter_Factory.create(eventStreamAnalyticsProvider, buyerScopeRunnerProvider, realCheckoutInformationEventLoggerProvider, provideResProvider, provideMaybeSqliteTasksQueueProvider, transactionProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create(), topScreenCheckerProvider));
          }

          /**
           * Fills the view's injected members with this component's presenter and resources.
           */
          @Override
          @SuppressWarnings("unchecked")
          public void inject(EmailCollectionView view) {
            injectEmailCollectionView(view);
          }

          /**
           * The presenter is injected before the resources, and the same instance is returned for
           * chaining. Repeated injections from one component hand the view the same presenter.
           */
          @SuppressWarnings("unchecked")
          private EmailCollectionView injectEmailCollectionView(EmailCollectionView instance) {
            EmailCollectionView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
            EmailCollectionView_MembersInjector.injectRes(instance, provideResProvider.get());
            return instance;
          }
        }

        /**
         * Subcomponent for the loyalty screen. Its providers are set up in initialize() when it is
         * constructed.
         */
        private final class LS_ComponentImpl implements LoyaltyScreen.Component {
          private Provider loyaltyPresenterProvider;

          private Provider<LoyaltyRulesFormatter> loyaltyRulesFormatterProvider;

          private Provider<PointsTermsFormatter> pointsTermsFormatterProvider;

          private LS_ComponentImpl() {
            initialize();
          }
        }
      }
    }
  }
}
