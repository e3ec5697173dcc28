package com.squareup;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.appointmentsapi.NoAppointmentLinkingHandler_Factory;
import com.squareup.camerahelper.NoOpCameraHelperModule_ProvideNoOpCameraHelperFactory;
import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.crm.RealRolodexAttachmentLoader;
import com.squareup.crm.RealRolodexAttachmentLoader_Factory;
import com.squareup.crm.RealRolodexEventLoader;
import com.squareup.crm.RealRolodexEventLoader_Factory;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.crm.viewcustomerconfiguration.api.DefaultViewCustomerConfiguration_Factory;
import com.squareup.giftcard.GiftCards;
import com.squareup.http.Server;
import com.squareup.invoices.ClientInvoiceServiceHelper;
import com.squareup.invoices.ClientInvoiceServiceHelper_Factory;
import com.squareup.invoices.InvoicesCustomerLoader;
import com.squareup.invoices.InvoicesCustomerLoader_Factory;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.loyalty.NoLoyaltySettings_Factory;
import com.squareup.orderentry.NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.permissions.RealEmployeeManagement;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receiving.StandardReceiver;
import com.squareup.register.widgets.HudToaster;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.server.invoices.ClientInvoiceService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.Formatter;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.activity.IssueRefundScope;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.ReaderInPaymentWarningScreen;
import com.squareup.ui.crm.ChooseCustomerFlow;
import com.squareup.ui.crm.ChooseCustomerScope;
import com.squareup.ui.crm.PosProfileAttachmentsVisibility_Factory;
import com.squareup.ui.crm.cards.AllAppointmentsCoordinator;
import com.squareup.ui.crm.cards.AllAppointmentsScreen;
import com.squareup.ui.crm.cards.AllNotesScreen;
import com.squareup.ui.crm.cards.ConversationCardScreen;
import com.squareup.ui.crm.cards.CreateNoteScreen;
import com.squareup.ui.crm.cards.CustomerActivityHelper;
import com.squareup.ui.crm.cards.CustomerActivityHelper_Factory;
import com.squareup.ui.crm.cards.CustomerActivityScreen;
import com.squareup.ui.crm.cards.CustomerInvoiceCoordinator;
import com.squareup.ui.crm.cards.CustomerInvoiceCoordinator_Factory;
import com.squareup.ui.crm.cards.CustomerInvoiceScreen;
import com.squareup.ui.crm.cards.CustomerSaveCardScreen;
import com.squareup.ui.crm.cards.ReminderScreen;
import com.squareup.ui.crm.cards.SendMessageScreen;
import com.squareup.ui.crm.cards.ViewNoteScreen;
import com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen;
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen;
import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.ui.crm.coupon.AddCouponState_Factory;
import com.squareup.ui.crm.edit.EditCustomerWorkflowRunner;
import com.squareup.ui.crm.emv.PosCofDippedCardInfoProcessor;
import com.squareup.ui.crm.flow.AddCardOnFileFlow;
import com.squareup.ui.crm.flow.AddCardOnFileFlow_Factory;
import com.squareup.ui.crm.flow.BillHistoryFlow;
import com.squareup.ui.crm.flow.BillHistoryFlow_Factory;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.MergeCustomersFlow;
import com.squareup.ui.crm.flow.MergeCustomersFlow_Factory;
import com.squareup.ui.crm.flow.RealCrmScopeTransactionsHistoryHelper;
import com.squareup.ui.crm.flow.RealCrmScopeTransactionsHistoryHelper_Factory;
import com.squareup.ui.crm.flow.RefundBillHistoryWrapper;
import com.squareup.ui.crm.flow.RefundBillHistoryWrapper_Factory;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.crm.flow.ViewCustomerProfileRunner_Factory;
import com.squareup.ui.crm.v2.flow.AdjustPointsFlow;
import com.squareup.ui.crm.v2.flow.AdjustPointsFlow_Factory;
import com.squareup.ui.crm.v2.flow.ManageCouponsAndRewardsFlow;
import com.squareup.ui.crm.v2.flow.ManageCouponsAndRewardsFlow_Factory;
import com.squareup.ui.crm.v2.profile.ActivityListSectionPresenter_Factory;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory;
import com.squareup.ui.main.errors.ReaderWarningPresenter;
import com.squareup.ui.main.errors.ReaderWarningView;
import com.squareup.ui.main.errors.ReaderWarningView_MembersInjector;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;
import dagger.internal.DoubleCheck;
import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Root object graph. Each Provider field is assigned once and then shared by the nested components
 * below, which read these fields directly from their enclosing instances.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<Res> provideResProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<RealConnectivityMonitor> realConnectivityMonitorProvider;

  private Provider<Server> provideServerProvider;

  private Provider<DateFormat> provideShortDateFormatProvider;

  private Provider<DateFormat> provideTimeFormatProvider;

  private Provider<ClientInvoiceService> provideClientInvoiceServiceProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

  private Provider<StandardReceiver> provideStandardReceiverProvider;

  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  /**
   * Logged-in component nested inside the app component. It adds session-level bindings, and its
   * inner classes may use both its own fields and the app component's fields.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;

    private Provider<LoyaltyServiceHelper> loyaltyServiceHelperProvider;

    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private Provider<RealEmployeeManagement> realEmployeeManagementProvider;

    private Provider<BillListServiceHelper> billListServiceHelperProvider;

    private Provider<VoidCompSettings> voidCompSettingsProvider;

    private Provider<GiftCards> giftCardsProvider;

    private Provider<RetrofitQueue> provideMaybeSqliteTasksQueueProvider;

    /**
     * Main-activity component nested inside the logged-in component. A field here with the same
     * name as an outer field, such as orderPrintingDispatcherProvider, hides the outer one for
     * code nested inside this class.
     */
    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<ChooseCustomerFlow> chooseCustomerFlowProvider;

      private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;

      private Provider<BrowserLauncher> providePosBrowserLauncherProvider;

      private Provider<PermissionGatekeeper> permissionGatekeeperProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider<PosContainer> providePosContainerRunnerProvider;

      private Provider<SwipeBusWhenVisible> swipeBusWhenVisibleProvider;

      private Provider<PosCofDippedCardInfoProcessor> posCofDippedCardInfoProcessorProvider;

      private Provider<HudToaster> hudToasterProvider;

      private Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

        /**
         * EMV scope component. It exists to host the reader-in-payment warning screen component.
         */
        private final class ES_ComponentImpl implements EmvScope.Component {
          private final class RIPWS_ComponentImpl implements ReaderInPaymentWarningScreen.Component {
            private Provider<ReaderWarningPresenter> readerWarningPresenterProvider;

            /**
             * Sets the presenter on a view that was built outside the graph, then returns the same
             * instance so the call can be chained. The presenter comes from
             * readerWarningPresenterProvider, so that field must be assigned before any view is
             * injected.
             */
            private ReaderWarningView injectReaderWarningView(ReaderWarningView instance) {
              ReaderWarningView_MembersInjector.injectPresenter(instance, readerWarningPresenterProvider.get());
              return instance;
            }
          }
        }

        /**
         * Customer-profile component for viewing a customer during a transaction. One instance
         * owns one set of memoized flows, runners and loaders. Two instances never share them, but
         * within one instance every caller gets the same object.
         */
        private final class ViewInTransCImpl implements CrmScope.ViewInTransC {
          private Provider<RealRolodexEventLoader> realRolodexEventLoaderProvider;

          private Provider<RealRolodexAttachmentLoader> realRolodexAttachmentLoaderProvider;

          private Provider<InvoicesCustomerLoader> invoicesCustomerLoaderProvider;

          private Provider<RefundBillHistoryWrapper> refundBillHistoryWrapperProvider;

          private Provider<BillHistoryFlow> billHistoryFlowProvider;

          private Provider<AddCardOnFileFlow> addCardOnFileFlowProvider;

          private Provider<ManageCouponsAndRewardsFlow> manageCouponsAndRewardsFlowProvider;

          private Provider<MergeCustomersFlow> mergeCustomersFlowProvider;

          private Provider<AdjustPointsFlow> adjustPointsFlowProvider;

          private Provider<ClientInvoiceServiceHelper> clientInvoiceServiceHelperProvider;

          private Provider<RealCrmScopeTransactionsHistoryHelper> realCrmScopeTransactionsHistoryHelperProvider;

          private Provider<AddCouponState> addCouponStateProvider;

          private Provider<CustomerActivityHelper> customerActivityHelperProvider;

          /**
           * Raw Provider type, so callers must cast whatever get() returns.
           */
          private Provider activityListSectionPresenterProvider;

          private Provider viewCustomerProfileRunnerProvider;

          private ViewInTransCImpl(
              CrmScope.BaseViewCustomerProfileWithRefundHelperModule baseViewCustomerProfileWithRefundHelperModule) {
            initialize(baseViewCustomerProfileWithRefundHelperModule);
          }

          /**
           * Assignment order matters. Each Factory.create call captures the Provider objects it is
           * given at that moment. A field used as an argument must therefore be assigned above the
           * line that uses it, or the factory would hold null and fail on first get(). For
           * example, refundBillHistoryWrapperProvider must precede billHistoryFlowProvider and
           * realCrmScopeTransactionsHistoryHelperProvider. Likewise,
           * clientInvoiceServiceHelperProvider must precede invoicesCustomerLoaderProvider and
           * viewCustomerProfileRunnerProvider.
           */
          @SuppressWarnings("unchecked")
          private void initialize(
              final CrmScope.BaseViewCustomerProfileWithRefundHelperModule baseViewCustomerProfileWithRefundHelperModule) {
            // DoubleCheck.provider memoizes the value: the first get() builds the loader and every
            // later get() on this component returns that same instance. The event loader and the
            // attachment loader below each take the connectivity monitor, the Rx2 main scheduler
            // and the main-thread enforcer.
            this.realRolodexEventLoaderProvider = DoubleCheck.provider(RealRolodexEventLoader_Factory.create(realConnectivityMonitorProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create(), realRolodexServiceHelperProvider));
            this.realRolodexAttachmentLoaderProvider = DoubleCheck.provider(RealRolodexAttachmentLoader_Factory.create(realConnectivityMonitorProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create(), realRolodexServiceHelperProvider));
            this.refundBillHistoryWrapperProvider = DoubleCheck.provider(RefundBillHistoryWrapper_Factory.create());
            this.billHistoryFlowProvider = DoubleCheck.provider(BillHistoryFlow_Factory.create(provideFlowProvider, provideResProvider, billListServiceHelperProvider, voidCompSettingsProvider, provideMoneyFormatterProvider, orderPrintingDispatcherProvider, hudToasterProvider, refundBillHistoryWrapperProvider, permissionGatekeeperProvider));
            this.addCardOnFileFlowProvider = DoubleCheck.provider(AddCardOnFileFlow_Factory.create(provideFlowProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), providePosContainerRunnerProvider, swipeBusWhenVisibleProvider, giftCardsProvider, posCofDippedCardInfoProcessorProvider, provideFeatureFlagFeaturesProvider));
            this.manageCouponsAndRewardsFlowProvider = DoubleCheck.provider(ManageCouponsAndRewardsFlow_Factory.create(provideFlowProvider, provideResProvider));
            this.mergeCustomersFlowProvider = DoubleCheck.provider(MergeCustomersFlow_Factory.create(provideFlowProvider, provideFeatureFlagFeaturesProvider, chooseCustomerFlowProvider));
            // Not wrapped in DoubleCheck, so each get() builds a new helper. The invoices loader
            // and the profile runner each receive their own helper rather than a shared one. This
            // helper uses the Rx1 main scheduler, not the Rx2 one used by the rolodex loaders.
            this.clientInvoiceServiceHelperProvider = ClientInvoiceServiceHelper_Factory.create(provideClientInvoiceServiceProvider, Rx1SchedulerModule_ProvideMainSchedulerFactory.create(), realConnectivityMonitorProvider, provideStandardReceiverProvider);
            this.invoicesCustomerLoaderProvider = DoubleCheck.provider(InvoicesCustomerLoader_Factory.create(realConnectivityMonitorProvider, Rx1SchedulerModule_ProvideMainSchedulerFactory.create(), clientInvoiceServiceHelperProvider));
            this.adjustPointsFlowProvider = DoubleCheck.provider(AdjustPointsFlow_Factory.create(provideFlowProvider, loyaltyServiceHelperProvider, provideFeatureFlagFeaturesProvider));
            // This one runner backs several interfaces: BaseRunner, CustomerInvoiceScreen.Runner
            // and AllAppointmentsScreen.Runner are all served by casting this memoized instance.
            // Argument order must match the factory's create signature exactly. Swapping two
            // arguments of the same Provider type would still compile but wire the wrong
            // dependency. The raw (Provider) casts erase generic types, so a mismatch shows up
            // only when get() is called.
            this.viewCustomerProfileRunnerProvider = DoubleCheck.provider(ViewCustomerProfileRunner_Factory.create(NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory.create(), realRolodexServiceHelperProvider, loyaltyServiceHelperProvider, (Provider) realRolodexEventLoaderProvider, (Provider) realRolodexAttachmentLoaderProvider, provideFeatureFlagFeaturesProvider, eventStreamAnalyticsProvider, provideFlowProvider, provideResProvider, realPhoneNumberHelperProvider, provideMaybeSqliteTasksQueueProvider, realEmployeeManagementProvider, permissionGatekeeperProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), billHistoryFlowProvider, addCardOnFileFlowProvider, manageCouponsAndRewardsFlowProvider, mergeCustomersFlowProvider, invoicesCustomerLoaderProvider, (Provider) DefaultViewCustomerConfiguration_Factory.create(), clientInvoiceServiceHelperProvider, accountStatusSettingsProvider, ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory.create(), (Provider) NoAppointmentLinkingHandler_Factory.create(), providePosContainerRunnerProvider, bindUpdateCustomerFlowProvider, adjustPointsFlowProvider, (Provider) NoLoyaltySettings_Factory.create(), (Provider) PosProfileAttachmentsVisibility_Factory.create(), NoOpCameraHelperModule_ProvideNoOpCameraHelperFactory.create(), chooseCustomerFlowProvider));
            // Not memoized: every get() builds a new transactions-history helper. All of those
            // helpers share the single memoized refund wrapper.
            this.realCrmScopeTransactionsHistoryHelperProvider = RealCrmScopeTransactionsHistoryHelper_Factory.create(refundBillHistoryWrapperProvider, provideResProvider);
            this.addCouponStateProvider = DoubleCheck.provider(AddCouponState_Factory.create());
            // Not memoized, but the activity list presenter below is. Because it takes this
            // provider, it calls get() once when it is built, then keeps that helper.
            this.customerActivityHelperProvider = CustomerActivityHelper_Factory.create(providePosBrowserLauncherProvider, provideResProvider, provideServerProvider);
            // Reuses the memoized event loader, so the activity list and the profile runner see
            // the same loader instance and the same loaded events.
            this.activityListSectionPresenterProvider = DoubleCheck.provider(ActivityListSectionPresenter_Factory.create(customerActivityHelperProvider, provideShortDateFormatProvider, provideTimeFormatProvider, provideLocaleProvider, provideFeatureFlagFeaturesProvider, (Provider) realRolodexEventLoaderProvider));
          }

          @Override
          public CrmScope.BaseRunner baseRunner() {
            // Cast of the memoized runner. It throws ClassCastException if the bound runner type
            // stops implementing BaseRunner.
            return (CrmScope.BaseRunner) viewCustomerProfileRunnerProvider.get();
          }

          @Override
          public EditCustomerWorkflowRunner editCustomerWorkflowRunner() {
            // Unlike the memoized flows, this returns whatever the helper method builds, with no
            // caching visible here.
            return getRealEditCustomerWorkflowRunner();
          }

          @Override
          public BillHistoryFlow billHistoryFlow() {
            // Returns the same BillHistoryFlow on every call for the life of this component.
            return billHistoryFlowProvider.get();
          }

          @Override
          public CustomerInvoiceCoordinator customerInvoiceCoordinator() {
            // A new coordinator on every call. The runner inside it is the shared memoized
            // instance, while the resources, money formatter and date format are read at call
            // time.
            return CustomerInvoiceCoordinator_Factory.newInstance(((CustomerInvoiceScreen.Runner) viewCustomerProfileRunnerProvider.get()), provideResProvider.get(), provideMoneyFormatterProvider.get(), getShortFormDateFormat());
          }

          @Override
          public AllAppointmentsCoordinator.Factory allAppointmentsCoordinatorFactory() {
            // A new factory on every call, bound to the shared runner cast as
            // AllAppointmentsScreen.Runner.
            return new AllAppointmentsCoordinator.Factory(((AllAppointmentsScreen.Runner) viewCustomerProfileRunnerProvider.get()), provideResProvider.get());
          }

          @Override
          public UpdateCustomerScope.Component updateCustomerScope() {
            // Each call returns a fresh child component. Any bindings it memoizes are scoped to
            // that child, not shared between calls.
            return new UCS_ComponentImpl();
          }

          @Override
          public IssueRefundScope.Component issueRefundScopeComponent() {
            return new IRS_ComponentImpl();
          }

          @Override
          public ChooseCustomerScope.Component chooseCustomerScope() {
            return new CCS_ComponentImpl();
          }

          @Override
          public ViewLoyaltyBalanceScreen.Component viewLoyaltyBalanceScreen() {
            return new VLBS_ComponentImpl();
          }

          @Override
          public AdjustPointsScreen.Component adjustPointsScreen() {
            return new APS_ComponentImpl();
          }

          @Override
          public CustomerSaveCardScreen.Component customerSaveCardScreen() {
            return new CSCS_ComponentImpl();
          }

          @Override
          public CustomerActivityScreen.Component customerActivityScreen() {
            return new CAS_ComponentImpl();
          }

          @Override
          public CreateNoteScreen.Component createNoteScreen() {
            return new CNS_ComponentImpl();
          }

          @Override
          public AllNotesScreen.Component allNotesScreen() {
            return new ANS_ComponentImpl();
          }

          @Override
          public ViewNoteScreen.Component viewNoteScreen() {
            return new VNS_ComponentImpl();
          }

          @Override
          public ReminderScreen.Component reminderScreen() {
            return new RS_ComponentImpl();
          }

          @Override
          public SendMessageScreen.Component sendMessageScreen() {
            return new SMS_ComponentImpl();
          }

          @Override
          public ConversationCardScreen.Component conversationCard() {
            // Named CCS3 to avoid clashing with CCS_ComponentImpl, which serves
            // ChooseCustomerScope. This one serves the conversation card screen.
            return new CCS3_ComponentImpl();
          }
        }
      }
    }
  }
}
