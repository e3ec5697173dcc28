/*
 * Dagger factory for the BillCreationService, which comes from ServicesReleaseModule rather than
 * the common module. get() reads the ServiceCreator provider and passes it to
 * provideBillCreationService.
 */
package com.squareup.api;

import com.squareup.server.bills.BillCreationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideBillCreationServiceFactory implements Factory<BillCreationService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideBillCreationServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public BillCreationService get() {
    return provideBillCreationService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideBillCreationServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideBillCreationServiceFactory(serviceCreatorProvider);
  }

  /**
   * get() and direct calls both end here, so a null from the module method becomes a
   * NullPointerException with this message before any caller receives the service.
   */
  public static BillCreationService provideBillCreationService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(ServicesReleaseModule.provideBillCreationService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
