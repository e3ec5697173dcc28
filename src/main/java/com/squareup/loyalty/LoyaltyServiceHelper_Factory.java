/*
 * Supplies LoyaltyServiceHelper objects for Dagger from four providers: the loyalty service, a
 * Scheduler, employee management and loyalty analytics. create only stores the providers. Each get
 * reads all four and passes them to newInstance, so every call yields a new helper built from
 * freshly read dependencies.
 */
package com.squareup.loyalty;

import com.squareup.permissions.EmployeeManagement;
import com.squareup.server.loyalty.LoyaltyService;
import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoyaltyServiceHelper_Factory implements Factory<LoyaltyServiceHelper> {
  private final Provider<LoyaltyService> loyaltyProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<EmployeeManagement> employeeManagementProvider;

  private final Provider<LoyaltyAnalytics> loyaltyAnalyticsProvider;

  public LoyaltyServiceHelper_Factory(Provider<LoyaltyService> loyaltyProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<LoyaltyAnalytics> loyaltyAnalyticsProvider) {
    this.loyaltyProvider = loyaltyProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.loyaltyAnalyticsProvider = loyaltyAnalyticsProvider;
  }

  @Override
  public LoyaltyServiceHelper get() {
    // The providers are read in constructor order on every call, with no caching between calls.
    return newInstance(loyaltyProvider.get(), mainSchedulerProvider.get(), employeeManagementProvider.get(), loyaltyAnalyticsProvider.get());
  }

  public static LoyaltyServiceHelper_Factory create(Provider<LoyaltyService> loyaltyProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<LoyaltyAnalytics> loyaltyAnalyticsProvider) {
    return new LoyaltyServiceHelper_Factory(loyaltyProvider, mainSchedulerProvider, employeeManagementProvider, loyaltyAnalyticsProvider);
  }

  /**
   * The argument order must match the LoyaltyServiceHelper constructor: service, scheduler,
   * employee management, then analytics.
   */
  public static LoyaltyServiceHelper newInstance(LoyaltyService loyalty, Scheduler mainScheduler, EmployeeManagement employeeManagement, LoyaltyAnalytics loyaltyAnalytics) {
    return new LoyaltyServiceHelper(loyalty, mainScheduler, employeeManagement, loyaltyAnalytics);
  }
}
