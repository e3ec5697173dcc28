/*
 * Builds ChooseCustomerScopeRunner instances for dependency injection. The constructor stores
 * eleven providers without calling any of them. Each get() then pulls one value from every
 * provider and passes them, in a fixed order, to newInstance, which calls the runner's
 * constructor. create() is a static route to the constructor, and newInstance can be called
 * directly by code that already holds the values. The factory keeps no runner of its own, so every
 * get() yields a new one, while whether the injected values are shared depends on how their
 * providers are scoped.
 */
package com.squareup.ui.crm;

import com.squareup.crm.RolodexContactLoader;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import dagger.internal.Factory;
import java.util.Locale;
import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Dagger factory that builds a new ChooseCustomerScopeRunner on every get() call.
 */
public final class ChooseCustomerScopeRunner_Factory implements Factory<ChooseCustomerScopeRunner> {
  private final Provider<Flow> flowProvider;

  private final Provider<Res> resProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<PhoneNumberHelper> phoneNumberHelperProvider;

  private final Provider<ChooseCustomerFlow> chooseCustomerFlowProvider;

  private final Provider<UpdateCustomerFlow> updateCustomerFlowProvider;

  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  /**
   * Holds the same type as recentRolodexContactLoaderProvider below. Only its position in the
   * constructor and in newInstance tells the two loaders apart.
   */
  private final Provider<RolodexContactLoader> rolodexContactLoaderProvider;

  /**
   * If this were swapped with rolodexContactLoaderProvider, the code would still compile, but the
   * runner would receive its two loaders the wrong way round.
   */
  private final Provider<RolodexContactLoader> recentRolodexContactLoaderProvider;

  /**
   * Only stores the providers. No dependency is created until get() runs, so building this factory
   * is cheap and does not depend on the order in which the graph is initialized.
   */
  public ChooseCustomerScopeRunner_Factory(Provider<Flow> flowProvider, Provider<Res> resProvider, Provider<Locale> localeProvider, Provider<PhoneNumberHelper> phoneNumberHelperProvider, Provider<ChooseCustomerFlow> chooseCustomerFlowProvider, Provider<UpdateCustomerFlow> updateCustomerFlowProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider, Provider<PermissionGatekeeper> permissionGatekeeperProvider, Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider, Provider<RolodexContactLoader> rolodexContactLoaderProvider, Provider<RolodexContactLoader> recentRolodexContactLoaderProvider) {
    this.flowProvider = flowProvider;
    this.resProvider = resProvider;
    this.localeProvider = localeProvider;
    this.phoneNumberHelperProvider = phoneNumberHelperProvider;
    this.chooseCustomerFlowProvider = chooseCustomerFlowProvider;
    this.updateCustomerFlowProvider = updateCustomerFlowProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
    this.rolodexContactLoaderProvider = rolodexContactLoaderProvider;
    this.recentRolodexContactLoaderProvider = recentRolodexContactLoaderProvider;
  }

  @Override
  public ChooseCustomerScopeRunner get() {
    // The arguments must follow newInstance's parameter order exactly. Because the two
    // RolodexContactLoader values share a type, the compiler cannot catch it if they are swapped.
    return newInstance(flowProvider.get(), resProvider.get(), localeProvider.get(), phoneNumberHelperProvider.get(), chooseCustomerFlowProvider.get(), updateCustomerFlowProvider.get(), mainThreadEnforcerProvider.get(), permissionGatekeeperProvider.get(), x2SellerScreenRunnerProvider.get(), rolodexContactLoaderProvider.get(), recentRolodexContactLoaderProvider.get());
  }

  /**
   * Equivalent to calling the constructor. It takes the same eleven providers in the same order.
   */
  public static ChooseCustomerScopeRunner_Factory create(Provider<Flow> flowProvider, Provider<Res> resProvider, Provider<Locale> localeProvider, Provider<PhoneNumberHelper> phoneNumberHelperProvider, Provider<ChooseCustomerFlow> chooseCustomerFlowProvider, Provider<UpdateCustomerFlow> updateCustomerFlowProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider, Provider<PermissionGatekeeper> permissionGatekeeperProvider, Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider, Provider<RolodexContactLoader> rolodexContactLoaderProvider, Provider<RolodexContactLoader> recentRolodexContactLoaderProvider) {
    return new ChooseCustomerScopeRunner_Factory(flowProvider, resProvider, localeProvider, phoneNumberHelperProvider, chooseCustomerFlowProvider, updateCustomerFlowProvider, mainThreadEnforcerProvider, permissionGatekeeperProvider, x2SellerScreenRunnerProvider, rolodexContactLoaderProvider, recentRolodexContactLoaderProvider);
  }

  /**
   * Lets code that already has the dependencies build a runner without going through providers.
   * Its parameter order matches the runner's constructor one to one.
   */
  public static ChooseCustomerScopeRunner newInstance(Flow flow, Res res, Locale locale, PhoneNumberHelper phoneNumberHelper, ChooseCustomerFlow chooseCustomerFlow, UpdateCustomerFlow updateCustomerFlow, ThreadEnforcer mainThreadEnforcer, PermissionGatekeeper permissionGatekeeper, MaybeX2SellerScreenRunner x2SellerScreenRunner, RolodexContactLoader rolodexContactLoader, RolodexContactLoader recentRolodexContactLoader) {
    return new ChooseCustomerScopeRunner(flow, res, locale, phoneNumberHelper, chooseCustomerFlow, updateCustomerFlow, mainThreadEnforcer, permissionGatekeeper, x2SellerScreenRunner, rolodexContactLoader, recentRolodexContactLoader);
  }
}
