/*
 * Supplies DepositScheduleService to Dagger by handing a ServiceCreator to
 * DepositScheduleServiceMainModule.INSTANCE. Each get() call asks the injected provider for a
 * ServiceCreator and builds a new service, with nothing cached. The static create and
 * provideDepositScheduleService methods build the factory, or the service itself, without needing
 * an existing factory.
 */
package com.squareup.depositschedule;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DepositScheduleServiceMainModule_ProvideDepositScheduleServiceFactory implements Factory<DepositScheduleService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public DepositScheduleServiceMainModule_ProvideDepositScheduleServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public DepositScheduleService get() {
    return provideDepositScheduleService(serviceCreatorProvider.get());
  }

  public static DepositScheduleServiceMainModule_ProvideDepositScheduleServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new DepositScheduleServiceMainModule_ProvideDepositScheduleServiceFactory(serviceCreatorProvider);
  }

  public static DepositScheduleService provideDepositScheduleService(ServiceCreator serviceCreator) {

    // A null from the module fails right here with a NullPointerException carrying this message,
    // instead of being handed to dependents.
    return Preconditions.checkNotNull(DepositScheduleServiceMainModule.INSTANCE.provideDepositScheduleService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
