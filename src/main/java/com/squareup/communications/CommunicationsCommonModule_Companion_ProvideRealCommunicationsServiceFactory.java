/*
 * Supplies a CommunicationsService to dependency injection by asking the
 * CommunicationsCommonModule companion object to build one from a ServiceCreator. get() resolves
 * the ServiceCreator and hands it to the static provideRealCommunicationsService, which rejects a
 * null result.
 */
package com.squareup.communications;

import com.squareup.api.ServiceCreator;
import com.squareup.communications.service.CommunicationsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationsCommonModule_Companion_ProvideRealCommunicationsServiceFactory implements Factory<CommunicationsService> {
  private final CommunicationsCommonModule.Companion module;

  private final Provider<ServiceCreator> serviceCreatorProvider;

  public CommunicationsCommonModule_Companion_ProvideRealCommunicationsServiceFactory(
      CommunicationsCommonModule.Companion module, Provider<ServiceCreator> serviceCreatorProvider) {
    this.module = module;
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public CommunicationsService get() {
    // Nothing is cached here: every call resolves serviceCreatorProvider again and asks the module
    // for a new service.
    return provideRealCommunicationsService(module, serviceCreatorProvider.get());
  }

  public static CommunicationsCommonModule_Companion_ProvideRealCommunicationsServiceFactory create(
      CommunicationsCommonModule.Companion module, Provider<ServiceCreator> serviceCreatorProvider) {
    return new CommunicationsCommonModule_Companion_ProvideRealCommunicationsServiceFactory(module, serviceCreatorProvider);
  }

  public static CommunicationsService provideRealCommunicationsService(CommunicationsCommonModule.Companion instance,
      ServiceCreator serviceCreator) {
    // If the module returns null, this throws a NullPointerException carrying the message instead
    // of injecting null.
    return Preconditions.checkNotNull(instance.provideRealCommunicationsService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
