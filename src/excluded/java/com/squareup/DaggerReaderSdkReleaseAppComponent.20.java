package com.squareup;

import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiTransactionState;
import com.squareup.badbus.BadBus;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.ReaderHudManager;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.cnp.LinkSpanDataHelper_Factory;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.giftcard.GiftCards;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.payment.CardConverter;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.register.widgets.HudToaster;
import com.squareup.register.widgets.card.AndroidThirdPartyGiftCardPanValidationModule_ProvideThirdPartyGiftCardPanValidationStrategyFactory;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.Formatter;
import com.squareup.tutorialv2.NoTutorialV2Module_ProvideTutorialCoreFactory;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.buyer.BuyerFacingScreensState;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter;
import com.squareup.ui.buyer.receipt.ReceiptResultHelper;
import com.squareup.ui.buyer.receiptlegacy.ReceiptEmailAndLoyaltyHelper;
import com.squareup.ui.crm.cards.CustomerSaveCardScreen;
import com.squareup.ui.crm.cards.CustomerSaveCardScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.CustomerSaveCardView;
import com.squareup.ui.crm.cards.CustomerSaveCardView_MembersInjector;
import com.squareup.ui.crm.cards.DippedCardSpinnerScreen;
import com.squareup.ui.crm.cards.DippedCardSpinnerScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.DippedCardSpinnerView;
import com.squareup.ui.crm.cards.DippedCardSpinnerView_MembersInjector;
import com.squareup.ui.crm.cards.SaveCardCustomerEmailScreen;
import com.squareup.ui.crm.cards.SaveCardCustomerEmailScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.SaveCardCustomerEmailView;
import com.squareup.ui.crm.cards.SaveCardCustomerEmailView_MembersInjector;
import com.squareup.ui.crm.cards.SaveCardSpinnerScreen;
import com.squareup.ui.crm.cards.SaveCardSpinnerScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.SaveCardSpinnerView;
import com.squareup.ui.crm.cards.SaveCardSpinnerView_MembersInjector;
import com.squareup.ui.crm.cards.SaveCardVerifyPostalCodeScreen;
import com.squareup.ui.crm.cards.SaveCardVerifyPostalCodeScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.SaveCardVerifyPostalCodeView;
import com.squareup.ui.crm.cards.SaveCardVerifyPostalCodeView_MembersInjector;
import com.squareup.ui.crm.emv.PosCofDippedCardInfoProcessor;
import com.squareup.ui.crm.flow.AddCardOnFileFlow;
import com.squareup.ui.crm.flow.AddCardOnFileFlow_Factory;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.ReaderSdkCrmRunner;
import com.squareup.ui.crm.flow.ReaderSdkCrmRunner_Factory;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.errors.PaymentInputHandler;
import com.squareup.ui.payment.SwipeHandler;
import com.squareup.ui.tender.PayCashPresenter;
import com.squareup.ui.tender.PayCashScreen;
import com.squareup.ui.tender.PayCashView;
import com.squareup.ui.tender.PayCashView_MembersInjector;
import com.squareup.ui.tender.PayCreditCardPresenter;
import com.squareup.ui.tender.PayCreditCardPresenter_Factory;
import com.squareup.ui.tender.PayCreditCardScreen;
import com.squareup.ui.tender.PayCreditCardScreenView;
import com.squareup.ui.tender.PayCreditCardScreenView_MembersInjector;
import com.squareup.ui.tender.TenderScope;
import com.squareup.ui.tender.TenderScopeRunner;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.x2.NoX2AppModule_ProvideMaybeSquareDeviceFactory;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Dagger component for the release Reader SDK app. Components are nested so that each inner class
 * can read its outer classes' provider fields directly: app scope, then logged-in, then main
 * activity, then buyer, tender, screen and card-on-file scopes. A binding is visible only to the
 * component that declares it and to those nested inside it.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<Res> provideResProvider;

  private Provider<BadBus> provideBusProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<LocalSetting<Boolean>> provideHasConnectedToR6Provider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<LocalSetting<Boolean>> provideNfcReaderHasConnectedProvider;

  /**
   * Exists only while a session is logged in. Its providers (transaction, tender in edit, dipped
   * card tracker, active card reader) cannot be reached from app-scoped code.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private Provider<GiftCards> giftCardsProvider;

    private Provider<Transaction> transactionProvider;

    private Provider<CurrencyCode> provideCurrencyProvider;

    private Provider<DippedCardTracker> dippedCardTrackerProvider;

    private Provider<TenderInEdit> provideTenderInEditProvider;

    private Provider<ActiveCardReader> activeCardReaderProvider;

    /**
     * Main activity scope. Flow and the container runner belong here, so everything that navigates
     * or shows screens must be created inside this class or one nested in it.
     */
    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<Flow> provideFlowProvider;

      private Provider<PosContainer> providePosContainerRunnerProvider;

      private Provider<CardConverter> cardConverterProvider;

      private Provider<HudToaster> hudToasterProvider;

      private Provider<ReaderHudManager> readerHudManagerProvider;

      private Provider<SoftInputPresenter> softInputPresenterProvider;

      private Provider<ApiTransactionState> apiTransactionStateProvider;

      private Provider<RealEmvDipScreenHandler> realEmvDipScreenHandlerProvider;

      private Provider<RealEmvPaymentStarter> realEmvPaymentStarterProvider;

      private Provider<SwipeHandler> swipeHandlerProvider;

      private Provider<SwipeBusWhenVisible> swipeBusWhenVisibleProvider;

      private Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider;

      private Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;

      private Provider<PaymentInputHandler> paymentInputHandlerProvider;

      private Provider<PosCofDippedCardInfoProcessor> posCofDippedCardInfoProcessorProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      /**
       * The constructor calls initialize(), so every provider field is assigned before the
       * component is handed out.
       */
      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        private Provider<ReceiptResultHelper> receiptResultHelperProvider;

        private Provider<ReceiptEmailAndLoyaltyHelper> receiptEmailAndLoyaltyHelperProvider;

        private Provider<BuyerFacingScreensState> buyerFacingScreensStateProvider;

        /**
         * Declared here as well as in the activity component. Code inside this class resolves
         * realEmvPaymentStarterProvider to this field, not to the activity-scoped one.
         */
        private Provider<RealEmvPaymentStarter> realEmvPaymentStarterProvider;

        private Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

        private BuyerScopeComponentImpl() {
          initialize();
        }
      }

      /**
       * Tender scope. Both the credit card and cash screen components read
       * tenderScopeRunnerProvider through this enclosing instance.
       */
      private final class TS_ComponentImpl implements TenderScope.Component {
        private Provider<TenderScopeRunner> tenderScopeRunnerProvider;

        private final class PCCS_ComponentImpl implements PayCreditCardScreen.Component {
          private Provider<PayCreditCardPresenter> payCreditCardPresenterProvider;

          private PCCS_ComponentImpl() {
            initialize();
          }

          /**
           * DoubleCheck makes the presenter a singleton per PCCS_ComponentImpl instance. Every
           * view injected through the same component gets one shared presenter; a new component
           * gets a new one. The hodor runner, tutorial core, link span helper and gift card PAN
           * strategy come from no-op or plain factories, so they are not tied to any scope.
           */
          private void initialize() {
            // Argument order must match the PayCreditCardPresenter_Factory.create signature
            // exactly. Several arguments share a type, such as the two LocalSetting<Boolean>
            // providers, so swapping them still compiles but wires the wrong setting.
            this.payCreditCardPresenterProvider = DoubleCheck.provider(PayCreditCardPresenter_Factory.create(activeCardReaderProvider, transactionProvider, provideResProvider, swipeHandlerProvider, accountStatusSettingsProvider, giftCardsProvider, provideBusProvider, softInputPresenterProvider, provideHasConnectedToR6Provider, provideNfcReaderHasConnectedProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), realEmvDipScreenHandlerProvider, apiTransactionStateProvider, dippedCardTrackerProvider, readerHudManagerProvider, provideFeatureFlagFeaturesProvider, provideTenderInEditProvider, NoTutorialV2Module_ProvideTutorialCoreFactory.create(), tenderScopeRunnerProvider, paymentInputHandlerProvider, smartPaymentFlowStarterProvider, LinkSpanDataHelper_Factory.create(), AndroidThirdPartyGiftCardPanValidationModule_ProvideThirdPartyGiftCardPanValidationStrategyFactory.create()));
          }

          @Override
          public void inject(PayCreditCardScreenView view) {
            injectPayCreditCardScreenView(view);
          }

          /**
           * Sets the presenter field only. The view's own lifecycle decides when it binds to that
           * presenter.
           */
          private PayCreditCardScreenView injectPayCreditCardScreenView(
              PayCreditCardScreenView instance) {
            PayCreditCardScreenView_MembersInjector.injectPresenter(instance, payCreditCardPresenterProvider.get());
            return instance;
          }
        }

        private final class PCS2_ComponentImpl implements PayCashScreen.Component {
          private Provider<PayCashPresenter> payCashPresenterProvider;

          /**
           * Each call to get() on an unscoped provider may return a new instance. The money
           * formatter and analytics are resolved at the moment of injection, not cached on the
           * component.
           */
          private PayCashView injectPayCashView(PayCashView instance) {
            PayCashView_MembersInjector.injectMoneyLocaleHelper(instance, getMoneyLocaleHelper());
            PayCashView_MembersInjector.injectMoneyFormatter(instance, provideMoneyFormatterProvider.get());
            PayCashView_MembersInjector.injectPresenter(instance,payCashPresenterProvider.get());
            PayCashView_MembersInjector.injectAnalytics(instance,eventStreamAnalyticsProvider.get());
            return instance;
          }
        }
      }

      /**
       * Bootstrap component for the API card-on-file flow. addCardOnFileFlowProvider is built once
       * per instance and shared by all five screen components it creates, so those screens operate
       * on the same flow.
       */
      private final class ApiCardOnFileBootstrapComponentImpl
          implements CrmScope.ApiCardOnFileBootstrapComponent {
        private Provider<AddCardOnFileFlow> addCardOnFileFlowProvider;

        private Provider<ReaderSdkCrmRunner> readerSdkCrmRunnerProvider;

        /**
         * The module is passed in, but initialize does not read from it. Every binding comes from
         * outer-scope providers.
         */
        private ApiCardOnFileBootstrapComponentImpl(CrmScope.ApiCardOnFileBootstrapModule module) {
          initialize(module);
        }

        /**
         * Order matters. readerSdkCrmRunnerProvider wraps addCardOnFileFlowProvider, so that field
         * has to be assigned first, or the runner factory would receive null.
         */
        private void initialize(CrmScope.ApiCardOnFileBootstrapModule module) {
          this.addCardOnFileFlowProvider = DoubleCheck.provider(AddCardOnFileFlow_Factory.create(provideFlowProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), providePosContainerRunnerProvider, swipeBusWhenVisibleProvider, giftCardsProvider, posCofDippedCardInfoProcessorProvider, provideFeatureFlagFeaturesProvider));
          this.readerSdkCrmRunnerProvider = DoubleCheck.provider(ReaderSdkCrmRunner_Factory.create(addCardOnFileFlowProvider, apiAddCardOnFileControllerProvider));
        }

        /**
         * Returns the same scoped instance as getReaderSdkCrmRunner, so callers of either method
         * share one runner.
         */
        @Override
        public CrmScope.BaseRunner baseRunner() {
          return readerSdkCrmRunnerProvider.get();
        }

        @Override
        public ReaderSdkCrmRunner getReaderSdkCrmRunner() {
          return readerSdkCrmRunnerProvider.get();
        }

        /**
         * Each call builds a new screen component, and with it a new presenter. Keep the component
         * if one presenter is needed across views.
         */
        @Override
        public CustomerSaveCardScreen.Component customerSaveCardScreen() {
          return new CSCS_ComponentImpl();
        }

        @Override
        public SaveCardSpinnerScreen.Component saveCardSpinnerScreen() {
          return new SCSS_ComponentImpl();
        }

        @Override
        public DippedCardSpinnerScreen.Component dippedCardSpinnerScreen() {
          return new DCSS_ComponentImpl();
        }

        @Override
        public SaveCardCustomerEmailScreen.Component saveCardCustomerEmailScreen() {
          return new SCCES_ComponentImpl();
        }

        @Override
        public SaveCardVerifyPostalCodeScreen.Component saveCardVerifyPostalCodeScreen() {
          return new SCVPCS_ComponentImpl();
        }

        private final class CSCS_ComponentImpl implements CustomerSaveCardScreen.Component {
          /**
           * Raw Provider type. The presenter is cast implicitly at the injectPresenter call.
           */
          private Provider presenterProvider;

          private CSCS_ComponentImpl() {
            initialize();
          }

          /**
           * The presenter is cached per component through DoubleCheck, while the flow it receives
           * is shared by all screens of the enclosing bootstrap component.
           */
          private void initialize() {
            this.presenterProvider = DoubleCheck.provider(CustomerSaveCardScreen_Presenter_Factory.create(addCardOnFileFlowProvider, provideResProvider, provideCurrencyProvider, accountStatusSettingsProvider, eventStreamAnalyticsProvider, giftCardsProvider, cardConverterProvider, hudToasterProvider));
          }

          @Override
          public void inject(CustomerSaveCardView view) {
            injectCustomerSaveCardView(view);
          }

          private CustomerSaveCardView injectCustomerSaveCardView(
              CustomerSaveCardView instance) {
            CustomerSaveCardView_MembersInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
          }
        }

        private final class SCSS_ComponentImpl implements SaveCardSpinnerScreen.Component {
          private Provider presenterProvider;

          private SCSS_ComponentImpl() {
            initialize();
          }

          private void initialize() {
            this.presenterProvider = DoubleCheck.provider(SaveCardSpinnerScreen_Presenter_Factory.create(addCardOnFileFlowProvider, realRolodexServiceHelperProvider, provideResProvider, eventStreamAnalyticsProvider));
          }

          @Override
          public void inject(SaveCardSpinnerView view) {
            injectSaveCardSpinnerView(view);
          }

          private SaveCardSpinnerView injectSaveCardSpinnerView(
              SaveCardSpinnerView instance) {
            SaveCardSpinnerView_MembersInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
          }
        }

        private final class DCSS_ComponentImpl implements DippedCardSpinnerScreen.Component {
          private Provider presenterProvider;

          private DCSS_ComponentImpl() {
            initialize();
          }

          /**
           * The Square device value comes from the NoX2 factory, so this build never reports
           * dedicated hardware to the presenter.
           */
          private void initialize() {
            this.presenterProvider = DoubleCheck.provider(DippedCardSpinnerScreen_Presenter_Factory.create(addCardOnFileFlowProvider, provideResProvider, posCofDippedCardInfoProcessorProvider, activeCardReaderProvider, NoX2AppModule_ProvideMaybeSquareDeviceFactory.create()));
          }

          @Override
          public void inject(DippedCardSpinnerView view) {
            injectDippedCardSpinnerView(view);
          }

          private DippedCardSpinnerView injectDippedCardSpinnerView(
              DippedCardSpinnerView instance) {
            DippedCardSpinnerView_MembersInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
          }
        }

        /**
         * This screen hosts an ErrorsBarView. The errors bar presenter is scoped to this
         * component, so the bar and the email view within one component see the same error state.
         */
        private final class SCCES_ComponentImpl implements SaveCardCustomerEmailScreen.Component {
          private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

          private Provider<SaveCardCustomerEmailScreen.Presenter> presenterProvider;

          private SCCES_ComponentImpl() {
            initialize();
          }

          /**
           * The two providers are independent, so their assignment order is free. Neither
           * presenter receives the other.
           */
          private void initialize() {
            this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            this.presenterProvider = DoubleCheck.provider(SaveCardCustomerEmailScreen_Presenter_Factory.create(addCardOnFileFlowProvider, accountStatusSettingsProvider, provideResProvider));
          }

          @Override
          public void inject(ErrorsBarView view) {
            injectErrorsBarView(view);
          }

          @Override
          public void inject(SaveCardCustomerEmailView view) {
            injectSaveCardCustomerEmailView(view);
          }

          private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
            ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
            return instance;
          }

          /**
           * The presenter is injected before Res, but both are plain field sets with no dependency
           * between them.
           */
          private SaveCardCustomerEmailView injectSaveCardCustomerEmailView(
              SaveCardCustomerEmailView instance) {
            SaveCardCustomerEmailView_MembersInjector.injectPresenter(instance, presenterProvider.get());
            SaveCardCustomerEmailView_MembersInjector.injectRes(instance,provideResProvider.get());
            return instance;
          }
        }

        /**
         * Mirrors SCCES_ComponentImpl, but with its own ErrorsBarPresenter instance. Errors shown
         * on the postal code screen are not shared with the email screen.
         */
        private final class SCVPCS_ComponentImpl implements SaveCardVerifyPostalCodeScreen.Component {
          private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

          private Provider<SaveCardVerifyPostalCodeScreen.Presenter> presenterProvider;

          private SCVPCS_ComponentImpl() {
            initialize();
          }

          /**
           * Argument order differs from the email screen's factory: Res comes before account
           * settings here. Follow each factory's own signature.
           */
          private void initialize() {
            this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            this.presenterProvider = DoubleCheck.provider(SaveCardVerifyPostalCodeScreen_Presenter_Factory.create(addCardOnFileFlowProvider, provideResProvider, accountStatusSettingsProvider));
          }

          private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
            ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
            return instance;
          }

          private SaveCardVerifyPostalCodeView injectSaveCardVerifyPostalCodeView(
              SaveCardVerifyPostalCodeView instance) {
            SaveCardVerifyPostalCodeView_MembersInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
          }

          @Override
          public void inject(SaveCardVerifyPostalCodeView view) {
            injectSaveCardVerifyPostalCodeView(view);
          }

          @Override
          public void inject(ErrorsBarView view) {
            injectErrorsBarView(view);
          }
        }
      }
    }
  }
}
