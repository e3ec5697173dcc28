package com.squareup;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.crm.RealRolodexAttachmentLoader;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.loyalty.NoLoyaltySettings;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.loyalty.ui.RewardAdapterHelper;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.text.Formatter;
import com.squareup.text.PhoneNumberHelper;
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
import com.squareup.ui.crm.cards.RemovingCardOnFileDialog;
import com.squareup.ui.crm.cards.RemovingCardOnFileDialog_MembersInjector;
import com.squareup.ui.crm.cards.RemovingCardOnFilePresenter_Factory;
import com.squareup.ui.crm.cards.RemovingCardOnFileScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneConflictDialogScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneCoordinator;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneScreen;
import com.squareup.ui.crm.cards.loyalty.ConfirmSendLoyaltyStatusDialogScreen;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsDialog;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsDialog_MembersInjector;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsPresenter_Factory;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsScreen;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.v2.DeleteLoyaltyAccountConfirmationScreen;
import com.squareup.ui.crm.v2.DeleteSingleCustomerConfirmationScreen;
import com.squareup.ui.crm.v2.ViewCustomerCardScreen;
import com.squareup.ui.crm.v2.ViewCustomerCoordinator;
import com.squareup.ui.crm.v2.flow.ManageCouponsAndRewardsFlow;
import com.squareup.ui.crm.v2.profile.AllCouponsAndRewardsCoordinator;
import com.squareup.ui.crm.v2.profile.AllCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.ExpiringPointsCoordinator;
import com.squareup.ui.crm.v2.profile.ExpiringPointsScreen;
import com.squareup.ui.crm.v2.profile.LoyaltySectionBottomDialogScreen;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsCoordinator;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.ProfileAttachmentsSectionPresenter;
import com.squareup.ui.crm.v2.profile.ProfileAttachmentsSectionPresenter_Factory;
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
 * Dagger component for the Reader SDK release app. Each nested class is a narrower subcomponent
 * that can read the providers of every enclosing component through its outer-instance reference,
 * so a provider declared in an outer class is shared by all screens below it.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<Res> provideResProvider;

  private Provider<Formatter<Percentage>> providePercentageFormatterProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideShortMoneyFormatterProvider;

  /**
   * Logged-in subcomponent. Its loyalty and rolodex service helper providers are what the CRM
   * screen components further down pass into their presenter factories.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements
          ReaderSdkReleaseLoggedInComponent {
    private Provider<LoyaltyServiceHelper> loyaltyServiceHelperProvider;

    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private final class ReaderSdkMainActivityComponentImpl
        implements
            ReaderSdkMainActivityComponent {
      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

        /**
         * Component for the customer-profile view. Most screen components below cast the object
         * from viewCustomerProfileRunnerProvider to their own Runner type, so that one object must
         * implement every one of those Runner interfaces or the cast throws ClassCastException at
         * runtime.
         */
        private final class ViewInTransCImpl implements CrmScope.ViewInTransC {
          private Provider<ManageCouponsAndRewardsFlow> manageCouponsAndRewardsFlowProvider;

          /**
           * Raw Provider type: the runner is handed to callers only through explicit casts to each
           * screen's Runner interface, never through a typed get.
           */
          private Provider viewCustomerProfileRunnerProvider;

          private Provider<RealRolodexAttachmentLoader> realRolodexAttachmentLoaderProvider;

          /**
           * Dialog component for deleting a loyalty account. Its presenter is scoped to this
           * component instance.
           */
          private final class DLAS_ComponentImpl
              implements
                  DeletingLoyaltyAccountScreen.Component {
            private Provider<DeletingLoyaltyAccountPresenter> deletingLoyaltyAccountPresenterProvider;

            /**
             * The constructor runs initialize, so the presenter provider is set before inject can
             * be called.
             */
            private DLAS_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              // DoubleCheck makes the factory a lazy, thread-safe single instance for this
              // component. Every dialog injected through the same component gets the same
              // presenter. The runner, Res and loyalty helper are passed as providers rather than
              // values, so they are resolved only when the presenter is first built.
              this.deletingLoyaltyAccountPresenterProvider = DoubleCheck.provider(DeletingLoyaltyAccountPresenter_Factory.create(ViewInTransCImpl.this.viewCustomerProfileRunnerProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                  ReaderSdkReleaseLoggedInComponentImpl.this.loyaltyServiceHelperProvider,
                  Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                  MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
            }

            @Override
            public void inject(DeletingLoyaltyAccountDialog dialog) {
              injectDeletingLoyaltyAccountDialog(dialog);
            }

            /**
             * Sets the presenter on an already-built dialog and returns the same instance.
             */
            private DeletingLoyaltyAccountDialog injectDeletingLoyaltyAccountDialog(DeletingLoyaltyAccountDialog instance) {
              DeletingLoyaltyAccountDialog_MembersInjector.injectPresenter(instance, this.deletingLoyaltyAccountPresenterProvider.get());
              return instance;
            }
          }

          /**
           * Confirmation screen that needs nothing but the shared profile runner.
           */
          private final class DLACS_ComponentImpl
              implements
                  DeleteLoyaltyAccountConfirmationScreen.Component {
            @Override
            public DeleteLoyaltyAccountConfirmationScreen.Runner runner() {
              return (DeleteLoyaltyAccountConfirmationScreen.Runner) viewCustomerProfileRunnerProvider
                  .get();
            }
          }

          /**
           * Reward-tiers screen. A new coordinator is built on every call to coordinator.
           */
          private final class SARTS_ComponentImpl
              implements
                  SeeAllRewardTiersScreen.Component {
            @Override
            public SeeAllRewardTiersScreen.Runner runner() {
              return (SeeAllRewardTiersScreen.Runner) viewCustomerProfileRunnerProvider.get();
            }

            @Override
            public SeeAllRewardTiersCoordinator coordinator() {
              // Each argument is made fresh, including a separate NoLoyaltySettings object for
              // each helper. Nothing is shared between calls except the Res instance and the
              // feature flags from the app component.
              return new SeeAllRewardTiersCoordinator((SeeAllRewardTiersScreen.Runner) viewCustomerProfileRunnerProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(),
                  getRewardAdapterHelper(),
                  new NoLoyaltySettings(),
                  DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(),
                  getRewardRecyclerViewHelper());
            }

            private RewardAdapterHelper getRewardAdapterHelper() {
              // The adapter helper and the recycler helper each get their own PointsTermsFormatter
              // from separate calls.
              return new RewardAdapterHelper(new NoLoyaltySettings(), getPointsTermsFormatter());
            }

            private PointsTermsFormatter getPointsTermsFormatter() {
              // Locale is passed as a provider, so the formatter reads the locale when it formats
              // rather than keeping the one current at construction. Res is read once here.
              return new PointsTermsFormatter(new NoLoyaltySettings(),
                  DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            }

            private RewardRecyclerViewHelper getRewardRecyclerViewHelper() {
              return new RewardRecyclerViewHelper(new NoLoyaltySettings(),
                  getPointsTermsFormatter(),
                  ReaderSdkMainActivityComponentImpl.this.getRecyclerFactory());
            }
          }

          /**
           * Bottom-dialog component for the loyalty section. pointsFormatter returns a new
           * formatter on each call.
           */
          private final class LSBDS_ComponentImpl
              implements
                  LoyaltySectionBottomDialogScreen.Component {
            @Override
            public LoyaltySectionBottomDialogScreen.Runner runner() {
              return (LoyaltySectionBottomDialogScreen.Runner) viewCustomerProfileRunnerProvider
                  .get();
            }

            @Override
            public PointsTermsFormatter pointsFormatter() {
              return new PointsTermsFormatter(new NoLoyaltySettings(),
                  DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            }
          }

          /**
           * Customer-card component. It declares an errors-bar presenter provider, and its
           * constructor calls initialize.
           */
          private final class VCCS_ComponentImpl implements ViewCustomerCardScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private VCCS_ComponentImpl() {
              initialize();
            }

            /**
             * Builds a new attachments presenter on each call. Only the attachment loader and
             * runner come from the profile-level providers; the rest is supplied by the app
             * component.
             */
            private ProfileAttachmentsSectionPresenter getProfileAttachmentsSectionPresenter() {
              return ProfileAttachmentsSectionPresenter_Factory.newInstance(DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(),
                  realRolodexAttachmentLoaderProvider.get(),
                  (ViewCustomerCoordinator.Runner) viewCustomerProfileRunnerProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.getShortFormDateFormat(),
                  DaggerReaderSdkReleaseAppComponent.this.getTimeFormatDateFormat(),
                  DaggerReaderSdkReleaseAppComponent.this.getLocale(),
                  DaggerReaderSdkReleaseAppComponent.this.getRealDevice(),
                  DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider.get());
            }
          }

          /**
           * Expiring-points screen. The errors-bar presenter is created once per component, while
           * the coordinator and formatter are built fresh for each call.
           */
          private final class EPS_ComponentImpl implements ExpiringPointsScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private EPS_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              // ErrorsBarPresenter_Factory takes no dependencies, so this is a per-component
              // single instance. Errors-bar views injected by different screen components never
              // share a presenter.
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public ExpiringPointsScreen.Runner runner() {
              return (ExpiringPointsScreen.Runner) viewCustomerProfileRunnerProvider.get();
            }

            @Override
            public ExpiringPointsCoordinator coordinator() {
              // Date formatting uses the long form here. The attachments section above uses the
              // short form.
              return new ExpiringPointsCoordinator((ExpiringPointsScreen.Runner) viewCustomerProfileRunnerProvider.get(),
                  getPointsTermsFormatter(),
                  DaggerReaderSdkReleaseAppComponent.this.getLongFormDateFormat());
            }

            private PointsTermsFormatter getPointsTermsFormatter() {
              return new PointsTermsFormatter(new NoLoyaltySettings(),
                  DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, this.errorsBarPresenterProvider.get());
              return instance;
            }
          }

          /**
           * Update-loyalty-phone component. The coordinator and any ErrorsBarView injected here
           * get the same DoubleCheck-scoped presenter, so errors the coordinator posts appear in
           * that view.
           */
          private final class ULPS_ComponentImpl implements UpdateLoyaltyPhoneScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private ULPS_ComponentImpl() {
              initialize();
            }

            private PointsTermsFormatter getPointsTermsFormatter() {
              return new PointsTermsFormatter(new NoLoyaltySettings(),
                  DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            }

            private void initialize() {
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public UpdateLoyaltyPhoneCoordinator updateLoyaltyPhoneCoordinator() {
              return new UpdateLoyaltyPhoneCoordinator((UpdateLoyaltyPhoneScreen.Runner) viewCustomerProfileRunnerProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.getRealPhoneNumberHelper(),
                  errorsBarPresenterProvider.get(),
                  getPointsTermsFormatter());
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, this.errorsBarPresenterProvider.get());
              return instance;
            }
          }

          /**
           * Delete-customer confirmation, backed by the shared profile runner.
           */
          private final class DSCCS_ComponentImpl
              implements
                  DeleteSingleCustomerConfirmationScreen.Component {
            @Override
            public DeleteSingleCustomerConfirmationScreen.Runner runner() {
              return (DeleteSingleCustomerConfirmationScreen.Runner) viewCustomerProfileRunnerProvider
                  .get();
            }
          }

          /**
           * Voiding-coupons dialog. Unlike the other dialogs, its presenter depends on the
           * coupons-and-rewards flow provider rather than on the profile runner.
           */
          private final class VCS_ComponentImpl implements VoidingCouponsScreen.Component {
            private Provider voidingCouponsPresenterProvider;

            private VCS_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              // The presenter is a single instance for this component; the flow, Res and loyalty
              // helper are resolved lazily through their providers.
              this.voidingCouponsPresenterProvider = DoubleCheck.provider(VoidingCouponsPresenter_Factory.create(ViewInTransCImpl.this.manageCouponsAndRewardsFlowProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                  ReaderSdkReleaseLoggedInComponentImpl.this.loyaltyServiceHelperProvider,
                  Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                  MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
            }

            @Override
            public void inject(VoidingCouponsDialog dialog) {
              injectVoidingCouponsDialog(dialog);
            }

            private VoidingCouponsDialog injectVoidingCouponsDialog(VoidingCouponsDialog instance) {
              VoidingCouponsDialog_MembersInjector.injectPresenter(instance, this.voidingCouponsPresenterProvider.get());
              return instance;
            }
          }

          /**
           * All-frequent-items component. The presenter is built once, from the profile runner and
           * Res.
           */
          private final class AFIS_ComponentImpl implements AllFrequentItemsScreen.Component {
            private Provider presenterProvider;

            private AFIS_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              this.presenterProvider = DoubleCheck.provider(AllFrequentItemsScreen_Presenter_Factory.create(ViewInTransCImpl.this.viewCustomerProfileRunnerProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
            }

            @Override
            public void inject(AllFrequentItemsView view) {
              injectAllFrequentItemsView(view);
            }

            private AllFrequentItemsView injectAllFrequentItemsView(AllFrequentItemsView instance) {
              AllFrequentItemsView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
              return instance;
            }
          }

          /**
           * Confirm-send-loyalty-status dialog, backed by the shared profile runner.
           */
          private final class CSLSDS_ComponentImpl
              implements
                  ConfirmSendLoyaltyStatusDialogScreen.Component {
            @Override
            public ConfirmSendLoyaltyStatusDialogScreen.Runner runner() {
              return (ConfirmSendLoyaltyStatusDialogScreen.Runner) viewCustomerProfileRunnerProvider
                  .get();
            }
          }

          /**
           * Phone-conflict dialog. It exposes a phone helper and Res directly instead of a
           * coordinator.
           */
          private final class ULPCDS_ComponentImpl
              implements
                  UpdateLoyaltyPhoneConflictDialogScreen.Component {
            @Override
            public UpdateLoyaltyPhoneConflictDialogScreen.Runner runner() {
              return (UpdateLoyaltyPhoneConflictDialogScreen.Runner) viewCustomerProfileRunnerProvider
                  .get();
            }

            @Override
            public PhoneNumberHelper phoneHelper() {
              return DaggerReaderSdkReleaseAppComponent.this.getRealPhoneNumberHelper();
            }

            @Override
            public com.squareup.util.Res res() {
              return DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get();
            }
          }

          /**
           * Component for listing all coupons and rewards. The coordinator and discount formatter
           * are rebuilt on each call.
           */
          private final class ACARS_ComponentImpl implements AllCouponsAndRewardsScreen.Component {
            @Override
            public AllCouponsAndRewardsScreen.Runner runner() {
              return (AllCouponsAndRewardsScreen.Runner) viewCustomerProfileRunnerProvider.get();
            }

            @Override
            public AllCouponsAndRewardsCoordinator coordinator() {
              return new AllCouponsAndRewardsCoordinator((AllCouponsAndRewardsScreen.Runner) viewCustomerProfileRunnerProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(),
                  getCouponDiscountFormatter(),
                  DaggerReaderSdkReleaseAppComponent.this.getLocale());
            }

            private CouponDiscountFormatter getCouponDiscountFormatter() {
              // Money and percentage formatters are read once when the formatter is built; locale
              // stays a provider and is resolved later.
              return new CouponDiscountFormatter(DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
            }
          }

          /**
           * Manage-coupons-and-rewards screen. Its runner comes from
           * manageCouponsAndRewardsFlowProvider, not the profile runner, so the flow object must
           * implement ManageCouponsAndRewardsScreen.Runner.
           */
          private final class MCARS_ComponentImpl implements ManageCouponsAndRewardsScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private MCARS_ComponentImpl() {
              initialize();
            }

            private CouponDiscountFormatter getCouponDiscountFormatter() {
              return new CouponDiscountFormatter(DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideShortMoneyFormatterProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.providePercentageFormatterProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
            }

            private void initialize() {
              this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public ManageCouponsAndRewardsScreen.Runner runner() {
              return (ManageCouponsAndRewardsScreen.Runner) manageCouponsAndRewardsFlowProvider.get();
            }

            @Override
            public ManageCouponsAndRewardsCoordinator coordinator() {
              return new ManageCouponsAndRewardsCoordinator((ManageCouponsAndRewardsScreen.Runner) manageCouponsAndRewardsFlowProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(),
                  getCouponDiscountFormatter(),
                  DaggerReaderSdkReleaseAppComponent.this.getLocale());
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, this.errorsBarPresenterProvider.get());
              return instance;
            }
          }

          /**
           * Removing-card-on-file dialog. Its presenter uses the rolodex service helper rather
           * than the loyalty helper.
           */
          private final class RCOFS_ComponentImpl
              implements
                  RemovingCardOnFileScreen.Component {
            private Provider removingCardOnFilePresenterProvider;

            private RCOFS_ComponentImpl() {
              initialize();
            }

            private void initialize() {
              // Scoped to this component. The runner, Res and rolodex helper are passed as
              // providers and resolved when the presenter is first created.
              this.removingCardOnFilePresenterProvider = DoubleCheck.provider(RemovingCardOnFilePresenter_Factory.create(ViewInTransCImpl.this.viewCustomerProfileRunnerProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                  ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider,
                  Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                  MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
            }

            @Override
            public void inject(RemovingCardOnFileDialog dialog) {
              injectRemovingCardOnFileDialog(dialog);
            }

            private RemovingCardOnFileDialog injectRemovingCardOnFileDialog(RemovingCardOnFileDialog instance) {
              RemovingCardOnFileDialog_MembersInjector.injectPresenter(instance, this.removingCardOnFilePresenterProvider.get());
              return instance;
            }
          }
        }
      }
    }
  }
}
