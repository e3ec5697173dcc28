/*
 * Binds FelicaSpeedTestService for injection through
 * ServicesReleaseModule.provideSpeedTestService, feeding it a ServiceCreator taken from the stored
 * provider.
 */
package com.squareup.api;

import com.squareup.server.felica.FelicaSpeedTestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideSpeedTestServiceFactory implements Factory<FelicaSpeedTestService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideSpeedTestServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public FelicaSpeedTestService get() {
    // Each call resolves the creator anew and calls the module again, so repeated get() calls
    // share an instance only if the module returns the same one.
    return provideSpeedTestService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideSpeedTestServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideSpeedTestServiceFactory(serviceCreatorProvider);
  }

  public static FelicaSpeedTestService provideSpeedTestService(ServiceCreator serviceCreator) {
    // A null module result triggers NullPointerException instead of propagating.
    return Preconditions.checkNotNull(ServicesReleaseModule.provideSpeedTestService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
