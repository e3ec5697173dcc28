/*
 * Dagger Factory for RemoveTenderService. get() fetches a ServiceCreator from its provider on
 * every call and delegates to RemoveTenderServiceModule.INSTANCE, with no caching of its own. The
 * static create builds the factory from a provider, and the static provide method can be called
 * directly with a ServiceCreator already in hand.
 */
package com.squareup.server.tenders;

import com.squareup.api.ServiceCreator;
import com.squareup.tenders.RemoveTenderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoveTenderServiceModule_ProvideRemoveTendersServiceFactory implements Factory<RemoveTenderService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public RemoveTenderServiceModule_ProvideRemoveTendersServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public RemoveTenderService get() {
    return provideRemoveTendersService(serviceCreatorProvider.get());
  }

  public static RemoveTenderServiceModule_ProvideRemoveTendersServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new RemoveTenderServiceModule_ProvideRemoveTendersServiceFactory(serviceCreatorProvider);
  }

  /**
   * Wraps the module result in Dagger's null check, so a module that returns null fails
   * immediately with the stated message.
   */
  public static RemoveTenderService provideRemoveTendersService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(RemoveTenderServiceModule.INSTANCE.provideRemoveTendersService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
