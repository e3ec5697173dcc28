/*
 * Builds AddCustomerToSaleRunner objects for Dagger dependency injection. The factory keeps 31
 * javax.inject Provider objects, one for each constructor argument of the runner. Each get() call
 * asks every provider for a value and passes all 31 values to newInstance, which calls the runner
 * constructor. create() is the static entry point that builds the factory. newInstance() can also
 * be called directly with objects that are already built, without going through any provider. The
 * factory holds no mutable state, so after construction the only thing that changes between get()
 * calls is what the providers return.
 */
package com.squareup.ui.crm.flow;

import com.squareup.analytics.Analytics;
import com.squareup.appointmentsapi.AppointmentLinkingHandler;
import com.squareup.camerahelper.CameraHelper;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.crm.RolodexEventLoader;
import com.squareup.crm.RolodexRecentContactLoader;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.crm.viewcustomerconfiguration.api.ViewCustomerConfiguration;
import com.squareup.invoices.ClientInvoiceServiceHelper;
import com.squareup.invoices.InvoicesCustomerLoader;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.onboarding.OnboardingDiverter;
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
 * Implements dagger.internal.Factory, so Dagger can use it wherever a Provider of
 * AddCustomerToSaleRunner is needed. The factory itself caches nothing. Whether callers share one
 * runner or get a new one on each request depends on how the binding is scoped where this factory
 * is used.
 */
public final class AddCustomerToSaleRunner_Factory implements Factory<AddCustomerToSaleRunner> {
  /**
   * The fields are declared in alphabetical order, but the constructor, create() and newInstance()
   * use a different, fixed parameter order. Anyone adding or removing a dependency must update the
   * field, the constructor assignment, the get() argument list, create() and newInstance()
   * together, or the compiler will reject the mismatch.
   */
  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<AddCardOnFileFlow> addCardOnFileFlowProvider;

  private final Provider<AdjustPointsFlow> adjustPointsFlowProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AppointmentLinkingHandler> appointmentLinkingHandlerProvider;

  private final Provider<BillHistoryFlow> billHistoryFlowProvider;

  private final Provider<CameraHelper> cameraHelperProvider;

  private final Provider<ChooseCustomerFlow> chooseCustomerFlowProvider;

  private final Provider<RolodexContactLoader> contactLoaderForSearchProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<RolodexEventLoader> eventLoaderProvider;

  private final Provider<Features> featuresProvider;

  /**
   * This provider supplies a navigation Flow from the shadow.flow package, not a
   * java.util.concurrent.Flow. The two names can be confused when reading the imports.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<InvoicesCustomerLoader> invoicesCustomerLoaderProvider;

  private final Provider<ClientInvoiceServiceHelper> invoiceServiceProvider;

  private final Provider<LoyaltyServiceHelper> loyaltyProvider;

  private final Provider<LoyaltySettings> loyaltySettingsProvider;

  private final Provider<ManageCouponsAndRewardsFlow> manageCouponFlowProvider;

  /**
   * The field name ends in FlowProvider, but the provider's declared type is
   * MergeCustomersWorkflow. The name matches the constructor parameter name, not the type.
   */
  private final Provider<MergeCustomersWorkflow> mergeCustomersFlowProvider;

  /**
   * The field name is mainContainerProvider, but the provider's type is PosContainer. The runner
   * receives it as its mainContainer argument.
   */
  private final Provider<PosContainer> mainContainerProvider;

  private final Provider<OnboardingDiverter> onboardingDiverterProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  private final Provider<PhoneNumberHelper> phoneHelperProvider;

  private final Provider<ProfileAttachmentsVisibility> profileAttachmentsVisibilityProvider;

  private final Provider<RolodexRecentContactLoader> recentContactLoaderProvider;

  private final Provider<Res> resProvider;

  private final Provider<RetrofitQueue> retrofitQueueProvider;

  private final Provider<RolodexServiceHelper> rolodexProvider;

  private final Provider<UpdateCustomerFlow> updateCustomerFlowProvider;

  private final Provider<ViewCustomerConfiguration> viewCustomerConfigurationProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  /**
   * Stores each provider without calling get() on it. No dependency is resolved when the factory
   * is built, so construction stays cheap, and a provider whose object cannot be built yet does no
   * harm until get() runs. No null checks are made here. A null provider is stored as given and
   * only causes a NullPointerException later, inside get().
   */
  public AddCustomerToSaleRunner_Factory(Provider<RolodexContactLoader> contactLoaderForSearchProvider, Provider<RolodexRecentContactLoader> recentContactLoaderProvider, Provider<RolodexServiceHelper> rolodexProvider, Provider<LoyaltyServiceHelper> loyaltyProvider, Provider<RolodexEventLoader> eventLoaderProvider, Provider<Features> featuresProvider, Provider<Analytics> analyticsProvider, Provider<Flow> flowProvider, Provider<Res> resProvider, Provider<PhoneNumberHelper> phoneHelperProvider, Provider<RetrofitQueue> retrofitQueueProvider, Provider<EmployeeManagement> employeeManagementProvider, Provider<PermissionGatekeeper> permissionGatekeeperProvider, Provider<AccountStatusSettings> accountStatusSettingsProvider, Provider<OnboardingDiverter> onboardingDiverterProvider, Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider, Provider<BillHistoryFlow> billHistoryFlowProvider, Provider<AddCardOnFileFlow> addCardOnFileFlowProvider, Provider<ManageCouponsAndRewardsFlow> manageCouponFlowProvider, Provider<ViewCustomerConfiguration> viewCustomerConfigurationProvider, Provider<InvoicesCustomerLoader> invoicesCustomerLoaderProvider, Provider<ClientInvoiceServiceHelper> invoiceServiceProvider, Provider<MergeCustomersWorkflow> mergeCustomersFlowProvider, Provider<AppointmentLinkingHandler> appointmentLinkingHandlerProvider, Provider<PosContainer> mainContainerProvider, Provider<UpdateCustomerFlow> updateCustomerFlowProvider, Provider<AdjustPointsFlow> adjustPointsFlowProvider, Provider<LoyaltySettings> loyaltySettingsProvider, Provider<ProfileAttachmentsVisibility> profileAttachmentsVisibilityProvider, Provider<CameraHelper> cameraHelperProvider, Provider<ChooseCustomerFlow> chooseCustomerFlowProvider) {
    // The assignments follow the parameter order, not the field declaration order. Each one simply
    // copies a parameter into the final field of the same name.
    this.contactLoaderForSearchProvider = contactLoaderForSearchProvider;
    this.recentContactLoaderProvider = recentContactLoaderProvider;
    this.rolodexProvider = rolodexProvider;
    this.loyaltyProvider = loyaltyProvider;
    this.eventLoaderProvider = eventLoaderProvider;
    this.featuresProvider = featuresProvider;
    this.analyticsProvider = analyticsProvider;
    this.flowProvider = flowProvider;
    this.resProvider = resProvider;
    this.phoneHelperProvider = phoneHelperProvider;
    this.retrofitQueueProvider = retrofitQueueProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.onboardingDiverterProvider = onboardingDiverterProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
    this.billHistoryFlowProvider = billHistoryFlowProvider;
    this.addCardOnFileFlowProvider = addCardOnFileFlowProvider;
    this.manageCouponFlowProvider = manageCouponFlowProvider;
    this.viewCustomerConfigurationProvider = viewCustomerConfigurationProvider;
    this.invoicesCustomerLoaderProvider = invoicesCustomerLoaderProvider;
    this.invoiceServiceProvider = invoiceServiceProvider;
    this.mergeCustomersFlowProvider = mergeCustomersFlowProvider;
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
   * Overrides Provider.get(). Each call makes one new AddCustomerToSaleRunner through newInstance.
   * That call is what forces the dependencies to be resolved.
   */
  @Override
  public AddCustomerToSaleRunner get() {
    // Calls get() on every provider, left to right in Java's argument evaluation order, then
    // passes the 31 results to newInstance in the same order. For example, the first value comes
    // from contactLoaderForSearchProvider and becomes the first runner argument,
    // contactLoaderForSearch. The last value comes from chooseCustomerFlowProvider and becomes the
    // last argument. If any provider's get() throws, the providers after it are never asked and no
    // runner is built. A provider that returns a shared instance makes that same object appear in
    // every runner this factory produces.
    return newInstance(contactLoaderForSearchProvider.get(), recentContactLoaderProvider.get(), rolodexProvider.get(), loyaltyProvider.get(), eventLoaderProvider.get(), featuresProvider.get(), analyticsProvider.get(), flowProvider.get(), resProvider.get(), phoneHelperProvider.get(), retrofitQueueProvider.get(), employeeManagementProvider.get(), permissionGatekeeperProvider.get(), accountStatusSettingsProvider.get(), onboardingDiverterProvider.get(), x2SellerScreenRunnerProvider.get(), billHistoryFlowProvider.get(), addCardOnFileFlowProvider.get(), manageCouponFlowProvider.get(), viewCustomerConfigurationProvider.get(), invoicesCustomerLoaderProvider.get(), invoiceServiceProvider.get(), mergeCustomersFlowProvider.get(), appointmentLinkingHandlerProvider.get(), mainContainerProvider.get(), updateCustomerFlowProvider.get(), adjustPointsFlowProvider.get(), loyaltySettingsProvider.get(), profileAttachmentsVisibilityProvider.get(), cameraHelperProvider.get(), chooseCustomerFlowProvider.get());
  }

  /**
   * Static construction method that generated component code calls instead of the constructor. It
   * takes the providers in exactly the constructor's order. Because there are 31 parameters, each
   * is named after the runner argument it feeds, which helps a caller line them up.
   */
  public static AddCustomerToSaleRunner_Factory create(Provider<RolodexContactLoader> contactLoaderForSearchProvider, Provider<RolodexRecentContactLoader> recentContactLoaderProvider, Provider<RolodexServiceHelper> rolodexProvider, Provider<LoyaltyServiceHelper> loyaltyProvider, Provider<RolodexEventLoader> eventLoaderProvider, Provider<Features> featuresProvider, Provider<Analytics> analyticsProvider, Provider<Flow> flowProvider, Provider<Res> resProvider, Provider<PhoneNumberHelper> phoneHelperProvider, Provider<RetrofitQueue> retrofitQueueProvider, Provider<EmployeeManagement> employeeManagementProvider, Provider<PermissionGatekeeper> permissionGatekeeperProvider, Provider<AccountStatusSettings> accountStatusSettingsProvider, Provider<OnboardingDiverter> onboardingDiverterProvider, Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider, Provider<BillHistoryFlow> billHistoryFlowProvider, Provider<AddCardOnFileFlow> addCardOnFileFlowProvider, Provider<ManageCouponsAndRewardsFlow> manageCouponFlowProvider, Provider<ViewCustomerConfiguration> viewCustomerConfigurationProvider, Provider<InvoicesCustomerLoader> invoicesCustomerLoaderProvider, Provider<ClientInvoiceServiceHelper> invoiceServiceProvider, Provider<MergeCustomersWorkflow> mergeCustomersFlowProvider, Provider<AppointmentLinkingHandler> appointmentLinkingHandlerProvider, Provider<PosContainer> mainContainerProvider, Provider<UpdateCustomerFlow> updateCustomerFlowProvider, Provider<AdjustPointsFlow> adjustPointsFlowProvider, Provider<LoyaltySettings> loyaltySettingsProvider, Provider<ProfileAttachmentsVisibility> profileAttachmentsVisibilityProvider, Provider<CameraHelper> cameraHelperProvider, Provider<ChooseCustomerFlow> chooseCustomerFlowProvider) {
    // Passes every argument straight through in the same order. The method does no validation,
    // wrapping or caching, so the returned factory behaves exactly like one built with the public
    // constructor.
    return new AddCustomerToSaleRunner_Factory(contactLoaderForSearchProvider, recentContactLoaderProvider, rolodexProvider, loyaltyProvider, eventLoaderProvider, featuresProvider, analyticsProvider, flowProvider, resProvider, phoneHelperProvider, retrofitQueueProvider, employeeManagementProvider, permissionGatekeeperProvider, accountStatusSettingsProvider, onboardingDiverterProvider, x2SellerScreenRunnerProvider, billHistoryFlowProvider, addCardOnFileFlowProvider, manageCouponFlowProvider, viewCustomerConfigurationProvider, invoicesCustomerLoaderProvider, invoiceServiceProvider, mergeCustomersFlowProvider, appointmentLinkingHandlerProvider, mainContainerProvider, updateCustomerFlowProvider, adjustPointsFlowProvider, loyaltySettingsProvider, profileAttachmentsVisibilityProvider, cameraHelperProvider, chooseCustomerFlowProvider);
  }

  /**
   * Builds the runner from dependencies that are already resolved, skipping the providers
   * entirely. This lets get() and any other caller share one construction path. It also means the
   * runner can be assembled directly, for example with hand-made collaborators, without building
   * 31 providers first. The parameter list must match the AddCustomerToSaleRunner constructor
   * position for position.
   */
  public static AddCustomerToSaleRunner newInstance(RolodexContactLoader contactLoaderForSearch, RolodexRecentContactLoader recentContactLoader, RolodexServiceHelper rolodex, LoyaltyServiceHelper loyalty, RolodexEventLoader eventLoader, Features features, Analytics analytics, Flow flow, Res res, PhoneNumberHelper phoneHelper, RetrofitQueue retrofitQueue, EmployeeManagement employeeManagement, PermissionGatekeeper permissionGatekeeper, AccountStatusSettings accountStatusSettings, OnboardingDiverter onboardingDiverter, MaybeX2SellerScreenRunner x2SellerScreenRunner, BillHistoryFlow billHistoryFlow, AddCardOnFileFlow addCardOnFileFlow, ManageCouponsAndRewardsFlow manageCouponFlow, ViewCustomerConfiguration viewCustomerConfiguration, InvoicesCustomerLoader invoicesCustomerLoader, ClientInvoiceServiceHelper invoiceService, MergeCustomersWorkflow mergeCustomersFlow, AppointmentLinkingHandler appointmentLinkingHandler, PosContainer mainContainer, UpdateCustomerFlow updateCustomerFlow, AdjustPointsFlow adjustPointsFlow, LoyaltySettings loyaltySettings, ProfileAttachmentsVisibility profileAttachmentsVisibility, CameraHelper cameraHelper, ChooseCustomerFlow chooseCustomerFlow) {
    // Invokes the AddCustomerToSaleRunner constructor with the arguments in the order received.
    // Anything the runner does during construction, such as checks or subscriptions, happens
    // inside this call, and its exceptions reach get() unchanged.
    return new AddCustomerToSaleRunner(contactLoaderForSearch, recentContactLoader, rolodex, loyalty, eventLoader, features, analytics, flow, res, phoneHelper, retrofitQueue, employeeManagement, permissionGatekeeper, accountStatusSettings, onboardingDiverter, x2SellerScreenRunner, billHistoryFlow, addCardOnFileFlow, manageCouponFlow, viewCustomerConfiguration, invoicesCustomerLoader, invoiceService, mergeCustomersFlow, appointmentLinkingHandler, mainContainer, updateCustomerFlow, adjustPointsFlow, loyaltySettings, profileAttachmentsVisibility, cameraHelper, chooseCustomerFlow);
  }
}
