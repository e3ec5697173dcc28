/*
 * Builds an AudioPlayer by resolving its injected dependencies and passing them to
 * AndroidAudioModule.provideAudioPlayer. Six dependencies are resolved on each get() call, while
 * the audio-running flag and the AudioBackend.Session are passed on as Provider objects, so the
 * module method decides when to read them. The class keeps no instance, so each get() call runs
 * the module method again and builds a new player.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.lcr.AudioBackendNativeInterface;
import com.squareup.squarewave.util.Handlers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class AndroidAudioModule_ProvideAudioPlayerFactory implements Factory<AudioPlayer> {
  private final Provider<ExecutorService> lcrExecutorProvider;

  private final Provider<Integer> outputSampleRateProvider;

  /**
   * Kept as a Provider and passed unresolved, so the module method can read the current flag each
   * time it needs it, rather than one value fixed at construction.
   */
  private final Provider<Boolean> audioRunningProvider;

  private final Provider<AudioTrackFinisher> audioTrackFinisherProvider;

  /**
   * Passed on unresolved. The session factory in this package resolves an AudioBackend, and the
   * AudioBackend factory resolves an AudioPlayer first. If these providers are wired to those
   * factories, calling get() on this one here would loop back into this factory.
   */
  private final Provider<AudioBackend.Session> sessionProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  private final Provider<Handlers> handlersProvider;

  private final Provider<AudioBackendNativeInterface> audioBackendNativeProvider;

  public AndroidAudioModule_ProvideAudioPlayerFactory(
      Provider<ExecutorService> lcrExecutorProvider,
      Provider<Integer> outputSampleRateProvider,
      Provider<Boolean> audioRunningProvider,
      Provider<AudioTrackFinisher> audioTrackFinisherProvider,
      Provider<AudioBackend.Session> sessionProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<Handlers> handlersProvider,
      Provider<AudioBackendNativeInterface> audioBackendNativeProvider) {
    this.lcrExecutorProvider = lcrExecutorProvider;
    this.outputSampleRateProvider = outputSampleRateProvider;
    this.audioRunningProvider = audioRunningProvider;
    this.audioTrackFinisherProvider = audioTrackFinisherProvider;
    this.sessionProvider = sessionProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.handlersProvider = handlersProvider;
    this.audioBackendNativeProvider = audioBackendNativeProvider;
  }

  @Override
  public AudioPlayer get() {
    // Arguments are evaluated left to right, so an exception from an earlier provider stops the
    // later providers from being resolved. Their order must match the module method's parameter
    // list, because the two Integer and Provider positions would not be caught by the compiler if
    // swapped.
    return provideAudioPlayer(lcrExecutorProvider.get(), outputSampleRateProvider.get(), audioRunningProvider,
        audioTrackFinisherProvider.get(), sessionProvider, cardReaderListenersProvider.get(), handlersProvider.get(),
        audioBackendNativeProvider.get());
  }

  /**
   * Same as calling the constructor, so callers can build the factory from providers without
   * naming the constructor.
   */
  public static AndroidAudioModule_ProvideAudioPlayerFactory create(
      Provider<ExecutorService> lcrExecutorProvider,
      Provider<Integer> outputSampleRateProvider,
      Provider<Boolean> audioRunningProvider,
      Provider<AudioTrackFinisher> audioTrackFinisherProvider,
      Provider<AudioBackend.Session> sessionProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<Handlers> handlersProvider,
      Provider<AudioBackendNativeInterface> audioBackendNativeProvider) {
    return new AndroidAudioModule_ProvideAudioPlayerFactory(lcrExecutorProvider, outputSampleRateProvider, audioRunningProvider, audioTrackFinisherProvider, sessionProvider, cardReaderListenersProvider, handlersProvider, audioBackendNativeProvider);
  }

  /**
   * Static, so the module method can be called with values already resolved and no factory
   * instance. A null result from the module becomes a NullPointerException carrying the message
   * below, so callers never receive null.
   */
  public static AudioPlayer provideAudioPlayer(ExecutorService lcrExecutor, Integer sampleRate,
      Provider<Boolean> audioRunning, AudioTrackFinisher audioTrackFinisher,
      Provider<AudioBackend.Session> session, CardReaderListeners cardReaderListeners,
      Handlers handlers, AudioBackendNativeInterface audioBackendNative) {
    return Preconditions.checkNotNull(AndroidAudioModule.provideAudioPlayer(lcrExecutor, sampleRate, audioRunning, audioTrackFinisher, session, cardReaderListeners, handlers, audioBackendNative), "Cannot return null from a non-@Nullable @Provides method");
  }
}
