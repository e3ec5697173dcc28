package com.squareup;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.crm.RealRolodexAttachmentLoader;
import com.squareup.crm.RealRolodexMerchantLoader;
import com.squareup.crm.viewcustomerconfiguration.api.DefaultViewCustomerConfiguration;
import com.squareup.loyalty.NoLoyaltySettings;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.loyalty.ui.RewardAdapterHelper;
import com.squareup.text.Formatter;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.v2.ViewCustomerCardScreen;
import com.squareup.ui.crm.v2.ViewCustomerCoordinator;
import com.squareup.ui.crm.v2.ViewCustomerDetailScreen;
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
import com.squareup.ui.crm.v2.profile.RewardsSectionView_MembersInjector;
import com.squareup.ui.library.coupon.CouponDiscountFormatter;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;

/**
 * Providers held here are shared by every nested component. Nested getters that call get() on them
 * receive whatever the provider returns, which may be a single shared instance.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;
  private Provider<Locale> provideLocaleProvider;
  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;
  private Provider<Formatter<Percentage>> providePercentageFormatterProvider;
  private Provider<Res> provideResProvider;
  private Provider<Formatter<com.squareup.protos.common.Money>> provideShortMoneyFormatterProvider;
  /**
   * This supplies the Application passed to the app-availability checks in the profile components.
   */
  private final AppBootstrapModule appBootstrapModule;

  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<RealRolodexMerchantLoader> realRolodexMerchantLoaderProvider;

    private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
      /**
       * This scope holds the runner, attachment loader and activity presenter providers. Both
       * screen components read these, so their views and coordinators act on the same runner.
       */
      private final class ViewInTransCImpl implements CrmScope.ViewInTransC {
        private Provider<RealRolodexAttachmentLoader> realRolodexAttachmentLoaderProvider;

        private Provider viewCustomerProfileRunnerProvider;

        private Provider activityListSectionPresenterProvider;

        /**
         * This component serves the card screen and, unlike the detail component, also injects
         * loyalty and rewards views and builds the coordinator and runner.
         */
        private final class VCCS_ComponentImpl implements ViewCustomerCardScreen.Component {
          private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

          private void initialize() {
            // DoubleCheck memoizes the factory, so every get() on this component returns one
            // ErrorsBarPresenter. The coordinator and every ErrorsBarView injected here then share
            // that presenter. Dropping the wrapper would give each caller its own presenter, and
            // errors posted by one would not reach the views.
            this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
          }

          @Override
          public void inject(ErrorsBarView errorsBarView) {
            injectErrorsBarView(errorsBarView);
          }

          @Override
          public void inject(ActivityListSectionView activityListSectionView) {
            injectActivityListSectionView(activityListSectionView);
          }

          @Override
          public void inject(ProfileAttachmentsSectionView profileAttachmentsSectionView) {
            injectProfileAttachmentsSectionView(profileAttachmentsSectionView);
          }

          @Override
          public void inject(LoyaltySectionView loyaltySectionView) {
            injectLoyaltySectionView(loyaltySectionView);
          }

          @Override
          public void inject(RewardsSectionView rewardsSectionView) {
            injectRewardsSectionView(rewardsSectionView);
          }

          private PointsTermsFormatter getPointsTermsFormatter() {
            // The locale goes in as a Provider, not a value, so the formatter reads it when it
            // formats rather than when it is built. Res is resolved once here.
            return new PointsTermsFormatter(new NoLoyaltySettings(), DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
          }

          private RewardAdapterHelper getRewardAdapterHelper() {
            // This builds a second PointsTermsFormatter of its own, separate from the one the
            // loyalty presenter receives alongside this helper.
            return new RewardAdapterHelper(new NoLoyaltySettings(), getPointsTermsFormatter());
          }

          private RewardRecyclerViewHelper getRewardRecyclerViewHelper() {
            return new RewardRecyclerViewHelper(new NoLoyaltySettings(), getPointsTermsFormatter(), ReaderSdkMainActivityComponentImpl.this.getRecyclerFactory());
          }

          private LoyaltySectionPresenter getLoyaltySectionPresenter() {
            // Each call builds a new presenter with its own NoLoyaltySettings,
            // PointsTermsFormatter, RewardAdapterHelper and RewardRecyclerViewHelper. Nothing here
            // is cached between injections.
            return new LoyaltySectionPresenter(DaggerReaderSdkReleaseAppComponent.this.getRealPhoneNumberHelper(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), (ViewCustomerCoordinator.Runner) ViewInTransCImpl.this.viewCustomerProfileRunnerProvider.get(), new NoLoyaltySettings(), getPointsTermsFormatter(), getRewardAdapterHelper(), DaggerReaderSdkReleaseAppComponent.this.getLongFormDateFormat(), DaggerReaderSdkReleaseAppComponent.this.getLocale(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), getRewardRecyclerViewHelper());
          }

          private CouponDiscountFormatter getCouponDiscountFormatter() {
            // The short money and percentage formatters are resolved now, while the locale stays a
            // Provider and is read at format time.
            return new CouponDiscountFormatter(DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider.get(), DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
          }

          /**
           * The return type is Object, and RewardsSectionView_MembersInjector accepts it as is.
           * Only the factory call fixes the concrete type.
           */
          private Object getRewardsSectionPresenter() {
            return RewardsSectionPresenter_Factory.newInstance(getCouponDiscountFormatter(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getLocale(), (ViewCustomerCoordinator.Runner) ViewInTransCImpl.this.viewCustomerProfileRunnerProvider.get());
          }

          @Override
          public ViewCustomerCoordinator coordinator() {
            // This takes the same memoized errors-bar presenter that injectErrorsBarView hands to
            // the views. All other collaborators are built fresh on each call, so two coordinators
            // share only the provider-backed objects.
            return new ViewCustomerCoordinator((ViewCustomerCoordinator.Runner) ViewInTransCImpl.this.viewCustomerProfileRunnerProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getRealDevice(), (CustomerManagementSettings) ReaderSdkMainActivityComponentImpl.this.getRealCustomerManagementSettings(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), ClockModule_ProvideClockFactory.provideClock(), new NoLoyaltySettings(), DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider.get(), errorsBarPresenterProvider.get(), getPersonalInformationViewDataRenderer(), getCardOnFileViewDataRenderer(), getNotesSectionDataRenderer(), new DefaultViewCustomerConfiguration(), getInvoicesSectionDataRenderer(), getBuyerSummaryDataRenderer(), new FrequentItemsSectionDataRenderer());
          }

          @Override
          public ViewCustomerCoordinator.Runner runner() {
            // The runner comes from the same provider the coordinator, section presenters and
            // attachments presenter use. The cast is needed because that provider field is
            // untyped.
            return (ViewCustomerCoordinator.Runner) ViewInTransCImpl.this.viewCustomerProfileRunnerProvider.get();
          }

          private BirthdayFormatter getBirthdayFormatter() {
            return new BirthdayFormatter(DaggerReaderSdkReleaseAppComponent.this.getLongFormNoYearDateFormat(), DaggerReaderSdkReleaseAppComponent.this.getLongFormDateFormat());
          }

          private boolean getEmailAppAvailableBoolean() {
            // The availability check runs again on every call against the Application. Each
            // renderer built gets the answer current at build time, not a value cached at startup.
            return PersonalInformationSectionModuleV2.providesEmailAppAvailable(AppBootstrapModule_ProvideApplicationFactory.provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule));
          }

          private boolean getPhoneAppAvailableBoolean() {
            return PersonalInformationSectionModuleV2.providesPhoneAppAvailable(AppBootstrapModule_ProvideApplicationFactory.provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule));
          }

          private boolean getMapAppAvailableBoolean() {
            return PersonalInformationSectionModuleV2.providesMapAppAvailable(AppBootstrapModule_ProvideApplicationFactory.provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule));
          }

          private PersonalInformationViewDataRenderer getPersonalInformationViewDataRenderer() {
            // The three app-availability flags are passed in email, phone, map order. Swapping
            // these arguments still compiles, because all three are booleans.
            return new PersonalInformationViewDataRenderer(getBirthdayFormatter(), DaggerReaderSdkReleaseAppComponent.this.getLongFormDateFormat(), DaggerReaderSdkReleaseAppComponent.this.getRealPhoneNumberHelper(), provideResProvider.get(), getLocale(), getEmailAppAvailableBoolean(), getPhoneAppAvailableBoolean(), getMapAppAvailableBoolean(), getFeatureFlagFeatures(), ReaderSdkMainActivityComponentImpl.this.realRolodexMerchantLoaderProvider.get());
          }

          private CardOnFileViewDataRenderer getCardOnFileViewDataRenderer() {
            // The customer-management settings are cast because the activity-level getter's
            // declared type is wider than the renderer's parameter.
            return CardOnFileViewDataRenderer_Factory.newInstance(provideResProvider.get(), (CustomerManagementSettings) ReaderSdkMainActivityComponentImpl.this.getRealCustomerManagementSettings(), ReaderSdkMainActivityComponentImpl.this.getExpirationHelper());
          }

          private NotesSectionDataRenderer getNotesSectionDataRenderer() {
            return new NotesSectionDataRenderer(getFeatureFlagFeatures());
          }

          private InvoicesSectionDataRenderer getInvoicesSectionDataRenderer() {
            return new InvoicesSectionDataRenderer(provideResProvider.get(), provideMoneyFormatterProvider.get());
          }

          private BuyerSummaryDataRenderer getBuyerSummaryDataRenderer() {
            // The clock comes straight from ClockModule on each call, so every renderer built here
            // reads time through its own clock instance.
            return new BuyerSummaryDataRenderer(provideResProvider.get(), ClockModule_ProvideClockFactory.provideClock(), getLocale(), provideMoneyFormatterProvider.get(), getLongFormDateFormat());
          }

          private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
            // Views get the component's single memoized presenter, the same one the coordinator
            // uses.
            ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
            return instance;
          }

          private ActivityListSectionView injectActivityListSectionView(
              ActivityListSectionView instance) {
            // The activity presenter comes from a provider held by the enclosing ViewInTransC
            // scope, not from this component.
            ActivityListSectionView_MembersInjector.injectPresenter(instance, activityListSectionPresenterProvider.get());
            return instance;
          }

          private ProfileAttachmentsSectionView injectProfileAttachmentsSectionView(
              ProfileAttachmentsSectionView instance) {
            // Every attachments view gets a newly built presenter.
            ProfileAttachmentsSectionView_MembersInjector.injectPresenter(instance, getProfileAttachmentsSectionPresenter());
            return instance;
          }

          private LoyaltySectionView injectLoyaltySectionView(LoyaltySectionView instance) {
            // The presenter is injected before the helper. Both are new per view, so injecting the
            // same view twice replaces both with fresh instances.
            LoyaltySectionView_MembersInjector.injectPresenter(instance, getLoyaltySectionPresenter());
            // This is a separate RewardRecyclerViewHelper from the one built inside
            // getLoyaltySectionPresenter. The view and its presenter therefore hold two distinct
            // helpers over the same settings and formatter types.
            LoyaltySectionView_MembersInjector.injectRewardRecyclerViewHelper(instance, getRewardRecyclerViewHelper());
            return instance;
          }

          private RewardsSectionView injectRewardsSectionView(RewardsSectionView instance) {
            // A new rewards presenter and coupon formatter are built for every view injected.
            RewardsSectionView_MembersInjector.injectPresenter(instance, getRewardsSectionPresenter());
            return instance;
          }
        }

        /**
         * This component injects errors-bar, activity-list and attachments views only. Loyalty and
         * rewards views cannot be injected through it.
         */
        private final class VCDS_ComponentImpl implements ViewCustomerDetailScreen.Component {
          private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

          private VCDS_ComponentImpl() {
            // initialize() must run before any inject() call, or errorsBarPresenterProvider would
            // still be null when a view is injected.
            initialize();
          }

          private void initialize() {
            // This is a memoized presenter separate from the card-screen component's own, so the
            // two screens do not share error state.
            this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
          }

          @Override
          public void inject(ErrorsBarView errorsBarView) {
            injectErrorsBarView(errorsBarView);
          }

          @Override
          public void inject(ActivityListSectionView activityListSectionView) {
            injectActivityListSectionView(activityListSectionView);
          }

          @Override
          public void inject(ProfileAttachmentsSectionView profileAttachmentsSectionView) {
            injectProfileAttachmentsSectionView(profileAttachmentsSectionView);
          }

          private PointsTermsFormatter getPointsTermsFormatter() {
            return new PointsTermsFormatter(new NoLoyaltySettings(), DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
          }

          private RewardAdapterHelper getRewardAdapterHelper() {
            return new RewardAdapterHelper(new NoLoyaltySettings(), getPointsTermsFormatter());
          }

          private RewardRecyclerViewHelper getRewardRecyclerViewHelper() {
            return new RewardRecyclerViewHelper(new NoLoyaltySettings(), getPointsTermsFormatter(), ReaderSdkMainActivityComponentImpl.this.getRecyclerFactory());
          }

          private LoyaltySectionPresenter getLoyaltySectionPresenter() {
            return new LoyaltySectionPresenter(DaggerReaderSdkReleaseAppComponent.this.getRealPhoneNumberHelper(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), (ViewCustomerCoordinator.Runner) ViewInTransCImpl.this.viewCustomerProfileRunnerProvider.get(), new NoLoyaltySettings(), getPointsTermsFormatter(), getRewardAdapterHelper(), DaggerReaderSdkReleaseAppComponent.this.getLongFormDateFormat(), DaggerReaderSdkReleaseAppComponent.this.getLocale(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), getRewardRecyclerViewHelper());
          }

          private CouponDiscountFormatter getCouponDiscountFormatter() {
            return new CouponDiscountFormatter(DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider.get(), DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
          }

          private Object getRewardsSectionPresenter() {
            return RewardsSectionPresenter_Factory.newInstance(getCouponDiscountFormatter(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getLocale(), (ViewCustomerCoordinator.Runner) ViewInTransCImpl.this.viewCustomerProfileRunnerProvider.get());
          }

          private BirthdayFormatter getBirthdayFormatter() {
            return new BirthdayFormatter(DaggerReaderSdkReleaseAppComponent.this.getLongFormNoYearDateFormat(), DaggerReaderSdkReleaseAppComponent.this.getLongFormDateFormat());
          }

          private boolean getEmailAppAvailableBoolean() {
            return PersonalInformationSectionModuleV2.providesEmailAppAvailable(AppBootstrapModule_ProvideApplicationFactory.provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule));
          }

          private boolean getPhoneAppAvailableBoolean() {
            return PersonalInformationSectionModuleV2.providesPhoneAppAvailable(AppBootstrapModule_ProvideApplicationFactory.provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule));
          }

          private boolean getMapAppAvailableBoolean() {
            return PersonalInformationSectionModuleV2.providesMapAppAvailable(AppBootstrapModule_ProvideApplicationFactory.provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule));
          }

          private PersonalInformationViewDataRenderer getPersonalInformationViewDataRenderer() {
            return new PersonalInformationViewDataRenderer(getBirthdayFormatter(), DaggerReaderSdkReleaseAppComponent.this.getLongFormDateFormat(), DaggerReaderSdkReleaseAppComponent.this.getRealPhoneNumberHelper(), provideResProvider.get(), getLocale(), getEmailAppAvailableBoolean(), getPhoneAppAvailableBoolean(), getMapAppAvailableBoolean(), getFeatureFlagFeatures(), ReaderSdkMainActivityComponentImpl.this.realRolodexMerchantLoaderProvider.get());
          }

          private CardOnFileViewDataRenderer getCardOnFileViewDataRenderer() {
            return CardOnFileViewDataRenderer_Factory.newInstance(provideResProvider.get(), (CustomerManagementSettings) ReaderSdkMainActivityComponentImpl.this.getRealCustomerManagementSettings(), ReaderSdkMainActivityComponentImpl.this.getExpirationHelper());
          }

          private NotesSectionDataRenderer getNotesSectionDataRenderer() {
            return new NotesSectionDataRenderer(getFeatureFlagFeatures());
          }

          private InvoicesSectionDataRenderer getInvoicesSectionDataRenderer() {
            return new InvoicesSectionDataRenderer(provideResProvider.get(), provideMoneyFormatterProvider.get());
          }

          private BuyerSummaryDataRenderer getBuyerSummaryDataRenderer() {
            return new BuyerSummaryDataRenderer(provideResProvider.get(), ClockModule_ProvideClockFactory.provideClock(), getLocale(), provideMoneyFormatterProvider.get(), getLongFormDateFormat());
          }

          private ProfileAttachmentsSectionPresenter getProfileAttachmentsSectionPresenter() {
            // The attachment loader and runner come from the ViewInTransC scope, so attachments
            // presenters built for different views share those two objects. Everything else passed
            // here is resolved per call.
            return ProfileAttachmentsSectionPresenter_Factory.newInstance(getFeatureFlagFeatures(), ViewInTransCImpl.this.realRolodexAttachmentLoaderProvider.get(), (ViewCustomerCoordinator.Runner) ViewInTransCImpl.this.viewCustomerProfileRunnerProvider.get(), provideResProvider.get(), getShortFormDateFormat(), DaggerReaderSdkReleaseAppComponent.this.getTimeFormatDateFormat(), getLocale(), getRealDevice(), DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider.get());
          }
        }
      }
    }
  }
  }
}
