package com.squareup;

import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.crm.RealRolodexMerchantLoader;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.loyalty.NoLoyaltySettings;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.loyalty.ui.RewardAdapterHelper;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.text.Formatter;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.crm.cards.AllFrequentItemsScreen;
import com.squareup.ui.crm.cards.AllFrequentItemsScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.AllFrequentItemsView;
import com.squareup.ui.crm.cards.AllFrequentItemsView_MembersInjector;
import com.squareup.ui.crm.cards.DeletingLoyaltyAccountDialog;
import com.squareup.ui.crm.cards.DeletingLoyaltyAccountDialog_MembersInjector;
import com.squareup.ui.crm.cards.DeletingLoyaltyAccountPresenter;
import com.squareup.ui.crm.cards.DeletingLoyaltyAccountPresenter_Factory;
import com.squareup.ui.crm.cards.DeletingLoyaltyAccountScreen;
import com.squareup.ui.crm.cards.MergingCustomersDialog;
import com.squareup.ui.crm.cards.MergingCustomersDialog_MembersInjector;
import com.squareup.ui.crm.cards.MergingCustomersPresenter_Factory;
import com.squareup.ui.crm.cards.MergingCustomersScreen;
import com.squareup.ui.crm.cards.ReviewCustomerForMergingCoordinator;
import com.squareup.ui.crm.cards.ReviewCustomerForMergingScreen;
import com.squareup.ui.crm.cards.SaveCardSpinnerScreen;
import com.squareup.ui.crm.cards.SaveCardSpinnerScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.SaveCardSpinnerView;
import com.squareup.ui.crm.cards.SaveCardSpinnerView_MembersInjector;
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountDialog;
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountDialog_MembersInjector;
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountPresenter;
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountPresenter_Factory;
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountScreen;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter;
import com.squareup.ui.crm.cards.loyalty.ConfirmSendLoyaltyStatusDialogScreen;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsDialog;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsDialog_MembersInjector;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsPresenter_Factory;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsScreen;
import com.squareup.ui.crm.flow.AddCardOnFileFlow;
import com.squareup.ui.crm.flow.AddCustomerToSaleRunner;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.MergeCustomersFlow;
import com.squareup.ui.crm.v2.DeleteLoyaltyAccountConfirmationScreen;
import com.squareup.ui.crm.v2.flow.ManageCouponsAndRewardsFlow;
import com.squareup.ui.crm.v2.profile.AllCouponsAndRewardsCoordinator;
import com.squareup.ui.crm.v2.profile.AllCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.ExpiringPointsCoordinator;
import com.squareup.ui.crm.v2.profile.ExpiringPointsScreen;
import com.squareup.ui.crm.v2.profile.LoyaltySectionBottomDialogScreen;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.PersonalInformationSectionModuleV2;
import com.squareup.ui.crm.v2.profile.PersonalInformationViewDataRenderer;
import com.squareup.ui.crm.v2.profile.RewardRecyclerViewHelper;
import com.squareup.ui.crm.v2.profile.SeeAllRewardTiersCoordinator;
import com.squareup.ui.crm.v2.profile.SeeAllRewardTiersScreen;
import com.squareup.ui.library.coupon.CouponDiscountFormatter;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;

/**
 * Root component. The providers held at the bottom of this class are shared by every nested
 * component below, so a binding replaced here changes what every screen-level component receives.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {

  /**
   * Holds the logged-in providers. The Rolodex and loyalty service helpers are read through these
   * fields by nested components, so they must be assigned before any nested component calls
   * initialize().
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private Provider<LoyaltyServiceHelper> loyaltyServiceHelperProvider;

    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<RealRolodexMerchantLoader> realRolodexMerchantLoaderProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

        /**
         * Each screen component below is an inner class, so it reads the runner and flow providers
         * of the enclosing AddInTransCImpl instance. Every screen built from one AddInTransCImpl
         * therefore shares the same runner and flows.
         */
        private final class AddInTransCImpl implements CrmScope.AddInTransC {
          private Provider<MergeCustomersFlow> mergeCustomersFlowProvider;

          private Provider<ManageCouponsAndRewardsFlow> manageCouponsAndRewardsFlowProvider;

          private Provider<AddCustomerToSaleRunner> addCustomerToSaleRunnerProvider;

          private Provider<AddCardOnFileFlow> addCardOnFileFlowProvider;

          /**
           * Nothing here is cached. Every call to coordinator() builds a new renderer, birthday
           * formatter and set of app-availability flags.
           */
          private final class RCFMS_ComponentImpl implements ReviewCustomerForMergingScreen.Component {
            private BirthdayFormatter getBirthdayFormatter() {
              return new BirthdayFormatter(getLongFormNoYearDateFormat(),
                  getLongFormDateFormat());
            }

            /**
             * Evaluated each time the renderer is built, not once. An email app installed or
             * removed while the app runs is picked up by the next coordinator.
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

            /**
             * Argument order must match the renderer's constructor. Several arguments share a
             * type, such as the two date formats and the three booleans, so swapping them would
             * still compile but render the wrong data.
             */
            private PersonalInformationViewDataRenderer getPersonalInformationViewDataRenderer() {
              return new PersonalInformationViewDataRenderer(getBirthdayFormatter(),
                  getLongFormDateFormat(), getRealPhoneNumberHelper(), provideResProvider.get(), getLocale(), getEmailAppAvailableBoolean(), getPhoneAppAvailableBoolean(), getMapAppAvailableBoolean(), getFeatureFlagFeatures(), realRolodexMerchantLoaderProvider.get());
            }

            @Override
            public ReviewCustomerForMergingCoordinator coordinator() {
              return new ReviewCustomerForMergingCoordinator(mergeCustomersFlowProvider.get(), provideResProvider.get(), getPersonalInformationViewDataRenderer());
            }
          }

          private final class MCS_ComponentImpl implements MergingCustomersScreen.Component {
            private Provider mergingCustomersPresenterProvider;

            private MCS_ComponentImpl() {

              initialize();

            }

            /**
             * DoubleCheck makes the presenter lazy and memoized per component instance. The first
             * get() builds it, and later injections into dialogs of the same component receive
             * that same presenter. A new MCS_ComponentImpl gets a fresh one.
             */
            private void initialize() {
              // The merge flow provider comes from the enclosing scope. The presenter observes the
              // flow that owns the merge rather than a private copy.
              this.mergingCustomersPresenterProvider = DoubleCheck.provider(MergingCustomersPresenter_Factory.create(mergeCustomersFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, realRolodexServiceHelperProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
            }

            @Override
            public void inject(
                MergingCustomersDialog dialog) {
              injectMergingCustomersDialog(dialog);
            }

            private MergingCustomersDialog injectMergingCustomersDialog(
                MergingCustomersDialog instance) {
              // Must run before the dialog uses its presenter field, since injection is the only
              // place in this class where that field is set.
              MergingCustomersDialog_MembersInjector.injectPresenter(instance, mergingCustomersPresenterProvider.get());
              return instance;
            }
          }

          private final class TLAS_ComponentImpl implements TransferringLoyaltyAccountScreen.Component {
            private Provider<TransferringLoyaltyAccountPresenter> transferringLoyaltyAccountPresenterProvider;

            private TLAS_ComponentImpl() {

              initialize();

            }

            private void initialize() {
              // Uses the main scheduler and main-thread enforcer. Presenter callbacks are expected
              // on the main thread, and the enforcer checks that where the presenter calls it.
              this.transferringLoyaltyAccountPresenterProvider = DoubleCheck.provider(TransferringLoyaltyAccountPresenter_Factory.create(addCustomerToSaleRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, loyaltyServiceHelperProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
            }

            @Override
            public void inject(
                TransferringLoyaltyAccountDialog dialog) {
              injectTransferringLoyaltyAccountDialog(dialog);
            }

            private TransferringLoyaltyAccountDialog injectTransferringLoyaltyAccountDialog(
                TransferringLoyaltyAccountDialog instance) {
              TransferringLoyaltyAccountDialog_MembersInjector.injectPresenter(instance, transferringLoyaltyAccountPresenterProvider.get());
              return instance;
            }
          }

          private final class EPS_ComponentImpl implements ExpiringPointsScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private EPS_ComponentImpl() {

              initialize();

            }

            private PointsTermsFormatter getPointsTermsFormatter() {
              // Passes the locale provider itself rather than a Locale. The formatter can read the
              // locale when it formats instead of when it is built. A new NoLoyaltySettings is
              // supplied on each call.
              return new PointsTermsFormatter(new NoLoyaltySettings(), provideLocaleProvider, provideResProvider.get());
            }

            private void initialize() {
              // The errors-bar presenter is memoized per EPS_ComponentImpl. All ErrorsBarViews
              // injected through one component share a single presenter.
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public ExpiringPointsCoordinator coordinator() {
              return new ExpiringPointsCoordinator(addCustomerToSaleRunnerProvider.get(), getPointsTermsFormatter(), getLongFormDateFormat());
            }

            @Override
            public ExpiringPointsScreen.Runner runner() {
              // The runner is cast to the screen's Runner interface. If the bound
              // AddCustomerToSaleRunner does not implement ExpiringPointsScreen.Runner, this
              // throws ClassCastException when called. The same rule applies to every runner()
              // cast below.
              return (ExpiringPointsScreen.Runner) addCustomerToSaleRunnerProvider.get();
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
              return instance;
            }
          }

          private final class ACARS_ComponentImpl implements AllCouponsAndRewardsScreen.Component {
            private CouponDiscountFormatter getCouponDiscountFormatter() {
              // The locale is again passed as a provider, while the Res and money/percentage
              // formatters are resolved once per formatter instance.
              return new CouponDiscountFormatter(provideResProvider.get(), provideShortMoneyFormatterProvider.get(), providePercentageFormatterProvider.get(), provideLocaleProvider);
            }

            @Override
            public AllCouponsAndRewardsCoordinator coordinator() {
              // getLocale() yields a Locale value fixed at coordinator construction, unlike the
              // provider handed to the formatter.
              return new AllCouponsAndRewardsCoordinator(addCustomerToSaleRunnerProvider.get(), provideResProvider.get(), getCouponDiscountFormatter(), getLocale());
            }

            @Override
            public AllCouponsAndRewardsScreen.Runner runner() {
              return (AllCouponsAndRewardsScreen.Runner) addCustomerToSaleRunnerProvider.get();
            }
          }

          private final class MCARS_ComponentImpl implements ManageCouponsAndRewardsScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private MCARS_ComponentImpl() {

              initialize();

            }
          }

          private final class LSBDS_ComponentImpl implements LoyaltySectionBottomDialogScreen.Component {
            @Override
            public PointsTermsFormatter pointsFormatter() {
              // A new formatter is built on every call, so callers must not rely on identity
              // between calls.
              return new PointsTermsFormatter(new NoLoyaltySettings(), provideLocaleProvider, provideResProvider.get());
            }

            @Override
            public LoyaltySectionBottomDialogScreen.Runner runner() {
              return (LoyaltySectionBottomDialogScreen.Runner) addCustomerToSaleRunnerProvider.get();
            }
          }

          private final class AFIS_ComponentImpl implements AllFrequentItemsScreen.Component {
            private Provider presenterProvider;

            private AFIS_ComponentImpl() {

              initialize();

            }

            private void initialize() {
              // Qualified with AddInTransCImpl.this so the runner provider is the one from the
              // enclosing scope, the same one other screens read unqualified.
              this.presenterProvider = DoubleCheck.provider(AllFrequentItemsScreen_Presenter_Factory.create(AddInTransCImpl.this.addCustomerToSaleRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
            }

            @Override
            public void inject(AllFrequentItemsView view) {
              injectAllFrequentItemsView(view);
            }

            private AllFrequentItemsView injectAllFrequentItemsView(AllFrequentItemsView instance) {
              AllFrequentItemsView_MembersInjector.injectPresenter(instance, presenterProvider.get());
              return instance;
            }
          }

          private final class VCS_ComponentImpl implements VoidingCouponsScreen.Component {
            private Provider voidingCouponsPresenterProvider;

            private VCS_ComponentImpl() {

              initialize();

            }

            private void initialize() {
              // Flow, service helper and schedulers come from three different enclosing scopes.
              // The qualifiers pin each one to the component that owns it.
              this.voidingCouponsPresenterProvider = DoubleCheck.provider(VoidingCouponsPresenter_Factory.create(manageCouponsAndRewardsFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkReleaseLoggedInComponentImpl.this.loyaltyServiceHelperProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
            }

            @Override
            public void inject(VoidingCouponsDialog dialog) {
              injectVoidingCouponsDialog(dialog);
            }

            private VoidingCouponsDialog injectVoidingCouponsDialog(VoidingCouponsDialog instance) {
              VoidingCouponsDialog_MembersInjector.injectPresenter(instance, voidingCouponsPresenterProvider.get());
              return instance;
            }
          }

          private final class SARTS_ComponentImpl implements SeeAllRewardTiersScreen.Component {
            private PointsTermsFormatter getPointsTermsFormatter() {
              // Each helper below builds its own PointsTermsFormatter. The adapter helper and the
              // recycler helper therefore never share one instance.
              return new PointsTermsFormatter(new NoLoyaltySettings(), provideLocaleProvider, provideResProvider.get());
            }

            private RewardAdapterHelper getRewardAdapterHelper() {
              return new RewardAdapterHelper(new NoLoyaltySettings(), getPointsTermsFormatter());
            }

            private RewardRecyclerViewHelper getRewardRecyclerViewHelper() {
              // The recycler factory comes from the enclosing AddInTransCImpl, so it has that
              // component's lifetime rather than this screen's.
              return new RewardRecyclerViewHelper(new NoLoyaltySettings(), getPointsTermsFormatter(), AddInTransCImpl.this.getRecyclerFactory());
            }

            @Override
            public SeeAllRewardTiersCoordinator coordinator() {
              // A separate NoLoyaltySettings is passed here. Settings objects are not shared
              // between the coordinator and its helpers.
              return new SeeAllRewardTiersCoordinator(addCustomerToSaleRunnerProvider.get(), provideResProvider.get(), getRewardAdapterHelper(), new NoLoyaltySettings(), getFeatureFlagFeatures(), getRewardRecyclerViewHelper());
            }

            @Override
            public SeeAllRewardTiersScreen.Runner runner() {
              return (SeeAllRewardTiersScreen.Runner) addCustomerToSaleRunnerProvider.get();
            }
          }

          private final class SCSS_ComponentImpl implements SaveCardSpinnerScreen.Component {
            private Provider presenterProvider;

            private void initialize() {
              // Analytics and Res are taken from the root component, so every spinner presenter
              // reports to the same analytics stream.
              this.presenterProvider = DoubleCheck.provider(SaveCardSpinnerScreen_Presenter_Factory.create(addCardOnFileFlowProvider, realRolodexServiceHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider));
            }

            @Override
            public void inject(SaveCardSpinnerView view) {
              injectSaveCardSpinnerView(view);
            }

            private SaveCardSpinnerView injectSaveCardSpinnerView(SaveCardSpinnerView instance) {
              SaveCardSpinnerView_MembersInjector.injectPresenter(instance, presenterProvider.get());
              return instance;
            }
          }

          private final class CSLSDS_ComponentImpl implements ConfirmSendLoyaltyStatusDialogScreen.Component {
            @Override
            public ConfirmSendLoyaltyStatusDialogScreen.Runner runner() {
              return (ConfirmSendLoyaltyStatusDialogScreen.Runner) addCustomerToSaleRunnerProvider.get();
            }
          }

          private final class DLAS_ComponentImpl implements DeletingLoyaltyAccountScreen.Component {
            private Provider<DeletingLoyaltyAccountPresenter> deletingLoyaltyAccountPresenterProvider;

            private DLAS_ComponentImpl() {

              initialize();

            }

            private void initialize() {
              // Memoized per DLAS_ComponentImpl. Reopening the dialog through a new component
              // instance creates a new presenter and a new deletion request state.
              this.deletingLoyaltyAccountPresenterProvider = DoubleCheck.provider(DeletingLoyaltyAccountPresenter_Factory.create(addCustomerToSaleRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, loyaltyServiceHelperProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
            }

            @Override
            public void inject(DeletingLoyaltyAccountDialog dialog) {
              injectDeletingLoyaltyAccountDialog(dialog);
            }

            private DeletingLoyaltyAccountDialog injectDeletingLoyaltyAccountDialog(
                DeletingLoyaltyAccountDialog instance) {
              DeletingLoyaltyAccountDialog_MembersInjector.injectPresenter(instance, deletingLoyaltyAccountPresenterProvider.get());
              return instance;
            }
          }

          private final class DLACS_ComponentImpl implements DeleteLoyaltyAccountConfirmationScreen.Component {
            @Override
            public DeleteLoyaltyAccountConfirmationScreen.Runner runner() {
              return (DeleteLoyaltyAccountConfirmationScreen.Runner) addCustomerToSaleRunnerProvider.get();
            }
          }
        }
      }
    }
  }

  /**
   * Final and used on every app-availability check. The Application is resolved through this
   * module at each call rather than cached.
   */
  private final AppBootstrapModule appBootstrapModule;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  /**
   * Kept as a provider so consumers holding it can see a locale change after they were built.
   */
  private Provider<Locale> provideLocaleProvider;

  private Provider<Res> provideResProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideShortMoneyFormatterProvider;

  private Provider<Formatter<Percentage>> providePercentageFormatterProvider;

}
