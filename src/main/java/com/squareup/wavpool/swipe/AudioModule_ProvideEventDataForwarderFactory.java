/*
 * Dagger factory for EventDataForwarder: get resolves the SwipeEventLogger provider and delegates
 * to AudioModule.provideEventDataForwarder, so each call builds a new forwarder. create returns a
 * fresh factory each time, and the static method adds a non-null check that raises
 * NullPointerException on a null result.
 */
package com.squareup.wavpool.swipe;

import com.squareup.logging.SwipeEventLogger;
import com.squareup.squarewave.EventDataForwarder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioModule_ProvideEventDataForwarderFactory implements Factory<EventDataForwarder> {
  private final Provider<SwipeEventLogger> swipeEventLoggerProvider;

  public AudioModule_ProvideEventDataForwarderFactory(Provider<SwipeEventLogger> swipeEventLoggerProvider) {
    this.swipeEventLoggerProvider = swipeEventLoggerProvider;
  }

  @Override
  public EventDataForwarder get() {
    return provideEventDataForwarder(swipeEventLoggerProvider.get());
  }

  public static AudioModule_ProvideEventDataForwarderFactory create(Provider<SwipeEventLogger> swipeEventLoggerProvider) {
    return new AudioModule_ProvideEventDataForwarderFactory(swipeEventLoggerProvider);
  }

  public static EventDataForwarder provideEventDataForwarder(SwipeEventLogger swipeEventLogger) {
    return Preconditions.checkNotNull(AudioModule.provideEventDataForwarder(swipeEventLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
