/*
 * Assembles a ViewCustomerProfileRunner from thirty-one dependencies so that Dagger can inject it.
 * A caller gets the factory through create, which only stores the providers, and nothing is
 * resolved until get is called. get then asks every provider for its value and hands the results
 * to newInstance, which calls the runner's constructor directly. The provider fields are final and
 * set once, so one factory can serve many get calls, each yielding a fresh runner. The
 * constructor, create, get and newInstance must keep the same parameter order, because all four
 * pass values by position.
 */
package com.squareup.ui.crm.flow;

import com.squareup.analytics.Analytics;
import com.squareup.appointmentsapi.AppointmentLinkingHandler;
import com.squareup.camerahelper.CameraHelper;
import com.squareup.crm.RolodexAttachmentLoader;
import com.squareup.crm.RolodexEventLoader;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.crm.viewcustomerconfiguration.api.ViewCustomerConfiguration;
import com.squareup.invoices.ClientInvoiceServiceHelper;
import com.squareup.invoices.InvoicesCustomerLoader;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.orderentry.OrderEntryAppletGateway;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.ui.crm.ChooseCustomerFlow;
import com.squareup.ui.crm.ProfileAttachmentsVisibility;
import com.squareup.ui.crm.v2.flow.AdjustPointsFlow;
import com.squareup.ui.crm.v2.flow.ManageCouponsAndRewardsFlow;
import com.squareup.ui.main.PosContainer;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * Implements Dagger's Factory, so the graph can use it as the source of ViewCustomerProfileRunner.
 * It caches nothing, so any scoping or reuse of a runner has to be arranged outside this class.
 */
public final class ViewCustomerProfileRunner_Factory implements Factory<ViewCustomerProfileRunner> {
  /**
   * Each field below holds a Provider rather than the dependency itself, so creating the factory
   * builds no dependency. Values are produced only when get runs, and a provider that throws makes
   * get throw before any runner exists.
   */
  private final Provider<OrderEntryAppletGateway> orderEntryAppletGatewayProvider;

  /**
   * The field is named rolodexProvider rather than after its type; it feeds the rolodex parameter
   * of newInstance and of the runner constructor.
   */
  private final Provider<RolodexServiceHelper> rolodexProvider;

  private final Provider<LoyaltyServiceHelper> loyaltyProvider;

  private final Provider<RolodexEventLoader> eventLoaderProvider;

  private final Provider<RolodexAttachmentLoader> attachmentLoaderProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Flow here is the class from the shadow.flow package, so a Provider of a Flow type from any
   * other package would not type-check against this field.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<Res> resProvider;

  private final Provider<PhoneNumberHelper> phoneHelperProvider;

  private final Provider<RetrofitQueue> retrofitQueueProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  private final Provider<BillHistoryFlow> billHistoryFlowProvider;

  private final Provider<AddCardOnFileFlow> addCardOnFileFlowProvider;

  /**
   * Supplies ManageCouponsAndRewardsFlow under the shorter name manageCouponFlow. This class is
   * imported from the v2 flow package, while BillHistoryFlow, AddCardOnFileFlow and
   * MergeCustomersWorkflow resolve from this package without imports.
   */
  private final Provider<ManageCouponsAndRewardsFlow> manageCouponFlowProvider;

  /**
   * The field is named for a flow but typed MergeCustomersWorkflow; it is wired by position and
   * type, so the name and the type need not agree.
   */
  private final Provider<MergeCustomersWorkflow> mergeCustomersFlowProvider;

  private final Provider<InvoicesCustomerLoader> invoicesCustomerLoaderProvider;

  private final Provider<ViewCustomerConfiguration> viewCustomerConfigurationProvider;

  /**
   * Supplies ClientInvoiceServiceHelper under the name invoiceService. It is separate from
   * invoicesCustomerLoaderProvider above, and the runner receives both as distinct arguments.
   */
  private final Provider<ClientInvoiceServiceHelper> invoiceServiceProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<OnboardingDiverter> onboardingDiverterProvider;

  private final Provider<AppointmentLinkingHandler> appointmentLinkingHandlerProvider;

  /**
   * The PosContainer is passed on as mainContainer, in position twenty-five of the runner's
   * thirty-one constructor arguments.
   */
  private final Provider<PosContainer> mainContainerProvider;

  private final Provider<UpdateCustomerFlow> updateCustomerFlowProvider;

  private final Provider<AdjustPointsFlow> adjustPointsFlowProvider;

  private final Provider<LoyaltySettings> loyaltySettingsProvider;

  private final Provider<ProfileAttachmentsVisibility> profileAttachmentsVisibilityProvider;

  private final Provider<CameraHelper> cameraHelperProvider;

  /**
   * This is the last dependency, and get, create and newInstance each pass it as the thirty-first
   * value, so it must stay last in every argument list.
   */
  private final Provider<ChooseCustomerFlow> chooseCustomerFlowProvider;

  /**
   * Stores the providers without calling any of them, so construction cannot fail on a dependency
   * that is missing or fails; such a failure appears only when get is called. No argument is
   * checked for null, and a null provider makes get throw a NullPointerException when it reaches
   * that provider.
   */
  public ViewCustomerProfileRunner_Factory(
      Provider<OrderEntryAppletGateway> orderEntryAppletGatewayProvider,
      Provider<RolodexServiceHelper> rolodexProvider,
      Provider<LoyaltyServiceHelper> loyaltyProvider,
      Provider<RolodexEventLoader> eventLoaderProvider,
      Provider<RolodexAttachmentLoader> attachmentLoaderProvider,
      Provider<Features> featuresProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Flow> flowProvider,
      Provider<Res> resProvider,
      Provider<PhoneNumberHelper> phoneHelperProvider,
      Provider<RetrofitQueue> retrofitQueueProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<BillHistoryFlow> billHistoryFlowProvider,
      Provider<AddCardOnFileFlow> addCardOnFileFlowProvider,
      Provider<ManageCouponsAndRewardsFlow> manageCouponFlowProvider,
      Provider<MergeCustomersWorkflow> mergeCustomersFlowProvider,
      Provider<InvoicesCustomerLoader> invoicesCustomerLoaderProvider,
      Provider<ViewCustomerConfiguration> viewCustomerConfigurationProvider,
      Provider<ClientInvoiceServiceHelper> invoiceServiceProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<OnboardingDiverter> onboardingDiverterProvider,
      Provider<AppointmentLinkingHandler> appointmentLinkingHandlerProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<UpdateCustomerFlow> updateCustomerFlowProvider,
      Provider<AdjustPointsFlow> adjustPointsFlowProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<ProfileAttachmentsVisibility> profileAttachmentsVisibilityProvider,
      Provider<CameraHelper> cameraHelperProvider,
      Provider<ChooseCustomerFlow> chooseCustomerFlowProvider) {
    // The assignments follow the parameter order one to one. Each field is final, so these are the
    // only writes and the factory's state never changes after construction.
    this.orderEntryAppletGatewayProvider = orderEntryAppletGatewayProvider;
    this.rolodexProvider = rolodexProvider;
    this.loyaltyProvider = loyaltyProvider;
    this.eventLoaderProvider = eventLoaderProvider;
    this.attachmentLoaderProvider = attachmentLoaderProvider;
    this.featuresProvider = featuresProvider;
    this.analyticsProvider = analyticsProvider;
    this.flowProvider = flowProvider;
    this.resProvider = resProvider;
    this.phoneHelperProvider = phoneHelperProvider;
    this.retrofitQueueProvider = retrofitQueueProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
    this.billHistoryFlowProvider = billHistoryFlowProvider;
    this.addCardOnFileFlowProvider = addCardOnFileFlowProvider;
    this.manageCouponFlowProvider = manageCouponFlowProvider;
    this.mergeCustomersFlowProvider = mergeCustomersFlowProvider;
    this.invoicesCustomerLoaderProvider = invoicesCustomerLoaderProvider;
    this.viewCustomerConfigurationProvider = viewCustomerConfigurationProvider;
    this.invoiceServiceProvider = invoiceServiceProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.onboardingDiverterProvider = onboardingDiverterProvider;
    this.appointmentLinkingHandlerProvider = appointmentLinkingHandlerProvider;
    this.mainContainerProvider = mainContainerProvider;
    this.updateCustomerFlowProvider = updateCustomerFlowProvider;
    this.adjustPointsFlowProvider = adjustPointsFlowProvider;
    this.loyaltySettingsProvider = loyaltySettingsProvider;
    this.profileAttachmentsVisibilityProvider = profileAttachmentsVisibilityProvider;
    this.cameraHelperProvider = cameraHelperProvider;
    this.chooseCustomerFlowProvider = chooseCustomerFlowProvider;
  }

  /**
   * Resolves all thirty-one providers left to right, as Java evaluates arguments, and builds a new
   * runner from them. Calling get twice calls every provider twice and yields two runners. Whether
   * the dependencies inside them are shared depends on how each provider was bound.
   */
  @Override
  public ViewCustomerProfileRunner get() {
    // For example, if employeeManagementProvider, the twelfth, throws, the first eleven providers
    // have already been resolved. The remaining nineteen are never called, and no runner is built.
    return newInstance(orderEntryAppletGatewayProvider.get(), rolodexProvider.get(), loyaltyProvider.get(), eventLoaderProvider.get(), attachmentLoaderProvider.get(), featuresProvider.get(), analyticsProvider.get(), flowProvider.get(), resProvider.get(), phoneHelperProvider.get(), retrofitQueueProvider.get(), employeeManagementProvider.get(), permissionGatekeeperProvider.get(), x2SellerScreenRunnerProvider.get(), billHistoryFlowProvider.get(), addCardOnFileFlowProvider.get(), manageCouponFlowProvider.get(), mergeCustomersFlowProvider.get(), invoicesCustomerLoaderProvider.get(), viewCustomerConfigurationProvider.get(), invoiceServiceProvider.get(), accountStatusSettingsProvider.get(), onboardingDiverterProvider.get(), appointmentLinkingHandlerProvider.get(), mainContainerProvider.get(), updateCustomerFlowProvider.get(), adjustPointsFlowProvider.get(), loyaltySettingsProvider.get(), profileAttachmentsVisibilityProvider.get(), cameraHelperProvider.get(), chooseCustomerFlowProvider.get());
  }

  /**
   * Static entry point for wiring code that only calls the constructor. It returns a new factory
   * holding the same thirty-one providers in the same order.
   */
  public static ViewCustomerProfileRunner_Factory create(
      Provider<OrderEntryAppletGateway> orderEntryAppletGatewayProvider,
      Provider<RolodexServiceHelper> rolodexProvider,
      Provider<LoyaltyServiceHelper> loyaltyProvider,
      Provider<RolodexEventLoader> eventLoaderProvider,
      Provider<RolodexAttachmentLoader> attachmentLoaderProvider,
      Provider<Features> featuresProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Flow> flowProvider,
      Provider<Res> resProvider,
      Provider<PhoneNumberHelper> phoneHelperProvider,
      Provider<RetrofitQueue> retrofitQueueProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<PermissionGatekeeper> permissionGatekeeperProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<BillHistoryFlow> billHistoryFlowProvider,
      Provider<AddCardOnFileFlow> addCardOnFileFlowProvider,
      Provider<ManageCouponsAndRewardsFlow> manageCouponFlowProvider,
      Provider<MergeCustomersWorkflow> mergeCustomersFlowProvider,
      Provider<InvoicesCustomerLoader> invoicesCustomerLoaderProvider,
      Provider<ViewCustomerConfiguration> viewCustomerConfigurationProvider,
      Provider<ClientInvoiceServiceHelper> invoiceServiceProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<OnboardingDiverter> onboardingDiverterProvider,
      Provider<AppointmentLinkingHandler> appointmentLinkingHandlerProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<UpdateCustomerFlow> updateCustomerFlowProvider,
      Provider<AdjustPointsFlow> adjustPointsFlowProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<ProfileAttachmentsVisibility> profileAttachmentsVisibilityProvider,
      Provider<CameraHelper> cameraHelperProvider,
      Provider<ChooseCustomerFlow> chooseCustomerFlowProvider) {
    // Passes the providers straight through. Every provider has a distinct type argument, so
    // swapping two of them here would fail to compile rather than silently miswire a field.
    return new ViewCustomerProfileRunner_Factory(orderEntryAppletGatewayProvider, rolodexProvider, loyaltyProvider, eventLoaderProvider, attachmentLoaderProvider, featuresProvider, analyticsProvider, flowProvider, resProvider, phoneHelperProvider, retrofitQueueProvider, employeeManagementProvider, permissionGatekeeperProvider, x2SellerScreenRunnerProvider, billHistoryFlowProvider, addCardOnFileFlowProvider, manageCouponFlowProvider, mergeCustomersFlowProvider, invoicesCustomerLoaderProvider, viewCustomerConfigurationProvider, invoiceServiceProvider, accountStatusSettingsProvider, onboardingDiverterProvider, appointmentLinkingHandlerProvider, mainContainerProvider, updateCustomerFlowProvider, adjustPointsFlowProvider, loyaltySettingsProvider, profileAttachmentsVisibilityProvider, cameraHelperProvider, chooseCustomerFlowProvider);
  }

  /**
   * Builds the runner from values that are already resolved and bypasses providers entirely. Code
   * that already holds the dependencies can call it directly without creating a factory.
   */
  public static ViewCustomerProfileRunner newInstance(OrderEntryAppletGateway orderEntryAppletGateway,
      RolodexServiceHelper rolodex, LoyaltyServiceHelper loyalty, RolodexEventLoader eventLoader,
      RolodexAttachmentLoader attachmentLoader, Features features, Analytics analytics, Flow flow,
      Res res, PhoneNumberHelper phoneHelper, RetrofitQueue retrofitQueue,
      EmployeeManagement employeeManagement, PermissionGatekeeper permissionGatekeeper,
      MaybeX2SellerScreenRunner x2SellerScreenRunner, BillHistoryFlow billHistoryFlow,
      AddCardOnFileFlow addCardOnFileFlow, ManageCouponsAndRewardsFlow manageCouponFlow,
      MergeCustomersWorkflow mergeCustomersFlow, InvoicesCustomerLoader invoicesCustomerLoader,
      ViewCustomerConfiguration viewCustomerConfiguration,
      ClientInvoiceServiceHelper invoiceService, AccountStatusSettings accountStatusSettings,
      OnboardingDiverter onboardingDiverter, AppointmentLinkingHandler appointmentLinkingHandler,
      PosContainer mainContainer, UpdateCustomerFlow updateCustomerFlow,
      AdjustPointsFlow adjustPointsFlow, LoyaltySettings loyaltySettings,
      ProfileAttachmentsVisibility profileAttachmentsVisibility, CameraHelper cameraHelper,
      ChooseCustomerFlow chooseCustomerFlow) {
    // Calls the runner's constructor with the arguments in declaration order. The runner receives
    // exactly the instances given here, with no conversion or checks in between.
    return new ViewCustomerProfileRunner(orderEntryAppletGateway, rolodex, loyalty, eventLoader, attachmentLoader, features, analytics, flow, res, phoneHelper, retrofitQueue, employeeManagement, permissionGatekeeper, x2SellerScreenRunner, billHistoryFlow, addCardOnFileFlow, manageCouponFlow, mergeCustomersFlow, invoicesCustomerLoader, viewCustomerConfiguration, invoiceService, accountStatusSettings, onboardingDiverter, appointmentLinkingHandler, mainContainer, updateCustomerFlow, adjustPointsFlow, loyaltySettings, profileAttachmentsVisibility, cameraHelper, chooseCustomerFlow);
  }
}
