/*
 * Wraps the native audio backend interface in one object. The lifecycle runs in order: alloc makes
 * a backend handle, initialize starts that handle with a timer and a callback context, feedSamples
 * and setLegacyReaderType act on the same handle, and shutdownAndFree ends it. decodeR4Packet
 * works on a card reader id instead of the handle.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderPointer;
import com.squareup.cardreader.lcr.AudioBackendNativeInterface;
import com.squareup.cardreader.lcr.CrCommsLegacyReaderType;
import com.squareup.cardreader.lcr.CrCommsLinkType;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_api_t;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_audio_t;
import com.squareup.cardreader.lcr.SWIGTYPE_p_crs_timer_api_t;
import com.squareup.squarewave.gum.StatsAndMaybePacket;

import java.nio.ByteBuffer;

/** The calls {@link AudioBackendLegacy} makes into the native audio comms backend. */
public class AudioBackendBridge {
  private final AudioBackendNativeInterface audioBackendNative;

  public AudioBackendBridge(AudioBackendNativeInterface audioBackendNative) {
    this.audioBackendNative = audioBackendNative;
  }

  public SWIGTYPE_p_cr_comms_backend_audio_t alloc() {
    return audioBackendNative.cr_comms_backend_audio_alloc();
  }

  /** Starts the backend at the given rates; it reports to the callback context. */
  public SWIGTYPE_p_cr_comms_backend_api_t initialize(int inputSampleRate, int outputSampleRate,
      SWIGTYPE_p_cr_comms_backend_audio_t audio, SWIGTYPE_p_crs_timer_api_t timer,
      AudioBackend callbackContext) {
    return audioBackendNative.initialize_backend_audio(inputSampleRate, outputSampleRate, audio,
        timer, callbackContext);
  }

  public void feedSamples(SWIGTYPE_p_cr_comms_backend_audio_t audio, ByteBuffer samples,
      int length) {
    // Samples are always read from offset 0 of the buffer. length is the byte count to read from
    // there; AudioBackendLegacy passes it the bytesRead it copied.
    audioBackendNative.feed_audio_samples(audio, samples, 0, length);
  }

  public void setLegacyReaderType(SWIGTYPE_p_cr_comms_backend_audio_t audio,
      CrCommsLegacyReaderType readerType) {
    audioBackendNative.set_legacy_reader_type(audio, readerType);
  }

  public StatsAndMaybePacket decodeR4Packet(CardReaderPointer cardReader, CrCommsLinkType linkType,
      short[] samples) {
    return audioBackendNative.decode_r4_packet(cardReader.getId(), linkType, samples);
  }

  public void shutdownAndFree(SWIGTYPE_p_cr_comms_backend_audio_t audio) {
    // Shutdown runs before free. After this call the handle must not be passed to any other method
    // here.
    audioBackendNative.cr_comms_backend_audio_shutdown(audio);
    audioBackendNative.cr_comms_backend_audio_free(audio);
  }
}
