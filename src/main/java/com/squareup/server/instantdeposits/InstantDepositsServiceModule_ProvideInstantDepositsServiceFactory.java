/*
 * A Dagger factory that supplies an InstantDepositsService. Each call to get() asks the provider
 * for a fresh ServiceCreator and passes it to the static provideInstantDepositsService. That
 * method delegates to InstantDepositsServiceModule and throws a NullPointerException with the
 * given message if the result is null.
 */
package com.squareup.server.instantdeposits;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstantDepositsServiceModule_ProvideInstantDepositsServiceFactory
    implements Factory<InstantDepositsService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public InstantDepositsServiceModule_ProvideInstantDepositsServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {  
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public InstantDepositsService get() {  
    return provideInstantDepositsService(serviceCreatorProvider.get());
  }

  /**
   * Equivalent to the constructor; the provider is not called until get().
   */
  public static InstantDepositsServiceModule_ProvideInstantDepositsServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {  
    return new InstantDepositsServiceModule_ProvideInstantDepositsServiceFactory(
        serviceCreatorProvider);
  }

  /**
   * Usable without a factory instance; it applies the same null check as get().
   */
  public static InstantDepositsService provideInstantDepositsService(
      ServiceCreator serviceCreator) {  
    return Preconditions.checkNotNull(
        InstantDepositsServiceModule.provideInstantDepositsService(serviceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
