package com.squareup;
import com.squareup.activity.ui.IssueReceiptCoordinator;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.crm.viewcustomerconfiguration.api.DefaultViewCustomerConfiguration;
import com.squareup.giftcard.GiftCardServiceHelper;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyPresenter;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyPresenter_Factory;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyScreen;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyView;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyView_MembersInjector;
import com.squareup.loyalty.NoLoyaltySettings;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.print.RealPrinterStations;
import com.squareup.print.ThermalBitmapBuilder;
import com.squareup.print.payload.TicketPayload;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receipt.ReceiptAnalytics;
import com.squareup.register.widgets.GlassSpinner;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.Formatter;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.activity.GiftCardByTokenCallPresenter;
import com.squareup.ui.activity.IssueReceiptScreen;
import com.squareup.ui.activity.IssueReceiptScreenRunner;
import com.squareup.ui.activity.IssueReceiptScreenRunner_Factory;
import com.squareup.ui.activity.SelectGiftReceiptTenderPresenter_Factory;
import com.squareup.ui.activity.SelectGiftReceiptTenderScreen;
import com.squareup.ui.activity.SelectGiftReceiptTenderView;
import com.squareup.ui.activity.SelectGiftReceiptTenderView_MembersInjector;
import com.squareup.ui.activity.SelectReceiptTenderPresenter_Factory;
import com.squareup.ui.activity.SelectReceiptTenderScreen;
import com.squareup.ui.activity.SelectReceiptTenderView;
import com.squareup.ui.activity.SelectReceiptTenderView_MembersInjector;
import com.squareup.ui.activity.SelectRefundTenderPresenter_Factory;
import com.squareup.ui.activity.SelectRefundTenderScreen;
import com.squareup.ui.activity.SelectRefundTenderView;
import com.squareup.ui.activity.SelectRefundTenderView_MembersInjector;
import com.squareup.ui.activity.billhistory.BillHistoryEntryRow;
import com.squareup.ui.activity.billhistory.GiftCardCheckBalanceStarter;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.cart.CartEntryViewModelFactory;
import com.squareup.ui.cart.CartEntryViewsFactory;
import com.squareup.ui.cart.CartEntryViewsFactory_CartEntryViewInflater_CheckoutCartEntryViewInflater_Factory;
import com.squareup.ui.cart.CartEntryViewsFactory_Factory;
import com.squareup.ui.crm.cards.BillHistoryScreen;
import com.squareup.ui.crm.flow.BillHistoryFlow;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.v2.ViewCustomerCoordinator;
import com.squareup.ui.crm.v2.ViewCustomerDetailScreen;
import com.squareup.ui.crm.v2.profile.ActivityListSectionView;
import com.squareup.ui.crm.v2.profile.ActivityListSectionView_MembersInjector;
import com.squareup.ui.crm.v2.profile.FrequentItemsSectionDataRenderer;
import com.squareup.ui.crm.v2.profile.LoyaltySectionView;
import com.squareup.ui.crm.v2.profile.LoyaltySectionView_MembersInjector;
import com.squareup.ui.crm.v2.profile.ProfileAttachmentsSectionView;
import com.squareup.ui.crm.v2.profile.ProfileAttachmentsSectionView_MembersInjector;
import com.squareup.ui.crm.v2.profile.RewardsSectionView;
import com.squareup.ui.crm.v2.profile.RewardsSectionView_MembersInjector;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory;
import com.squareup.util.Res;
import dagger.internal.DoubleCheck;
import java.text.DateFormat;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Dagger component for the Reader SDK release app. Each Provider field is built once, and the
 * nested component classes below read these fields directly, so a nested component only works
 * after the outer providers are assigned.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;
  private Provider<FeatureFlagFeatures.Factory> factoryProvider;
  private Provider<CountryCode> provideCountryCodeProvider;
  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;
  private Provider<DateFormat> provideMediumDateFormatNoYearProvider;
  private Provider<DateFormat> provideMediumDateFormatProvider;
  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;
  private Provider<Res> provideResProvider;
  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

  /**
   * Logged-in subcomponent. As an inner class it can see the app-level providers, and it adds
   * providers that last as long as the logged-in session.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;
    private Provider<ThermalBitmapBuilder.Factory> factoryProvider;
    private Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;
    private Provider<RetrofitQueue> provideMaybeSqliteTasksQueueProvider;
    private Provider<CartEntryViewModelFactory> provideTwoToneCartEntryViewModelFactoryProvider;
    private Provider<RealPrinterStations> realPrinterStationsProvider;
    private Provider<ReceiptAnalytics> receiptAnalyticsProvider;

  /**
   * Main-activity subcomponent. The Flow and printing providers declared here are shared by every
   * screen component nested inside it.
   */
  private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
    private Provider<TicketPayload.Factory> factoryProvider;
    private Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;
    private Provider<Flow> provideFlowProvider;

  /**
   * Buyer-scope subcomponent. Its nested screen components resolve names such as
   * billHistoryFlowProvider and provideFlowProvider against the enclosing instances, so each
   * screen is bound to the buyer, activity and session objects it was created under.
   */
  private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
      /**
       * Customer-view subcomponent. viewCustomerProfileRunnerProvider and billHistoryFlowProvider
       * are shared by all the screen components below, so every screen opened from one customer
       * view talks to the same runner and flow.
       */
      private final class ViewInTransCImpl implements CrmScope.ViewInTransC {
        /**
         * Raw Provider types are cast at each use site, as in runner() and coordinator(). A change
         * to the bound type shows up there as a ClassCastException at run time, not as a compile
         * error.
         */
        private Provider viewCustomerProfileRunnerProvider;
        private Provider activityListSectionPresenterProvider;
        private Provider<BillHistoryFlow> billHistoryFlowProvider;

        /**
         * Issue-receipt screen component. It holds one IssueReceiptScreenRunner per component
         * instance.
         */
        private final class IRS2_ComponentImpl implements IssueReceiptScreen.Component {
                    private Provider<IssueReceiptScreenRunner>
                        issueReceiptScreenRunnerProvider;

                    /**
                     * The constructor must call initialize() before any accessor is used.
                     * Otherwise issueReceiptScreenRunnerProvider is still null when
                     * issueReceiptScreenRunner() calls get().
                     */
                    private IRS2_ComponentImpl() {
                      initialize();
                    }

                    /**
                     * Nothing is injected into the coordinator here. It is built through
                     * issueReceiptCoordinatorFactory() instead.
                     */
                    @Override public void inject(
                        IssueReceiptCoordinator coordinator) {
                    }

                    @Override public IssueReceiptScreenRunner issueReceiptScreenRunner() {
                      return issueReceiptScreenRunnerProvider.get();
                    }

                    /**
                     * Each call returns a new Factory. The country-code Provider is passed
                     * unresolved, so the coordinator reads the value when it needs it. The locale
                     * override is resolved once, when the factory is created.
                     */
                    @Override
                    public IssueReceiptCoordinator.Factory
                        issueReceiptCoordinatorFactory() {
                      return new IssueReceiptCoordinator.Factory(getRealDevice(), getPhoneNumberScrubber(), provideCountryCodeProvider, buyerLocaleOverrideProvider.get());
                    }

                    @Override
                    public BuyerLocaleOverride customLocale() {
                      return buyerLocaleOverrideProvider.get();
                    }

                    /**
                     * DoubleCheck.provider caches the first runner it creates, so repeated
                     * issueReceiptScreenRunner() calls on this component return the same instance.
                     * The wrapped factory's arguments are in constructor order, so reordering them
                     * would pass providers to the wrong parameters.
                     */
                    private void initialize() {
                      this.issueReceiptScreenRunnerProvider = DoubleCheck.provider(IssueReceiptScreenRunner_Factory.create(provideFeatureFlagFeaturesProvider, billHistoryFlowProvider, receiptAnalyticsProvider, provideCountryCodeProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create(), accountStatusSettingsProvider, provideMaybeSqliteTasksQueueProvider, realPrinterStationsProvider, orderPrintingDispatcherProvider, provideResProvider, realPhoneNumberHelperProvider, buyerLocaleOverrideProvider));
                    }
                  }

        /**
         * Bill-history screen component. Its providers are assigned in initialize(), which the
         * constructor calls before the component is used.
         */
        private final class BHS_ComponentImpl implements BillHistoryScreen.Component {
                    private Provider billHistoryPresenterProvider;
                    private Provider billHistoryRowFactoryProvider;
                    private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;
                    private Provider<BillHistoryEntryRow.Factory> factoryProvider;
                    private Provider<GiftCardByTokenCallPresenter> giftCardByTokenCallPresenterProvider;
                    private Provider<GiftCardCheckBalanceStarter> giftCardCheckBalanceStarterProvider;
                    private Provider<GiftCardServiceHelper> giftCardServiceHelperProvider;
                    private Provider<GlassSpinner> glassSpinnerProvider;
                    private Provider<PointsTermsFormatter> pointsTermsFormatterProvider;
                    private Provider presenterProvider;

                    private BHS_ComponentImpl() {
                      initialize();
                    }
                  }

        /**
         * Customer-detail screen component. Each inject overload forwards to a private helper that
         * sets the view's fields.
         */
        private final class VCDS_ComponentImpl
            implements ViewCustomerDetailScreen.Component {
                    private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

                    @Override public void inject(
                        LoyaltySectionView view) {
                      injectLoyaltySectionView(view);
                    }

                    @Override public void inject(
                        RewardsSectionView view) {
                      injectRewardsSectionView(view);
                    }

                    /**
                     * Builds a new coordinator on every call. The runner comes from the shared
                     * customer-view provider, so all coordinators from this component drive the
                     * same runner. NoLoyaltySettings, DefaultViewCustomerConfiguration and
                     * FrequentItemsSectionDataRenderer are created fresh for each call.
                     */
                    @Override public ViewCustomerCoordinator
                        coordinator() {
                      return new ViewCustomerCoordinator((ViewCustomerCoordinator.Runner) viewCustomerProfileRunnerProvider.get(), getRealDevice(), (CustomerManagementSettings) getRealCustomerManagementSettings(), provideResProvider.get(), getFeatureFlagFeatures(), ClockModule_ProvideClockFactory.provideClock(),  new NoLoyaltySettings(), (Analytics) eventStreamAnalyticsProvider.get(), errorsBarPresenterProvider.get(), getPersonalInformationViewDataRenderer(), getCardOnFileViewDataRenderer(), getNotesSectionDataRenderer(), new DefaultViewCustomerConfiguration(), getInvoicesSectionDataRenderer(), getBuyerSummaryDataRenderer(), new FrequentItemsSectionDataRenderer());
                    }

                    /**
                     * Returns the same runner object the coordinator receives, as long as
                     * viewCustomerProfileRunnerProvider keeps returning one instance.
                     */
                    @Override public ViewCustomerCoordinator.Runner runner() {
                      return (ViewCustomerCoordinator.Runner) viewCustomerProfileRunnerProvider.get();
                    }

                    /**
                     * Each helper fills fields on a view that already exists and returns that same
                     * view. It never creates the view.
                     */
                    private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
                      ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
                      return instance;
                    }

                    private ActivityListSectionView injectActivityListSectionView(
                        ActivityListSectionView instance) {
                      ActivityListSectionView_MembersInjector.injectPresenter(instance, activityListSectionPresenterProvider.get());
                      return instance;
                    }

                    private ProfileAttachmentsSectionView injectProfileAttachmentsSectionView(
                        ProfileAttachmentsSectionView instance) {
                      ProfileAttachmentsSectionView_MembersInjector.injectPresenter(instance, getProfileAttachmentsSectionPresenter());
                      return instance;
                    }

                    /**
                     * The presenter is injected before the reward recycler helper. Both come from
                     * getters, so each injection gets whatever instance those getters return.
                     */
                    private LoyaltySectionView injectLoyaltySectionView(LoyaltySectionView instance) {
                      LoyaltySectionView_MembersInjector.injectPresenter(instance, getLoyaltySectionPresenter());
                      LoyaltySectionView_MembersInjector.injectRewardRecyclerViewHelper(instance, getRewardRecyclerViewHelper());
                      return instance;
                    }

                    private RewardsSectionView injectRewardsSectionView(RewardsSectionView instance) {
                      RewardsSectionView_MembersInjector.injectPresenter(instance, getRewardsSectionPresenter());
                      return instance;
                    }
                  }

        /**
         * Read-only invoice detail screen component. It keeps one presenter per component
         * instance.
         */
        private final class IDROS_ComponentImpl implements InvoiceDetailReadOnlyScreen.Component {
                    private Provider<CartEntryViewsFactory> cartEntryViewsFactoryProvider;
                    private Provider<InvoiceDetailReadOnlyPresenter>
                        invoiceDetailReadOnlyPresenterProvider;

                    private IDROS_ComponentImpl() {
                      initialize();
                    }

                    @Override public void inject(
                        InvoiceDetailReadOnlyView view) {
                      injectInvoiceDetailReadOnlyView(view);
                    }

                    /**
                     * cartEntryViewsFactoryProvider must be assigned first, because the presenter
                     * factory takes it as an argument. Swapping the two lines would hand the
                     * presenter factory a null provider. The cart entry views factory itself is
                     * not wrapped in DoubleCheck, so every get() makes a new one.
                     */
                    private void initialize() {
                      this.cartEntryViewsFactoryProvider = CartEntryViewsFactory_Factory.create(provideTwoToneCartEntryViewModelFactoryProvider, provideResProvider, provideFeatureFlagFeaturesProvider, (Provider) CartEntryViewsFactory_CartEntryViewInflater_CheckoutCartEntryViewInflater_Factory.create());
                      // The presenter is cached by DoubleCheck, so every InvoiceDetailReadOnlyView
                      // injected through this component shares one presenter. The flow and
                      // date-format providers come from the enclosing activity and app components.
                      this.invoiceDetailReadOnlyPresenterProvider = DoubleCheck.provider(InvoiceDetailReadOnlyPresenter_Factory.create(cartEntryViewsFactoryProvider, viewCustomerProfileRunnerProvider, provideResProvider, provideFlowProvider, provideMediumDateFormatProvider, provideMediumDateFormatNoYearProvider, provideMoneyFormatterProvider, ClockModule_ProvideClockFactory.create(), provideFeatureFlagFeaturesProvider, ReaderSdkMainActivityComponent_Module_ProvideInvoicesAppletRunnerFactory.create()));
                    }

                    private InvoiceDetailReadOnlyView injectInvoiceDetailReadOnlyView(
                        InvoiceDetailReadOnlyView instance) {
                      InvoiceDetailReadOnlyView_MembersInjector.injectPresenter(instance, invoiceDetailReadOnlyPresenterProvider.get());
                      return instance;
                    }
                  }

        /**
         * Select-receipt-tender screen component. The gift-receipt and refund variants below
         * follow the same pattern.
         */
        private final class SRTS_ComponentImpl implements SelectReceiptTenderScreen.Component {
                    private Provider selectReceiptTenderPresenterProvider;

                    private SRTS_ComponentImpl() {
                      initialize();
                    }

                    @Override public void inject(
                        SelectReceiptTenderView view) {
                      injectSelectReceiptTenderView(view);
                    }

                    /**
                     * The presenter is cached per component, so views injected through the same
                     * component share one presenter. A new component gets a new presenter.
                     */
                    private void initialize() {
                      this.selectReceiptTenderPresenterProvider = DoubleCheck.provider(SelectReceiptTenderPresenter_Factory.create(billHistoryFlowProvider, provideResProvider));
                    }

                    /**
                     * The money formatter is resolved on each injection, from the app-level
                     * provider.
                     */
                    private SelectReceiptTenderView injectSelectReceiptTenderView(
                        SelectReceiptTenderView instance) {
                      SelectReceiptTenderView_MembersInjector.injectMoneyFormatter(instance, provideMoneyFormatterProvider.get());
                      SelectReceiptTenderView_MembersInjector.injectPresenter(instance, selectReceiptTenderPresenterProvider.get());
                      return instance;
                    }
                  }

        private final class SGRTS_ComponentImpl
            implements SelectGiftReceiptTenderScreen.Component {
                    private Provider selectGiftReceiptTenderPresenterProvider;

                    private SGRTS_ComponentImpl() {
                      initialize();
                    }

                    @Override public void inject(
                        SelectGiftReceiptTenderView view) {
                      injectSelectGiftReceiptTenderView(view);
                    }

                    /**
                     * Same structure as the receipt-tender presenter, with only
                     * billHistoryFlowProvider and provideResProvider as inputs.
                     */
                    private void initialize() {
                      this.selectGiftReceiptTenderPresenterProvider = DoubleCheck.provider(SelectGiftReceiptTenderPresenter_Factory.create(billHistoryFlowProvider, provideResProvider));
                    }

                    private SelectGiftReceiptTenderView injectSelectGiftReceiptTenderView(
                        SelectGiftReceiptTenderView instance) {
                      SelectGiftReceiptTenderView_MembersInjector.injectMoneyFormatter(instance, provideMoneyFormatterProvider.get());
                      SelectGiftReceiptTenderView_MembersInjector.injectPresenter(instance, selectGiftReceiptTenderPresenterProvider.get());
                      return instance;
                    }
                  }

        private final class SRTS2_ComponentImpl
            implements SelectRefundTenderScreen.Component {
                    private Provider selectRefundTenderPresenterProvider;

                    private SRTS2_ComponentImpl() {
                      initialize();
                    }

                    @Override public void inject(
                        SelectRefundTenderView view) {
                      injectSelectRefundTenderView(view);
                    }

                    /**
                     * Unlike the receipt variants, this presenter also takes a clock provider. The
                     * arguments must stay in the order the generated factory expects: flow, then
                     * clock, then resources.
                     */
                    private void initialize() {
                      this.selectRefundTenderPresenterProvider = DoubleCheck.provider(SelectRefundTenderPresenter_Factory.create(billHistoryFlowProvider, ClockModule_ProvideClockFactory.create(), provideResProvider));
                    }

                    private SelectRefundTenderView injectSelectRefundTenderView(
                        SelectRefundTenderView instance) {
                      SelectRefundTenderView_MembersInjector.injectMoneyFormatter(instance, provideMoneyFormatterProvider.get());
                      SelectRefundTenderView_MembersInjector.injectPresenter(instance, selectRefundTenderPresenterProvider.get());
                      return instance;
                    }
                  }
      }
    }
  }
  }
}
