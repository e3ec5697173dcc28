/*
 * Supplies a ConnectService by passing the ServiceCreator from its provider to
 * ConnectServiceModule's provideConnectService, rejecting a null result with a
 * NullPointerException.
 */
package com.squareup.server.api;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectServiceModule_ProvideConnectServiceFactory implements Factory<ConnectService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ConnectServiceModule_ProvideConnectServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public ConnectService get() {
    return provideConnectService(serviceCreatorProvider.get());
  }

  public static ConnectServiceModule_ProvideConnectServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new ConnectServiceModule_ProvideConnectServiceFactory(serviceCreatorProvider);
  }

  public static ConnectService provideConnectService(ServiceCreator serviceCreator) {
    // The module method is called on the module's INSTANCE field rather than statically. Each call
    // to get() reaches this line again, with no caching in this class.
    return Preconditions.checkNotNull(ConnectServiceModule.INSTANCE.provideConnectService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
