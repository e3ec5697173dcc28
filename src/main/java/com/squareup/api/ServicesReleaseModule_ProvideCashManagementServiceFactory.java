/*
 * Supplies a CashManagementService for injection by passing a ServiceCreator, taken from the
 * stored provider at each get(), to ServicesReleaseModule.provideCashManagementService and
 * null-checking the result.
 */
package com.squareup.api;

import com.squareup.server.cashmanagement.CashManagementService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideCashManagementServiceFactory implements Factory<CashManagementService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideCashManagementServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public CashManagementService get() {
    // No instance is cached here, so every call reaches the provider and the module method again.
    return provideCashManagementService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideCashManagementServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideCashManagementServiceFactory(serviceCreatorProvider);
  }

  /**
   * Static so that code already holding a ServiceCreator can get the service without a factory; a
   * null result throws NullPointerException.
   */
  public static CashManagementService provideCashManagementService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(ServicesReleaseModule.provideCashManagementService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
