/*
 * Same wiring as the v1 processor factory but typed for EventstreamV2Event: get() takes an
 * EventStreamService from its provider and passes it to
 * EventStreamModule.provideRetrofitEventV2Processor, rejecting a null result. Both processor
 * factories draw on the same EventStreamService type.
 */
package com.squareup;

import com.squareup.protos.sawmill.EventstreamV2Event;
import com.squareup.server.logging.EventStreamService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.squareup.tape.batcher.Batcher;

public final class EventStreamModule_ProvideRetrofitEventV2ProcessorFactory
    implements Factory<Batcher.Processor<EventstreamV2Event>> {
  private final Provider<EventStreamService> serviceProvider;

  public EventStreamModule_ProvideRetrofitEventV2ProcessorFactory(
      Provider<EventStreamService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Batcher.Processor<EventstreamV2Event> get() {
    // A service is requested on each call; reuse depends on the provider supplied to create or the
    // constructor.
    return provideRetrofitEventV2Processor(serviceProvider.get());
  }

  public static EventStreamModule_ProvideRetrofitEventV2ProcessorFactory create(
      Provider<EventStreamService> serviceProvider) {
    return new EventStreamModule_ProvideRetrofitEventV2ProcessorFactory(serviceProvider);
  }

  /** Proxies {@link EventStreamModule#provideRetrofitEventV2Processor(EventStreamService)}. */
  public static Batcher.Processor<EventstreamV2Event> provideRetrofitEventV2Processor(
      EventStreamService service) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        EventStreamModule.provideRetrofitEventV2Processor(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
