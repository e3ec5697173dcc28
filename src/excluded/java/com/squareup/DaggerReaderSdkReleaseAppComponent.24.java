package com.squareup;

import com.squareup.accessibility.AccessibilitySettings;
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDialogFactory;
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDoneCoordinator;
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialStepCoordinator;
import com.squareup.accessibility.pin.impl.RealAccessiblePinTutorialViewFactory;
import com.squareup.accessibility.pin.impl.RealAccessiblePinTutorialWorkflow;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.giftcard.GiftCards;
import com.squareup.log.CrashReportingLogger;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.payment.Transaction;
import com.squareup.permissions.RealEmployeeManagement;
import com.squareup.print.ThermalBitmapBuilder;
import com.squareup.print.payload.TicketPayload;
import com.squareup.register.widgets.GlassSpinner;
import com.squareup.register.widgets.HudToaster;
import com.squareup.securetouch.CurrentSecureTouchMode;
import com.squareup.securetouch.EnableAccessibleKeypadDialogFactory;
import com.squareup.securetouch.NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory;
import com.squareup.securetouch.RealSecureTouchWorkflow;
import com.squareup.securetouch.SecureTouchAnalyticsLogger;
import com.squareup.securetouch.SecureTouchCoordinator;
import com.squareup.securetouch.SecureTouchModeSelectionCoordinator;
import com.squareup.securetouch.SecureTouchViewFactory;
import com.squareup.securetouch.SecureTouchWorkflowLauncher;
import com.squareup.securetouch.SecureTouchWorkflowResultRunner;
import com.squareup.securetouch.accessibility.AccessibleKeypadCoordinator;
import com.squareup.securetouch.accessibility.RealSecureTouchAccessibilityPinEntryWorkflow;
import com.squareup.securetouch.accessibility.RealSecureTouchAccessibilityViewFactory;
import com.squareup.securetouch.accessibility.RealSecureTouchAccessibilityWorkflow;
import com.squareup.securetouch.accessibility.SecureTouchAccessibilityPinEntryAudioPlayer;
import com.squareup.securetouch.accessibility.SecureTouchAccessibilityPinEntryViewFactory;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.Formatter;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.tutorialv2.NoTutorialV2Module_ProvideTutorialCoreFactory;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.RealBuyerFlowStarter;
import com.squareup.ui.buyer.auth.AuthSpinnerPresenter;
import com.squareup.ui.buyer.auth.AuthSpinnerPresenter_Factory;
import com.squareup.ui.buyer.auth.AuthSpinnerScreen;
import com.squareup.ui.buyer.auth.AuthSpinnerView;
import com.squareup.ui.buyer.auth.AuthSpinnerView_MembersInjector;
import com.squareup.ui.buyer.coupon.PostAuthCouponPresenter;
import com.squareup.ui.buyer.coupon.PostAuthCouponPresenter_Factory;
import com.squareup.ui.buyer.coupon.PostAuthCouponScreen;
import com.squareup.ui.buyer.coupon.PostAuthCouponView;
import com.squareup.ui.buyer.coupon.PostAuthCouponView_MembersInjector;
import com.squareup.ui.buyer.emv.EmvProcessor;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import com.squareup.ui.buyer.error.PaymentErrorPresenter;
import com.squareup.ui.buyer.error.PaymentErrorPresenter_Factory;
import com.squareup.ui.buyer.error.PaymentErrorScreen;
import com.squareup.ui.buyer.error.PaymentErrorView;
import com.squareup.ui.buyer.error.PaymentErrorView_MembersInjector;
import com.squareup.ui.invoices.InvoiceSentSavedPresenter_Factory;
import com.squareup.ui.invoices.InvoiceSentSavedScreen;
import com.squareup.ui.invoices.InvoiceSentSavedView;
import com.squareup.ui.invoices.InvoiceSentSavedView_MembersInjector;
import com.squareup.ui.library.coupon.CouponDiscountFormatter;
import com.squareup.ui.library.coupon.CouponDiscountFormatter_Factory;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_BindShareUrlLauncherFactory;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.utilities.ui.RealDevice;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * The generated Dagger component for the release app. Among other things it wires the
 * buyer-scope screens (invoice sent, payment error, post-auth coupon, auth spinner) and the
 * EMV scope's secure touch and accessibility PIN entry objects.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<MainThread> provideAndroidMainThreadProvider;

  /**
   * The serial audio executor is shared with the accessibility PIN entry audio player in the EMV
   * scope.
   */
  private Provider<SerialExecutor> provideSerialAudioThreadExecutorProvider;

  private Provider<CrashReportingLogger> crashReportingLoggerProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideShortMoneyFormatterProvider;

  private Provider<Formatter<Percentage>> providePercentageFormatterProvider;

  private Provider<Res> provideResProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<FeatureFlagFeatures.Factory> factoryProvider;

  private Provider<RealDevice> realDeviceProvider;

  /**
   * The module is held directly so that the Application can be pulled from it on demand, as
   * AccessibilitySettings and the audio player do.
   */
  private final AppBootstrapModule appBootstrapModule;

  /**
   * This is an inner class, so it reads the app component's providers directly. Objects scoped
   * here live as long as the logged-in session component.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<TransactionMetrics> provideTransactionMetricsProvider;

    private Provider<RealEmployeeManagement> realEmployeeManagementProvider;

    private Provider<GiftCards> giftCardsProvider;

    private Provider<PaperSignatureSettings> paperSignatureSettingsProvider;

    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

    private Provider<Transaction> transactionProvider;

    private Provider<CurrentSecureTouchMode> currentSecureTouchModeProvider;

    private Provider<ThermalBitmapBuilder.Factory> factoryProvider;

    /**
     * This is nested inside the logged-in component, so it can reach both the logged-in and
     * app-level providers through the qualified this references.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider<RealBuyerFlowStarter> realBuyerFlowStarterProvider;

      private Provider<HudToaster> hudToasterProvider;

      private Provider<RealEmvDipScreenHandler> realEmvDipScreenHandlerProvider;

      private Provider<BuyerAmountTextProvider> buyerAmountTextProvider;

      private Provider<TicketPayload.Factory> factoryProvider;

      /**
       * The buyer scope runner held here is shared by the screen components below, which read it
       * through BuyerScopeComponentImpl.this.
       */
      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        private Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

        private final class ISSS_ComponentImpl implements InvoiceSentSavedScreen.Component {

          private Object getInvoiceSentSavedPresenter() {
            // There is no cached provider here, so every call builds a fresh presenter. Each
            // injected InvoiceSentSavedView therefore gets its own instance. The objects taken
            // with get() are resolved at call time from the enclosing scopes.
            return InvoiceSentSavedPresenter_Factory.newInstance(DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(), ReaderSdkReleaseLoggedInComponentImpl.this.provideTransactionMetricsProvider.get(), NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.provideHodorScreenRunner(), BuyerScopeComponentImpl.this.buyerScopeRunnerProvider.get(), ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory.provideInvoicesAppletRunner(), ReaderSdkReleaseLoggedInComponentImpl.this.realEmployeeManagementProvider.get(), ReaderSdkMainActivityComponentImpl.this.hudToasterProvider.get(), getInvoiceUrlHelper(), ReaderSdkMainActivityComponent_Module_BindShareUrlLauncherFactory.bindShareUrlLauncher());
          }

          @Override
          public void inject(InvoiceSentSavedView view) {
            injectInvoiceSentSavedView(view);
          }

          private InvoiceSentSavedView injectInvoiceSentSavedView(InvoiceSentSavedView view) {
            // The presenter is created on each inject call, not at component construction, so
            // nothing is built until a view is actually injected.
            InvoiceSentSavedView_MembersInjector.injectPresenter(view, getInvoiceSentSavedPresenter());
            return view;
          }
        }

        /**
         * The constructor calls initialize, so the presenter provider exists before any inject
         * call.
         */
        private final class PES_ComponentImpl implements PaymentErrorScreen.Component {
          private Provider<PaymentErrorPresenter> paymentErrorPresenterProvider;

          private PES_ComponentImpl() {
            initialize();
          }

          private void initialize() {
            // DoubleCheck.provider keeps the first presenter it builds, so every PaymentErrorView
            // injected through this component instance gets the same presenter. The runner, dip
            // handler and amount text are passed as providers and resolved only when that first
            // presenter is built.
            this.paymentErrorPresenterProvider = DoubleCheck.provider(PaymentErrorPresenter_Factory.create(BuyerScopeComponentImpl.this.buyerScopeRunnerProvider, ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider, ReaderSdkMainActivityComponentImpl.this.buyerAmountTextProvider));
          }

          @Override
          public void inject(PaymentErrorView view) {
            injectPaymentErrorView(view);
          }

          private PaymentErrorView injectPaymentErrorView(PaymentErrorView view) {
            PaymentErrorView_MembersInjector.injectPresenter(view, paymentErrorPresenterProvider.get());
            return view;
          }
        }

        private final class PACS_ComponentImpl implements PostAuthCouponScreen.Component {
          private Provider<CouponDiscountFormatter> couponDiscountFormatterProvider;

          private Provider<PostAuthCouponPresenter> postAuthCouponPresenterProvider;

          /**
           * The constructor runs initialize, so both provider fields are set before inject can be
           * called.
           */
          private PACS_ComponentImpl() {
            initialize();
          }

          private void initialize() {
            // This must be assigned before the presenter factory below, because that factory
            // captures the field's current value. Swapping the two lines would hand it a null
            // provider. The formatter itself is not wrapped in DoubleCheck, so each resolution
            // builds a new one.
            this.couponDiscountFormatterProvider = CouponDiscountFormatter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
            // The presenter is cached per PACS_ComponentImpl instance. The transaction and buyer
            // scope runner come from the enclosing scopes, so their lifetimes are set by those
            // components, not by this screen.
            this.postAuthCouponPresenterProvider = DoubleCheck.provider(PostAuthCouponPresenter_Factory.create(BuyerScopeComponentImpl.this.buyerScopeRunnerProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, this.couponDiscountFormatterProvider, ReaderSdkMainActivityComponentImpl.this.buyerAmountTextProvider));
          }

          @Override
          public void inject(PostAuthCouponView view) {
            injectPostAuthCouponView(view);
          }

          private PostAuthCouponView injectPostAuthCouponView(PostAuthCouponView view) {
            PostAuthCouponView_MembersInjector.injectPresenter(view, postAuthCouponPresenterProvider.get());
            return view;
          }
        }

        private final class ASS_ComponentImpl implements AuthSpinnerScreen.Component {
          private Provider<AuthSpinnerPresenter> authSpinnerPresenterProvider;

          private ASS_ComponentImpl() {
            // Initialization happens in the constructor, so inject never sees an unset provider.
            initialize();
          }

          private void initialize() {
            // The main scheduler and the tutorial core are passed as freshly created factories
            // rather than shared fields. All other arguments are the scoped providers of the
            // enclosing components. The whole presenter is cached by DoubleCheck, so these are
            // resolved once per ASS_ComponentImpl.
            this.authSpinnerPresenterProvider = DoubleCheck.provider(AuthSpinnerPresenter_Factory.create(BuyerScopeComponentImpl.this.buyerScopeRunnerProvider, ReaderSdkMainActivityComponentImpl.this.readerIssueScreenRequestSinkProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkReleaseLoggedInComponentImpl.this.giftCardsProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), DaggerReaderSdkReleaseAppComponent.this.crashReportingLoggerProvider, ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.paperSignatureSettingsProvider, ReaderSdkMainActivityComponentImpl.this.realBuyerFlowStarterProvider, NoTutorialV2Module_ProvideTutorialCoreFactory.create(), ReaderSdkMainActivityComponentImpl.this.buyerAmountTextProvider, DaggerReaderSdkReleaseAppComponent.this.realDeviceProvider, ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider));
          }

          @Override
          public void inject(AuthSpinnerView view) {
            injectAuthSpinnerView(view);
          }

          private AuthSpinnerView injectAuthSpinnerView(AuthSpinnerView view) {
            // All AuthSpinnerView instances injected through one component instance share the
            // cached presenter.
            AuthSpinnerView_MembersInjector.injectPresenter(view, authSpinnerPresenterProvider.get());
            return view;
          }
        }

        private final class ES_ComponentImpl implements EmvScope.Component {
          private Provider<EmvScope.Runner> runnerProvider;

          private Provider<EmvProcessor.Factory> factoryProvider;

          private Provider<SecureTouchWorkflowLauncher> secureTouchWorkflowLauncherProvider;

          private Provider<CardReaderInfo> provideCardReaderInfoProvider;

          private Provider<CardReader> provideCardReaderProvider;

          private Provider<EmvScope> provideEmvPathProvider;

          private Provider<PinPresenter.PinListener> providePinListenerProvider;

          /**
           * The module is passed straight to initialize, so every provider field of this component
           * is populated before the constructor returns.
           */
          private ES_ComponentImpl(EmvScope.Module module) {
            initialize(module);
          }

          /**
           * A new AccessibilitySettings is built on every call. Several secure touch objects below
           * each call this, so they do not share one instance.
           */
          private AccessibilitySettings getAccessibilitySettings() {
            return new AccessibilitySettings(AppBootstrapModule_ProvideApplicationFactory
                .provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule), DaggerReaderSdkReleaseAppComponent.this.accessibilityManager());
          }

          private EnableAccessibleKeypadDialogFactory.Factory getEnableAccessibleKeypadDialogFactoryFactory() {
            return new EnableAccessibleKeypadDialogFactory.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
          }

          private GlassSpinner getGlassSpinner() {
            // A new GlassSpinner is built per call. The secure touch coordinator factory and the
            // accessible keypad coordinator factory each receive their own.
            return new GlassSpinner(DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider.get(), Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
          }

          private SecureTouchCoordinator.Factory getSecureTouchCoordinatorFactory() {
            return new SecureTouchCoordinator.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get(), getGlassSpinner(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
          }

          private SecureTouchAnalyticsLogger.Factory getSecureTouchAnalyticsLoggerFactory() {
            return new SecureTouchAnalyticsLogger.Factory(DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings());
          }

          private SecureTouchAccessibilityPinEntryAudioPlayer getSecureTouchAccessibilityPinEntryAudioPlayer() {
            // The audio player receives the serial audio executor, so its playback work is queued
            // on that single executor, not on the main thread.
            return new SecureTouchAccessibilityPinEntryAudioPlayer(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideSerialAudioThreadExecutorProvider.get(), AppBootstrapModule_ProvideApplicationFactory.provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule));
          }

          private RealSecureTouchAccessibilityPinEntryWorkflow getRealSecureTouchAccessibilityPinEntryWorkflow() {
            // This workflow and the two below all use the no-op secure touch feature provider
            // instead of a real feature.
            return new RealSecureTouchAccessibilityPinEntryWorkflow(NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory.provideNoSecureTouchFeature(), getSecureTouchAccessibilityPinEntryAudioPlayer(), Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
          }

          private RealSecureTouchAccessibilityWorkflow getRealSecureTouchAccessibilityWorkflow() {
            // The tutorial workflow is constructed directly with no arguments. The pin entry
            // workflow, with its audio player, is rebuilt on each call.
            return new RealSecureTouchAccessibilityWorkflow(new RealAccessiblePinTutorialWorkflow(), getRealSecureTouchAccessibilityPinEntryWorkflow(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), DaggerReaderSdkReleaseAppComponent.this.getHeadsetConnectionListener(), getAccessibilitySettings());
          }

          private RealSecureTouchWorkflow getRealSecureTouchWorkflow() {
            // This builds the whole accessibility workflow chain anew each time. The transaction
            // and money formatter are the shared instances resolved from the logged-in and app
            // scopes.
            return new RealSecureTouchWorkflow(NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory.provideNoSecureTouchFeature(), getRealSecureTouchAccessibilityWorkflow(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get(), getAccessibilitySettings(), DaggerReaderSdkReleaseAppComponent.this.getHeadsetConnectionListener());
          }

          private SecureTouchWorkflowResultRunner getSecureTouchWorkflowResultRunner() {
            // The runner comes from runnerProvider, which is set up in this component's
            // initialize. Calling this before initialize has run would dereference a null field.
            return new SecureTouchWorkflowResultRunner(NoSecureTouchFeatureModule_ProvideNoSecureTouchFeatureFactory.provideNoSecureTouchFeature(), runnerProvider.get(), getAccessibilitySettings(), ReaderSdkReleaseLoggedInComponentImpl.this.currentSecureTouchModeProvider.get(), getSecureTouchAnalyticsLoggerFactory());
          }

          private RealSecureTouchAccessibilityViewFactory getRealSecureTouchAccessibilityViewFactory() {
            // The pin entry and tutorial view factories are built fresh here. Each call produces
            // an independent tree of coordinator factories.
            return new RealSecureTouchAccessibilityViewFactory(getSecureTouchAccessibilityPinEntryViewFactory(), getRealAccessiblePinTutorialViewFactory());
          }

          private SecureTouchModeSelectionCoordinator.Factory getSecureTouchModeSelectionCoordinatorFactory() {
            return new SecureTouchModeSelectionCoordinator.Factory(getAccessibilitySettings(), Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler());
          }

          private SecureTouchAccessibilityPinEntryViewFactory getSecureTouchAccessibilityPinEntryViewFactory() {
            return new SecureTouchAccessibilityPinEntryViewFactory(getAccessibleKeypadCoordinatorFactory());
          }

          private AccessiblePinTutorialDialogFactory.Factory getAccessiblePinTutorialDialogFactoryFactory() {
            return new AccessiblePinTutorialDialogFactory.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
          }

          private AccessibleKeypadCoordinator.Factory getAccessibleKeypadCoordinatorFactory() {
            return new AccessibleKeypadCoordinator.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get(), Rx2SchedulerModule_ProvideMainSchedulerFactory.provideMainScheduler(), getGlassSpinner(), getAccessibilitySettings());
          }

          private AccessiblePinTutorialDoneCoordinator.Factory getAccessiblePinTutorialDoneCoordinatorFactory() {
            return new AccessiblePinTutorialDoneCoordinator.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
          }

          private AccessiblePinTutorialStepCoordinator.Factory getAccessiblePinTutorialStepCoordinatorFactory() {
            return new AccessiblePinTutorialStepCoordinator.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get());
          }

          private RealAccessiblePinTutorialViewFactory getRealAccessiblePinTutorialViewFactory() {
            // Each of the three tutorial coordinator factories receives the current
            // BuyerLocaleOverride, resolved from the logged-in scope at the moment this is called.
            return new RealAccessiblePinTutorialViewFactory(getAccessiblePinTutorialDoneCoordinatorFactory(), getAccessiblePinTutorialStepCoordinatorFactory(), getAccessiblePinTutorialDialogFactoryFactory());
          }

          private SecureTouchViewFactory getSecureTouchViewFactory() {
            // This is the root of the secure touch view factory tree. Every nested factory and
            // coordinator factory beneath it is newly constructed per call.
            return new SecureTouchViewFactory(getSecureTouchCoordinatorFactory(), getEnableAccessibleKeypadDialogFactoryFactory(), getSecureTouchModeSelectionCoordinatorFactory(), getRealSecureTouchAccessibilityViewFactory());
          }
        }
      }
    }
  }
}
