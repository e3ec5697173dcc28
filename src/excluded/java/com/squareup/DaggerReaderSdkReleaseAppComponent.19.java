package com.squareup;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.api.ApiTransactionState;
import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.crm.RealRolodexGroupLoader;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.crm.RolodexContactLoader_Factory;
import com.squareup.giftcard.GiftCards;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.money.MoneyLocaleHelper;
import com.squareup.money.QuickCashCalculator_Factory;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.register.widgets.card.AndroidThirdPartyGiftCardPanValidationModule_ProvideThirdPartyGiftCardPanValidationStrategyFactory;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.tenderpayment.DefaultTenderCompleter;
import com.squareup.text.Formatter;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.crm.cards.contact.ContactListPresenterV2;
import com.squareup.ui.crm.cards.contact.ContactListPresenterV2_Factory;
import com.squareup.ui.crm.cards.contact.ContactListViewV2;
import com.squareup.ui.crm.cards.contact.ContactListViewV2_MembersInjector;
import com.squareup.ui.crm.cards.lookup.CustomerLookupPresenter;
import com.squareup.ui.crm.cards.lookup.CustomerLookupPresenter_Factory;
import com.squareup.ui.crm.cards.lookup.CustomerLookupView;
import com.squareup.ui.crm.cards.lookup.CustomerLookupView_MembersInjector;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.payment.SwipeHandler;
import com.squareup.ui.tender.AbstractThirdPartyCardPresenter;
import com.squareup.ui.tender.ChooseCardOnFileCustomerScreenV2;
import com.squareup.ui.tender.ChooseCardOnFileCustomerScreenV2_Presenter_Factory;
import com.squareup.ui.tender.ChooseCardOnFileCustomerViewV2;
import com.squareup.ui.tender.ChooseCardOnFileCustomerViewV2_MembersInjector;
import com.squareup.ui.tender.GiftCardSelectPresenter;
import com.squareup.ui.tender.GiftCardSelectPresenter_Factory;
import com.squareup.ui.tender.GiftCardSelectScreen;
import com.squareup.ui.tender.GiftCardSelectView;
import com.squareup.ui.tender.GiftCardSelectView_MembersInjector;
import com.squareup.ui.tender.PayCardCnpDisabledScreen;
import com.squareup.ui.tender.PayCardCnpDisabledScreen_Presenter_Factory;
import com.squareup.ui.tender.PayCardCnpDisabledView;
import com.squareup.ui.tender.PayCardCnpDisabledView_MembersInjector;
import com.squareup.ui.tender.PayCardSwipeOnlyPresenter;
import com.squareup.ui.tender.PayCardSwipeOnlyPresenter_Factory;
import com.squareup.ui.tender.PayCardSwipeOnlyScreen;
import com.squareup.ui.tender.PayCardSwipeOnlyView;
import com.squareup.ui.tender.PayCardSwipeOnlyView_MembersInjector;
import com.squareup.ui.tender.PayCashPresenter;
import com.squareup.ui.tender.PayCashPresenter_Factory;
import com.squareup.ui.tender.PayCashScreen;
import com.squareup.ui.tender.PayCashView;
import com.squareup.ui.tender.PayGiftCardPresenter;
import com.squareup.ui.tender.PayGiftCardPresenter_Factory;
import com.squareup.ui.tender.PayGiftCardScreen;
import com.squareup.ui.tender.PayGiftCardScreenView;
import com.squareup.ui.tender.PayGiftCardScreenView_MembersInjector;
import com.squareup.ui.tender.PayThirdPartyCardPresenter_Factory;
import com.squareup.ui.tender.PayThirdPartyCardScreen;
import com.squareup.ui.tender.PayThirdPartyCardView;
import com.squareup.ui.tender.PayThirdPartyCardView_MembersInjector;
import com.squareup.ui.tender.TenderScope;
import com.squareup.ui.tender.TenderScopeRunner;
import com.squareup.ui.tender.ThirdPartyCardChargedPresenter;
import com.squareup.ui.tender.ThirdPartyCardChargedPresenter_Factory;
import com.squareup.ui.tender.ThirdPartyCardChargedScreen;
import com.squareup.util.Res;
import com.squareup.utilities.ui.RealDevice;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Root of the component tree. Each nested implementation below is an inner class, so it reads its
 * parent's provider fields directly. A child component must only be built after its enclosing
 * components have assigned those fields; otherwise the factories here would capture null
 * providers.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
    private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;
    private Provider<AccountStatusSettings> accountStatusSettingsProvider;
    private Provider<RealDevice> realDeviceProvider;
    private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;
    private Provider<BadBus> provideBusProvider;
    private Provider<RealConnectivityMonitor> realConnectivityMonitorProvider;
    private Provider<Locale> provideLocaleProvider;
    private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;
    private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;
    private Provider<Res> provideResProvider;
    private Provider<CardReaderHubUtils> cardReaderHubUtilsProvider;

    /**
     * Holds bindings that live for one logged-in session, such as the transaction, tender in edit
     * and gift cards. Every screen component under it shares these instances.
     */
    private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
        private Provider<TenderInEdit> provideTenderInEditProvider;
        private Provider<ActiveCardReader> activeCardReaderProvider;
        private Provider<Transaction> transactionProvider;
        private Provider<CurrencyCode> provideCurrencyProvider;
        private Provider<GiftCards> giftCardsProvider;
        private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

        /**
         * Holds bindings for one main activity, such as flow, swipe handling and the tender
         * completer. The tender scope components below reach these through
         * ReaderSdkMainActivityComponentImpl.this.
         */
        private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
            private Provider<Flow> provideFlowProvider;
            private Provider<ApiTransactionState> apiTransactionStateProvider;
            private Provider<SwipeHandler> swipeHandlerProvider;
            private Provider<RealRolodexGroupLoader> realRolodexGroupLoaderProvider;
            private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;
            private Provider<SoftInputPresenter> softInputPresenterProvider;
            /**
             * Raw provider, so its element type is not checked where it is handed to
             * PayGiftCardPresenter_Factory.
             */
            private Provider realCustomerManagementSettingsProvider;
            private Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;
            private Provider<MoneyLocaleHelper> moneyLocaleHelperProvider;
            private Provider<NfcProcessor> nfcProcessorProvider;
            private Provider<RealEmvDipScreenHandler> realEmvDipScreenHandlerProvider;
            private Provider<DefaultTenderCompleter> defaultTenderCompleterProvider;

            /**
             * Tender scope component. Every screen component nested here receives the same
             * tenderScopeRunnerProvider, so all tender screens built from one TS_ComponentImpl
             * talk to one runner.
             */
            private final class TS_ComponentImpl implements TenderScope.Component {
                private Provider<TenderScopeRunner> tenderScopeRunnerProvider;

                /**
                 * Implements ThirdPartyCardChargedScreen.Component. It injects
                 * PayThirdPartyCardView, the same view type PTPCS_ComponentImpl injects, but with
                 * a ThirdPartyCardChargedPresenter. Which presenter a view gets depends only on
                 * which component injects it.
                 */
                private final class TPCCS_ComponentImpl implements ThirdPartyCardChargedScreen.Component {
                    private Provider<ThirdPartyCardChargedPresenter> thirdPartyCardChargedPresenterProvider;

                    /**
                     * DoubleCheck memoizes the presenter, so every view injected by this component
                     * instance gets one shared presenter. A new TPCCS_ComponentImpl creates a new
                     * one.
                     */
                    private void initialize() {
                        this.thirdPartyCardChargedPresenterProvider = DoubleCheck.provider(ThirdPartyCardChargedPresenter_Factory.create(ReaderSdkMainActivityComponentImpl.this.moneyLocaleHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider, TS_ComponentImpl.this.tenderScopeRunnerProvider));
                    }
                    /**
                     * initialize must run before any inject call, because inject reads
                     * thirdPartyCardChargedPresenterProvider and would throw NullPointerException
                     * if it were still unset.
                     */
                    private TPCCS_ComponentImpl() {
                        initialize();
                    }

                    public void inject(PayThirdPartyCardView view) {
                        injectPayThirdPartyCardView(view);
                    }
                    private PayThirdPartyCardView injectPayThirdPartyCardView(PayThirdPartyCardView view) {
                        // The presenter comes from this screen component, but the runner comes
                        // from the enclosing tender scope. Two screens in the same scope therefore
                        // share the runner and keep separate presenters.
                        PayThirdPartyCardView_MembersInjector.injectPresenter(view, this.thirdPartyCardChargedPresenterProvider.get());
                        PayThirdPartyCardView_MembersInjector.injectTenderScopeRunner(view, (TenderScopeRunner) TS_ComponentImpl.this.tenderScopeRunnerProvider.get());
                        return view;
                    }
                }

                private final class PTPCS_ComponentImpl implements PayThirdPartyCardScreen.Component {
                    /**
                     * Raw provider; the cast when it is read relies on the factory producing an
                     * AbstractThirdPartyCardPresenter. A ClassCastException would surface at
                     * injection time if that binding changed.
                     */
                    private Provider payThirdPartyCardPresenterProvider;

                    private void initialize() {
                        // Takes defaultTenderCompleterProvider from the activity component, so
                        // completing a tender from this screen uses the activity-wide completer,
                        // not a per-screen one.
                        this.payThirdPartyCardPresenterProvider = DoubleCheck.provider(PayThirdPartyCardPresenter_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, ReaderSdkMainActivityComponentImpl.this.moneyLocaleHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, TS_ComponentImpl.this.tenderScopeRunnerProvider, ReaderSdkMainActivityComponentImpl.this.defaultTenderCompleterProvider));
                    }
                    private PTPCS_ComponentImpl() {
                        initialize();
                    }

                    public void inject(PayThirdPartyCardView view) {
                        injectPayThirdPartyCardView(view);
                    }
                    private PayThirdPartyCardView injectPayThirdPartyCardView(PayThirdPartyCardView view) {
                        // Unchecked cast from the raw provider above.
                        PayThirdPartyCardView_MembersInjector.injectPresenter(view, (AbstractThirdPartyCardPresenter) this.payThirdPartyCardPresenterProvider.get());
                        PayThirdPartyCardView_MembersInjector.injectTenderScopeRunner(view, (TenderScopeRunner) TS_ComponentImpl.this.tenderScopeRunnerProvider.get());
                        return view;
                    }
                }

                /**
                 * Implements GiftCardSelectScreen.Component. Its presenter provider is only
                 * assigned inside initialize, and inject reads that provider.
                 */
                private final class GCSS_ComponentImpl implements GiftCardSelectScreen.Component {
                    private Provider<GiftCardSelectPresenter> giftCardSelectPresenterProvider;

                    private void initialize() {
                        // The presenter is memoized per component instance through DoubleCheck and
                        // draws on app, logged-in, activity and tender-scope bindings at once.
                        this.giftCardSelectPresenterProvider = DoubleCheck.provider(GiftCardSelectPresenter_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, ReaderSdkMainActivityComponentImpl.this.apiTransactionStateProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, DaggerReaderSdkReleaseAppComponent.this.realDeviceProvider, TS_ComponentImpl.this.tenderScopeRunnerProvider));
                    }

                    public void inject(GiftCardSelectView view) {
                        injectGiftCardSelectView(view);
                    }
                    private GiftCardSelectView injectGiftCardSelectView(GiftCardSelectView view) {
                        GiftCardSelectView_MembersInjector.injectPresenter(view, this.giftCardSelectPresenterProvider.get());
                        return view;
                    }
                }

                /**
                 * Implements PayCardCnpDisabledScreen.Component.
                 */
                private final class PCCDS_ComponentImpl implements PayCardCnpDisabledScreen.Component {
                    private Provider<PayCardCnpDisabledScreen.Presenter> presenterProvider;

                    private void initialize() {
                        // Combines dip, NFC and smart-payment entry points from the activity with
                        // the app-wide card reader hub utils. The presenter, memoized here, sees
                        // whichever reader path the activity bindings expose.
                        this.presenterProvider = DoubleCheck.provider(PayCardCnpDisabledScreen_Presenter_Factory.create(ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider, ReaderSdkMainActivityComponentImpl.this.nfcProcessorProvider, ReaderSdkMainActivityComponentImpl.this.smartPaymentFlowStarterProvider, DaggerReaderSdkReleaseAppComponent.this.cardReaderHubUtilsProvider, TS_ComponentImpl.this.tenderScopeRunnerProvider));
                    }
                    private PCCDS_ComponentImpl() {
                        initialize();
                    }

                    public void inject(PayCardCnpDisabledView view) {
                        injectPayCardCnpDisabledView(view);
                    }
                    private PayCardCnpDisabledView injectPayCardCnpDisabledView(PayCardCnpDisabledView view) {
                        PayCardCnpDisabledView_MembersInjector.injectPresenter(view, this.presenterProvider.get());
                        return view;
                    }
                }

                /**
                 * Implements PayCardSwipeOnlyScreen.Component.
                 */
                private final class PCSOS_ComponentImpl implements PayCardSwipeOnlyScreen.Component {
                    private Provider<PayCardSwipeOnlyPresenter> payCardSwipeOnlyPresenterProvider;

                    private void initialize() {
                        // Uses the app-wide bus and the activity's EMV dip handler. Those outlive
                        // this screen component, so the presenter shares them with other screens.
                        this.payCardSwipeOnlyPresenterProvider = DoubleCheck.provider(PayCardSwipeOnlyPresenter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideBusProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, ReaderSdkMainActivityComponentImpl.this.realEmvDipScreenHandlerProvider, TS_ComponentImpl.this.tenderScopeRunnerProvider));
                    }
                    private PCSOS_ComponentImpl() {
                        initialize();
                    }

                    public void inject(PayCardSwipeOnlyView view) {
                        injectPayCardSwipeOnlyView(view);
                    }
                    private PayCardSwipeOnlyView injectPayCardSwipeOnlyView(PayCardSwipeOnlyView view) {
                        PayCardSwipeOnlyView_MembersInjector.injectPresenter(view, this.payCardSwipeOnlyPresenterProvider.get());
                        return view;
                    }
                }

                /**
                 * Implements PayGiftCardScreen.Component, the component with the widest set of
                 * dependencies here.
                 */
                private final class PGCS_ComponentImpl implements PayGiftCardScreen.Component {
                    private Provider<PayGiftCardPresenter> payGiftCardPresenterProvider;

                    private void initialize() {
                        // The two static create() factories are not wrapped in DoubleCheck, so
                        // this component does not cache what they produce. Any caching is up to
                        // those factories themselves. Argument order must match
                        // PayGiftCardPresenter_Factory.create exactly. Several arguments share a
                        // type, so a swap may still compile.
                        this.payGiftCardPresenterProvider = DoubleCheck.provider(PayGiftCardPresenter_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.activeCardReaderProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkMainActivityComponentImpl.this.swipeHandlerProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.giftCardsProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, DaggerReaderSdkReleaseAppComponent.this.provideBusProvider, ReaderSdkMainActivityComponentImpl.this.softInputPresenterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideCurrencyProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider, TS_ComponentImpl.this.tenderScopeRunnerProvider, ReaderSdkMainActivityComponentImpl.this.realCustomerManagementSettingsProvider, AndroidThirdPartyGiftCardPanValidationModule_ProvideThirdPartyGiftCardPanValidationStrategyFactory.create()));
                    }
                    private PGCS_ComponentImpl() {
                        initialize();
                    }

                    public void inject(PayGiftCardScreenView view) {
                        injectPayGiftCardScreenView(view);
                    }
                    private PayGiftCardScreenView injectPayGiftCardScreenView(PayGiftCardScreenView view) {
                        PayGiftCardScreenView_MembersInjector.injectPresenter(view, this.payGiftCardPresenterProvider.get());
                        // getCountryCode is resolved at the moment of injection, not when the
                        // component is built.
                        PayGiftCardScreenView_MembersInjector.injectCountryCode(view, DaggerReaderSdkReleaseAppComponent.this.getCountryCode());
                        // Handed a fresh factory rather than a memoized provider, so the view and
                        // the presenter do not share one cached strategy instance through this
                        // component.
                        PayGiftCardScreenView_MembersInjector.injectThirdPartyGiftCardStrategyProvider(view, AndroidThirdPartyGiftCardPanValidationModule_ProvideThirdPartyGiftCardPanValidationStrategyFactory.create());
                        return view;
                    }
                }

                /**
                 * Implements PayCashScreen.Component.
                 */
                private final class PCS2_ComponentImpl implements PayCashScreen.Component {
                    private Provider<PayCashPresenter> payCashPresenterProvider;

                    private void initialize() {
                        // QuickCashCalculator_Factory.create() is passed unmemoized. Only the
                        // presenter itself is cached per component through DoubleCheck.
                        this.payCashPresenterProvider = DoubleCheck.provider(PayCashPresenter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, QuickCashCalculator_Factory.create(), DaggerReaderSdkReleaseAppComponent.this.realDeviceProvider, ReaderSdkMainActivityComponentImpl.this.softInputPresenterProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), ReaderSdkMainActivityComponentImpl.this.defaultTenderCompleterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider, TS_ComponentImpl.this.tenderScopeRunnerProvider));
                    }
                    private PCS2_ComponentImpl() {
                        initialize();
                    }

                    public void inject(PayCashView view) {
                        injectPayCashView(view);
                    }
                }

                /**
                 * Implements ChooseCardOnFileCustomerScreenV2.Component. Its three views share
                 * presenters only when they are injected by the same instance of this component.
                 */
                private final class CCOFCSV2_ComponentImpl implements ChooseCardOnFileCustomerScreenV2.Component {
                    private Provider customerLookupPresenterProvider;
                    private Provider contactListPresenterV2Provider;
                    private Provider<RolodexContactLoader> rolodexContactLoaderProvider;
                    private Provider presenterProvider;

                    /**
                     * Assignment order matters. rolodexContactLoaderProvider is read as an
                     * argument when presenterProvider is built, so it must be assigned first or
                     * the presenter factory would capture null.
                     */
                    private void initialize() {
                        this.customerLookupPresenterProvider = DoubleCheck.provider(CustomerLookupPresenter_Factory.create());
                        this.contactListPresenterV2Provider = DoubleCheck.provider(ContactListPresenterV2_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider));
                        // Main scheduler and main thread enforcer factories are passed unmemoized.
                        // The loader itself is memoized, so the one loader built by this component
                        // is the one the screen presenter receives.
                        this.rolodexContactLoaderProvider = DoubleCheck.provider(RolodexContactLoader_Factory.create(DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider, Rx1SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create(), ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider));
                        this.presenterProvider = DoubleCheck.provider(ChooseCardOnFileCustomerScreenV2_Presenter_Factory.create(this.rolodexContactLoaderProvider, ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider, ReaderSdkMainActivityComponentImpl.this.realRolodexGroupLoaderProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideTenderInEditProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider));
                    }
                    private CCOFCSV2_ComponentImpl() {
                        initialize();
                    }

                    public void inject(CustomerLookupView view) {
                        injectCustomerLookupView(view);
                    }
                    public void inject(ContactListViewV2 v) {
                        injectContactListViewV2(v);
                    }
                    public void inject(ChooseCardOnFileCustomerViewV2 v) {
                        injectChooseCardOnFileCustomerViewV2(v);
                    }
                    private CustomerLookupView injectCustomerLookupView(CustomerLookupView view) {
                        // Unchecked cast from a raw provider. The same applies to the casts in the
                        // two methods below.
                        CustomerLookupView_MembersInjector.injectPresenter(view, (CustomerLookupPresenter) this.customerLookupPresenterProvider.get());
                        // The phone number scrubber is fetched from the app component at each
                        // injection, not cached by this component.
                        CustomerLookupView_MembersInjector.injectPhoneNumberScrubber(view, DaggerReaderSdkReleaseAppComponent.this.getPhoneNumberScrubber());
                        CustomerLookupView_MembersInjector.injectRes(view, (Res) DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
                        return view;
                    }
                    private ContactListViewV2 injectContactListViewV2(ContactListViewV2 v) {
                        ContactListViewV2_MembersInjector.injectPresenter(v, (ContactListPresenterV2) this.contactListPresenterV2Provider.get());
                        return v;
                    }
                    private ChooseCardOnFileCustomerViewV2 injectChooseCardOnFileCustomerViewV2(ChooseCardOnFileCustomerViewV2 v) {
                        ChooseCardOnFileCustomerViewV2_MembersInjector.injectPresenter(v, (ChooseCardOnFileCustomerScreenV2.Presenter) this.presenterProvider.get());
                        return v;
                    }
                }

            }
        }

    }

}
