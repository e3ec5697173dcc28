package com.squareup;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.appointmentsapi.NoAppointmentLinkingHandler_Factory;
import com.squareup.camerahelper.NoOpCameraHelperModule_ProvideNoOpCameraHelperFactory;
import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.crm.RealRolodexAttachmentLoader;
import com.squareup.crm.RealRolodexAttachmentLoader_Factory;
import com.squareup.crm.RealRolodexEventLoader;
import com.squareup.crm.RealRolodexEventLoader_Factory;
import com.squareup.crm.RealRolodexRecentContactLoader_Factory;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.crm.RolodexContactLoader_Factory;
import com.squareup.crm.viewcustomerconfiguration.api.DefaultViewCustomerConfiguration_Factory;
import com.squareup.giftcard.GiftCards;
import com.squareup.http.Server;
import com.squareup.invoices.ClientInvoiceServiceHelper;
import com.squareup.invoices.ClientInvoiceServiceHelper_Factory;
import com.squareup.invoices.InvoicesCustomerLoader;
import com.squareup.invoices.InvoicesCustomerLoader_Factory;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.loyalty.NoLoyaltySettings_Factory;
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
import com.squareup.ui.crm.ChooseCustomerFlow;
import com.squareup.ui.crm.ChooseCustomerScope;
import com.squareup.ui.crm.PosProfileAttachmentsVisibility_Factory;
import com.squareup.ui.crm.cards.AllAppointmentsCoordinator;
import com.squareup.ui.crm.cards.AllNotesScreen;
import com.squareup.ui.crm.cards.CreateNoteScreen;
import com.squareup.ui.crm.cards.CustomerActivityHelper;
import com.squareup.ui.crm.cards.CustomerActivityHelper_Factory;
import com.squareup.ui.crm.cards.CustomerActivityScreen;
import com.squareup.ui.crm.cards.CustomerInvoiceCoordinator;
import com.squareup.ui.crm.cards.CustomerInvoiceCoordinator_Factory;
import com.squareup.ui.crm.cards.CustomerSaveCardScreen;
import com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen;
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen;
import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.ui.crm.coupon.AddCouponState_Factory;
import com.squareup.ui.crm.edit.EditCustomerWorkflowRunner;
import com.squareup.ui.crm.edit.RealEditCustomerFlow;
import com.squareup.ui.crm.emv.PosCofDippedCardInfoProcessor;
import com.squareup.ui.crm.flow.AddCardOnFileFlow;
import com.squareup.ui.crm.flow.AddCardOnFileFlow_Factory;
import com.squareup.ui.crm.flow.AddCustomerToSaleRunner;
import com.squareup.ui.crm.flow.AddCustomerToSaleRunner_Factory;
import com.squareup.ui.crm.flow.BillHistoryFlow;
import com.squareup.ui.crm.flow.BillHistoryFlow_Factory;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.MergeCustomersFlow;
import com.squareup.ui.crm.flow.MergeCustomersFlow_Factory;
import com.squareup.ui.crm.flow.RealCrmScopeTransactionsHistoryHelper;
import com.squareup.ui.crm.flow.RealCrmScopeTransactionsHistoryHelper_Factory;
import com.squareup.ui.crm.flow.RealUpdateCustomerFlow;
import com.squareup.ui.crm.flow.RefundBillHistoryWrapper;
import com.squareup.ui.crm.flow.RefundBillHistoryWrapper_Factory;
import com.squareup.ui.crm.flow.UpdateCustomerModule_BindUpdateCustomerFlowFactory;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.crm.v2.flow.AdjustPointsFlow;
import com.squareup.ui.crm.v2.flow.AdjustPointsFlow_Factory;
import com.squareup.ui.crm.v2.flow.ManageCouponsAndRewardsFlow;
import com.squareup.ui.crm.v2.flow.ManageCouponsAndRewardsFlow_Factory;
import com.squareup.ui.crm.v2.profile.ActivityListSectionPresenter_Factory;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.main.ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory;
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

public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<RealConnectivityMonitor> realConnectivityMonitorProvider;
  private Provider<StandardReceiver> provideStandardReceiverProvider;
  private Provider<Server> provideServerProvider;
  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;
  private Provider<Res> provideResProvider;
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;
  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;
  private Provider<Locale> provideLocaleProvider;
  private Provider<DateFormat> provideShortDateFormatProvider;
  private Provider<DateFormat> provideTimeFormatProvider;
  private Provider<ClientInvoiceService> provideClientInvoiceServiceProvider;
  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<RetrofitQueue> provideMaybeSqliteTasksQueueProvider;
    private Provider<RealEmployeeManagement> realEmployeeManagementProvider;
    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;
    private Provider<LoyaltyServiceHelper> loyaltyServiceHelperProvider;
    private Provider<GiftCards> giftCardsProvider;
    private Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;
    private Provider<VoidCompSettings> voidCompSettingsProvider;
    private Provider<BillListServiceHelper> billListServiceHelperProvider;
    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<PermissionGatekeeper> permissionGatekeeperProvider;
      private Provider<HudToaster> hudToasterProvider;
      private Provider<RealUpdateCustomerFlow> realUpdateCustomerFlowProvider;
      private Provider<RealEditCustomerFlow> realEditCustomerFlowProvider;
      private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;
      private Provider<Flow> provideFlowProvider;
      private Provider<BrowserLauncher> providePosBrowserLauncherProvider;
      private Provider<PosContainer> providePosContainerRunnerProvider;
      private Provider<SwipeBusWhenVisible> swipeBusWhenVisibleProvider;
      private Provider<PosCofDippedCardInfoProcessor> posCofDippedCardInfoProcessorProvider;
      private Provider<ChooseCustomerFlow> chooseCustomerFlowProvider;
      private Provider<OrderPrintingDispatcher> orderPrintingDispatcherProvider;
      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        private final class AddInTransCImpl implements CrmScope.AddInTransC {
          private Provider<RolodexContactLoader> rolodexContactLoaderProvider;
          private Provider realRolodexRecentContactLoaderProvider;
          private Provider<RealRolodexEventLoader> realRolodexEventLoaderProvider;
          private Provider<RefundBillHistoryWrapper> refundBillHistoryWrapperProvider;
          private Provider<BillHistoryFlow> billHistoryFlowProvider;
          private Provider<AddCardOnFileFlow> addCardOnFileFlowProvider;
          private Provider<ManageCouponsAndRewardsFlow> manageCouponsAndRewardsFlowProvider;
          private Provider<ClientInvoiceServiceHelper> clientInvoiceServiceHelperProvider;
          private Provider<InvoicesCustomerLoader> invoicesCustomerLoaderProvider;
          private Provider<MergeCustomersFlow> mergeCustomersFlowProvider;
          private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;
          private Provider<AdjustPointsFlow> adjustPointsFlowProvider;
          private Provider<AddCustomerToSaleRunner> addCustomerToSaleRunnerProvider;
          private Provider<RealCrmScopeTransactionsHistoryHelper>
              realCrmScopeTransactionsHistoryHelperProvider;
          private Provider<AddCouponState> addCouponStateProvider;
          private Provider<CustomerActivityHelper> customerActivityHelperProvider;
          private Provider activityListSectionPresenterProvider;
          private Provider<RealRolodexAttachmentLoader> realRolodexAttachmentLoaderProvider;

          private void initialize(final CrmScope.AddInTransModule addInTransModuleParam) {
            this.rolodexContactLoaderProvider = DoubleCheck.provider(RolodexContactLoader_Factory
                .create(
                    DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
                    Rx1SchedulerModule_ProvideMainSchedulerFactory.create(),
                    MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                    ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider));
            this.realRolodexRecentContactLoaderProvider =
                DoubleCheck.provider(RealRolodexRecentContactLoader_Factory.create(
                    DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
                    Rx1SchedulerModule_ProvideMainSchedulerFactory.create(),
                    MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                    ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider));
            this.realRolodexEventLoaderProvider = DoubleCheck.provider(RealRolodexEventLoader_Factory
                .create(
                    DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
                    Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                    MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                    ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider));
            this.refundBillHistoryWrapperProvider =
                DoubleCheck.provider(RefundBillHistoryWrapper_Factory.create());
            this.billHistoryFlowProvider = DoubleCheck.provider(BillHistoryFlow_Factory.create(
                ReaderSdkMainActivityComponentImpl.this.provideFlowProvider,
                DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                ReaderSdkReleaseLoggedInComponentImpl.this.billListServiceHelperProvider,
                ReaderSdkReleaseLoggedInComponentImpl.this.voidCompSettingsProvider,
                DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider,
                ReaderSdkMainActivityComponentImpl.this.orderPrintingDispatcherProvider,
                ReaderSdkMainActivityComponentImpl.this.hudToasterProvider,
                this.refundBillHistoryWrapperProvider,
                ReaderSdkMainActivityComponentImpl.this.permissionGatekeeperProvider));
            this.addCardOnFileFlowProvider = DoubleCheck.provider(AddCardOnFileFlow_Factory.create(
                ReaderSdkMainActivityComponentImpl.this.provideFlowProvider,
                NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(),
                ReaderSdkMainActivityComponentImpl.this.providePosContainerRunnerProvider,
                ReaderSdkMainActivityComponentImpl.this.swipeBusWhenVisibleProvider,
                ReaderSdkReleaseLoggedInComponentImpl.this.giftCardsProvider,
                ReaderSdkMainActivityComponentImpl.this.posCofDippedCardInfoProcessorProvider,
                DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));
            this.manageCouponsAndRewardsFlowProvider =
                DoubleCheck.provider(ManageCouponsAndRewardsFlow_Factory.create(
                    ReaderSdkMainActivityComponentImpl.this.provideFlowProvider,
                    DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
            this.clientInvoiceServiceHelperProvider = ClientInvoiceServiceHelper_Factory.create(
                DaggerReaderSdkReleaseAppComponent.this.provideClientInvoiceServiceProvider,
                Rx1SchedulerModule_ProvideMainSchedulerFactory.create(),
                DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
                DaggerReaderSdkReleaseAppComponent.this.provideStandardReceiverProvider);
            this.invoicesCustomerLoaderProvider = DoubleCheck.provider(InvoicesCustomerLoader_Factory
                .create(DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
                    Rx1SchedulerModule_ProvideMainSchedulerFactory.create(),
                    this.clientInvoiceServiceHelperProvider));
            this.mergeCustomersFlowProvider = DoubleCheck.provider(MergeCustomersFlow_Factory.create(
                ReaderSdkMainActivityComponentImpl.this.provideFlowProvider,
                DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
                ReaderSdkMainActivityComponentImpl.this.chooseCustomerFlowProvider));
            this.bindUpdateCustomerFlowProvider = UpdateCustomerModule_BindUpdateCustomerFlowFactory
                .create(DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
                    ReaderSdkMainActivityComponentImpl.this.realUpdateCustomerFlowProvider,
                    ReaderSdkMainActivityComponentImpl.this.realEditCustomerFlowProvider);
            this.adjustPointsFlowProvider = DoubleCheck.provider(AdjustPointsFlow_Factory.create(
                ReaderSdkMainActivityComponentImpl.this.provideFlowProvider,
                ReaderSdkReleaseLoggedInComponentImpl.this.loyaltyServiceHelperProvider,
                DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider));
            this.addCustomerToSaleRunnerProvider =
                DoubleCheck.provider(AddCustomerToSaleRunner_Factory.create(
                    this.rolodexContactLoaderProvider,
                    this.realRolodexRecentContactLoaderProvider,
                    ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider,
                    ReaderSdkReleaseLoggedInComponentImpl.this.loyaltyServiceHelperProvider,
                    (Provider) this.realRolodexEventLoaderProvider,
                    DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
                    DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider,
                    ReaderSdkMainActivityComponentImpl.this.provideFlowProvider,
                    DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                    DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider,
                    ReaderSdkReleaseLoggedInComponentImpl.this.provideMaybeSqliteTasksQueueProvider,
                    ReaderSdkReleaseLoggedInComponentImpl.this.realEmployeeManagementProvider,
                    ReaderSdkMainActivityComponentImpl.this.permissionGatekeeperProvider,
                    DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider,
                    ReaderSdkMainActivityComponent_Module_NoDivertToOnboardingFactory.create(),
                    NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(),
                    this.billHistoryFlowProvider, this.addCardOnFileFlowProvider,
                    this.manageCouponsAndRewardsFlowProvider,
                    (Provider) DefaultViewCustomerConfiguration_Factory.create(),
                    this.invoicesCustomerLoaderProvider, this.clientInvoiceServiceHelperProvider,
                    this.mergeCustomersFlowProvider,
                    (Provider) NoAppointmentLinkingHandler_Factory.create(),
                    ReaderSdkMainActivityComponentImpl.this.providePosContainerRunnerProvider,
                    this.bindUpdateCustomerFlowProvider, this.adjustPointsFlowProvider,
                    (Provider) NoLoyaltySettings_Factory.create(),
                    (Provider) PosProfileAttachmentsVisibility_Factory.create(),
                    NoOpCameraHelperModule_ProvideNoOpCameraHelperFactory.create(),
                    ReaderSdkMainActivityComponentImpl.this.chooseCustomerFlowProvider));
            this.realCrmScopeTransactionsHistoryHelperProvider = RealCrmScopeTransactionsHistoryHelper_Factory.create(
                this.refundBillHistoryWrapperProvider,
                DaggerReaderSdkReleaseAppComponent.this.provideResProvider);
            this.addCouponStateProvider = DoubleCheck.provider(AddCouponState_Factory.create());
            this.customerActivityHelperProvider = CustomerActivityHelper_Factory.create(
                ReaderSdkMainActivityComponentImpl.this.providePosBrowserLauncherProvider,
                DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                DaggerReaderSdkReleaseAppComponent.this.provideServerProvider);
            this.activityListSectionPresenterProvider =
                DoubleCheck.provider(ActivityListSectionPresenter_Factory.create(
                    this.customerActivityHelperProvider,
                    DaggerReaderSdkReleaseAppComponent.this.provideShortDateFormatProvider,
                    DaggerReaderSdkReleaseAppComponent.this.provideTimeFormatProvider,
                    DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                    DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider,
                    (Provider) this.realRolodexEventLoaderProvider));
            this.realRolodexAttachmentLoaderProvider =
                DoubleCheck.provider(RealRolodexAttachmentLoader_Factory.create(
                    DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
                    Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                    MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                    ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider));
          }

          @Override
          public CrmScope.BaseRunner baseRunner() {
            return addCustomerToSaleRunnerProvider.get();
          }

          @Override
          public EditCustomerWorkflowRunner editCustomerWorkflowRunner() {
            return getRealEditCustomerWorkflowRunner();
          }

          @Override
          public BillHistoryFlow billHistoryFlow() {
            return billHistoryFlowProvider.get();
          }

          @Override
          public CustomerInvoiceCoordinator customerInvoiceCoordinator() {
            return CustomerInvoiceCoordinator_Factory.newInstance(
                addCustomerToSaleRunnerProvider.get(),
                DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(),
                DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get(),
                DaggerReaderSdkReleaseAppComponent.this.getShortFormDateFormat());
          }

          @Override
          public AllAppointmentsCoordinator.Factory allAppointmentsCoordinatorFactory() {
            return new AllAppointmentsCoordinator.Factory(addCustomerToSaleRunnerProvider.get(),
                DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
          }

          @Override
          public UpdateCustomerScope.Component updateCustomerScope() {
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
        }
      }
    }
  }
}
