/*
 * Supplies the graph initializer. create() wraps the two providers in a new factory, and get()
 * takes one value from each and hands both to the static method. That method calls
 * AndroidAudioPlaybackModule.provideAudioGraphInitiailizer and throws a NullPointerException with
 * the message below if it returns null.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderPauseAndResumer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds an AudioGraphInitializer by delegating to
 * AndroidAudioPlaybackModule.provideAudioGraphInitiailizer. Each get() call resolves both dependencies
 * afresh; any scoping is decided by the component, not here.
 */
public final class AndroidAudioPlaybackModule_ProvideAudioGraphInitiailizerFactory
    implements Factory<AudioGraphInitializer> {
  private final Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;

  private final Provider<AudioStartAndStopper> audioStartAndStopperProvider;

  /**
   * Stores the providers only; nothing is built until get().
   */
  public AndroidAudioPlaybackModule_ProvideAudioGraphInitiailizerFactory(
      Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider,
      Provider<AudioStartAndStopper> audioStartAndStopperProvider) {
    this.cardReaderPauseAndResumerProvider = cardReaderPauseAndResumerProvider;
    this.audioStartAndStopperProvider = audioStartAndStopperProvider;
  }

  @Override
  public AudioGraphInitializer get() {
    // Arguments are resolved left to right, so the pause-and-resume controller exists before the
    // start/stopper is asked for.
    return provideAudioGraphInitiailizer(cardReaderPauseAndResumerProvider.get(),
        audioStartAndStopperProvider.get());
  }

  public static AndroidAudioPlaybackModule_ProvideAudioGraphInitiailizerFactory create(
      Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider,
      Provider<AudioStartAndStopper> audioStartAndStopperProvider) {
    return new AndroidAudioPlaybackModule_ProvideAudioGraphInitiailizerFactory(cardReaderPauseAndResumerProvider, audioStartAndStopperProvider);
  }

  /**
   * Public, so a caller holding both values can build the initializer without a factory.
   */
  public static AudioGraphInitializer provideAudioGraphInitiailizer(
      CardReaderPauseAndResumer cardReaderPauseAndResumer, AudioStartAndStopper audioStartAndStopper) {
    return Preconditions.checkNotNull(AndroidAudioPlaybackModule.provideAudioGraphInitiailizer(cardReaderPauseAndResumer, audioStartAndStopper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
