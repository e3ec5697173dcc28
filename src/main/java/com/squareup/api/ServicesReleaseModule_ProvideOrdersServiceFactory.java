/*
 * Exposes OrdersService to injection by passing a freshly resolved ServiceCreator to
 * ServicesReleaseModule.provideOrdersService each time get() is called.
 */
package com.squareup.api;

import com.squareup.server.orders.OrdersService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideOrdersServiceFactory implements Factory<OrdersService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideOrdersServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public OrdersService get() {
    // No instance is cached between calls.
    return provideOrdersService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideOrdersServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideOrdersServiceFactory(serviceCreatorProvider);
  }

  /**
   * Callable directly when a ServiceCreator is already available; it applies the same null check
   * get() relies on, throwing NullPointerException if the module yields null.
   */
  public static OrdersService provideOrdersService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(ServicesReleaseModule.provideOrdersService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
