/*
 * Supplies a StoreAndForwardBillService for injection; each get() resolves a ServiceCreator
 * through the provider and returns ServicesReleaseModule.provideStoreAndForwardBillService of it
 * once a null check passes.
 */
package com.squareup.api;

import com.squareup.server.bills.StoreAndForwardBillService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideStoreAndForwardBillServiceFactory implements Factory<StoreAndForwardBillService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  /**
   * Stores the provider without reading it, so no ServiceCreator exists until get() is called.
   */
  public ServicesReleaseModule_ProvideStoreAndForwardBillServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public StoreAndForwardBillService get() {
    return provideStoreAndForwardBillService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideStoreAndForwardBillServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideStoreAndForwardBillServiceFactory(serviceCreatorProvider);
  }

  /**
   * Static so that a caller already holding a ServiceCreator can get the service without a
   * factory; a null result throws NullPointerException with this message.
   */
  public static StoreAndForwardBillService provideStoreAndForwardBillService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(ServicesReleaseModule.provideStoreAndForwardBillService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
