package com.squareup.badbus;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import io.reactivex.Observable;

/** The SDK's app-wide event bus: what is posted goes to those who listen for its type. */
public class BadBus implements BadEventSink {
  private final Relay<Object> events = PublishRelay.create().toSerialized();

  @Override public void post(Object event) {
    events.accept(event);
  }

  /** The events posted from now on that are of {@code type}. */
  public <T> Observable<T> events(Class<T> type) {
    return events.ofType(type);
  }
}
