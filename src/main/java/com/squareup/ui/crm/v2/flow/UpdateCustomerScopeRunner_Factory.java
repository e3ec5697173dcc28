/*
 * Builds UpdateCustomerScopeRunner objects for Dagger from fifteen dependencies. The factory keeps
 * one Provider per dependency. Each get() asks every provider for a value and hands the results to
 * newInstance, which passes them by position to the runner's constructor. create() is the static
 * way to build the factory from providers. newInstance lets code that already holds resolved
 * dependencies build a runner without any providers. Nothing is cached here, so get() builds a new
 * runner on every call; whether dependencies are shared between runners is up to the providers,
 * not this class.
 */
package com.squareup.ui.crm.v2.flow;

import com.squareup.analytics.Analytics;
import com.squareup.crm.RolodexGroupLoader;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.register.tutorial.InvoiceTutorialRunner;
import com.squareup.settings.server.Features;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.crm.MaybeContactAddressBookEnabled;
import com.squareup.ui.crm.flow.ChooseGroupsFlow;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * Implements Dagger's Factory so the runner can be obtained through a single get() call; the class
 * holds no state besides the provider fields below.
 */
public final class UpdateCustomerScopeRunner_Factory implements Factory<UpdateCustomerScopeRunner> {
  /**
   * Each field holds a Provider rather than a value, so no dependency is resolved until get() is
   * called; all fields are final and set once by the constructor.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<SystemPermissionsPresenter> permissionsPresenterProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<RolodexServiceHelper> rolodexProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  private final Provider<ChooseGroupsFlow> chooseGroupsFlowProvider;

  /**
   * Despite its name, this provider supplies a ChooseDateAttributeFlow, which becomes the eighth
   * constructor argument of the runner.
   */
  private final Provider<ChooseDateAttributeFlow> updateDateFlowProvider;

  private final Provider<Res> resProvider;

  private final Provider<UpdateCustomerFlow> updateCustomerFlowProvider;

  private final Provider<InvoiceTutorialRunner> invoiceTutorialRunnerProvider;

  private final Provider<MaybeContactAddressBookEnabled> maybeContactAddressBookProvider;

  private final Provider<RolodexGroupLoader> rolodexGroupLoaderProvider;

  private final Provider<PhoneNumberHelper> phoneNumberHelperProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  /**
   * Only stores the providers and calls no provider's get(), so building the factory never creates
   * any dependency.
   */
  public UpdateCustomerScopeRunner_Factory(Provider<Flow> flowProvider,
      Provider<Features> featuresProvider,
      Provider<SystemPermissionsPresenter> permissionsPresenterProvider,
      Provider<Analytics> analyticsProvider, Provider<RolodexServiceHelper> rolodexProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<ChooseGroupsFlow> chooseGroupsFlowProvider,
      Provider<ChooseDateAttributeFlow> updateDateFlowProvider, Provider<Res> resProvider,
      Provider<UpdateCustomerFlow> updateCustomerFlowProvider,
      Provider<InvoiceTutorialRunner> invoiceTutorialRunnerProvider,
      Provider<MaybeContactAddressBookEnabled> maybeContactAddressBookProvider,
      Provider<RolodexGroupLoader> rolodexGroupLoaderProvider,
      Provider<PhoneNumberHelper> phoneNumberHelperProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider) {
    this.flowProvider = flowProvider;
    this.featuresProvider = featuresProvider;
    this.permissionsPresenterProvider = permissionsPresenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.rolodexProvider = rolodexProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
    this.chooseGroupsFlowProvider = chooseGroupsFlowProvider;
    this.updateDateFlowProvider = updateDateFlowProvider;
    this.resProvider = resProvider;
    this.updateCustomerFlowProvider = updateCustomerFlowProvider;
    this.invoiceTutorialRunnerProvider = invoiceTutorialRunnerProvider;
    this.maybeContactAddressBookProvider = maybeContactAddressBookProvider;
    this.rolodexGroupLoaderProvider = rolodexGroupLoaderProvider;
    this.phoneNumberHelperProvider = phoneNumberHelperProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
  }

  @Override
  public UpdateCustomerScopeRunner get() {
    // Resolves all fifteen providers, in the listed order, on every call, so a runner reuses a
    // dependency from an earlier get() only if that provider returns the same object again.
    return newInstance(flowProvider.get(), featuresProvider.get(), permissionsPresenterProvider.get(), analyticsProvider.get(), rolodexProvider.get(), x2SellerScreenRunnerProvider.get(), chooseGroupsFlowProvider.get(), updateDateFlowProvider.get(), resProvider.get(), updateCustomerFlowProvider.get(), invoiceTutorialRunnerProvider.get(), maybeContactAddressBookProvider.get(), rolodexGroupLoaderProvider.get(), phoneNumberHelperProvider.get(), threadEnforcerProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory; it adds nothing beyond the
   * constructor, so the same provider order applies.
   */
  public static UpdateCustomerScopeRunner_Factory create(Provider<Flow> flowProvider,
      Provider<Features> featuresProvider,
      Provider<SystemPermissionsPresenter> permissionsPresenterProvider,
      Provider<Analytics> analyticsProvider, Provider<RolodexServiceHelper> rolodexProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<ChooseGroupsFlow> chooseGroupsFlowProvider,
      Provider<ChooseDateAttributeFlow> updateDateFlowProvider, Provider<Res> resProvider,
      Provider<UpdateCustomerFlow> updateCustomerFlowProvider,
      Provider<InvoiceTutorialRunner> invoiceTutorialRunnerProvider,
      Provider<MaybeContactAddressBookEnabled> maybeContactAddressBookProvider,
      Provider<RolodexGroupLoader> rolodexGroupLoaderProvider,
      Provider<PhoneNumberHelper> phoneNumberHelperProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider) {
    return new UpdateCustomerScopeRunner_Factory(flowProvider, featuresProvider, permissionsPresenterProvider, analyticsProvider, rolodexProvider, x2SellerScreenRunnerProvider, chooseGroupsFlowProvider, updateDateFlowProvider, resProvider, updateCustomerFlowProvider, invoiceTutorialRunnerProvider, maybeContactAddressBookProvider, rolodexGroupLoaderProvider, phoneNumberHelperProvider, threadEnforcerProvider);
  }

  /**
   * Builds a runner directly from already-resolved dependencies. get() routes through here, so any
   * change to the runner's constructor parameters must be mirrored in this parameter list and in
   * the call below.
   */
  public static UpdateCustomerScopeRunner newInstance(Flow flow, Features features,
      SystemPermissionsPresenter permissionsPresenter, Analytics analytics,
      RolodexServiceHelper rolodexServiceHelper, MaybeX2SellerScreenRunner x2SellerScreenRunner,
      ChooseGroupsFlow chooseGroupsFlow, ChooseDateAttributeFlow updateDateFlow, Res res,
      UpdateCustomerFlow updateCustomerFlow, InvoiceTutorialRunner invoiceTutorialRunner,
      MaybeContactAddressBookEnabled maybeContactAddressBookEnabled,
      RolodexGroupLoader rolodexGroupLoader, PhoneNumberHelper phoneNumberHelper,
      ThreadEnforcer threadEnforcer) {
    return new UpdateCustomerScopeRunner(flow, features, permissionsPresenter, analytics, rolodexServiceHelper, x2SellerScreenRunner, chooseGroupsFlow, updateDateFlow, res, updateCustomerFlow, invoiceTutorialRunner, maybeContactAddressBookEnabled, rolodexGroupLoader, phoneNumberHelper, threadEnforcer);
  }
}
