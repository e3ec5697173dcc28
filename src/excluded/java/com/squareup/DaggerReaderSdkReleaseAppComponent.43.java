package com.squareup;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.crm.RealRolodexAttachmentLoader;
import com.squareup.crm.RealRolodexMerchantLoader;
import com.squareup.crm.RolodexAttachmentLoader;
import com.squareup.crm.RolodexMerchantLoader;
import com.squareup.crm.viewcustomerconfiguration.api.DefaultViewCustomerConfiguration;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyPresenter;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyPresenter_Factory;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyScreen;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyView;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyView_MembersInjector;
import com.squareup.loyalty.NoLoyaltySettings;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.loyalty.ui.RewardAdapterHelper;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.Formatter;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.activity.SelectGiftReceiptTenderPresenter_Factory;
import com.squareup.ui.activity.SelectGiftReceiptTenderScreen;
import com.squareup.ui.activity.SelectGiftReceiptTenderView;
import com.squareup.ui.activity.SelectRefundTenderPresenter_Factory;
import com.squareup.ui.activity.SelectRefundTenderScreen;
import com.squareup.ui.activity.SelectRefundTenderView;
import com.squareup.ui.activity.SelectRefundTenderView_MembersInjector;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.cart.CartEntryViewModelFactory;
import com.squareup.ui.cart.CartEntryViewsFactory;
import com.squareup.ui.cart.CartEntryViewsFactory_CartEntryViewInflater_CheckoutCartEntryViewInflater_Factory;
import com.squareup.ui.cart.CartEntryViewsFactory_Factory;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter;
import com.squareup.ui.crm.flow.AddCustomerToSaleRunner;
import com.squareup.ui.crm.flow.BillHistoryFlow;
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
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import dagger.internal.DoubleCheck;
import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Provider;
import shadow.flow.Flow;

public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<DateFormat> provideMediumDateFormatNoYearProvider;

  private Provider<DateFormat> provideMediumDateFormatProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<Formatter<Percentage>> providePercentageFormatterProvider;

  private Provider<Res> provideResProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideShortMoneyFormatterProvider;

  private final AppBootstrapModule appBootstrapModule;

  private final class ReaderSdkReleaseLoggedInComponentImpl implements
      ReaderSdkReleaseLoggedInComponent {
    private Provider<CartEntryViewModelFactory> provideTwoToneCartEntryViewModelFactoryProvider;

    private final class ReaderSdkMainActivityComponentImpl implements
        ReaderSdkMainActivityComponent {
      private Provider<Flow> provideFlowProvider;

      private Provider<RealRolodexMerchantLoader> realRolodexMerchantLoaderProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        private final class AddInTransCImpl implements CrmScope.AddInTransC {
          private Provider activityListSectionPresenterProvider;

          private Provider<AddCustomerToSaleRunner> addCustomerToSaleRunnerProvider;

          private Provider<BillHistoryFlow> billHistoryFlowProvider;

          private Provider<RealRolodexAttachmentLoader> realRolodexAttachmentLoaderProvider;

          private final class VCCS_ComponentImpl implements ViewCustomerCardScreen.Component {
            private RewardsSectionView injectRewardsSectionView(RewardsSectionView instance) {
              RewardsSectionView_MembersInjector.injectPresenter(instance, getRewardsSectionPresenter());
              return instance;
            }
          }

          private final class VCDS_ComponentImpl implements ViewCustomerDetailScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private VCDS_ComponentImpl() {
              initialize();
            }

            /**
             * Each call builds a new presenter, because nothing here caches it. Every
             * ProfileAttachmentsSectionView injected through this component gets its own instance.
             */
            private ProfileAttachmentsSectionPresenter getProfileAttachmentsSectionPresenter() {
              return ProfileAttachmentsSectionPresenter_Factory
                  .newInstance(DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), (RolodexAttachmentLoader) realRolodexAttachmentLoaderProvider.get(), (ViewCustomerCoordinator.Runner) addCustomerToSaleRunnerProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getShortFormDateFormat(), DaggerReaderSdkReleaseAppComponent.this.getTimeFormatDateFormat(), DaggerReaderSdkReleaseAppComponent.this.getLocale(), DaggerReaderSdkReleaseAppComponent.this.getRealDevice(), (Analytics) DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider.get());
            }

            private PointsTermsFormatter getPointsTermsFormatter() {
              // The locale goes in as a Provider, not a resolved Locale. The formatter can then
              // read the locale when it formats rather than when it is built.
              return new PointsTermsFormatter(new NoLoyaltySettings(), DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            }

            private RewardAdapterHelper getRewardAdapterHelper() {
              return new RewardAdapterHelper(new NoLoyaltySettings(), getPointsTermsFormatter());
            }

            private RewardRecyclerViewHelper getRewardRecyclerViewHelper() {
              // The recycler factory comes from the enclosing AddInTransCImpl. All detail screens
              // opened under the same add-in-transaction scope share its source.
              return new RewardRecyclerViewHelper(new NoLoyaltySettings(), getPointsTermsFormatter(), AddInTransCImpl.this.getRecyclerFactory());
            }

            /**
             * Unscoped, so each LoyaltySectionView gets a fresh presenter. Its
             * PointsTermsFormatter, RewardAdapterHelper and RewardRecyclerViewHelper are also
             * built new for this presenter alone.
             */
            private LoyaltySectionPresenter getLoyaltySectionPresenter() {
              return new LoyaltySectionPresenter(DaggerReaderSdkReleaseAppComponent.this.getRealPhoneNumberHelper(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), (ViewCustomerCoordinator.Runner) addCustomerToSaleRunnerProvider.get(), new NoLoyaltySettings(), getPointsTermsFormatter(), getRewardAdapterHelper(), DaggerReaderSdkReleaseAppComponent.this.getLongFormDateFormat(), DaggerReaderSdkReleaseAppComponent.this.getLocale(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), getRewardRecyclerViewHelper());
            }

            private CouponDiscountFormatter getCouponDiscountFormatter() {
              // Both formatters are cast to the raw Formatter type to match the constructor. The
              // short money formatter is used here, unlike the invoice and buyer-summary
              // renderers, which take the full money formatter.
              return new CouponDiscountFormatter(DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), (Formatter) DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider.get(), (Formatter) DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
            }

            /**
             * The return type is Object, so callers can only pass the result where an untyped
             * presenter is accepted. A new presenter is built on every call.
             */
            private Object getRewardsSectionPresenter() {
              return RewardsSectionPresenter_Factory
                  .newInstance(getCouponDiscountFormatter(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getLocale(), (ViewCustomerCoordinator.Runner) addCustomerToSaleRunnerProvider.get());
            }

            private BirthdayFormatter getBirthdayFormatter() {
              return new BirthdayFormatter(DaggerReaderSdkReleaseAppComponent.this.getLongFormNoYearDateFormat(), DaggerReaderSdkReleaseAppComponent.this.getLongFormDateFormat());
            }

            /**
             * Each of these three lookups asks the application again whenever the personal
             * information renderer is built. None of the answers is cached here.
             */
            private boolean getEmailAppAvailableBoolean() {
              return PersonalInformationSectionModuleV2
                  .providesEmailAppAvailable(AppBootstrapModule_ProvideApplicationFactory
                      .provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule));
            }

            private boolean getPhoneAppAvailableBoolean() {
              return PersonalInformationSectionModuleV2
                  .providesPhoneAppAvailable(AppBootstrapModule_ProvideApplicationFactory
                      .provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule));
            }

            private boolean getMapAppAvailableBoolean() {
              return PersonalInformationSectionModuleV2
                  .providesMapAppAvailable(AppBootstrapModule_ProvideApplicationFactory
                      .provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule));
            }

            private PersonalInformationViewDataRenderer getPersonalInformationViewDataRenderer() {
              // The renderer takes the three app-availability flags as plain booleans. They are
              // fixed for the life of the renderer, so a change on the device is not seen until a
              // new renderer is built.
              return new PersonalInformationViewDataRenderer(getBirthdayFormatter(), DaggerReaderSdkReleaseAppComponent.this.getLongFormDateFormat(), DaggerReaderSdkReleaseAppComponent.this.getRealPhoneNumberHelper(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getLocale(), getEmailAppAvailableBoolean(), getPhoneAppAvailableBoolean(), getMapAppAvailableBoolean(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), (RolodexMerchantLoader) realRolodexMerchantLoaderProvider.get());
            }

            private CardOnFileViewDataRenderer getCardOnFileViewDataRenderer() {
              // The customer management settings and expiration helper come from the
              // activity-level component. The card-on-file section therefore follows the settings
              // of the activity that hosts this screen.
              return CardOnFileViewDataRenderer_Factory
                  .newInstance(DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), (CustomerManagementSettings) ReaderSdkMainActivityComponentImpl.this.getRealCustomerManagementSettings(), ReaderSdkMainActivityComponentImpl.this.getExpirationHelper());
            }

            private NotesSectionDataRenderer getNotesSectionDataRenderer() {
              return new NotesSectionDataRenderer(DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures());
            }

            private InvoicesSectionDataRenderer getInvoicesSectionDataRenderer() {
              return new InvoicesSectionDataRenderer(DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), (Formatter) DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get());
            }

            private BuyerSummaryDataRenderer getBuyerSummaryDataRenderer() {
              // The clock comes straight from ClockModule on each call, with no shared instance.
              return new BuyerSummaryDataRenderer(DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), ClockModule_ProvideClockFactory.provideClock(), DaggerReaderSdkReleaseAppComponent.this.getLocale(), (Formatter) DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getLongFormDateFormat());
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
              // Wrapping the factory in DoubleCheck makes this provider hand out one
              // ErrorsBarPresenter for the life of this component. The coordinator and every
              // injected ErrorsBarView then share the same presenter, so errors posted through one
              // are seen by the others.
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

            @Override
            public ViewCustomerCoordinator coordinator() {
              // A new coordinator, with new renderers, is built on each call. Only the errors-bar
              // presenter and the objects held by outer-scope providers are shared between
              // coordinators.
              return new ViewCustomerCoordinator((ViewCustomerCoordinator.Runner) addCustomerToSaleRunnerProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getRealDevice(), (CustomerManagementSettings) ReaderSdkMainActivityComponentImpl.this.getRealCustomerManagementSettings(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), ClockModule_ProvideClockFactory.provideClock(), new NoLoyaltySettings(), (Analytics) DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider.get(), errorsBarPresenterProvider.get(), getPersonalInformationViewDataRenderer(), getCardOnFileViewDataRenderer(), getNotesSectionDataRenderer(), new DefaultViewCustomerConfiguration(), getInvoicesSectionDataRenderer(), getBuyerSummaryDataRenderer(), new FrequentItemsSectionDataRenderer());
            }

            @Override
            public ViewCustomerCoordinator.Runner runner() {
              // This returns the same object the coordinator and section presenters use as their
              // Runner. It is the add-customer-to-sale runner cast to
              // ViewCustomerCoordinator.Runner.
              return (ViewCustomerCoordinator.Runner) addCustomerToSaleRunnerProvider.get();
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
              return instance;
            }

            private ActivityListSectionView injectActivityListSectionView(
                ActivityListSectionView instance) {
              // The activity list presenter comes from the enclosing AddInTransCImpl provider. How
              // long it lives is set by that component, not by this one.
              ActivityListSectionView_MembersInjector.injectPresenter(instance, activityListSectionPresenterProvider.get());
              return instance;
            }

            private ProfileAttachmentsSectionView injectProfileAttachmentsSectionView(
                ProfileAttachmentsSectionView instance) {
              ProfileAttachmentsSectionView_MembersInjector.injectPresenter(instance, getProfileAttachmentsSectionPresenter());
              return instance;
            }

            private LoyaltySectionView injectLoyaltySectionView(LoyaltySectionView instance) {
              LoyaltySectionView_MembersInjector.injectPresenter(instance, getLoyaltySectionPresenter());
              // The view gets a second RewardRecyclerViewHelper, separate from the one inside the
              // presenter it was given above. The two are not the same object.
              LoyaltySectionView_MembersInjector.injectRewardRecyclerViewHelper(instance, getRewardRecyclerViewHelper());
              return instance;
            }

            private RewardsSectionView injectRewardsSectionView(RewardsSectionView instance) {
              RewardsSectionView_MembersInjector.injectPresenter(instance, getRewardsSectionPresenter());
              return instance;
            }
          }

          private final class IDROS_ComponentImpl implements InvoiceDetailReadOnlyScreen.Component {
            private Provider<CartEntryViewsFactory> cartEntryViewsFactoryProvider;

            private Provider<InvoiceDetailReadOnlyPresenter> invoiceDetailReadOnlyPresenterProvider;

            private IDROS_ComponentImpl() {
              initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
              // CartEntryViewsFactory is not scoped. Every get() on this provider builds a new
              // factory from the logged-in, app and inflater providers.
              this.cartEntryViewsFactoryProvider = CartEntryViewsFactory_Factory.create(ReaderSdkReleaseLoggedInComponentImpl.this.provideTwoToneCartEntryViewModelFactoryProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, (Provider) CartEntryViewsFactory_CartEntryViewInflater_CheckoutCartEntryViewInflater_Factory.create());
              // The presenter is held through DoubleCheck, so every InvoiceDetailReadOnlyView
              // injected through this component shares one presenter. Its dependencies go in as
              // Providers and are resolved inside the presenter, not when it is built here.
              this.invoiceDetailReadOnlyPresenterProvider = DoubleCheck.provider(InvoiceDetailReadOnlyPresenter_Factory.create(cartEntryViewsFactoryProvider, addCustomerToSaleRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideMediumDateFormatProvider, DaggerReaderSdkReleaseAppComponent.this.provideMediumDateFormatNoYearProvider, DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider, ClockModule_ProvideClockFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory.create()));
            }

            @Override
            public void inject(InvoiceDetailReadOnlyView view) {
              injectInvoiceDetailReadOnlyView(view);
            }

            private InvoiceDetailReadOnlyView injectInvoiceDetailReadOnlyView(
                InvoiceDetailReadOnlyView instance) {
              // Since the presenter is scoped, re-injecting a new view attaches it to the same
              // presenter the earlier view used.
              InvoiceDetailReadOnlyView_MembersInjector.injectPresenter(instance, invoiceDetailReadOnlyPresenterProvider.get());
              return instance;
            }
          }

          private final class SRTS2_ComponentImpl implements SelectRefundTenderScreen.Component {
            private Provider selectRefundTenderPresenterProvider;

            private SRTS2_ComponentImpl() {
              initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
              // The refund-tender presenter is held through DoubleCheck, so one instance serves
              // all views injected by this component. It reaches the bill history flow through the
              // enclosing scope's provider.
              this.selectRefundTenderPresenterProvider = DoubleCheck.provider(SelectRefundTenderPresenter_Factory.create(billHistoryFlowProvider, ClockModule_ProvideClockFactory.create(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
            }

            @Override
            public void inject(SelectRefundTenderView view) {
              injectSelectRefundTenderView(view);
            }

            private SelectRefundTenderView injectSelectRefundTenderView(SelectRefundTenderView instance) {
              // The money formatter is set before the presenter. Each is an independent field
              // injection, so the order does not change the result.
              SelectRefundTenderView_MembersInjector.injectMoneyFormatter(instance, (Formatter) DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get());
              SelectRefundTenderView_MembersInjector.injectPresenter(instance, selectRefundTenderPresenterProvider.get());
              return instance;
            }
          }

          private final class SGRTS_ComponentImpl implements
              SelectGiftReceiptTenderScreen.Component {
            private Provider selectGiftReceiptTenderPresenterProvider;

            private SGRTS_ComponentImpl() {
              initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
              // The gift-receipt presenter is scoped the same way as the refund-tender presenter.
              // It also reaches the bill history flow through the enclosing scope's provider.
              this.selectGiftReceiptTenderPresenterProvider = DoubleCheck.provider(SelectGiftReceiptTenderPresenter_Factory.create(billHistoryFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
            }

            @Override
            public void inject(SelectGiftReceiptTenderView view) {
              injectSelectGiftReceiptTenderView(view);
            }

          }
        }
      }
    }
  }
}
