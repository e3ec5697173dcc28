/*
 * Builds a PasscodeEmployeeManagement for the Dagger object graph. The constructor only stores
 * eleven providers, and nothing is resolved until get() runs. Each get() call asks every provider
 * for a value and passes them to newInstance, which calls the PasscodeEmployeeManagement
 * constructor and so returns a new object every time. The factory caches nothing, so whether
 * callers share one instance depends on how the graph scopes this factory. Callers that already
 * hold the dependencies can call newInstance directly and skip the providers.
 */
package com.squareup.permissions;

import com.squareup.analytics.Analytics;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.EmployeeManagementSettings;
import com.squareup.settings.server.Features;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PasscodeEmployeeManagement_Factory
    implements Factory<PasscodeEmployeeManagement> {
  /**
   * Each field holds the provider for the constructor argument at the same position; the fields
   * are assigned once and never change.
   */
  private final Provider<Employees> employeesProvider;

  private final Provider<EmployeeManagementSettings> settingsProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<PasscodesSettings> passcodesSettingsProvider;

  private final Provider<EmployeeManagementModeDecider>
      employeeManagementModeDeciderProvider;

  private final Provider<EmployeeCacheUpdater> employeeCacheUpdaterProvider;

  /**
   * Two providers share the type Provider<Scheduler>, so only their position tells them apart. The
   * constructor, create, get and newInstance all put main before computation, and a swapped pair
   * would still compile but hand over the wrong schedulers.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Stores the providers without checking them. A null provider is kept as is and only throws
   * NullPointerException later, when get() calls it.
   */
  public PasscodeEmployeeManagement_Factory(
      Provider<Employees> employeesProvider,
      Provider<EmployeeManagementSettings> settingsProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<PasscodesSettings> passcodesSettingsProvider,
      Provider<EmployeeManagementModeDecider> employeeManagementModeDeciderProvider,
      Provider<EmployeeCacheUpdater> employeeCacheUpdaterProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<Features> featuresProvider,
      Provider<Analytics> analyticsProvider) {
    this.employeesProvider = employeesProvider;
    this.settingsProvider = settingsProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.passcodesSettingsProvider = passcodesSettingsProvider;
    this.employeeManagementModeDeciderProvider = employeeManagementModeDeciderProvider;
    this.employeeCacheUpdaterProvider = employeeCacheUpdaterProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.featuresProvider = featuresProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PasscodeEmployeeManagement get() {
    // The providers are resolved on every call, in constructor-parameter order, and that order is
    // also the order in which the dependencies' own get() methods run.
    return newInstance(
        employeesProvider.get(),
        settingsProvider.get(),
        mainThreadProvider.get(),
        accountStatusSettingsProvider.get(),
        passcodesSettingsProvider.get(),
        employeeManagementModeDeciderProvider.get(),
        employeeCacheUpdaterProvider.get(),
        mainSchedulerProvider.get(),
        computationSchedulerProvider.get(),
        featuresProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Static entry point for the graph wiring. It does the same as the constructor, and because it
   * takes the same eleven arguments in the same order, the scheduler rule above applies to its
   * callers too.
   */
  public static PasscodeEmployeeManagement_Factory create(
      Provider<Employees> employeesProvider,
      Provider<EmployeeManagementSettings> settingsProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<PasscodesSettings> passcodesSettingsProvider,
      Provider<EmployeeManagementModeDecider> employeeManagementModeDeciderProvider,
      Provider<EmployeeCacheUpdater> employeeCacheUpdaterProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<Features> featuresProvider,
      Provider<Analytics> analyticsProvider) {
    return new PasscodeEmployeeManagement_Factory(employeesProvider, settingsProvider,
        mainThreadProvider, accountStatusSettingsProvider, passcodesSettingsProvider,
        employeeManagementModeDeciderProvider, employeeCacheUpdaterProvider,
        mainSchedulerProvider, computationSchedulerProvider, featuresProvider, analyticsProvider);
  }

  /**
   * Builds the object from values that are already resolved. The parameter order must match the
   * PasscodeEmployeeManagement constructor, including main scheduler before computation scheduler,
   * because the compiler cannot catch a swap of two Scheduler arguments.
   */
  public static PasscodeEmployeeManagement newInstance(
      Employees employees,
      EmployeeManagementSettings settings,
      MainThread mainThread,
      AccountStatusSettings accountStatusSettings,
      PasscodesSettings passcodesSettings,
      EmployeeManagementModeDecider employeeManagementModeDecider,
      EmployeeCacheUpdater employeeCacheUpdater,
      Scheduler mainScheduler,
      Scheduler computationScheduler,
      Features features,
      Analytics analytics) {
    return new PasscodeEmployeeManagement(employees, settings, mainThread,
        accountStatusSettings, passcodesSettings, employeeManagementModeDecider,
        employeeCacheUpdater, mainScheduler, computationScheduler, features, analytics);
  }
}
