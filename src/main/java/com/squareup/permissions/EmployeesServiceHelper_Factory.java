/*
 * Supplies EmployeesServiceHelper instances from two providers. One provides the service, and the
 * other provides the scheduler the helper receives as its main scheduler.
 */
package com.squareup.permissions;

import com.squareup.server.employees.EmployeesService;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class EmployeesServiceHelper_Factory implements Factory<EmployeesServiceHelper> {
  private final Provider<EmployeesService> serviceProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public EmployeesServiceHelper_Factory(Provider<EmployeesService> serviceProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.serviceProvider = serviceProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public EmployeesServiceHelper get() {
    // Both providers are queried on every call, so each get returns a new helper built from
    // whatever instances they currently hand out.
    return newInstance(
        serviceProvider.get(), mainSchedulerProvider.get());
  }

  public static EmployeesServiceHelper_Factory create(Provider<EmployeesService> serviceProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new EmployeesServiceHelper_Factory(serviceProvider, mainSchedulerProvider);
  }

  /** Proxies {@link EmployeesServiceHelper#EmployeesServiceHelper(EmployeesService, Scheduler)}. */
  public static EmployeesServiceHelper newInstance(EmployeesService service,
      Scheduler mainScheduler) {
    // Direct construction path that skips the providers, for callers that already hold both
    // dependencies.
    return new EmployeesServiceHelper(service, mainScheduler);
  }
}
