/*
 * Supplies the per-connection bindings for the squarewave component. These are the messenger, a
 * CardReaderId built from the connection id, and the reader type provider, all passed to the
 * constructor. Sample processing and R4 decoding are bound to the messenger-based classes. The
 * event sink and the swipe logger are bound to objects that drop their input.
 */
package com.squareup.squarewave.library

import com.squareup.badbus.BadEventSink
import com.squareup.cardreader.CardReaderId
import com.squareup.cardreader.CardreaderConnectionId
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.crashnado.Crashnado
import com.squareup.logging.SwipeEventLogger
import com.squareup.protos.logging.events.swipe_experience.ReaderCarrierDetectEvent
import com.squareup.squarewave.gum.MessengerSampleProcessor
import com.squareup.squarewave.gum.SampleProcessor
import com.squareup.squarewave.m1.MessengerR4Decoder
import com.squareup.squarewave.m1.R4Decoder
import com.squareup.wavpool.swipe.AndroidAudioRecordingModule
import com.squareup.wavpool.swipe.AsyncDecoderModule
import com.squareup.wavpool.swipe.AudioModule
import com.squareup.wavpool.swipe.DecoderModule
import com.squareup.wavpool.swipe.ReaderTypeProvider

/** Dagger module for the squarewave library. */
@dagger.Module(
  includes = [
    AudioModule::class, AudioModule.Real::class,
    AndroidAudioRecordingModule::class,
    AsyncDecoderModule::class, DecoderModule.Prod::class
  ]
)
/**
 * Because the constructor takes arguments, Dagger cannot create this module itself, so the caller
 * must pass it in, as RealSquarewaveLibraryFactory does.
 */
class SquarewaveLibraryModule(
  private val messenger: SingleCardreaderMessenger,
  private val cardreaderConnectionId: CardreaderConnectionId,
  private val readerTypeProvider: ReaderTypeProvider
) {

  @dagger.Provides
  fun provideMessenger(): SingleCardreaderMessenger {
    return messenger
  }

  @dagger.Provides
  fun provideCardReaderId(): CardReaderId {
    // Wraps the connection's id, so the reader id and the connection id carry the same value.
    return CardReaderId(cardreaderConnectionId.id)
  }

  @dagger.Provides
  fun provideReaderTypeProvider(): ReaderTypeProvider {
    return readerTypeProvider
  }

  @dagger.Provides
  fun provideCrashnado(): Crashnado {
    // This method has no scope annotation, so each injection of Crashnado gets a new instance.
    return Crashnado.ToolsCrashnado()
  }

  @dagger.Provides
  fun provideSampleProcessor(processor: MessengerSampleProcessor): SampleProcessor {
    return processor
  }

  @dagger.Provides
  fun provideR4Decoder(decoder: MessengerR4Decoder): R4Decoder {
    return decoder
  }

  @dagger.Provides
  fun provideBadEventSink(): BadEventSink {
    // Posted events are discarded.
    return object : BadEventSink {
      override fun post(obj: Any?) {}
    }
  }

  @dagger.Provides
  fun provideSwipeEventLogger(): SwipeEventLogger {
    // Carrier detect events are not logged.
    return object : SwipeEventLogger {
      override fun logReaderCarrierDetectEvent(event: ReaderCarrierDetectEvent) {}
    }
  }
}
