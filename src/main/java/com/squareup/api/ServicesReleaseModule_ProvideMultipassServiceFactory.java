/*
 * Creates MultipassService instances for dependency injection. get() is the runtime path: it pulls
 * a ServiceCreator and calls the static provideMultipassService, which asks ServicesReleaseModule
 * to build the service and rejects a null result.
 */
package com.squareup.api;

import com.squareup.server.multipass.MultipassService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideMultipassServiceFactory implements Factory<MultipassService> {
  /**
   * Read only in get(); a null provider passed in would surface as a NullPointerException there,
   * not at construction.
   */
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideMultipassServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public MultipassService get() {
    return provideMultipassService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideMultipassServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideMultipassServiceFactory(serviceCreatorProvider);
  }

  public static MultipassService provideMultipassService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(ServicesReleaseModule.provideMultipassService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
