/*
 * Supplies CheckoutsService to the dependency graph. Each get() fetches a ServiceCreator from its
 * provider and passes it to ServicesReleaseModule's provider method. The static
 * provideCheckoutsService can be called directly and throws if the module returns null.
 */
package com.squareup.api;

import com.squareup.server.checkouts.CheckoutsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideCheckoutsServiceFactory implements Factory<CheckoutsService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideCheckoutsServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override public CheckoutsService get() {
    return provideCheckoutsService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideCheckoutsServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideCheckoutsServiceFactory(serviceCreatorProvider);
  }

  public static CheckoutsService provideCheckoutsService(ServiceCreator serviceCreator) {
    // checkNotNull throws with this message, so a null service never reaches the code that asked
    // for it.
    return Preconditions.checkNotNull(ServicesReleaseModule.provideCheckoutsService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
