package com.squareup.squarewave.gum

import com.squareup.protos.logging.events.swipe_experience.SignalFound
import java.nio.ByteBuffer

/** Takes the microphone's samples for the reader library, and the kind of audio reader heard. */
interface SampleProcessor {
  fun feedSamples(samples: ByteBuffer, bytesRead: Int)

  fun setLegacyReaderType(readerType: SignalFound.ReaderType)
}
