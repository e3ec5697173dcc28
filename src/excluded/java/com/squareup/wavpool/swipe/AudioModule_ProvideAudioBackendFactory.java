/*
 * Builds an AudioBackend by passing an audio player, an executor, listeners and two bridges to
 * AudioModule.provideAudioBackend. The output sample rate, AudioPlayer, ExecutorService,
 * EventDataListener and both bridges are resolved on each get() call. The input sample rate and
 * the CardReaderPointer are passed as Provider objects, so the backend can read them later.
 * Resolving the AudioPlayer here can in turn run the AudioPlayer factory, whose session provider
 * leads back to an AudioBackend. For that reason the player factory passes its session on
 * unresolved.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderPointer;
import com.squareup.squarewave.EventDataListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class AudioModule_ProvideAudioBackendFactory implements Factory<AudioBackend> {
  /**
   * Unlike the output rate, this rate stays a Provider, so the backend can read it after
   * construction.
   */
  private final Provider<Integer> sampleRateProvider;

  private final Provider<Integer> outputSampleRateProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<ExecutorService> lcrExecutorProvider;

  /**
   * Supplies CardReaderPointer values. It is passed to the module unresolved, as its session
   * argument.
   */
  private final Provider<CardReaderPointer> sessionProvider;

  private final Provider<EventDataListener> eventDataListenerProvider;

  private final Provider<AudioBackendBridge> audioBackendBridgeProvider;

  private final Provider<CardReaderBridge> cardReaderBridgeProvider;

  public AudioModule_ProvideAudioBackendFactory(Provider<Integer> sampleRateProvider,
      Provider<Integer> outputSampleRateProvider, Provider<AudioPlayer> audioPlayerProvider,
      Provider<ExecutorService> lcrExecutorProvider,
      Provider<CardReaderPointer> sessionProvider,
      Provider<EventDataListener> eventDataListenerProvider,
      Provider<AudioBackendBridge> audioBackendBridgeProvider,
      Provider<CardReaderBridge> cardReaderBridgeProvider) {
    this.sampleRateProvider = sampleRateProvider;
    this.outputSampleRateProvider = outputSampleRateProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.lcrExecutorProvider = lcrExecutorProvider;
    this.sessionProvider = sessionProvider;
    this.eventDataListenerProvider = eventDataListenerProvider;
    this.audioBackendBridgeProvider = audioBackendBridgeProvider;
    this.cardReaderBridgeProvider = cardReaderBridgeProvider;
  }

  @Override
  public AudioBackend get() {
    // The module method's first and fifth parameters take Provider objects, and the other six take
    // resolved values. Each get() is evaluated left to right, so the AudioPlayer is built before
    // the executor and the bridges.
    return provideAudioBackend(sampleRateProvider, outputSampleRateProvider.get(), audioPlayerProvider.get(),
        lcrExecutorProvider.get(), sessionProvider, eventDataListenerProvider.get(), audioBackendBridgeProvider.get(),
        cardReaderBridgeProvider.get());
  }

  public static AudioModule_ProvideAudioBackendFactory create(Provider<Integer> sampleRateProvider,
      Provider<Integer> outputSampleRateProvider, Provider<AudioPlayer> audioPlayerProvider,
      Provider<ExecutorService> lcrExecutorProvider,
      Provider<CardReaderPointer> sessionProvider,
      Provider<EventDataListener> eventDataListenerProvider,
      Provider<AudioBackendBridge> audioBackendBridgeProvider,
      Provider<CardReaderBridge> cardReaderBridgeProvider) {
    return new AudioModule_ProvideAudioBackendFactory(sampleRateProvider, outputSampleRateProvider, audioPlayerProvider, lcrExecutorProvider, sessionProvider, eventDataListenerProvider, audioBackendBridgeProvider, cardReaderBridgeProvider);
  }

  public static AudioBackend provideAudioBackend(Provider<Integer> sampleRateProvider,
      Integer outputSampleRate, AudioPlayer audioPlayer, ExecutorService lcrExecutor,
      Provider<CardReaderPointer> session,
      EventDataListener eventDataListener, AudioBackendBridge audioBackendBridge,
      CardReaderBridge cardReaderBridge) {
    // Static form taking resolved values. A null AudioBackend from the module becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(AudioModule.provideAudioBackend(sampleRateProvider, outputSampleRate, audioPlayer, lcrExecutor, session, eventDataListener, audioBackendBridge, cardReaderBridge), "Cannot return null from a non-@Nullable @Provides method");
  }
}
