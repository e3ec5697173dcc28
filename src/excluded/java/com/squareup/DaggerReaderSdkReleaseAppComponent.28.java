package com.squareup;

import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.crm.RealRolodexMerchantLoader;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyScreen;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.activity.IssueReceiptScreen;
import com.squareup.ui.activity.SelectGiftReceiptTenderScreen;
import com.squareup.ui.activity.SelectReceiptTenderScreen;
import com.squareup.ui.activity.SelectRefundTenderScreen;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.crm.cards.AddCouponScreen;
import com.squareup.ui.crm.cards.AllFrequentItemsScreen;
import com.squareup.ui.crm.cards.BillHistoryScreen;
import com.squareup.ui.crm.cards.DeletingLoyaltyAccountScreen;
import com.squareup.ui.crm.cards.DippedCardSpinnerScreen;
import com.squareup.ui.crm.cards.DippedCardSpinnerScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.DippedCardSpinnerView;
import com.squareup.ui.crm.cards.DippedCardSpinnerView_MembersInjector;
import com.squareup.ui.crm.cards.MergingCustomersDialog;
import com.squareup.ui.crm.cards.MergingCustomersDialog_MembersInjector;
import com.squareup.ui.crm.cards.MergingCustomersPresenter_Factory;
import com.squareup.ui.crm.cards.MergingCustomersScreen;
import com.squareup.ui.crm.cards.RemovingCardOnFileScreen;
import com.squareup.ui.crm.cards.ReviewCustomerForMergingCoordinator;
import com.squareup.ui.crm.cards.ReviewCustomerForMergingScreen;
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
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountDialog;
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountDialog_MembersInjector;
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountPresenter;
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountPresenter_Factory;
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneConflictDialogScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneScreen;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter;
import com.squareup.ui.crm.cards.loyalty.ConfirmSendLoyaltyStatusDialogScreen;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsScreen;
import com.squareup.ui.crm.emv.PosCofDippedCardInfoProcessor;
import com.squareup.ui.crm.flow.AddCardOnFileFlow;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.MergeCustomersFlow;
import com.squareup.ui.crm.v2.DeleteLoyaltyAccountConfirmationScreen;
import com.squareup.ui.crm.v2.DeleteSingleCustomerConfirmationScreen;
import com.squareup.ui.crm.v2.ViewCustomerCardScreen;
import com.squareup.ui.crm.v2.ViewCustomerDetailScreen;
import com.squareup.ui.crm.v2.profile.AllCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.ExpiringPointsScreen;
import com.squareup.ui.crm.v2.profile.LoyaltySectionBottomDialogScreen;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.PersonalInformationSectionModuleV2;
import com.squareup.ui.crm.v2.profile.PersonalInformationViewDataRenderer;
import com.squareup.ui.crm.v2.profile.SeeAllRewardTiersScreen;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.util.Res;
import com.squareup.x2.NoX2AppModule_ProvideMaybeSquareDeviceFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Root component for the release build. Nested inner classes form scopes: app, then logged-in,
 * then main activity, then buyer, then the CRM view scope. An inner component reads the providers
 * of every enclosing instance directly, so a child scope can only exist inside a live parent and
 * holds a reference to it.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
    private Provider<AccountStatusSettings> accountStatusSettingsProvider;
    private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;
    private Provider<Res> provideResProvider;
    private final AppBootstrapModule appBootstrapModule;

/**
 * Logged-in scope. The providers here are shared by every activity and screen component created
 * beneath this instance, so all of them see the same active reader and service helpers.
 */
private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<ActiveCardReader> activeCardReaderProvider;
    private Provider<LoyaltyServiceHelper> loyaltyServiceHelperProvider;
    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    /**
     * Activity scope inside the logged-in scope. Its presenter and loader providers outlive any
     * single screen component built under it.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
        private Provider<PosCofDippedCardInfoProcessor> posCofDippedCardInfoProcessorProvider;
        private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;
        private Provider<RealRolodexMerchantLoader> realRolodexMerchantLoaderProvider;

        /**
         * Buyer scope. It adds no providers of its own here; it only nests the CRM view scope.
         */
        private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
            /**
             * CRM view scope. The flow providers are shared by every screen component below, so
             * screens in one card-on-file or merge flow observe the same flow state. Each factory
             * method returns a new component instance on every call, and no component is cached
             * here.
             */
            private final class ViewInTransCImpl implements CrmScope.ViewInTransC {
                private Provider<AddCardOnFileFlow> addCardOnFileFlowProvider;
                private Provider<MergeCustomersFlow> mergeCustomersFlowProvider;
                /**
                 * Raw Provider type. Its generic type is not declared, so values from it reach
                 * factories unchecked.
                 */
                private Provider viewCustomerProfileRunnerProvider;

                @Override
                public SaveCardSpinnerScreen.Component saveCardSpinnerScreen() {
                    return new SCSS_ComponentImpl();
                }
                /**
                 * Spinner screen component. Its presenter is scoped to this component instance, so
                 * two calls to saveCardSpinnerScreen produce two independent presenters.
                 */
                private final class SCSS_ComponentImpl implements SaveCardSpinnerScreen.Component {
                    private Provider presenterProvider;

                    /**
                     * The constructor must run initialize before any inject call, otherwise
                     * presenterProvider is null and inject throws.
                     */
                    private SCSS_ComponentImpl() {
                        initialize();
                    }
                    private void initialize() {
                        // DoubleCheck memoizes: the first get builds the presenter and later gets
                        // return that same object. Every view injected by this component therefore
                        // shares one presenter.
                        presenterProvider = DoubleCheck.provider(SaveCardSpinnerScreen_Presenter_Factory.create(addCardOnFileFlowProvider, realRolodexServiceHelperProvider, provideResProvider, eventStreamAnalyticsProvider));
                    }
                    @Override
                    public void inject(SaveCardSpinnerView view) {
                        injectSaveCardSpinnerView(view);
                    }
                    /**
                     * Sets the presenter on an existing view and returns it. The view is not
                     * created here.
                     */
                    private SaveCardSpinnerView injectSaveCardSpinnerView(SaveCardSpinnerView instance) {
                        SaveCardSpinnerView_MembersInjector.injectPresenter(instance, presenterProvider.get());
                        return instance;
                    }
                }
                @Override
                public DippedCardSpinnerScreen.Component dippedCardSpinnerScreen() {
                    return new DCSS_ComponentImpl();
                }
                /**
                 * Same pattern as the spinner component: one memoized presenter per component
                 * instance.
                 */
                private final class DCSS_ComponentImpl implements DippedCardSpinnerScreen.Component {
                    private Provider presenterProvider;

                    private DCSS_ComponentImpl() {
                        initialize();
                    }
                    private void initialize() {
                        // The device dependency comes from a fresh, unscoped factory. The other
                        // four dependencies are shared providers from enclosing scopes.
                        presenterProvider = DoubleCheck.provider(DippedCardSpinnerScreen_Presenter_Factory.create(addCardOnFileFlowProvider, provideResProvider, posCofDippedCardInfoProcessorProvider, activeCardReaderProvider, NoX2AppModule_ProvideMaybeSquareDeviceFactory.create()));
                    }
                    @Override
                    public void inject(DippedCardSpinnerView view) {
                        injectDippedCardSpinnerView(view);
                    }
                    private DippedCardSpinnerView injectDippedCardSpinnerView(DippedCardSpinnerView instance) {
                        DippedCardSpinnerView_MembersInjector.injectPresenter(instance, presenterProvider.get());
                        return instance;
                    }
                }
                @Override
                public SaveCardCustomerEmailScreen.Component saveCardCustomerEmailScreen() {
                    return new SCCES_ComponentImpl();
                }
                /**
                 * Email screen component. It owns two scoped presenters, so the email view and the
                 * errors bar each get a single instance for the life of this component.
                 */
                private final class SCCES_ComponentImpl implements SaveCardCustomerEmailScreen.Component {
                    private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;
                    private Provider<SaveCardCustomerEmailScreen.Presenter> presenterProvider;

                    private SCCES_ComponentImpl() {
                        initialize();
                    }
                    private void initialize() {
                        // This errors-bar presenter is local to this component. Errors bars on
                        // other screens, such as postal code, get their own instance and do not
                        // share state with this one.
                        errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
                        presenterProvider = DoubleCheck.provider(SaveCardCustomerEmailScreen_Presenter_Factory.create(addCardOnFileFlowProvider, accountStatusSettingsProvider, provideResProvider));
                    }
                    @Override
                    public void inject(SaveCardCustomerEmailView saveCardCustomerEmailView) {
                        injectSaveCardCustomerEmailView(saveCardCustomerEmailView);
                    }
                    @Override
                    public void inject(ErrorsBarView errorsBarView) {
                        injectErrorsBarView(errorsBarView);
                    }
                    /**
                     * Res is fetched on each injection without DoubleCheck here. Whether repeated
                     * calls return the same object depends on the root provider.
                     */
                    private SaveCardCustomerEmailView injectSaveCardCustomerEmailView(SaveCardCustomerEmailView instance) {
                        SaveCardCustomerEmailView_MembersInjector.injectPresenter(instance, presenterProvider.get());
                        SaveCardCustomerEmailView_MembersInjector.injectRes(instance, provideResProvider.get());
                        return instance;
                    }
                    private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
                        ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
                        return instance;
                    }
                }
                @Override
                public SaveCardVerifyPostalCodeScreen.Component saveCardVerifyPostalCodeScreen() {
                    return new SCVPCS_ComponentImpl();
                }
                /**
                 * Postal-code screen component. It is structured like the email component: a
                 * separate errors-bar presenter plus a scoped screen presenter.
                 */
                private final class SCVPCS_ComponentImpl implements SaveCardVerifyPostalCodeScreen.Component {
                    private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;
                    private Provider<SaveCardVerifyPostalCodeScreen.Presenter> presenterProvider;

                    private SCVPCS_ComponentImpl() {
                        initialize();
                    }
                    private void initialize() {
                        errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
                        // The argument order differs from the email factory (Res before settings).
                        // It must match the generated factory's create signature.
                        presenterProvider = DoubleCheck.provider(SaveCardVerifyPostalCodeScreen_Presenter_Factory.create(addCardOnFileFlowProvider, provideResProvider, accountStatusSettingsProvider));
                    }
                    @Override
                    public void inject(SaveCardVerifyPostalCodeView view) {
                        injectSaveCardVerifyPostalCodeView(view);
                    }
                    @Override
                    public void inject(ErrorsBarView errorsBarView) {
                        injectErrorsBarView(errorsBarView);
                    }
                    private SaveCardVerifyPostalCodeView injectSaveCardVerifyPostalCodeView(SaveCardVerifyPostalCodeView instance) {
                        SaveCardVerifyPostalCodeView_MembersInjector.injectPresenter(instance, presenterProvider.get());
                        return instance;
                    }
                    private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
                        ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
                        return instance;
                    }
                }
                @Override
                public ViewCustomerDetailScreen.Component viewCustomerDetailScreen() {
                    return new VCDS_ComponentImpl();
                }
                @Override
                public ViewCustomerCardScreen.Component viewCustomerCardScreen() {
                    return new VCCS_ComponentImpl();
                }
                @Override
                public TransferringLoyaltyAccountScreen.Component transferringLoyaltyAccountScreen() {
                    return new TLAS_ComponentImpl();
                }
                /**
                 * Transfer-dialog component. Its presenter is memoized per component, so repeated
                 * dialog injections from one component reuse the same presenter.
                 */
                private final class TLAS_ComponentImpl implements TransferringLoyaltyAccountScreen.Component {
                    private Provider<TransferringLoyaltyAccountPresenter> transferringLoyaltyAccountPresenterProvider;

                    private TLAS_ComponentImpl() {
                        initialize();
                    }
                    private void initialize() {
                        // The scheduler and thread enforcer factories are created fresh per
                        // component and are not scoped here.
                        transferringLoyaltyAccountPresenterProvider = DoubleCheck.provider(TransferringLoyaltyAccountPresenter_Factory.create(viewCustomerProfileRunnerProvider, provideResProvider, loyaltyServiceHelperProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
                    }
                    @Override
                    public void inject(TransferringLoyaltyAccountDialog dialog) {
                        injectTransferringLoyaltyAccountDialog(dialog);
                    }
                    private TransferringLoyaltyAccountDialog injectTransferringLoyaltyAccountDialog(TransferringLoyaltyAccountDialog instance) {
                        TransferringLoyaltyAccountDialog_MembersInjector.injectPresenter(instance, transferringLoyaltyAccountPresenterProvider.get());
                        return instance;
                    }
                }
                @Override
                public ReviewCustomerForMergingScreen.Component reviewCustomerForMergingScreen() {
                    return new RCFMS_ComponentImpl();
                }
                /**
                 * This component has no initialize step and no scoped state. Every call to
                 * coordinator builds a new coordinator and a new renderer graph.
                 */
                private final class RCFMS_ComponentImpl implements ReviewCustomerForMergingScreen.Component {
                    private PersonalInformationViewDataRenderer getPersonalInformationViewDataRenderer() {
                      // Builds a new renderer on each call. The Res and merchant-loader instances
                      // come from enclosing-scope providers, while the formatters and availability
                      // flags are computed anew.
                      return new PersonalInformationViewDataRenderer(getBirthdayFormatter(), getLongFormDateFormat(), getRealPhoneNumberHelper(), provideResProvider.get(), getLocale(), getEmailAppAvailableBoolean(), getPhoneAppAvailableBoolean(), getMapAppAvailableBoolean(), getFeatureFlagFeatures(), realRolodexMerchantLoaderProvider.get());
                    }
                    private BirthdayFormatter getBirthdayFormatter() {
                      // The formatter takes the no-year format first and the full format second.
                      // Swapping them would still compile, because the parameters share a type,
                      // but would swap the output.
                      return new BirthdayFormatter(getLongFormNoYearDateFormat(), getLongFormDateFormat());
                    }
                    /**
                     * Evaluated on every renderer construction and not cached, so the result
                     * reflects app availability at the time the coordinator is built.
                     */
                    private boolean getEmailAppAvailableBoolean() {
                        return PersonalInformationSectionModuleV2.providesEmailAppAvailable(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
                    }
                    private boolean getPhoneAppAvailableBoolean() {
                        return PersonalInformationSectionModuleV2.providesPhoneAppAvailable(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
                    }
                    private boolean getMapAppAvailableBoolean() {
                        return PersonalInformationSectionModuleV2.providesMapAppAvailable(AppBootstrapModule_ProvideApplicationFactory.provideApplication(appBootstrapModule));
                    }
                    @Override
                    public ReviewCustomerForMergingCoordinator coordinator() {
                        // Each call returns a distinct coordinator that shares the scope-wide
                        // merge flow instance.
                        return new ReviewCustomerForMergingCoordinator(mergeCustomersFlowProvider.get(), provideResProvider.get(), getPersonalInformationViewDataRenderer());
                    }
                }
                @Override
                public MergingCustomersScreen.Component mergingCustomersScreen() {
                    return new MCS_ComponentImpl();
                }
                /**
                 * Merging-dialog component. It holds one memoized presenter per instance.
                 */
                private final class MCS_ComponentImpl implements MergingCustomersScreen.Component {
                    private Provider mergingCustomersPresenterProvider;

                    private MCS_ComponentImpl() {
                        initialize();
                    }
                    private void initialize() {
                        // It shares the merge flow provider with the review component, so both
                        // screens operate on the same merge state within this scope.
                        mergingCustomersPresenterProvider = DoubleCheck.provider(MergingCustomersPresenter_Factory.create(mergeCustomersFlowProvider, provideResProvider, realRolodexServiceHelperProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
                    }
                    @Override
                    public void inject(MergingCustomersDialog dialog) {
                        injectMergingCustomersDialog(dialog);
                    }
                    /**
                     * Injects only the presenter. No other members of the dialog are set here.
                     */
                    private MergingCustomersDialog injectMergingCustomersDialog(MergingCustomersDialog instance) {
                        MergingCustomersDialog_MembersInjector.injectPresenter(instance, mergingCustomersPresenterProvider.get());
                        return instance;
                    }
                }
                @Override
                public DeleteLoyaltyAccountConfirmationScreen.Component deleteLoyaltyAccountScreen() {
                    return new DLACS_ComponentImpl();
                }
                @Override
                public DeletingLoyaltyAccountScreen.Component deletingLoyaltyAccountScreen() {
                    return new DLAS_ComponentImpl();
                }
                @Override
                public ExpiringPointsScreen.Component expiringPointsScreen() {
                    return new EPS_ComponentImpl();
                }
                @Override
                public SeeAllRewardTiersScreen.Component seeAllRewardTiersScreen() {
                    return new SARTS_ComponentImpl();
                }
                @Override
                public AllFrequentItemsScreen.Component frequentItemsScreen() {
                    return new AFIS_ComponentImpl();
                }
                @Override
                public ConfirmSendLoyaltyStatusDialogScreen.Component confirmSendLoyaltyStatusDialogScreen() {
                    return new CSLSDS_ComponentImpl();
                }
                @Override
                public LoyaltySectionBottomDialogScreen.Component loyaltySectionDropDownDialogScreen() {
                    return new LSBDS_ComponentImpl();
                }
                @Override
                public VoidingCouponsScreen.Component voidingCouponsScreen() {
                    return new VCS_ComponentImpl();
                }
                @Override
                public AllCouponsAndRewardsScreen.Component allCouponsAndRewardsScreen() {
                    return new ACARS_ComponentImpl();
                }
                @Override
                public ManageCouponsAndRewardsScreen.Component manageCouponsAndRewardsScreen() {
                    return new MCARS_ComponentImpl();
                }
                @Override
                public RemovingCardOnFileScreen.Component removingCardOnFileScreen() {
                    return new RCOFS_ComponentImpl();
                }
                @Override
                public DeleteSingleCustomerConfirmationScreen.Component deleteSingleCustomerScreen() {
                    return new DSCCS_ComponentImpl();
                }
                @Override
                public UpdateLoyaltyPhoneScreen.Component updateLoyaltyPhoneScreen() {
                    return new ULPS_ComponentImpl();
                }
                @Override
                public UpdateLoyaltyPhoneConflictDialogScreen.Component updateLoyaltyConflictScreen() {
                    return new ULPCDS_ComponentImpl();
                }
                @Override
                public InvoiceDetailReadOnlyScreen.Component invoiceDetailReadOnlyScreen() {
                    return new IDROS_ComponentImpl();
                }
                @Override
                public AddCouponScreen.Component addCouponScreen() {
                    return new ACS_ComponentImpl();
                }
                @Override
                public SelectReceiptTenderScreen.Component selectReceiptTenderScreen() {
                    return new SRTS_ComponentImpl();
                }
                @Override
                public SelectGiftReceiptTenderScreen.Component selectGiftReceiptTenderScreen() {
                    return new SGRTS_ComponentImpl();
                }
                @Override
                public SelectRefundTenderScreen.Component selectRefundTenderScreen() {
                    return new SRTS2_ComponentImpl();
                }
                @Override
                public IssueReceiptScreen.Component issueReceiptScreen() {
                    return new IRS2_ComponentImpl();
                }
                @Override
                public BillHistoryScreen.Component billHistoryScreen() {
                    return new BHS_ComponentImpl();
                }
            }
        }
    }
}
}
