/*
 * Dagger factory for EventSinkSessionExpiredHandler: on each get() it reads a BadEventSink from
 * its one provider and passes it to newInstance, which constructs a new handler.
 */
package com.squareup.receiving;

import com.squareup.badbus.BadEventSink;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventSinkSessionExpiredHandler_Factory implements Factory<EventSinkSessionExpiredHandler> {
  private final Provider<BadEventSink> sinkProvider;

  public EventSinkSessionExpiredHandler_Factory(Provider<BadEventSink> sinkProvider) {
    this.sinkProvider = sinkProvider;
  }

  @Override
  public EventSinkSessionExpiredHandler get() {
    return newInstance(sinkProvider.get());
  }

  public static EventSinkSessionExpiredHandler_Factory create(Provider<BadEventSink> sinkProvider) {
    return new EventSinkSessionExpiredHandler_Factory(sinkProvider);
  }

  /**
   * Static path for callers that already hold a sink.
   */
  public static EventSinkSessionExpiredHandler newInstance(BadEventSink sink) {
    return new EventSinkSessionExpiredHandler(sink);
  }
}
