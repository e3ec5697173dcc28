/*
 * Forwards raw audio samples and the legacy reader type to the card reader. Each call is wrapped
 * in an audio-backend ReaderMessage and sent through the single card reader messenger, and nothing
 * is processed locally.
 */
package com.squareup.squarewave.gum

import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.protos.logging.events.swipe_experience.SignalFound

import java.nio.ByteBuffer

import javax.inject.Inject

class MessengerSampleProcessor @Inject constructor(
  private val messenger: SingleCardreaderMessenger
) : SampleProcessor {
  override fun feedSamples(samples: ByteBuffer, bytesRead: Int) {
    messenger.send(
      ReaderMessage.ReaderInput.AudioBackendMessage.FeedSamples(
        samples, bytesRead
      )
    )
  }

  override fun setLegacyReaderType(readerType: SignalFound.ReaderType) {
    messenger.send(ReaderMessage.ReaderInput.AudioBackendMessage.SetLegacyReaderType(readerType))
  }
}
