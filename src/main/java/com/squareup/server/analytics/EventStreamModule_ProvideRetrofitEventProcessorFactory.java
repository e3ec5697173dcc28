/*
 * Supplies the v1 Batcher.Processor<Event> by passing the EventStreamService from its single
 * provider to EventStreamModule.provideRetrofitEventProcessor. A null result is rejected. Its
 * output type matches the processor slot of EventStreamModule_ProvideEventStreamFactory.
 */
package com.squareup.server.analytics;

import com.squareup.protos.eventstream.v1.Event;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.squareup.tape.batcher.Batcher;

public final class EventStreamModule_ProvideRetrofitEventProcessorFactory implements Factory<Batcher.Processor<Event>> {
  private final Provider<EventStreamService> serviceProvider;

  public EventStreamModule_ProvideRetrofitEventProcessorFactory(
      Provider<EventStreamService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Batcher.Processor<Event> get() {
    // Reads the service provider and calls the module method again on every call; this class
    // caches nothing.
    return provideRetrofitEventProcessor(serviceProvider.get());
  }

  public static EventStreamModule_ProvideRetrofitEventProcessorFactory create(
      Provider<EventStreamService> serviceProvider) {
    return new EventStreamModule_ProvideRetrofitEventProcessorFactory(serviceProvider);
  }

  public static Batcher.Processor<Event> provideRetrofitEventProcessor(EventStreamService service) {
    return Preconditions.checkNotNull(EventStreamModule.provideRetrofitEventProcessor(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
