/*
 * Builds ConfigureItemCompScreen.Presenter instances for dependency injection from six providers.
 * The constructor and create only store the providers. get() resolves all six at that moment and
 * passes them to newInstance, which calls the presenter's constructor. No presenter is cached
 * here, so each get() returns a new one that holds whatever objects the providers returned on that
 * call.
 */
package com.squareup.configure.item;

import com.squareup.analytics.Analytics;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.tickets.voidcomp.CompDiscountsCache;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigureItemCompScreen_Presenter_Factory implements Factory<ConfigureItemCompScreen.Presenter> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<ConfigureItemNavigator> navigatorProvider;

  private final Provider<Res> resProvider;

  private final Provider<ConfigureItemScopeRunner> scopeRunnerProvider;

  private final Provider<CompDiscountsCache> compDiscountsCacheProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  /**
   * Only stores the providers; none is called until get() runs.
   */
  public ConfigureItemCompScreen_Presenter_Factory(Provider<Analytics> analyticsProvider,
      Provider<ConfigureItemNavigator> navigatorProvider, Provider<Res> resProvider,
      Provider<ConfigureItemScopeRunner> scopeRunnerProvider,
      Provider<CompDiscountsCache> compDiscountsCacheProvider,
      Provider<EmployeeManagement> employeeManagementProvider) {
    this.analyticsProvider = analyticsProvider;
    this.navigatorProvider = navigatorProvider;
    this.resProvider = resProvider;
    this.scopeRunnerProvider = scopeRunnerProvider;
    this.compDiscountsCacheProvider = compDiscountsCacheProvider;
    this.employeeManagementProvider = employeeManagementProvider;
  }

  @Override
  public ConfigureItemCompScreen.Presenter get() {
    // Providers are resolved in the presenter constructor's argument order: analytics, navigator,
    // res, scopeRunner, the discounts cache, then employee management. An exception from any of
    // them stops the presenter from being built.
    return newInstance(analyticsProvider.get(), navigatorProvider.get(), resProvider.get(), scopeRunnerProvider.get(), compDiscountsCacheProvider.get(), employeeManagementProvider.get());
  }

  /**
   * Gives the same factory as the constructor; the providers are still not called until get().
   */
  public static ConfigureItemCompScreen_Presenter_Factory create(
      Provider<Analytics> analyticsProvider, Provider<ConfigureItemNavigator> navigatorProvider,
      Provider<Res> resProvider, Provider<ConfigureItemScopeRunner> scopeRunnerProvider,
      Provider<CompDiscountsCache> compDiscountsCacheProvider,
      Provider<EmployeeManagement> employeeManagementProvider) {
    return new ConfigureItemCompScreen_Presenter_Factory(analyticsProvider, navigatorProvider, resProvider, scopeRunnerProvider, compDiscountsCacheProvider, employeeManagementProvider);
  }

  /**
   * Builds a presenter directly from already resolved values, for callers that hold the
   * dependencies themselves rather than providers.
   */
  public static ConfigureItemCompScreen.Presenter newInstance(Analytics analytics, ConfigureItemNavigator navigator,
      Res res, ConfigureItemScopeRunner scopeRunner, CompDiscountsCache compDiscountsCache,
      EmployeeManagement employeeManagement) {
    // Arguments are passed by position. If the Presenter's constructor order changes, this call
    // and get() must change with it.
    return new ConfigureItemCompScreen.Presenter(analytics, navigator, res, scopeRunner, compDiscountsCache, employeeManagement);
  }
}
