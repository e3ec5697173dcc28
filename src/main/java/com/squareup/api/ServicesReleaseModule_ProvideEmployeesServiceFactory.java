/*
 * Supplies an EmployeesService for injection; each get() resolves a ServiceCreator through the
 * provider and returns ServicesReleaseModule.provideEmployeesService of it after a null check.
 */
package com.squareup.api;

import com.squareup.server.employees.EmployeesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideEmployeesServiceFactory implements Factory<EmployeesService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideEmployeesServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public EmployeesService get() {
    return provideEmployeesService(serviceCreatorProvider.get());
  }

  /**
   * Static builder that only stores the provider; the creator is resolved later, in get().
   */
  public static ServicesReleaseModule_ProvideEmployeesServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideEmployeesServiceFactory(serviceCreatorProvider);
  }

  public static EmployeesService provideEmployeesService(ServiceCreator serviceCreator) {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(ServicesReleaseModule.provideEmployeesService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
