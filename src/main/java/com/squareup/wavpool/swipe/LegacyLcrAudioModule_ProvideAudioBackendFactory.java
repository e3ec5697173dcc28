/*
 * Builds AudioBackendLegacy for Dagger from eight Providers. get() resolves six of them at once
 * and passes two through unresolved, so their values are read later, inside the backend's own
 * methods. The static provideAudioBackend calls the module method and rejects a null result.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderPointer;
import com.squareup.squarewave.EventDataListener;
import java.util.concurrent.ExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LegacyLcrAudioModule.provideAudioBackend. The input sample rate and the card
 * reader pointer go in as Providers: the pointer exists only once the backend made the reader.
 */
public final class LegacyLcrAudioModule_ProvideAudioBackendFactory implements Factory<AudioBackendLegacy> {
  /**
   * AudioBackendLegacy.initialize calls get() on this, so the rate is looked up when the native
   * backend is created, not when this factory's get() runs.
   */
  private final Provider<Integer> inputSampleRateProvider;

  /**
   * This is resolved in get() and unboxed into the backend's int field, so a null Integer would
   * throw when the constructor runs.
   */
  private final Provider<Integer> outputSampleRateProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<ExecutorService> lcrExecutorProvider;

  /**
   * AudioBackendLegacy calls get() on this in cardReaderInitialized and decodeR4Packet, which come
   * after initialize has made the reader.
   */
  private final Provider<CardReaderPointer> cardReaderPointerProvider;

  private final Provider<EventDataListener> eventDataListenerProvider;

  private final Provider<AudioBackendBridge> audioBackendBridgeProvider;

  private final Provider<CardReaderBridge> cardReaderBridgeProvider;

  public LegacyLcrAudioModule_ProvideAudioBackendFactory(
      Provider<Integer> inputSampleRateProvider,
      Provider<Integer> outputSampleRateProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<ExecutorService> lcrExecutorProvider,
      Provider<CardReaderPointer> cardReaderPointerProvider,
      Provider<EventDataListener> eventDataListenerProvider,
      Provider<AudioBackendBridge> audioBackendBridgeProvider,
      Provider<CardReaderBridge> cardReaderBridgeProvider) {
    this.inputSampleRateProvider = inputSampleRateProvider;
    this.outputSampleRateProvider = outputSampleRateProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.lcrExecutorProvider = lcrExecutorProvider;
    this.cardReaderPointerProvider = cardReaderPointerProvider;
    this.eventDataListenerProvider = eventDataListenerProvider;
    this.audioBackendBridgeProvider = audioBackendBridgeProvider;
    this.cardReaderBridgeProvider = cardReaderBridgeProvider;
  }

  @Override
  public AudioBackendLegacy get() {
    // Each call builds a new AudioBackendLegacy whose session starts as null, so initialize must
    // run on it before samples are fed.
    return provideAudioBackend(inputSampleRateProvider, outputSampleRateProvider.get(), audioPlayerProvider.get(), lcrExecutorProvider.get(), cardReaderPointerProvider, eventDataListenerProvider.get(), audioBackendBridgeProvider.get(), cardReaderBridgeProvider.get());
  }

  public static LegacyLcrAudioModule_ProvideAudioBackendFactory create(Provider<Integer> inputSampleRateProvider,
      Provider<Integer> outputSampleRateProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<ExecutorService> lcrExecutorProvider,
      Provider<CardReaderPointer> cardReaderPointerProvider,
      Provider<EventDataListener> eventDataListenerProvider,
      Provider<AudioBackendBridge> audioBackendBridgeProvider,
      Provider<CardReaderBridge> cardReaderBridgeProvider) {
    return new LegacyLcrAudioModule_ProvideAudioBackendFactory(inputSampleRateProvider, outputSampleRateProvider, audioPlayerProvider, lcrExecutorProvider, cardReaderPointerProvider, eventDataListenerProvider, audioBackendBridgeProvider, cardReaderBridgeProvider);
  }

  public static AudioBackendLegacy provideAudioBackend(Provider<Integer> inputSampleRate, Integer outputSampleRate, AudioPlayer audioPlayer, ExecutorService lcrExecutor, Provider<CardReaderPointer> cardReaderPointer, EventDataListener eventDataListener, AudioBackendBridge audioBackendBridge, CardReaderBridge cardReaderBridge) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message. The module method shown always constructs a new backend, so the check only enforces
    // the non-null contract.
    return Preconditions.checkNotNull(LegacyLcrAudioModule.provideAudioBackend(inputSampleRate, outputSampleRate, audioPlayer, lcrExecutor, cardReaderPointer, eventDataListener, audioBackendBridge, cardReaderBridge),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
