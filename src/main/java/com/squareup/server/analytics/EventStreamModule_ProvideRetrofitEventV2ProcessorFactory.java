/*
 * Supplies the v2 Batcher.Processor<EventstreamV2Event> from the same EventStreamService type used
 * by the v1 processor factory. Its output type matches the processor slot of
 * EventStreamModule_ProvideEventStreamV2Factory.
 */
package com.squareup.server.analytics;

import com.squareup.protos.sawmill.EventstreamV2Event;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.squareup.tape.batcher.Batcher;

public final class EventStreamModule_ProvideRetrofitEventV2ProcessorFactory implements Factory<Batcher.Processor<EventstreamV2Event>> {
  private final Provider<EventStreamService> serviceProvider;

  public EventStreamModule_ProvideRetrofitEventV2ProcessorFactory(
      Provider<EventStreamService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Batcher.Processor<EventstreamV2Event> get() {
    // Every call fetches the service again and calls provideRetrofitEventV2Processor again;
    // nothing is cached here.
    return provideRetrofitEventV2Processor(serviceProvider.get());
  }

  public static EventStreamModule_ProvideRetrofitEventV2ProcessorFactory create(
      Provider<EventStreamService> serviceProvider) {
    return new EventStreamModule_ProvideRetrofitEventV2ProcessorFactory(serviceProvider);
  }

  public static Batcher.Processor<EventstreamV2Event> provideRetrofitEventV2Processor(
      EventStreamService service) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(EventStreamModule.provideRetrofitEventV2Processor(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
