/*
 * Provides FelicaService to the injection graph by resolving a ServiceCreator and handing it to
 * ServicesReleaseModule.provideFelicaService, with a null check on the result.
 */
package com.squareup.api;

import com.squareup.server.felica.FelicaService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideFelicaServiceFactory implements Factory<FelicaService> {
  /**
   * The provider is held rather than its value, so the creator is resolved only when get() runs,
   * once per call.
   */
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideFelicaServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public FelicaService get() {
    // Nothing is memoized; two get() calls make two module calls.
    return provideFelicaService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideFelicaServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideFelicaServiceFactory(serviceCreatorProvider);
  }

  public static FelicaService provideFelicaService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(ServicesReleaseModule.provideFelicaService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
