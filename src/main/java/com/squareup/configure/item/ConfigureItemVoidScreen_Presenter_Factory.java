/*
 * Supplies ConfigureItemVoidScreen.Presenter instances through Dagger's Factory interface. Seven
 * providers are kept in final fields, and get() takes one value from each of them and passes the
 * values to newInstance in the order of the Presenter's constructor parameters.
 */
package com.squareup.configure.item;

import com.squareup.analytics.Analytics;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.tickets.voidcomp.VoidReasonsCache;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigureItemVoidScreen_Presenter_Factory
    implements Factory<ConfigureItemVoidScreen.Presenter> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<ConfigureItemNavigator> navigatorProvider;

  private final Provider<Res> resProvider;

  private final Provider<ConfigureItemScopeRunner> scopeRunnerProvider;

  private final Provider<VoidReasonsCache> voidReasonsCacheProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs.
   */
  public ConfigureItemVoidScreen_Presenter_Factory(
      Provider<Analytics> analyticsProvider,
      Provider<ConfigureItemNavigator> navigatorProvider,
      Provider<Res> resProvider,
      Provider<ConfigureItemScopeRunner> scopeRunnerProvider,
      Provider<VoidReasonsCache> voidReasonsCacheProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.navigatorProvider = navigatorProvider;
    this.resProvider = resProvider;
    this.scopeRunnerProvider = scopeRunnerProvider;
    this.voidReasonsCacheProvider = voidReasonsCacheProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
  }

  @Override
  public ConfigureItemVoidScreen.Presenter get() {
    // Each call asks every provider again and builds a new Presenter. Whether dependencies are
    // shared between Presenters depends on each provider's scoping, not on this factory.
    return newInstance(
        analyticsProvider.get(),
        navigatorProvider.get(),
        resProvider.get(),
        scopeRunnerProvider.get(),
        voidReasonsCacheProvider.get(),
        employeeManagementProvider.get(),
        voidCompSettingsProvider.get());
  }

  /**
   * Takes the same seven providers, in the same order, as the constructor and wraps them
   * unchanged.
   */
  public static ConfigureItemVoidScreen_Presenter_Factory create(
      Provider<Analytics> analyticsProvider,
      Provider<ConfigureItemNavigator> navigatorProvider,
      Provider<Res> resProvider,
      Provider<ConfigureItemScopeRunner> scopeRunnerProvider,
      Provider<VoidReasonsCache> voidReasonsCacheProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider) {
    return new ConfigureItemVoidScreen_Presenter_Factory(
        analyticsProvider,
        navigatorProvider,
        resProvider,
        scopeRunnerProvider,
        voidReasonsCacheProvider,
        employeeManagementProvider,
        voidCompSettingsProvider);
  }

  /**
   * Calls the Presenter's package-private constructor, which is reachable because this class is in
   * the same package. The arguments are passed through without checks, and their order must match
   * that constructor's parameters.
   */
  public static ConfigureItemVoidScreen.Presenter newInstance(
      Analytics analytics,
      ConfigureItemNavigator navigator,
      Res res,
      ConfigureItemScopeRunner scopeRunner,
      VoidReasonsCache voidReasonsCache,
      EmployeeManagement employeeManagement,
      VoidCompSettings voidCompSettings) {
    return new ConfigureItemVoidScreen.Presenter(
        analytics,
        navigator,
        res,
        scopeRunner,
        voidReasonsCache,
        employeeManagement,
        voidCompSettings);
  }
}
