/*
 * Dagger Factory for TicketsService. get() pulls a ServiceCreator from its provider each time and
 * delegates to TicketsServiceModule.INSTANCE, without caching the result. The static create and
 * provideTicketService let the component construct the factory or call the module directly.
 */
package com.squareup.server.tickets;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsServiceModule_ProvideTicketServiceFactory implements Factory<TicketsService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public TicketsServiceModule_ProvideTicketServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public TicketsService get() {
    return provideTicketService(serviceCreatorProvider.get());
  }

  public static TicketsServiceModule_ProvideTicketServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new TicketsServiceModule_ProvideTicketServiceFactory(serviceCreatorProvider);
  }

  /**
   * checkNotNull rejects a null return from the module with the given message.
   */
  public static TicketsService provideTicketService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(TicketsServiceModule.INSTANCE.provideTicketService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
