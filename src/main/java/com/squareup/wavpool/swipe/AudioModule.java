/*
 * Dagger bindings for the squarewave decoding path: builds the event forwarder, sample feeder and
 * SquarewaveDecoder from injected parts, and binds the decoder as the forwarder's carrier-detected
 * listener. The nested Real module binds the event-data listener and headset listener; those
 * bindings apply only to graphs that include it.
 */
package com.squareup.wavpool.swipe;

import com.squareup.badbus.BadEventSink;
import com.squareup.cardreader.CardReaderId;
import com.squareup.crashnado.Crashnado;
import com.squareup.logging.SwipeEventLogger;
import com.squareup.squarewave.EventDataForwarder;
import com.squareup.squarewave.EventDataListener;
import com.squareup.squarewave.SampleFeeder;
import com.squareup.squarewave.SignalDecoder;
import com.squareup.squarewave.gum.SampleProcessor;
import com.squareup.thread.executor.MainThread;

import dagger.Binds;
import dagger.Provides;

import java.util.concurrent.ExecutorService;

/** Squarewave decoding. */
@dagger.Module
public abstract class AudioModule {
  @Provides static EventDataForwarder provideEventDataForwarder(SwipeEventLogger swipeEventLogger) {
    return new EventDataForwarder(swipeEventLogger);
  }

  /**
   * The decoder and the feeder share the injected SampleProcessor.
   */
  @Provides static SquarewaveDecoder provideSquarewaveDecoder(
      Crashnado crashnado,
      BadEventSink bus,
      SwipeBus swipeBus,
      MainThread mainThread,
      SampleFeeder feeder,
      SignalDecoder signalDecoder,
      ExecutorService decoderExecutor,
      SampleProcessor sampleProcessor,
      EventDataForwarder eventDataForwarder,
      SwipeEventLogger swipeEventLogger,
      CardReaderId cardReaderId,
      ReaderTypeProvider readerType,
      HeadsetConnectionListener headsetConnectionListener) {
    // The constructor takes readerType before cardReaderId, the reverse of this method's parameter
    // order.
    return new SquarewaveDecoder(crashnado, bus, swipeBus, mainThread, feeder,
        signalDecoder, decoderExecutor, sampleProcessor, eventDataForwarder,
        swipeEventLogger, readerType, cardReaderId, headsetConnectionListener);
  }

  @Provides static SampleFeeder provideSampleFeeder(SampleProcessor sampleProcessor) {
    return new SampleFeeder(sampleProcessor);
  }

  /**
   * Carrier-detected callbacks go to the SquarewaveDecoder built by provideSquarewaveDecoder.
   */
  @Binds abstract EventDataForwarder.OnCarrierDetectedListener provideOnCarrierDetectListener(SquarewaveDecoder decoder);

  @dagger.Module public abstract static class Real {

    /**
     * Requests for EventDataListener get the EventDataForwarder built by
     * provideEventDataForwarder.
     */
    @Binds abstract EventDataListener provideEventDataListener(EventDataForwarder eventDataForwarder);

    @Binds abstract HeadsetConnectionListener provideHeadsetConnectionListener(
        AndroidHeadsetConnectionListener headsetConnectionListener);
  }
}
