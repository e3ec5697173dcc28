/*
 * Gives the injection graph a LoyaltyService built by ServicesReleaseModule from a ServiceCreator,
 * which this factory obtains from its provider on each get().
 */
package com.squareup.api;

import com.squareup.server.loyalty.LoyaltyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideLoyaltyServiceFactory implements Factory<LoyaltyService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideLoyaltyServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public LoyaltyService get() {
    return provideLoyaltyService(serviceCreatorProvider.get());
  }

  /**
   * Equivalent to the public constructor; either way only the provider reference is stored, and no
   * service is built until get().
   */
  public static ServicesReleaseModule_ProvideLoyaltyServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideLoyaltyServiceFactory(serviceCreatorProvider);
  }

  public static LoyaltyService provideLoyaltyService(ServiceCreator serviceCreator) {
    // A null from the module aborts with NullPointerException.
    return Preconditions.checkNotNull(ServicesReleaseModule.provideLoyaltyService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
