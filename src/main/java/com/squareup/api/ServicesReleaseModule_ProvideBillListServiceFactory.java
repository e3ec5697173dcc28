/*
 * Supplies a BillListService for injection: each get() takes a ServiceCreator from the stored
 * provider and passes it to ServicesReleaseModule.provideBillListService, returning what that
 * gives after a null check.
 */
package com.squareup.api;

import com.squareup.server.bills.BillListService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideBillListServiceFactory implements Factory<BillListService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideBillListServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public BillListService get() {
    // The provider is read anew on every call, and this class keeps no instance between calls.
    return provideBillListService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideBillListServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideBillListServiceFactory(serviceCreatorProvider);
  }

  public static BillListService provideBillListService(ServiceCreator serviceCreator) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(ServicesReleaseModule.provideBillListService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
