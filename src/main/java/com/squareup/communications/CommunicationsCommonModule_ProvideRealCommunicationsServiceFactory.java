/*
 * Provides a CommunicationsService by passing a ServiceCreator to the static
 * provideRealCommunicationsService on CommunicationsCommonModule, so no module instance is needed.
 * The single provider is resolved inside get(), so a ServiceCreator is fetched only when a service
 * is requested.
 */
package com.squareup.communications;

import com.squareup.api.ServiceCreator;
import com.squareup.communications.service.CommunicationsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationsCommonModule_ProvideRealCommunicationsServiceFactory implements Factory<CommunicationsService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public CommunicationsCommonModule_ProvideRealCommunicationsServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public CommunicationsService get() {
    // Each call fetches a ServiceCreator and builds a fresh service, and no instance is kept.
    return provideRealCommunicationsService(serviceCreatorProvider.get());
  }

  public static CommunicationsCommonModule_ProvideRealCommunicationsServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new CommunicationsCommonModule_ProvideRealCommunicationsServiceFactory(serviceCreatorProvider);
  }

  public static CommunicationsService provideRealCommunicationsService(
      ServiceCreator serviceCreator) {
    // Fails with a NullPointerException and this message if the module returns null.
    return Preconditions.checkNotNull(CommunicationsCommonModule.provideRealCommunicationsService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
