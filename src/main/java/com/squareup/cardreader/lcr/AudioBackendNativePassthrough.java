/*
 * Backs AudioBackendNativeInterface with the static AudioBackendNative methods. Every method
 * passes its arguments, in the same order, to the static method of the same name and returns that
 * method's result unchanged. The class holds no fields, so one instance can route calls for any
 * number of audio backends.
 */
package com.squareup.cardreader.lcr;

import com.squareup.squarewave.gum.StatsAndMaybePacket;
import java.nio.ByteBuffer;

/** Implementation that forwards every call unchanged to the static AudioBackendNative methods. */
public class AudioBackendNativePassthrough implements AudioBackendNativeInterface {
  /**
   * There is nothing to set up; the object exists only to route calls.
   */
  public AudioBackendNativePassthrough() { }

  @Override
  public SWIGTYPE_p_cr_comms_backend_audio_t cr_comms_backend_audio_alloc() {
    // The handle returned here is the one the other audio methods of this class take as their
    // audio argument.
    return AudioBackendNative.cr_comms_backend_audio_alloc();
  }

  @Override
  public SWIGTYPE_p_cr_comms_backend_api_t initialize_backend_audio(int input_sample_rate, int output_sample_rate, SWIGTYPE_p_cr_comms_backend_audio_t audio, SWIGTYPE_p_crs_timer_api_t timer, Object callback_context) {
    return AudioBackendNative.initialize_backend_audio(input_sample_rate, output_sample_rate, audio, timer, callback_context);
  }

  @Override
  public void feed_audio_samples(SWIGTYPE_p_cr_comms_backend_audio_t audio, ByteBuffer samples, int offset, int length) {
    AudioBackendNative.feed_audio_samples(audio, samples, offset, length);
  }

  @Override
  public void set_legacy_reader_type(SWIGTYPE_p_cr_comms_backend_audio_t audio, CrCommsLegacyReaderType readerType) {
    AudioBackendNative.set_legacy_reader_type(audio, readerType);
  }

  @Override
  public StatsAndMaybePacket decode_r4_packet(SWIGTYPE_p_cr_cardreader_t cardreader, CrCommsLinkType linkType, short[] samples) {
    // The only method here that takes a reader handle instead of an audio backend handle. The
    // native StatsAndMaybePacket comes back as is.
    return AudioBackendNative.decode_r4_packet(cardreader, linkType, samples);
  }

  @Override
  public void cr_comms_backend_audio_shutdown(SWIGTYPE_p_cr_comms_backend_audio_t audio) {
    AudioBackendNative.cr_comms_backend_audio_shutdown(audio);
  }

  @Override
  public void cr_comms_backend_audio_free(SWIGTYPE_p_cr_comms_backend_audio_t audio) {
    AudioBackendNative.cr_comms_backend_audio_free(audio);
  }

  @Override
  public void cr_comms_backend_audio_enable_tx_for_connection(SWIGTYPE_p_cr_comms_backend_audio_t audio) {
    AudioBackendNative.cr_comms_backend_audio_enable_tx_for_connection(audio);
  }

  @Override
  public void cr_comms_backend_audio_notify_phy_tx_complete(SWIGTYPE_p_cr_comms_backend_audio_t audio) {
    AudioBackendNative.cr_comms_backend_audio_notify_phy_tx_complete(audio);
  }
}
