/*
 * Supplies the PublicApiService binding through ServicesReleaseModule.providePublicStatusService:
 * each get() resolves a ServiceCreator from the provider, passes it in, and null-checks the
 * returned service.
 */
package com.squareup.api;

import com.squareup.server.PublicApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvidePublicStatusServiceFactory implements Factory<PublicApiService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvidePublicStatusServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public PublicApiService get() {
    // Returns a PublicApiService built by the module method named providePublicStatusService; the
    // provider is read on every call.
    return providePublicStatusService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvidePublicStatusServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvidePublicStatusServiceFactory(serviceCreatorProvider);
  }

  public static PublicApiService providePublicStatusService(ServiceCreator serviceCreator) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(ServicesReleaseModule.providePublicStatusService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
