package com.squareup;

import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.api.ApiTransactionState;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.http.Server;
import com.squareup.invoices.InvoiceUrlHelper;
import com.squareup.log.CrashReportingLogger;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.RealCheckoutInformationEventLogger;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.money.MoneyLocaleHelper;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseCardTender;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.Formatter;
import com.squareup.thread.executor.MainThread;
import com.squareup.tutorialv2.NoTutorialV2Module_ProvideTutorialCoreFactory;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.DisplayNameProvider;
import com.squareup.ui.buyer.RealBuyerFlowStarter;
import com.squareup.ui.buyer.auth.EmvApprovedScreen;
import com.squareup.ui.buyer.auth.EmvApprovedScreen_Presenter_Factory;
import com.squareup.ui.buyer.auth.EmvApprovedView;
import com.squareup.ui.buyer.auth.EmvApprovedView_MembersInjector;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.CardholderNameProcessor_Factory;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter;
import com.squareup.ui.buyer.invoice.InvoicePaidPresenter;
import com.squareup.ui.buyer.invoice.InvoicePaidPresenter_Factory;
import com.squareup.ui.buyer.invoice.InvoicePaidScreen;
import com.squareup.ui.buyer.invoice.InvoicePaidView;
import com.squareup.ui.buyer.invoice.InvoicePaidView_MembersInjector;
import com.squareup.ui.buyer.partialauth.PartialAuthWarningPresenter;
import com.squareup.ui.buyer.partialauth.PartialAuthWarningPresenter_Factory;
import com.squareup.ui.buyer.partialauth.PartialAuthWarningScreen;
import com.squareup.ui.buyer.partialauth.PartialAuthWarningScreen_Module_ProvideLastAddedTenderFactory;
import com.squareup.ui.buyer.partialauth.PartialAuthWarningView;
import com.squareup.ui.buyer.partialauth.PartialAuthWarningView_MembersInjector;
import com.squareup.ui.buyer.retry.RetryNonEmvTenderScreen;
import com.squareup.ui.buyer.retry.RetryNonEmvTenderStrategy;
import com.squareup.ui.buyer.retry.RetryTenderPresenter;
import com.squareup.ui.buyer.retry.RetryTenderPresenter_Factory;
import com.squareup.ui.buyer.retry.RetryTenderView;
import com.squareup.ui.buyer.retry.RetryTenderView_MembersInjector;
import com.squareup.ui.buyer.signature.AgreementBuilder;
import com.squareup.ui.buyer.signature.SignCoordinator;
import com.squareup.ui.buyer.signature.SignScreen;
import com.squareup.ui.buyer.signature.SignScreenRunner;
import com.squareup.ui.buyer.signature.SignScreenRunner_Factory;
import com.squareup.ui.buyer.ticketname.BuyerOrderTicketNamePresenter;
import com.squareup.ui.buyer.ticketname.BuyerOrderTicketNamePresenter_Factory;
import com.squareup.ui.buyer.ticketname.BuyerOrderTicketNameScreen;
import com.squareup.ui.buyer.ticketname.BuyerOrderTicketNameView;
import com.squareup.ui.buyer.ticketname.BuyerOrderTicketNameView_MembersInjector;
import com.squareup.ui.invoices.InvoiceSentSavedScreen;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.Res;
import com.squareup.utilities.ui.RealDevice;
import com.squareup.x2.NoX2AppModule_ProvideMaybeSquareDeviceFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import shadow.com.squareup.picasso.Cache;
import shadow.flow.Flow;

/**
 * Root of the object graph for the release build. Each nested component below is an inner class,
 * so it reads providers straight from the enclosing instances, and an inner component only exists
 * within its parent.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;
  private Provider<CardReaderHubScoper> cardReaderHubScoperProvider;
  private Provider<CrashReportingLogger> crashReportingLoggerProvider;
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;
  private Provider<MainThread> provideAndroidMainThreadProvider;
  private Provider<CardReaderHub> provideCardReaderHubProvider;
  private Provider<CardReaderListeners> provideCardReaderListenersProvider;
  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;
  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;
  private Provider<Cache> providePicassoMemoryCacheProvider;
  private Provider<Res> provideResProvider;
  private Provider<Server> provideServerProvider;
  private Provider<ReaderEventLogger> readerEventLoggerProvider;
  private Provider<RealDevice> realDeviceProvider;
  private final AppBootstrapModule appBootstrapModule;

  /**
   * Logged-in scope. Holds transaction-level providers shared by every activity and buyer screen
   * built under it.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<ActiveCardReader> activeCardReaderProvider;
    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;
    private Provider<DippedCardTracker> dippedCardTrackerProvider;
    private Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;
    private Provider<TenderInEdit> provideTenderInEditProvider;
    private Provider<TransactionMetrics> provideTransactionMetricsProvider;
    private Provider<RealCheckoutInformationEventLogger> realCheckoutInformationEventLoggerProvider;
    /**
     * Raw Provider. Callers cast its result to OfflineModeMonitor, and that cast fails at runtime
     * if the bound object does not implement it.
     */
    private Provider realOfflineModeMonitorProvider;
    private Provider<Transaction> transactionProvider;

    /**
     * Activity scope. Nested in the logged-in scope so a screen can mix app, session and activity
     * bindings in one factory call.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<ApiTransactionState> apiTransactionStateProvider;
      private Provider<BuyerAmountTextProvider> buyerAmountTextProvider;
      private Provider<DisplayNameProvider> displayNameProvider;
      private Provider<MoneyLocaleHelper> moneyLocaleHelperProvider;
      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;
      private Provider<Flow> provideFlowProvider;
      private Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;
      private Provider<RealBuyerFlowStarter> realBuyerFlowStarterProvider;
      private Provider<RealEmvDipScreenHandler> realEmvDipScreenHandlerProvider;
      private Provider<RealEmvPaymentStarter> realEmvPaymentStarterProvider;
      private Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;
      private Provider<TipDeterminerFactory> tipDeterminerFactoryProvider;

      /**
       * Buyer-flow scope. Its buyerScopeRunnerProvider is passed to nearly every screen component
       * below, so all of them talk to the runner this provider yields.
       */
      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        private Provider<BuyerScopeRunner> buyerScopeRunnerProvider;
        private Provider<RealEmvPaymentStarter> realEmvPaymentStarterProvider;

        /**
         * Screen component for the EMV approved screen. It keeps one presenter per component
         * instance.
         */
        private final class EAS2_ComponentImpl implements EmvApprovedScreen.Component {
          private Provider presenterProvider;

          /**
           * Factories keep the provider references they are given here, not their values. Every
           * outer provider field must already be set when this runs, or the factory keeps a null
           * and fails on first get().
           */
          private void initialize() {
            // DoubleCheck memoizes the first result, so repeated inject calls on this component
            // share one presenter. Without it, each view would get a fresh presenter and lose
            // screen state.
            this.presenterProvider = DoubleCheck.provider(EmvApprovedScreen_Presenter_Factory.create(BuyerScopeComponentImpl.this.buyerScopeRunnerProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, ClockModule_ProvideClockFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider, ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider, ReaderSdkMainActivityComponentImpl.this.realBuyerFlowStarterProvider, ReaderSdkMainActivityComponentImpl.this.buyerAmountTextProvider, ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider));
          }

          @Override
          public void inject(EmvApprovedView emvApprovedView) {
            injectEmvApprovedView(emvApprovedView);
          }

          private EmvApprovedView injectEmvApprovedView(EmvApprovedView emvApprovedView) {
            // Cast needed because presenterProvider is a raw Provider.
            EmvApprovedView_MembersInjector.injectPresenter(emvApprovedView, (EmvApprovedScreen.Presenter) this.presenterProvider.get());
            return emvApprovedView;
          }
        }

        /**
         * Screen component for the buyer ticket-name screen. It wires card-name fetching into a
         * single memoized presenter.
         */
        private final class BOTNS_ComponentImpl implements BuyerOrderTicketNameScreen.Component {
          private Provider<CardholderNameProcessor> cardholderNameProcessorProvider;

          private Provider<BuyerOrderTicketNamePresenter> buyerOrderTicketNamePresenterProvider;

          /**
           * Providers must be wired before any inject call, so the constructor does it eagerly.
           */
          private BOTNS_ComponentImpl() {
            initialize();
          }

          private void initialize() {
            // Left unscoped on purpose. It is only read when the scoped presenter below is first
            // built, so this component still creates one processor.
            this.cardholderNameProcessorProvider = CardholderNameProcessor_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideCardReaderListenersProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider, ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, ReaderSdkReleaseLoggedInComponentImpl.this.nameFetchInfoProvider, ReaderSdkReleaseLoggedInComponentImpl.this.dippedCardTrackerProvider, ReaderSdkMainActivityComponentImpl.this.smartPaymentFlowStarterProvider, DaggerReaderSdkReleaseAppComponent.this.readerEventLoggerProvider);
            // Memoized, so the name processor and every dependency read at construction are fixed
            // for this component's lifetime.
            this.buyerOrderTicketNamePresenterProvider = DoubleCheck.provider(BuyerOrderTicketNamePresenter_Factory.create(BuyerScopeComponentImpl.this.buyerScopeRunnerProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider, ReaderSdkMainActivityComponentImpl.this.readerIssueScreenRequestSinkProvider, this.cardholderNameProcessorProvider, ReaderSdkMainActivityComponentImpl.this.smartPaymentFlowStarterProvider, BuyerScopeComponentImpl.this.realEmvPaymentStarterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.nameFetchInfoProvider, DaggerReaderSdkReleaseAppComponent.this.cardReaderHubScoperProvider, ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider, NoX2AppModule_ProvideMaybeSquareDeviceFactory.create(), ReaderSdkMainActivityComponentImpl.this.tipDeterminerFactoryProvider, ReaderSdkMainActivityComponentImpl.this.buyerAmountTextProvider, ReaderSdkMainActivityComponentImpl.this.displayNameProvider));
          }

          @Override
          public void inject(BuyerOrderTicketNameView buyerOrderTicketNameView) {
            injectBuyerOrderTicketNameView(buyerOrderTicketNameView);
          }

          private BuyerOrderTicketNameView injectBuyerOrderTicketNameView(BuyerOrderTicketNameView buyerOrderTicketNameView) {
            BuyerOrderTicketNameView_MembersInjector.injectPresenter(buyerOrderTicketNameView, this.buyerOrderTicketNamePresenterProvider.get());
            return buyerOrderTicketNameView;
          }
        }

        /**
         * Screen component for the signature screen. The runner is shared, but the coordinator
         * factory is rebuilt on each call.
         */
        private final class SS_ComponentImpl implements SignScreen.Component {
          private Provider<SignScreenRunner> signScreenRunnerProvider;

          private SS_ComponentImpl() {
            initialize();
          }

          @Override
          public SignScreenRunner signScreenRunner() {
            // The same runner instance is returned on every call because the provider is memoized.
            return this.signScreenRunnerProvider.get();
          }

          @Override
          public SignCoordinator.Factory signCoordinatorFactory() {
            // Builds a new Factory and a new AgreementBuilder on every call. Only the cache and
            // logger come from providers. The cast assumes the crash-reporting logger is also an
            // OhSnapLogger, and throws ClassCastException otherwise.
            return new SignCoordinator.Factory(DaggerReaderSdkReleaseAppComponent.this.providePicassoMemoryCacheProvider.get(), (OhSnapLogger) DaggerReaderSdkReleaseAppComponent.this.crashReportingLoggerProvider.get(), getAgreementBuilder(), ReaderSdkMainActivityComponentImpl.this.getMoneyLocaleHelper(), ReaderSdkReleaseLoggedInComponentImpl.this.currencyCode());
          }

          @Override
          public void inject(SignCoordinator signCoordinator) {
          }

          private void initialize() {
            // Memoized runner, which holds the Flow provider from the activity scope. A runner
            // from one activity's component is never reused by another.
            this.signScreenRunnerProvider = DoubleCheck.provider(SignScreenRunner_Factory.create(DaggerReaderSdkReleaseAppComponent.this.realDeviceProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider, ReaderSdkMainActivityComponentImpl.this.buyerAmountTextProvider, NoTutorialV2Module_ProvideTutorialCoreFactory.create(), DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, BuyerScopeComponentImpl.this.buyerScopeRunnerProvider, ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, ReaderSdkMainActivityComponentImpl.this.moneyLocaleHelperProvider, ReaderSdkMainActivityComponentImpl.this.tipDeterminerFactoryProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider));
          }

          private AgreementBuilder getAgreementBuilder() {
            // A new builder per call, built from the current Res.
            return new AgreementBuilder(DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
          }
        }

        /**
         * Screen component for retrying a non-EMV tender. It keeps no providers, so every
         * injection builds new objects.
         */
        private final class RNETS_ComponentImpl implements RetryNonEmvTenderScreen.Component {
          @Override
          public void inject(RetryTenderView retryTenderView) {
            injectRetryTenderView(retryTenderView);
          }

          /**
           * New strategy per call. It reads the current runner and transaction at that moment.
           */
          private RetryNonEmvTenderStrategy getRetryNonEmvTenderStrategy() {
            return new RetryNonEmvTenderStrategy(BuyerScopeComponentImpl.this.buyerScopeRunnerProvider.get(), ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get());
          }

          private RetryTenderPresenter getRetryTenderPresenter() {
            // Not memoized. Each inject builds a fresh presenter and reads the offline monitor,
            // store-and-forward helpers and gift cards again. Two views injected by this component
            // do not share presenter state.
            return RetryTenderPresenter_Factory.newInstance(ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings(), (OfflineModeMonitor) ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider.get(), ReaderSdkReleaseLoggedInComponentImpl.this.getStoreAndForwardAnalytics(), ReaderSdkReleaseLoggedInComponentImpl.this.getStoreAndForwardKeys(), ReaderSdkReleaseLoggedInComponentImpl.this.getGiftCards(), BuyerScopeComponentImpl.this.buyerScopeRunnerProvider.get(), ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider.get(), ReaderSdkMainActivityComponentImpl.this.getBuyerAmountTextProvider(), getRetryNonEmvTenderStrategy());
          }

          private RetryTenderView injectRetryTenderView(RetryTenderView retryTenderView) {
            // The presenter is injected first, then the other members. Each call goes to its own
            // injector, so the order only matters if the view's setters read each other.
            RetryTenderView_MembersInjector.injectPresenter(retryTenderView, getRetryTenderPresenter());
            RetryTenderView_MembersInjector.injectApiTransactionState(retryTenderView, ReaderSdkMainActivityComponentImpl.this.apiTransactionStateProvider.get());
            RetryTenderView_MembersInjector.injectRes(retryTenderView, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            return retryTenderView;
          }
        }

        /**
         * Screen component for the partial-authorization warning.
         */
        private final class PAWS_ComponentImpl implements PartialAuthWarningScreen.Component {
          private Provider<BaseCardTender> provideLastAddedTenderProvider;

          private Provider<PartialAuthWarningPresenter> partialAuthWarningPresenterProvider;

          private PAWS_ComponentImpl() {
            initialize();
          }

          private void initialize() {
            // Unscoped. The last-added tender is read from the transaction when the presenter
            // below is first built. Later tenders added to the transaction do not reach a
            // presenter that already exists.
            this.provideLastAddedTenderProvider = PartialAuthWarningScreen_Module_ProvideLastAddedTenderFactory.create(ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider);
            // Memoized, so one presenter per component, bound to the tender that was last added at
            // creation time.
            this.partialAuthWarningPresenterProvider = DoubleCheck.provider(PartialAuthWarningPresenter_Factory.create(BuyerScopeComponentImpl.this.buyerScopeRunnerProvider, this.provideLastAddedTenderProvider, ReaderSdkMainActivityComponentImpl.this.apiTransactionStateProvider, ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));
          }

          @Override
          public void inject(PartialAuthWarningView partialAuthWarningView) {
            injectPartialAuthWarningView(partialAuthWarningView);
          }

          private PartialAuthWarningView injectPartialAuthWarningView(PartialAuthWarningView partialAuthWarningView) {
            PartialAuthWarningView_MembersInjector.injectPresenter(partialAuthWarningView, this.partialAuthWarningPresenterProvider.get());
            return partialAuthWarningView;
          }
        }

        /**
         * Screen component for the paid-invoice screen. It builds a new presenter per injection,
         * as the retry component does.
         */
        private final class IPS_ComponentImpl implements InvoicePaidScreen.Component {
          @Override
          public void inject(InvoicePaidView invoicePaidView) {
            injectInvoicePaidView(invoicePaidView);
          }

          private InvoicePaidPresenter getInvoicePaidPresenter() {
            // Every dependency is read through get() at call time. Scoped bindings still return
            // shared instances, but the presenter itself is new each time. The casts assume the
            // bound objects implement CustomerManagementSettings and OfflineModeMonitor.
            return InvoicePaidPresenter_Factory.newInstance(DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), ReaderSdkReleaseLoggedInComponentImpl.this.provideTransactionMetricsProvider.get(), BuyerScopeComponentImpl.this.buyerScopeRunnerProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get(), ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(), ReaderSdkReleaseLoggedInComponentImpl.this.realCheckoutInformationEventLoggerProvider.get(), (CustomerManagementSettings) ReaderSdkMainActivityComponentImpl.this.getRealCustomerManagementSettings(), (OfflineModeMonitor) ReaderSdkReleaseLoggedInComponentImpl.this.realOfflineModeMonitorProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideCardReaderHubProvider.get(), ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider.get());
          }

          private InvoicePaidView injectInvoicePaidView(InvoicePaidView invoicePaidView) {
            InvoicePaidView_MembersInjector.injectPresenter(invoicePaidView, getInvoicePaidPresenter());
            return invoicePaidView;
          }
        }

        /**
         * Screen component for the sent or saved invoice screen.
         */
        private final class ISSS_ComponentImpl implements InvoiceSentSavedScreen.Component {
          private InvoiceUrlHelper getInvoiceUrlHelper() {
            // A new helper per call. It combines Res, the server binding, the Application from the
            // bootstrap module and the intent-availability manager.
            return new InvoiceUrlHelper(DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideServerProvider.get(), AppBootstrapModule_ProvideApplicationFactory.provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule), DaggerReaderSdkReleaseAppComponent.this.getDefaultIntentAvailabilityManager());
          }
        }
      }
    }
  }
}
