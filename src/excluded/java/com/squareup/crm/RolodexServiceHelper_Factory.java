/*
 * Builds a RolodexServiceHelper for dependency injection from eight providers. The providers are
 * only stored at construction. get() resolves each one when it is called and passes the results to
 * the helper's constructor in a fixed positional order, so every call yields a new helper and this
 * factory caches nothing itself. create() is the provider-based entry point. newInstance() skips
 * the providers and takes ready-made dependencies in the same order.
 */
package com.squareup.crm;

import com.squareup.permissions.EmployeeManagement;
import com.squareup.server.crm.RolodexService;
import com.squareup.server.crm.RolodexServiceRetrofit1;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class RolodexServiceHelper_Factory implements Factory<RolodexServiceHelper> {
  private final Provider<RolodexServiceRetrofit1> retrofitProvider;

  private final Provider<RolodexService> serviceProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Has the same type as schedulerProvider, so only argument position tells the two apart.
   * Swapping them here or in create() still compiles, but each scheduler then reaches the other's
   * parameter.
   */
  private final Provider<Scheduler> otherSchedulerProvider;

  private final Provider<EmployeeManagement> managementProvider;

  private final Provider<Res> resProvider;

  private final Provider<Features> featuresProvider;

  public RolodexServiceHelper_Factory(Provider<RolodexServiceRetrofit1> retrofitProvider,
      Provider<RolodexService> serviceProvider, Provider<AccountStatusSettings> settingsProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> otherSchedulerProvider,
      Provider<EmployeeManagement> managementProvider, Provider<Res> resProvider,
      Provider<Features> featuresProvider) {
    this.retrofitProvider = retrofitProvider;
    this.serviceProvider = serviceProvider;
    this.settingsProvider = settingsProvider;
    this.schedulerProvider = schedulerProvider;
    this.otherSchedulerProvider = otherSchedulerProvider;
    this.managementProvider = managementProvider;
    this.resProvider = resProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RolodexServiceHelper get() {
    // Each provider is called once per get(), in constructor-parameter order. If any provider
    // throws, no helper is built.
    return new RolodexServiceHelper(retrofitProvider.get(), serviceProvider.get(), settingsProvider.get(), schedulerProvider.get(), otherSchedulerProvider.get(), managementProvider.get(), resProvider.get(), featuresProvider.get());
  }

  public static RolodexServiceHelper_Factory create(
      Provider<RolodexServiceRetrofit1> retrofitProvider,
      Provider<RolodexService> serviceProvider, Provider<AccountStatusSettings> settingsProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> otherSchedulerProvider,
      Provider<EmployeeManagement> managementProvider, Provider<Res> resProvider,
      Provider<Features> featuresProvider) {
    return new RolodexServiceHelper_Factory(retrofitProvider, serviceProvider, settingsProvider, schedulerProvider, otherSchedulerProvider, managementProvider, resProvider, featuresProvider);
  }

  /**
   * Takes the dependencies directly instead of through providers, in the same order get() passes
   * them.
   */
  public static RolodexServiceHelper newInstance(RolodexServiceRetrofit1 retrofit,
      RolodexService service, AccountStatusSettings settings, Scheduler scheduler,
      Scheduler otherScheduler, EmployeeManagement management, Res res, Features features) {
    return new RolodexServiceHelper(retrofit, service, settings, scheduler, otherScheduler, management, res, features);
  }
}
