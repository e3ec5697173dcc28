/*
 * Builds an AudioTrackFinisher by resolving the Handlers and passing them, together with the
 * sample-rate Provider itself, to AndroidAudioModule.provideAudioTrackFinisher. Each get() call
 * builds a new instance.
 */
package com.squareup.wavpool.swipe;

import com.squareup.squarewave.util.Handlers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidAudioModule_ProvideAudioTrackFinisherFactory
    implements Factory<AudioTrackFinisher> {
  private final Provider<Handlers> handlersProvider;

  private final Provider<Integer> sampleRateProvider;

  public AndroidAudioModule_ProvideAudioTrackFinisherFactory(
      Provider<Handlers> handlersProvider, Provider<Integer> sampleRateProvider) {
    this.handlersProvider = handlersProvider;
    this.sampleRateProvider = sampleRateProvider;
  }

  @Override
  public AudioTrackFinisher get() {
    // The sample rate is not resolved here. The module method receives the Provider and can ask it
    // for a value later.
    return provideAudioTrackFinisher(handlersProvider.get(), sampleRateProvider);
  }

  public static AndroidAudioModule_ProvideAudioTrackFinisherFactory create(
      Provider<Handlers> handlersProvider, Provider<Integer> sampleRateProvider) {
    return new AndroidAudioModule_ProvideAudioTrackFinisherFactory(handlersProvider, sampleRateProvider);
  }

  public static AudioTrackFinisher provideAudioTrackFinisher(Handlers handlers, Provider<Integer> sampleRate) {
    // A null from the module method is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(AndroidAudioModule.provideAudioTrackFinisher(handlers, sampleRate), "Cannot return null from a non-@Nullable @Provides method");
  }
}
