package com.squareup;
import android.app.Application;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog;
import com.squareup.card.ExpirationHelper;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.CardReaderHubScoper;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.cnp.CnpFeesMessageHelper;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.RealCheckoutInformationEventLogger;
import com.squareup.messagebar.ReaderMessageBarView;
import com.squareup.messagebar.ReaderMessageBarView_MembersInjector;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.messagebar.RealReaderMessageBar_Factory;
import com.squareup.orderentry.NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.register.widgets.HudToaster;
import com.squareup.tenderpayment.ChangeHudToaster;
import com.squareup.tenderpayment.DefaultTenderCompleter;
import com.squareup.tenderpayment.RealManualCardEntryScreenDataHelper;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.text.Formatter;
import com.squareup.tutorialv2.TutorialCoordinator;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.RealTouchEventMonitor;
import com.squareup.ui.buyer.RealBuyerFlowStarter;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.CardholderNameProcessor_Factory;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter;
import com.squareup.ui.main.MainActivityContainer;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory;
import com.squareup.ui.main.RealCheckoutWorkflowRunner;
import com.squareup.ui.main.RootView;
import com.squareup.ui.main.RootViewBinder;
import com.squareup.ui.main.RootView_MembersInjector;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.payment.SwipeHandler;
import com.squareup.ui.settings.signatureAndReceipt.DefaultChangeHudToaster;
import com.squareup.ui.tender.AbstractCardOnFileRowView_MembersInjector;
import com.squareup.ui.tender.ChooseCardOnFileConfirmationScreen;
import com.squareup.ui.tender.ChooseCardOnFileConfirmationScreen_Presenter_MembersInjector;
import com.squareup.ui.tender.ChooseCardOnFileCustomerScreenV2;
import com.squareup.ui.tender.ChooseCardOnFileRowView;
import com.squareup.ui.tender.ChooseCardOnFileRowView_MembersInjector;
import com.squareup.ui.tender.ChooseCardOnFileScreen;
import com.squareup.ui.tender.ChooseCardOnFileScreen_Presenter_Factory;
import com.squareup.ui.tender.ChooseCardOnFileView;
import com.squareup.ui.tender.ChooseCardOnFileView_MembersInjector;
import com.squareup.ui.tender.GiftCardSelectPresenter;
import com.squareup.ui.tender.GiftCardSelectScreen;
import com.squareup.ui.tender.PayCardCnpDisabledScreen;
import com.squareup.ui.tender.PayCardSwipeOnlyScreen;
import com.squareup.ui.tender.PayCashScreen;
import com.squareup.ui.tender.PayCreditCardScreen;
import com.squareup.ui.tender.PayGiftCardScreen;
import com.squareup.ui.tender.PayThirdPartyCardScreen;
import com.squareup.ui.tender.RealTenderStarter;
import com.squareup.ui.tender.TenderOrderTicketNamePresenter;
import com.squareup.ui.tender.TenderOrderTicketNamePresenter_Factory;
import com.squareup.ui.tender.TenderOrderTicketNameScreen;
import com.squareup.ui.tender.TenderOrderTicketNameView;
import com.squareup.ui.tender.TenderOrderTicketNameView_MembersInjector;
import com.squareup.ui.tender.TenderScope;
import com.squareup.ui.tender.TenderScopeRunner;
import com.squareup.ui.tender.TenderScopeRunner_Factory;
import com.squareup.ui.tender.TenderScope_Module_ProvideCancelSplitTenderDialogScreenFactory;
import com.squareup.ui.tender.ThirdPartyCardChargedScreen;
import com.squareup.util.Res;
import com.squareup.utilities.ui.RealDevice;
import com.squareup.x2.NoX2AppModule_ProvideMaybeSquareDeviceFactory;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.flow.Flow;

/**
 * Root dependency graph for the release build. Providers are nested by lifetime: app-wide fields
 * here, logged-in fields in the logged-in component, activity fields in the main activity
 * component, and tender-flow fields in the tender scope. An inner class may read any enclosing
 * provider, but not the reverse, so a binding must live at the outermost level whose lifetime
 * covers all its dependencies.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<RealDevice> realDeviceProvider;

  private Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

  private Provider<Res> provideResProvider;

  private Provider<CardReaderHubScoper> cardReaderHubScoperProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<CardReaderListeners> provideCardReaderListenersProvider;

  private Provider<ReaderEventLogger> readerEventLoggerProvider;

  private Provider<Locale> provideLocaleProvider;

  /**
   * Bindings that exist only while a user is logged in. Being an inner class, it reaches app-level
   * providers through the outer instance, so it must never be created without one.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<TenderInEdit> provideTenderInEditProvider;

    private Provider<PaymentCounter> paymentCounterProvider;

    private Provider<RealCheckoutInformationEventLogger> realCheckoutInformationEventLoggerProvider;

    private Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

    private Provider<ActiveCardReader> activeCardReaderProvider;

    private Provider<Transaction> transactionProvider;

    private Provider<DippedCardTracker> dippedCardTrackerProvider;

    private Provider<CardholderNameProcessor.NameFetchInfo> nameFetchInfoProvider;

    /**
     * Activity-lifetime bindings. Screen components below pull from this level, the logged-in
     * level and the app level at once through qualified this references.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<Flow> provideFlowProvider;

      private Provider<TipDeterminerFactory> tipDeterminerFactoryProvider;

      private Provider<PermissionGatekeeper> permissionGatekeeperProvider;

      private Provider<PosContainer> providePosContainerRunnerProvider;

      private Provider<RealTouchEventMonitor> realTouchEventMonitorProvider;

      private Provider<RealBuyerFlowStarter> realBuyerFlowStarterProvider;

      private Provider<RealTenderStarter> realTenderStarterProvider;

      private Provider<NfcProcessor> nfcProcessorProvider;

      private Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;

      private Provider<RealEmvDipScreenHandler> realEmvDipScreenHandlerProvider;

      private Provider<RealCheckoutWorkflowRunner> realCheckoutWorkflowRunnerProvider;

      private Provider<ExpirationHelper> expirationHelperProvider;

      private Provider<HudToaster> hudToasterProvider;

      private Provider<DefaultChangeHudToaster> defaultChangeHudToasterProvider;

      private Provider<CnpFeesMessageHelper> cnpFeesMessageHelperProvider;

      private Provider<DefaultTenderCompleter> defaultTenderCompleterProvider;

      private Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;

      private Provider<SwipeHandler> swipeHandlerProvider;

      private Provider<RealEmvPaymentStarter> realEmvPaymentStarterProvider;

      private Provider<RealManualCardEntryScreenDataHelper> realManualCardEntryScreenDataHelperProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private Provider<MainActivityContainer> mainActivityContainerProvider;

      /**
       * Fills RootView's injected members in place and returns the same instance, so callers can
       * chain. Each provider get happens at injection time, so a view injected twice receives
       * whatever each provider hands out on that call.
       */
      private RootView injectRootView(RootView instance) {
        RootView_MembersInjector.injectMainContainer(instance,
            mainActivityContainerProvider.get());
        RootView_MembersInjector.injectRootViewBinder(instance,
            (RootViewBinder) getMainActivityRootViewBinder());
        RootView_MembersInjector.injectTouchEventMonitor(instance,
            realTouchEventMonitorProvider.get());
        // These arguments come from static factories and direct construction rather than fields,
        // so every injection gets a fresh value and nothing is shared between RootView instances.
        RootView_MembersInjector.injectMaybeSquareDevice(instance,
            NoX2AppModule_ProvideMaybeSquareDeviceFactory.provideMaybeSquareDevice());
        RootView_MembersInjector.injectFeatures(instance,
            DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
        RootView_MembersInjector.injectTutorialCoordinator(instance, new TutorialCoordinator.NoOp());
        RootView_MembersInjector.injectReaderMessageBar(instance, RealReaderMessageBar_Factory.newInstance());
        return instance;
      }

      private ReaderMessageBarView injectReaderMessageBarView(
          ReaderMessageBarView instance) {
        ReaderMessageBarView_MembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
      }

      /**
       * Component for one tender flow. The module is created once per component, so every screen
       * component under this tender scope shares it.
       */
      private final class TS_ComponentImpl implements TenderScope.Component {
        private final TenderScope.Module module = new TenderScope.Module();

        private Provider<TenderScopeRunner> tenderScopeRunnerProvider;

        /**
         * The constructor must run initialize before any getter is used, otherwise
         * tenderScopeRunnerProvider is still null and scopeRunner or dialogWorkflowScreen would
         * throw NullPointerException.
         */
        private TS_ComponentImpl() {
          initialize();

        }

        private void initialize() {
          // DoubleCheck makes the runner lazy and memoized for this component: the first get
          // builds it and later gets return the same instance, also across threads. Every screen
          // component below reads this field, so they all share one runner. The argument order has
          // to match the factory's create signature exactly; the types alone would not catch a
          // swap of two providers of the same type.
          this.tenderScopeRunnerProvider = DoubleCheck.provider(TenderScopeRunner_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.realCheckoutInformationEventLoggerProvider, ReaderSdkMainActivityComponentImpl.this.nfcProcessorProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkMainActivityComponentImpl.this.providePosContainerRunnerProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, ReaderSdkMainActivityComponentImpl.this.realTouchEventMonitorProvider, ReaderSdkMainActivityComponentImpl.this.permissionGatekeeperProvider, ReaderSdkReleaseLoggedInComponentImpl.this.passcodeEmployeeManagementProvider, ReaderSdkMainActivityComponentImpl.this.realCheckoutWorkflowRunnerProvider, ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, ReaderSdkMainActivityComponentImpl.this.realTenderStarterProvider, NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory.create(), ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory.create(), ReaderSdkMainActivityComponentImpl.this.defaultTenderCompleterProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider, ReaderSdkMainActivityComponentImpl.this.realManualCardEntryScreenDataHelperProvider));
        }

        @Override
        public TenderScopeRunner scopeRunner() {
          return tenderScopeRunnerProvider.get();
        }

        @Override
        public ChooseCardOnFileScreen.Component chooseCardOnFile() {
          // Screen components are built new on every call and keep no cache here, so anything that
          // must survive between calls belongs in this scope or above.
          return new CCOFS_ComponentImpl();
        }

        @Override
        public ChooseCardOnFileConfirmationScreen.Component chooseCardOnFileConfirmation() {
          return new CCOFCS_ComponentImpl();
        }

        @Override
        public TenderOrderTicketNameScreen.Component tenderOrderTicketName() {
          return new TOTNS_ComponentImpl();
        }

        @Override
        public GiftCardSelectScreen.Component giftCardSelect() {
          return new GCSS_ComponentImpl();
        }

        @Override
        public PayGiftCardScreen.Component payGiftCard() {
          return new PGCS_ComponentImpl();
        }

        @Override
        public PayThirdPartyCardScreen.Component payThirdPartyCard() {
          return new PTPCS_ComponentImpl();
        }

        @Override
        public ThirdPartyCardChargedScreen.Component thirdPartyCardCharged() {
          return new TPCCS_ComponentImpl();
        }

        @Override
        public PayCardCnpDisabledScreen.Component payCardCnpDisabled() {
          return new PCCDS_ComponentImpl();
        }

        @Override
        public PayCardSwipeOnlyScreen.Component payCardSwipeOnly() {
          return new PCSOS_ComponentImpl();
        }

        @Override
        public ChooseCardOnFileCustomerScreenV2.Component chooseCustomerV2() {
          return new CCOFCSV2_ComponentImpl();
        }

        @Override
        public PayCashScreen.Component payCash() {
          return new PCS2_ComponentImpl();
        }

        @Override
        public ChangeHudToaster changeHudToaster() {
          // The cast widens the stored provider's concrete type to the interface the component
          // exposes.
          return (ChangeHudToaster) ReaderSdkMainActivityComponentImpl.this.defaultChangeHudToasterProvider.get();
        }

        @Override
        public PayCreditCardScreen.Component payCreditCard() {
          return new PCCS_ComponentImpl();
        }

        @Override
        public Screen<CancelSplitTenderTransactionDialog.ScreenData, CancelSplitTenderTransactionDialog.Event> dialogWorkflowScreen() {
          // Reads the memoized runner, so the dialog screen is tied to the same runner the tender
          // screens use.
          return TenderScope_Module_ProvideCancelSplitTenderDialogScreenFactory.provideCancelSplitTenderDialogScreen(module, tenderScopeRunnerProvider.get());
        }

        /**
         * Holds no providers of its own; every injection reads the enclosing scopes directly, so
         * the presenter receives the shared tender runner and transaction.
         */
        private final class CCOFCS_ComponentImpl implements ChooseCardOnFileConfirmationScreen.Component {
          @Override
          public void inject(ChooseCardOnFileConfirmationScreen.Presenter presenter) {
            injectPresenter(presenter);
          }

          /**
           * Sets each member of the given presenter in turn and returns it. No value is memoized
           * at this level, so the order of the calls affects only when each provider is first
           * asked.
           */
          private ChooseCardOnFileConfirmationScreen.Presenter injectPresenter(
              ChooseCardOnFileConfirmationScreen.Presenter instance) {
            ChooseCardOnFileConfirmationScreen_Presenter_MembersInjector.injectCustomerSettings(instance, (CustomerManagementSettings) ReaderSdkMainActivityComponentImpl.this.getRealCustomerManagementSettings());
            ChooseCardOnFileConfirmationScreen_Presenter_MembersInjector.injectTransaction(instance, (Transaction) ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get());
            ChooseCardOnFileConfirmationScreen_Presenter_MembersInjector.injectTenderCompleter(instance, (TenderCompleter) ReaderSdkMainActivityComponentImpl.this.defaultTenderCompleterProvider.get());
            ChooseCardOnFileConfirmationScreen_Presenter_MembersInjector.injectAnalytics(instance, (Analytics) DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider.get());
            ChooseCardOnFileConfirmationScreen_Presenter_MembersInjector.injectSettings(instance, DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings());
            ChooseCardOnFileConfirmationScreen_Presenter_MembersInjector.injectTenderScopeRunner(instance, (TenderScopeRunner) TS_ComponentImpl.this.tenderScopeRunnerProvider.get());
            ChooseCardOnFileConfirmationScreen_Presenter_MembersInjector.injectTenderInEdit(instance, ReaderSdkReleaseLoggedInComponentImpl.this.getTenderInEdit());
            return instance;
          }
        }

        /**
         * One presenter per instance of this component, shared by the list view and every row view
         * it injects.
         */
        private final class CCOFS_ComponentImpl implements ChooseCardOnFileScreen.Component {
          private Provider<ChooseCardOnFileScreen.Presenter> presenterProvider;

          private CCOFS_ComponentImpl() {
            initialize();

          }

          private void initialize() {
            // Memoized with DoubleCheck so the view and all row views injected by this component
            // get the same presenter instance.
            this.presenterProvider = DoubleCheck.provider(ChooseCardOnFileScreen_Presenter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, ReaderSdkMainActivityComponentImpl.this.expirationHelperProvider, ReaderSdkMainActivityComponentImpl.this.permissionGatekeeperProvider, ReaderSdkMainActivityComponentImpl.this.cnpFeesMessageHelperProvider, TS_ComponentImpl.this.tenderScopeRunnerProvider));
          }

          @Override
          public void inject(ChooseCardOnFileView view) {
            injectChooseCardOnFileView(view);
          }

          @Override
          public void inject(ChooseCardOnFileRowView chooseCardOnFileRowView) {
            injectChooseCardOnFileRowView(chooseCardOnFileRowView);
          }

          private ChooseCardOnFileView injectChooseCardOnFileView(
              ChooseCardOnFileView instance) {
            ChooseCardOnFileView_MembersInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
          }

          /**
           * Members declared on the abstract row base class are set first, then the subclass
           * presenter, matching the class hierarchy. All values come from the enclosing scopes, so
           * rows built by one component share the same presenter.
           */
          private ChooseCardOnFileRowView injectChooseCardOnFileRowView(
              ChooseCardOnFileRowView instance) {
            AbstractCardOnFileRowView_MembersInjector.injectCurrencyCode(instance, ReaderSdkReleaseLoggedInComponentImpl.this.currencyCode());
            AbstractCardOnFileRowView_MembersInjector.injectDevice(instance, DaggerReaderSdkReleaseAppComponent.this.getRealDevice());
            AbstractCardOnFileRowView_MembersInjector.injectFeatures(instance, DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
            ChooseCardOnFileRowView_MembersInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
          }
        }

        /**
         * Builds the ticket name screen. The cardholder name processor it needs lives only inside
         * this component.
         */
        private final class TOTNS_ComponentImpl implements TenderOrderTicketNameScreen.Component {
          private Provider<CardholderNameProcessor> cardholderNameProcessorProvider;

          private Provider<TenderOrderTicketNamePresenter> tenderOrderTicketNamePresenterProvider;

          private TOTNS_ComponentImpl() {
            initialize();

          }

          private void initialize() {
            // Not wrapped in DoubleCheck, so each get creates a new processor. Because only the
            // memoized presenter below uses it, one processor is created per presenter.
            this.cardholderNameProcessorProvider = CardholderNameProcessor_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideCardReaderListenersProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider, ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, ReaderSdkReleaseLoggedInComponentImpl.this.nameFetchInfoProvider, ReaderSdkReleaseLoggedInComponentImpl.this.dippedCardTrackerProvider, ReaderSdkMainActivityComponentImpl.this.smartPaymentFlowStarterProvider, DaggerReaderSdkReleaseAppComponent.this.readerEventLoggerProvider);
            // This must be assigned after cardholderNameProcessorProvider, because the local field
            // is passed as it stands at this point; reversing the two would hand the factory a
            // null provider.
            this.tenderOrderTicketNamePresenterProvider = DoubleCheck.provider(TenderOrderTicketNamePresenter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.realDeviceProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, ReaderSdkMainActivityComponentImpl.this.readerIssueScreenRequestSinkProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), ReaderSdkMainActivityComponentImpl.this.swipeHandlerProvider, ReaderSdkReleaseLoggedInComponentImpl.this.paymentCounterProvider, ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider, DaggerReaderSdkReleaseAppComponent.this.cardReaderHubScoperProvider, cardholderNameProcessorProvider, ReaderSdkMainActivityComponentImpl.this.smartPaymentFlowStarterProvider, ReaderSdkMainActivityComponentImpl.this.realEmvPaymentStarterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.nameFetchInfoProvider, ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider, ReaderSdkMainActivityComponentImpl.this.tipDeterminerFactoryProvider, ReaderSdkMainActivityComponentImpl.this.nfcProcessorProvider, DaggerReaderSdkReleaseAppComponent.this.cardReaderHubUtilsProvider, ReaderSdkMainActivityComponentImpl.this.hudToasterProvider, ReaderSdkMainActivityComponentImpl.this.realBuyerFlowStarterProvider, TS_ComponentImpl.this.tenderScopeRunnerProvider));
          }

          @Override
          public void inject(TenderOrderTicketNameView tenderOrderTicketNameView) {
            injectTenderOrderTicketNameView(tenderOrderTicketNameView);
          }

          /**
           * Sets the presenter before the device, and both are required by the view. The presenter
           * is memoized for this component, so repeated injection shares it.
           */
          private TenderOrderTicketNameView injectTenderOrderTicketNameView(
              TenderOrderTicketNameView instance) {
            TenderOrderTicketNameView_MembersInjector.injectPresenter(instance, tenderOrderTicketNamePresenterProvider.get());
            TenderOrderTicketNameView_MembersInjector.injectDevice(instance, DaggerReaderSdkReleaseAppComponent.this.getRealDevice());
            return instance;
          }
        }

        /**
         * Its constructor calls initialize, so any provider added here has to be assigned inside
         * initialize before the first use.
         */
        private final class GCSS_ComponentImpl implements GiftCardSelectScreen.Component {
          private Provider<GiftCardSelectPresenter> giftCardSelectPresenterProvider;

          private GCSS_ComponentImpl() {
            initialize();

          }
        }
      }
    }
  }
}
