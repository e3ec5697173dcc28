/*
 * Supplies a SquarewaveDecoder by gathering thirteen dependencies from their providers and handing
 * them to AudioModule.provideSquarewaveDecoder. The constructor or create only stores the
 * providers. Each get call then asks every provider for a value and passes the values through the
 * static provideSquarewaveDecoder, which rejects a null result. That static method can also be
 * called directly with objects already in hand, skipping the providers entirely.
 */
package com.squareup.wavpool.swipe;

import com.squareup.badbus.BadEventSink;
import com.squareup.cardreader.CardReaderId;
import com.squareup.crashnado.Crashnado;
import com.squareup.logging.SwipeEventLogger;
import com.squareup.squarewave.EventDataForwarder;
import com.squareup.squarewave.SampleFeeder;
import com.squareup.squarewave.SignalDecoder;
import com.squareup.squarewave.gum.SampleProcessor;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class AudioModule_ProvideSquarewaveDecoderFactory implements Factory<SquarewaveDecoder> {
  /**
   * Each field holds a provider, not a value, so nothing is built until get runs. Each get call
   * asks the provider again, so whether a dependency is new or shared depends on the provider
   * passed in.
   */
  private final Provider<Crashnado> crashnadoProvider;

  private final Provider<BadEventSink> busProvider;

  private final Provider<SwipeBus> swipeBusProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<SampleFeeder> sampleFeederProvider;

  private final Provider<SignalDecoder> decoderProvider;

  private final Provider<ExecutorService> decoderExecutorProvider;

  private final Provider<SampleProcessor> sampleProcessorProvider;

  private final Provider<EventDataForwarder> eventDataForwarderProvider;

  private final Provider<SwipeEventLogger> loggerProvider;

  private final Provider<CardReaderId> cardReaderIdProvider;

  private final Provider<ReaderTypeProvider> readerTypeProvider;

  private final Provider<HeadsetConnectionListener> headsetListenerProvider;

  /**
   * Only stores references and calls no provider, so a provider that fails only shows up on the
   * first get call.
   */
  public AudioModule_ProvideSquarewaveDecoderFactory(
      Provider<Crashnado> crashnadoProvider,
      Provider<BadEventSink> busProvider,
      Provider<SwipeBus> swipeBusProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<SampleFeeder> sampleFeederProvider,
      Provider<SignalDecoder> decoderProvider,
      Provider<ExecutorService> decoderExecutorProvider,
      Provider<SampleProcessor> sampleProcessorProvider,
      Provider<EventDataForwarder> eventDataForwarderProvider,
      Provider<SwipeEventLogger> loggerProvider,
      Provider<CardReaderId> cardReaderIdProvider,
      Provider<ReaderTypeProvider> readerTypeProvider,
      Provider<HeadsetConnectionListener> headsetListenerProvider) {
    this.crashnadoProvider = crashnadoProvider;
    this.busProvider = busProvider;
    this.swipeBusProvider = swipeBusProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.sampleFeederProvider = sampleFeederProvider;
    this.decoderProvider = decoderProvider;
    this.decoderExecutorProvider = decoderExecutorProvider;
    this.sampleProcessorProvider = sampleProcessorProvider;
    this.eventDataForwarderProvider = eventDataForwarderProvider;
    this.loggerProvider = loggerProvider;
    this.cardReaderIdProvider = cardReaderIdProvider;
    this.readerTypeProvider = readerTypeProvider;
    this.headsetListenerProvider = headsetListenerProvider;
  }

  /**
   * Java evaluates these arguments left to right, so crashnadoProvider is asked first and
   * headsetListenerProvider last. If any provider throws, the later ones are never called and no
   * decoder is built.
   */
  @Override
  public SquarewaveDecoder get() {
    return provideSquarewaveDecoder(
        crashnadoProvider.get(),
        busProvider.get(),
        swipeBusProvider.get(),
        mainThreadProvider.get(),
        sampleFeederProvider.get(),
        decoderProvider.get(),
        decoderExecutorProvider.get(),
        sampleProcessorProvider.get(),
        eventDataForwarderProvider.get(),
        loggerProvider.get(),
        cardReaderIdProvider.get(),
        readerTypeProvider.get(),
        headsetListenerProvider.get());
  }

  /**
   * Static equivalent of the constructor that adds no checks or caching, so two calls give two
   * independent factories.
   */
  public static AudioModule_ProvideSquarewaveDecoderFactory create(
      Provider<Crashnado> crashnadoProvider,
      Provider<BadEventSink> busProvider,
      Provider<SwipeBus> swipeBusProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<SampleFeeder> sampleFeederProvider,
      Provider<SignalDecoder> decoderProvider,
      Provider<ExecutorService> decoderExecutorProvider,
      Provider<SampleProcessor> sampleProcessorProvider,
      Provider<EventDataForwarder> eventDataForwarderProvider,
      Provider<SwipeEventLogger> loggerProvider,
      Provider<CardReaderId> cardReaderIdProvider,
      Provider<ReaderTypeProvider> readerTypeProvider,
      Provider<HeadsetConnectionListener> headsetListenerProvider) {
    return new AudioModule_ProvideSquarewaveDecoderFactory(
        crashnadoProvider,
        busProvider,
        swipeBusProvider,
        mainThreadProvider,
        sampleFeederProvider,
        decoderProvider,
        decoderExecutorProvider,
        sampleProcessorProvider,
        eventDataForwarderProvider,
        loggerProvider,
        cardReaderIdProvider,
        readerTypeProvider,
        headsetListenerProvider);
  }

  /**
   * Builds a decoder from objects the caller already holds, bypassing providers. Arguments are
   * forwarded to AudioModule in the same order; for example, readerId is the eleventh argument
   * there too.
   */
  public static SquarewaveDecoder provideSquarewaveDecoder(
      Crashnado crashnado,
      BadEventSink bus,
      SwipeBus swipeBus,
      MainThread mainThread,
      SampleFeeder sampleFeeder,
      SignalDecoder decoder,
      ExecutorService decoderExecutor,
      SampleProcessor sampleProcessor,
      EventDataForwarder eventDataForwarder,
      SwipeEventLogger logger,
      CardReaderId readerId,
      ReaderTypeProvider readerType,
      HeadsetConnectionListener listener) {
    // If AudioModule returns null, Preconditions.checkNotNull throws a NullPointerException
    // carrying this message, so get never hands out a null decoder. A non-null result is returned
    // unchanged.
    return Preconditions.checkNotNull(
        AudioModule.provideSquarewaveDecoder(
            crashnado,
            bus,
            swipeBus,
            mainThread,
            sampleFeeder,
            decoder,
            decoderExecutor,
            sampleProcessor,
            eventDataForwarder,
            logger,
            readerId,
            readerType,
            listener),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
