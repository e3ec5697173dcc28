/*
 * Supplies an EventStreamService by asking the ServiceCreator provider for a creator on each get()
 * and passing it to EventStreamModule.Prod.provideEventStreamService, rejecting a null result.
 */
package com.squareup;

import com.squareup.api.ServiceCreator;
import com.squareup.server.logging.EventStreamService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventStreamModule_Prod_ProvideEventStreamServiceFactory implements Factory<EventStreamService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public EventStreamModule_Prod_ProvideEventStreamServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public EventStreamService get() {
    // The creator is fetched anew on every call, so whether instances are shared depends on the
    // provider handed in, not on this class.
    return provideEventStreamService(serviceCreatorProvider.get());
  }

  public static EventStreamModule_Prod_ProvideEventStreamServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new EventStreamModule_Prod_ProvideEventStreamServiceFactory(serviceCreatorProvider);
  }

  /** Proxies {@link EventStreamModule.Prod#provideEventStreamService(ServiceCreator)}. */
  public static EventStreamService provideEventStreamService(ServiceCreator serviceCreator) {
    // checkNotNull throws NullPointerException carrying this message when the module method
    // returns null.
    return Preconditions.checkNotNull(
        EventStreamModule.Prod.provideEventStreamService(serviceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
