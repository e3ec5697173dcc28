/*
 * Supplies the audio track finisher through a new factory per create() call. get() resolves the
 * main-thread dependency and forwards the sample-rate provider uncalled to the static method. That
 * method runs AndroidAudioPlaybackModule.provideAudioTrackFinisher and rejects a null result with
 * a NullPointerException carrying the message below.
 */
package com.squareup.wavpool.swipe;

import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AndroidAudioPlaybackModule.provideAudioTrackFinisher.
 */
public final class AndroidAudioPlaybackModule_ProvideAudioTrackFinisherFactory implements Factory<AudioTrackFinisher> {
  private final Provider<MainThread> mainThreadProvider;

  private final Provider<Integer> sampleRateProvider;

  public AndroidAudioPlaybackModule_ProvideAudioTrackFinisherFactory(
      Provider<MainThread> mainThreadProvider,
      Provider<Integer> sampleRateProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.sampleRateProvider = sampleRateProvider;
  }

  @Override
  public AudioTrackFinisher get() {
    // get() never calls the sample-rate provider, so building a finisher here does not compute the
    // sample rate.
    return provideAudioTrackFinisher(mainThreadProvider.get(), sampleRateProvider);
  }

  public static AndroidAudioPlaybackModule_ProvideAudioTrackFinisherFactory create(Provider<MainThread> mainThreadProvider,
      Provider<Integer> sampleRateProvider) {
    return new AndroidAudioPlaybackModule_ProvideAudioTrackFinisherFactory(mainThreadProvider, sampleRateProvider);
  }

  public static AudioTrackFinisher provideAudioTrackFinisher(MainThread mainThread, Provider<Integer> sampleRate) {
    return Preconditions.checkNotNull(AndroidAudioPlaybackModule.provideAudioTrackFinisher(mainThread, sampleRate),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
