/*
 * Produces the DamagedReaderService binding: create() wraps a ServiceCreator provider, and each
 * get() resolves that provider and delegates construction to ServicesReleaseModule, failing fast
 * if the module returns null.
 */
package com.squareup.api;

import com.squareup.server.DamagedReaderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideDamagedReaderServiceFactory implements Factory<DamagedReaderService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideDamagedReaderServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public DamagedReaderService get() {
    return provideDamagedReaderService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideDamagedReaderServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideDamagedReaderServiceFactory(serviceCreatorProvider);
  }

  /**
   * Static, so code that already holds a ServiceCreator can build the service without a factory
   * instance; get() routes through here too and shares the same null check.
   */
  public static DamagedReaderService provideDamagedReaderService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(ServicesReleaseModule.provideDamagedReaderService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
