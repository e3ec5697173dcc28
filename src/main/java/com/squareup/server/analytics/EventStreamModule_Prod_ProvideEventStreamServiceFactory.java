/*
 * Dagger factory that exposes Prod.provideEventStreamService as a Factory. get() takes a
 * ServiceCreator from the provider and passes it to the static proxy, which rejects a null result.
 */
package com.squareup.server.analytics;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventStreamModule_Prod_ProvideEventStreamServiceFactory implements Factory<EventStreamService> {
  private final Provider<ServiceCreator> baseCreatorProvider;

  public EventStreamModule_Prod_ProvideEventStreamServiceFactory(Provider<ServiceCreator> baseCreatorProvider) {
    this.baseCreatorProvider = baseCreatorProvider;
  }

  @Override
  public EventStreamService get() {
    // Calls the module method on every get, with no caching in this factory.
    return provideEventStreamService(baseCreatorProvider.get());
  }

  public static EventStreamModule_Prod_ProvideEventStreamServiceFactory create(Provider<ServiceCreator> baseCreatorProvider) {
    return new EventStreamModule_Prod_ProvideEventStreamServiceFactory(baseCreatorProvider);
  }

  /** Proxies {@link EventStreamModule.Prod#provideEventStreamService}. */
  public static EventStreamService provideEventStreamService(ServiceCreator baseCreator) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(EventStreamModule.Prod.provideEventStreamService(baseCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
