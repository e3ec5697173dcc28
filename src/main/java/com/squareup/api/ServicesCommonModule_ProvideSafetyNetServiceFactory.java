/*
 * Dagger factory for SafetyNetService. get() pulls a ServiceCreator from its provider on each call
 * and passes it to ServicesCommonModule.provideSafetyNetService.
 */
package com.squareup.api;

import com.squareup.server.SafetyNetService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesCommonModule_ProvideSafetyNetServiceFactory implements Factory<SafetyNetService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesCommonModule_ProvideSafetyNetServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public SafetyNetService get() {
    return provideSafetyNetService(serviceCreatorProvider.get());
  }

  public static ServicesCommonModule_ProvideSafetyNetServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesCommonModule_ProvideSafetyNetServiceFactory(serviceCreatorProvider);
  }

  public static SafetyNetService provideSafetyNetService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(ServicesCommonModule.provideSafetyNetService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
