/*
 * Dagger Factory that supplies a CaptureTenderService. Each get() asks the injected provider for a
 * ServiceCreator and passes it to the provider method on CaptureTenderServiceModule.INSTANCE.
 * Nothing is cached here, so any reuse depends on the component's scoping. The static create and
 * provideCaptureTendersService methods let the component build this factory or call the module
 * without an instance.
 */
package com.squareup.server.tenders;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaptureTenderServiceModule_ProvideCaptureTendersServiceFactory implements Factory<CaptureTenderService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public CaptureTenderServiceModule_ProvideCaptureTendersServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public CaptureTenderService get() {
    return provideCaptureTendersService(serviceCreatorProvider.get());
  }

  public static CaptureTenderServiceModule_ProvideCaptureTendersServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new CaptureTenderServiceModule_ProvideCaptureTendersServiceFactory(serviceCreatorProvider);
  }

  /**
   * checkNotNull throws with this message if the module returns null, so a null service never
   * reaches an injection site.
   */
  public static CaptureTenderService provideCaptureTendersService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(CaptureTenderServiceModule.INSTANCE.provideCaptureTendersService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
