package com.squareup;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.crm.RealRolodexAttachmentLoader;
import com.squareup.crm.RealRolodexMerchantLoader;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.crm.viewcustomerconfiguration.api.DefaultViewCustomerConfiguration;
import com.squareup.loyalty.NoLoyaltySettings;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.loyalty.ui.RewardAdapterHelper;
import com.squareup.text.Formatter;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.crm.cards.RemovingCardOnFileDialog;
import com.squareup.ui.crm.cards.RemovingCardOnFileDialog_MembersInjector;
import com.squareup.ui.crm.cards.RemovingCardOnFilePresenter_Factory;
import com.squareup.ui.crm.cards.RemovingCardOnFileScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneConflictDialogScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneCoordinator;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneScreen;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter;
import com.squareup.ui.crm.flow.AddCustomerToSaleRunner;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.v2.DeleteSingleCustomerConfirmationScreen;
import com.squareup.ui.crm.v2.ViewCustomerCardScreen;
import com.squareup.ui.crm.v2.ViewCustomerCoordinator;
import com.squareup.ui.crm.v2.flow.ManageCouponsAndRewardsFlow;
import com.squareup.ui.crm.v2.profile.ActivityListSectionView;
import com.squareup.ui.crm.v2.profile.ActivityListSectionView_MembersInjector;
import com.squareup.ui.crm.v2.profile.BuyerSummaryDataRenderer;
import com.squareup.ui.crm.v2.profile.CardOnFileViewDataRenderer;
import com.squareup.ui.crm.v2.profile.CardOnFileViewDataRenderer_Factory;
import com.squareup.ui.crm.v2.profile.FrequentItemsSectionDataRenderer;
import com.squareup.ui.crm.v2.profile.InvoicesSectionDataRenderer;
import com.squareup.ui.crm.v2.profile.LoyaltySectionPresenter;
import com.squareup.ui.crm.v2.profile.LoyaltySectionView;
import com.squareup.ui.crm.v2.profile.LoyaltySectionView_MembersInjector;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsCoordinator;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.NotesSectionDataRenderer;
import com.squareup.ui.crm.v2.profile.PersonalInformationSectionModuleV2;
import com.squareup.ui.crm.v2.profile.PersonalInformationViewDataRenderer;
import com.squareup.ui.crm.v2.profile.ProfileAttachmentsSectionPresenter;
import com.squareup.ui.crm.v2.profile.ProfileAttachmentsSectionPresenter_Factory;
import com.squareup.ui.crm.v2.profile.ProfileAttachmentsSectionView;
import com.squareup.ui.crm.v2.profile.ProfileAttachmentsSectionView_MembersInjector;
import com.squareup.ui.crm.v2.profile.RewardRecyclerViewHelper;
import com.squareup.ui.crm.v2.profile.RewardsSectionPresenter_Factory;
import com.squareup.ui.crm.v2.profile.RewardsSectionView;
import com.squareup.ui.library.coupon.CouponDiscountFormatter;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;

/**
 * Dagger component for the Reader SDK release app. Nested inner classes form a scope chain, so
 * each subcomponent reads the providers of the classes that enclose it. Instances from a
 * DoubleCheck provider live as long as the component that holds that field. Everything else is
 * built again on each call.
 */
@SuppressWarnings("unchecked") public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<Res> provideResProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideShortMoneyFormatterProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<Formatter<Percentage>> providePercentageFormatterProvider;

  private final AppBootstrapModule appBootstrapModule;

  /**
   * Logged-in subcomponent. It holds the service helper provider that the removing-card presenter
   * further down uses.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {

    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {

      private Provider<RealRolodexMerchantLoader> realRolodexMerchantLoaderProvider;

      /**
       * Buyer-scope subcomponent. The CRM add-in-transaction subcomponent is nested inside it.
       */
      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

        /**
         * Each screen component below gets its runner from the providers in this class. Screens
         * opened under the same instance therefore share one AddCustomerToSaleRunner or
         * ManageCouponsAndRewardsFlow, as far as those providers are scoped.
         */
        private final class AddInTransCImpl implements CrmScope.AddInTransC {

          /**
           * This field is raw-typed, so the presenter type is not checked here. The value from
           * get() goes straight to the members injector.
           */
          private Provider activityListSectionPresenterProvider;

          private Provider<AddCustomerToSaleRunner> addCustomerToSaleRunnerProvider;

          private Provider<ManageCouponsAndRewardsFlow> manageCouponsAndRewardsFlowProvider;

          private Provider<RealRolodexAttachmentLoader> realRolodexAttachmentLoaderProvider;

          /**
           * Component for the manage coupons and rewards screen.
           */
          private final class MCARS_ComponentImpl implements ManageCouponsAndRewardsScreen.Component {

            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private MCARS_ComponentImpl() {
              initialize();
            }

            /**
             * A new formatter is built on each call. The locale goes in as a provider, not a
             * value, so the formatter can read the current locale later and not the one at
             * construction.
             */
            private CouponDiscountFormatter getCouponDiscountFormatter() {
              return new CouponDiscountFormatter(provideResProvider.get(), provideShortMoneyFormatterProvider.get(), providePercentageFormatterProvider.get(), provideLocaleProvider);
            }

            /**
             * DoubleCheck keeps one ErrorsBarPresenter for each instance of this component. The
             * coordinator and every injected ErrorsBarView then share the same presenter.
             */
            private void initialize() {
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public ManageCouponsAndRewardsCoordinator coordinator() {
              return new ManageCouponsAndRewardsCoordinator(manageCouponsAndRewardsFlowProvider.get(), provideResProvider.get(), getCouponDiscountFormatter(), getLocale());
            }

            @Override
            public ManageCouponsAndRewardsScreen.Runner runner() {
              // The runner and the flow used by coordinator() come from the same provider, so the
              // screen's runner is that flow.
              return manageCouponsAndRewardsFlowProvider.get();
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
              return instance;
            }
          }

          /**
           * Component for the removing card on file dialog.
           */
          private final class RCOFS_ComponentImpl implements RemovingCardOnFileScreen.Component {

            private Provider removingCardOnFilePresenterProvider;

            private RCOFS_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              // The presenter is cached per component. Its dependencies go in as providers, so
              // they are resolved when the presenter is first requested, not when this component
              // is built.
              this.removingCardOnFilePresenterProvider = DoubleCheck.provider(RemovingCardOnFilePresenter_Factory.create(addCustomerToSaleRunnerProvider, provideResProvider, realRolodexServiceHelperProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
            }

            @Override
            public void inject(RemovingCardOnFileDialog dialog) {
              injectRemovingCardOnFileDialog(dialog);
            }

            private RemovingCardOnFileDialog injectRemovingCardOnFileDialog(RemovingCardOnFileDialog instance) {
              // Every dialog injected through this component gets the same cached presenter.
              RemovingCardOnFileDialog_MembersInjector.injectPresenter(instance, removingCardOnFilePresenterProvider.get());
              return instance;
            }
          }

          /**
           * This component has no fields of its own. Its runner is the shared
           * AddCustomerToSaleRunner.
           */
          private final class DSCCS_ComponentImpl implements DeleteSingleCustomerConfirmationScreen.Component {

            @Override
            public DeleteSingleCustomerConfirmationScreen.Runner runner() {
              return addCustomerToSaleRunnerProvider.get();
            }
          }

          /**
           * Component for the update loyalty phone screen.
           */
          private final class ULPS_ComponentImpl implements UpdateLoyaltyPhoneScreen.Component {

            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private ULPS_ComponentImpl() {
              initialize();
            }

            private PointsTermsFormatter getPointsTermsFormatter() {
              // A new NoLoyaltySettings is created on each call, so loyalty settings here never
              // come from a shared object.
              return new PointsTermsFormatter(new NoLoyaltySettings(), provideLocaleProvider, provideResProvider.get());
            }

            private void initialize() {
              // The coordinator and the injected ErrorsBarView must share this one presenter. If
              // it were unscoped, errors raised by the coordinator would not reach the view.
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public UpdateLoyaltyPhoneCoordinator updateLoyaltyPhoneCoordinator() {
              return new UpdateLoyaltyPhoneCoordinator(addCustomerToSaleRunnerProvider.get(), provideResProvider.get(), getRealPhoneNumberHelper(), errorsBarPresenterProvider.get(), getPointsTermsFormatter());
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
              return instance;
            }
          }

          /**
           * This component returns the shared runner, the resources, and a phone number helper
           * made by a helper method of an enclosing class.
           */
          private final class ULPCDS_ComponentImpl implements UpdateLoyaltyPhoneConflictDialogScreen.Component {

            @Override
            public UpdateLoyaltyPhoneConflictDialogScreen.Runner runner() {
              return addCustomerToSaleRunnerProvider.get();
            }

            @Override
            public Res res() {
              return provideResProvider.get();
            }

            @Override
            public PhoneNumberHelper phoneHelper() {
              return getRealPhoneNumberHelper();
            }
          }

          /**
           * Component for the view customer card screen. Presenters and renderers here are built
           * again on every call, except errorsBarPresenterProvider and the presenters taken from
           * providers of enclosing classes.
           */
          private final class VCCS_ComponentImpl implements ViewCustomerCardScreen.Component {

            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private VCCS_ComponentImpl() {
              initialize();
            }

            /**
             * This presenter is not scoped. Each ProfileAttachmentsSectionView injection gets its
             * own instance.
             */
            private ProfileAttachmentsSectionPresenter getProfileAttachmentsSectionPresenter() {
              return ProfileAttachmentsSectionPresenter_Factory.newInstance(getFeatureFlagFeatures(), realRolodexAttachmentLoaderProvider.get(), addCustomerToSaleRunnerProvider.get(), provideResProvider.get(), getShortFormDateFormat(), getTimeFormatDateFormat(), getLocale(), getRealDevice(), eventStreamAnalyticsProvider.get());
            }

            private PointsTermsFormatter getPointsTermsFormatter() {
              return new PointsTermsFormatter(new NoLoyaltySettings(), provideLocaleProvider, provideResProvider.get());
            }

            private RewardAdapterHelper getRewardAdapterHelper() {
              return new RewardAdapterHelper(new NoLoyaltySettings(), getPointsTermsFormatter());
            }

            /**
             * Each call builds a new PointsTermsFormatter. This helper and the one given to
             * LoyaltySectionPresenter are therefore separate objects.
             */
            private RewardRecyclerViewHelper getRewardRecyclerViewHelper() {
              return new RewardRecyclerViewHelper(new NoLoyaltySettings(), getPointsTermsFormatter(), getRecyclerFactory());
            }

            private LoyaltySectionPresenter getLoyaltySectionPresenter() {
              return new LoyaltySectionPresenter(getRealPhoneNumberHelper(), provideResProvider.get(), addCustomerToSaleRunnerProvider.get(), new NoLoyaltySettings(), getPointsTermsFormatter(), getRewardAdapterHelper(), getLongFormDateFormat(), getLocale(), getFeatureFlagFeatures(), getRewardRecyclerViewHelper());
            }

            private CouponDiscountFormatter getCouponDiscountFormatter() {
              return new CouponDiscountFormatter(provideResProvider.get(), provideShortMoneyFormatterProvider.get(), providePercentageFormatterProvider.get(), provideLocaleProvider);
            }

            /**
             * Returns Object, not the presenter type. The result is never used in this class.
             */
            private Object getRewardsSectionPresenter() {
              return RewardsSectionPresenter_Factory.newInstance(getCouponDiscountFormatter(), provideResProvider.get(), getLocale(), addCustomerToSaleRunnerProvider.get());
            }

            private BirthdayFormatter getBirthdayFormatter() {
              return new BirthdayFormatter(getLongFormNoYearDateFormat(), getLongFormDateFormat());
            }

            /**
             * The three app-availability checks each run on every renderer build, using the
             * Application from the bootstrap module. The result can change if apps are installed
             * or removed.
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

            private PersonalInformationViewDataRenderer getPersonalInformationViewDataRenderer() {
              return new PersonalInformationViewDataRenderer(getBirthdayFormatter(), getLongFormDateFormat(), getRealPhoneNumberHelper(), provideResProvider.get(), getLocale(), getEmailAppAvailableBoolean(), getPhoneAppAvailableBoolean(), getMapAppAvailableBoolean(), getFeatureFlagFeatures(), realRolodexMerchantLoaderProvider.get());
            }

            private CardOnFileViewDataRenderer getCardOnFileViewDataRenderer() {
              // The cast turns the settings helper's return value into the
              // CustomerManagementSettings type the renderer factory expects.
              return CardOnFileViewDataRenderer_Factory.newInstance(provideResProvider.get(), (CustomerManagementSettings) getRealCustomerManagementSettings(), getExpirationHelper());
            }

            private NotesSectionDataRenderer getNotesSectionDataRenderer() {
              return new NotesSectionDataRenderer(getFeatureFlagFeatures());
            }

            private InvoicesSectionDataRenderer getInvoicesSectionDataRenderer() {
              return new InvoicesSectionDataRenderer(provideResProvider.get(), provideMoneyFormatterProvider.get());
            }

            private BuyerSummaryDataRenderer getBuyerSummaryDataRenderer() {
              // The clock comes straight from the module method each time, not from a cached
              // provider.
              return new BuyerSummaryDataRenderer(provideResProvider.get(), ClockModule_ProvideClockFactory.provideClock(), getLocale(), provideMoneyFormatterProvider.get(), getLongFormDateFormat());
            }

            private void initialize() {
              // One ErrorsBarPresenter per component. It is shared by the coordinator and by
              // ErrorsBarView injections.
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public void inject(ActivityListSectionView view) {
              injectActivityListSectionView(view);
            }

            @Override
            public void inject(ProfileAttachmentsSectionView view) {
              injectProfileAttachmentsSectionView(view);
            }

            @Override
            public void inject(LoyaltySectionView view) {
              injectLoyaltySectionView(view);
            }

            @Override
            public void inject(RewardsSectionView view) {
              injectRewardsSectionView(view);
            }

            /**
             * Every call builds a new coordinator and a full set of section renderers. Only the
             * errors-bar presenter and the provider-backed objects are shared.
             */
            @Override
            public ViewCustomerCoordinator coordinator() {
              return new ViewCustomerCoordinator(addCustomerToSaleRunnerProvider.get(), getRealDevice(), (CustomerManagementSettings) getRealCustomerManagementSettings(), provideResProvider.get(), getFeatureFlagFeatures(), ClockModule_ProvideClockFactory.provideClock(), new NoLoyaltySettings(), eventStreamAnalyticsProvider.get(), errorsBarPresenterProvider.get(), getPersonalInformationViewDataRenderer(), getCardOnFileViewDataRenderer(), getNotesSectionDataRenderer(), new DefaultViewCustomerConfiguration(), getInvoicesSectionDataRenderer(), getBuyerSummaryDataRenderer(), new FrequentItemsSectionDataRenderer());
            }

            @Override
            public ViewCustomerCoordinator.Runner runner() {
              return addCustomerToSaleRunnerProvider.get();
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
              return instance;
            }

            private ActivityListSectionView injectActivityListSectionView(ActivityListSectionView instance) {
              ActivityListSectionView_MembersInjector.injectPresenter(instance, activityListSectionPresenterProvider.get());
              return instance;
            }

            private ProfileAttachmentsSectionView injectProfileAttachmentsSectionView(ProfileAttachmentsSectionView instance) {
              ProfileAttachmentsSectionView_MembersInjector.injectPresenter(instance, getProfileAttachmentsSectionPresenter());
              return instance;
            }

            /**
             * The presenter and the reward recycler helper are built separately, each with its own
             * formatter instance.
             */
            private LoyaltySectionView injectLoyaltySectionView(LoyaltySectionView instance) {
              LoyaltySectionView_MembersInjector.injectPresenter(instance, getLoyaltySectionPresenter());
              LoyaltySectionView_MembersInjector.injectRewardRecyclerViewHelper(instance, getRewardRecyclerViewHelper());
              return instance;
            }
          }
        }
      }
    }
  }
}
