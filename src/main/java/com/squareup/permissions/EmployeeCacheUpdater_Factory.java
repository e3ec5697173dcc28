/*
 * Dagger factory for EmployeeCacheUpdater. It keeps five providers: the mode decider, Employees,
 * the employees service, the main scheduler and the computation scheduler. On each get() it pulls
 * one value from every provider and hands them to the constructor in that order.
 */
package com.squareup.permissions;

import com.squareup.server.employees.EmployeesService;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class EmployeeCacheUpdater_Factory implements Factory<EmployeeCacheUpdater> {
  private final Provider<EmployeeManagementModeDecider> employeeManagementModeDeciderProvider;

  private final Provider<Employees> employeesProvider;

  private final Provider<EmployeesService> serviceProvider;

  /**
   * Both schedulers have the type Scheduler, so only their position in the constructor call tells
   * them apart, and a swapped pair would still compile.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  public EmployeeCacheUpdater_Factory(Provider<EmployeeManagementModeDecider> employeeManagementModeDeciderProvider,
      Provider<Employees> employeesProvider, Provider<EmployeesService> serviceProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> computationSchedulerProvider) {
    this.employeeManagementModeDeciderProvider = employeeManagementModeDeciderProvider;
    this.employeesProvider = employeesProvider;
    this.serviceProvider = serviceProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
  }

  @Override
  public EmployeeCacheUpdater get() {
    // Each get() calls every provider once and builds a new EmployeeCacheUpdater. Whether an
    // instance is reused depends on the providers and the component.
    return newInstance(employeeManagementModeDeciderProvider.get(), employeesProvider.get(), serviceProvider.get(), mainSchedulerProvider.get(), computationSchedulerProvider.get());
  }

  /**
   * create only stores the providers, so none of them is called until get().
   */
  public static EmployeeCacheUpdater_Factory create(Provider<EmployeeManagementModeDecider> employeeManagementModeDeciderProvider,
      Provider<Employees> employeesProvider, Provider<EmployeesService> serviceProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> computationSchedulerProvider) {
    return new EmployeeCacheUpdater_Factory(employeeManagementModeDeciderProvider, employeesProvider, serviceProvider, mainSchedulerProvider, computationSchedulerProvider);
  }

  public static EmployeeCacheUpdater newInstance(EmployeeManagementModeDecider employeeManagementModeDecider,
      Employees employees, EmployeesService service, Scheduler mainScheduler, Scheduler computationScheduler) {
    return new EmployeeCacheUpdater(employeeManagementModeDecider, employees, service, mainScheduler, computationScheduler);
  }
}
