/*
 * Turns an EventStreamService into the Batcher.Processor for v1 Event values: get() fetches a
 * service from its provider and hands it to EventStreamModule.provideRetrofitEventProcessor,
 * failing on a null result.
 */
package com.squareup;

import com.squareup.protos.eventstream.v1.Event;
import com.squareup.server.logging.EventStreamService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.squareup.tape.batcher.Batcher;

public final class EventStreamModule_ProvideRetrofitEventProcessorFactory
    implements Factory<Batcher.Processor<Event>> {
  /**
   * Source of the service passed to the module method; it is read only inside get().
   */
  private final Provider<EventStreamService> serviceProvider;

  public EventStreamModule_ProvideRetrofitEventProcessorFactory(
      Provider<EventStreamService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Batcher.Processor<Event> get() {
    // The service is requested on every call, so sharing depends on how the given provider
    // behaves.
    return provideRetrofitEventProcessor(serviceProvider.get());
  }

  public static EventStreamModule_ProvideRetrofitEventProcessorFactory create(Provider<EventStreamService> serviceProvider) {
    return new EventStreamModule_ProvideRetrofitEventProcessorFactory(serviceProvider);
  }

  /** Proxies {@link EventStreamModule#provideRetrofitEventProcessor(EventStreamService)}. */
  public static Batcher.Processor<Event> provideRetrofitEventProcessor(EventStreamService service) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        EventStreamModule.provideRetrofitEventProcessor(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
