/*
 * Builds RealRolodexServiceHelper objects for Dagger through its Factory interface. The
 * constructor stores one Provider for each of the eight dependencies. Each call to get() takes one
 * value from every provider and hands them to newInstance, which passes them to the
 * RealRolodexServiceHelper constructor in a fixed order. create wraps the constructor for callers
 * that hold providers, and newInstance can be called directly with values that are already
 * resolved.
 */
package com.squareup.crm;

import com.squareup.permissions.EmployeeManagement;
import com.squareup.server.crm.RolodexService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;
import com.squareup.util.Unique;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RealRolodexServiceHelper_Factory implements Factory<RealRolodexServiceHelper> {
  private final Provider<RolodexService> serviceProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  /**
   * Both scheduler providers have the same type, so only their position tells them apart: this one
   * fills the third constructor argument.
   */
  private final Provider<Scheduler> schedulerProvider;

  /**
   * Fills the fourth constructor argument. Swapping it with schedulerProvider would still compile,
   * so check the order when editing either one.
   */
  private final Provider<Scheduler> otherSchedulerProvider;

  private final Provider<EmployeeManagement> managementProvider;

  private final Provider<Res> resProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Unique> uniqueProvider;

  public RealRolodexServiceHelper_Factory(Provider<RolodexService> serviceProvider,
      Provider<AccountStatusSettings> settingsProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> otherSchedulerProvider,
      Provider<EmployeeManagement> managementProvider, Provider<Res> resProvider,
      Provider<Features> featuresProvider, Provider<Unique> uniqueProvider) {
    this.serviceProvider = serviceProvider;
    this.settingsProvider = settingsProvider;
    this.schedulerProvider = schedulerProvider;
    this.otherSchedulerProvider = otherSchedulerProvider;
    this.managementProvider = managementProvider;
    this.resProvider = resProvider;
    this.featuresProvider = featuresProvider;
    this.uniqueProvider = uniqueProvider;
  }

  @Override
  public RealRolodexServiceHelper get() {
    // Every call asks each provider once, so whether two helpers share a dependency depends on how
    // that provider is scoped.
    return newInstance(serviceProvider.get(), settingsProvider.get(), schedulerProvider.get(),
        otherSchedulerProvider.get(), managementProvider.get(), resProvider.get(),
        featuresProvider.get(), uniqueProvider.get());
  }

  public static RealRolodexServiceHelper_Factory create(
      Provider<RolodexService> serviceProvider, Provider<AccountStatusSettings> settingsProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> otherSchedulerProvider,
      Provider<EmployeeManagement> managementProvider, Provider<Res> resProvider,
      Provider<Features> featuresProvider, Provider<Unique> uniqueProvider) {
    return new RealRolodexServiceHelper_Factory(serviceProvider, settingsProvider,
                                                schedulerProvider, otherSchedulerProvider, managementProvider,
                                                resProvider, featuresProvider, uniqueProvider);
  }

  public static RealRolodexServiceHelper newInstance(RolodexService service,
      AccountStatusSettings settings, Scheduler scheduler, Scheduler otherScheduler,
      EmployeeManagement management, Res res, Features features, Unique unique) {
    // Arguments must follow the RealRolodexServiceHelper constructor's order. The two Scheduler
    // parameters share a type, so a swap there compiles without error.
    return new RealRolodexServiceHelper(service, settings, scheduler, otherScheduler, management,
                                        res, features, unique);
  }
}
