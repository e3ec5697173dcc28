/*
 * Declares the native audio comms backend's calls as instance methods. The handle from
 * cr_comms_backend_audio_alloc is the audio argument of every later call on that backend.
 * initialize_backend_audio combines it with input and output sample rates, a timer and a callback
 * context, and returns the generic backend API handle. decode_r4_packet is the one call that works
 * on a reader handle and raw short samples instead.
 */
package com.squareup.cardreader.lcr;

import com.squareup.squarewave.gum.StatsAndMaybePacket;
import java.nio.ByteBuffer;

/** The calls of the native audio comms backend, so that callers can substitute another implementation. */
public interface AudioBackendNativeInterface {
  SWIGTYPE_p_cr_comms_backend_audio_t cr_comms_backend_audio_alloc();

  SWIGTYPE_p_cr_comms_backend_api_t initialize_backend_audio(int input_sample_rate, int output_sample_rate, SWIGTYPE_p_cr_comms_backend_audio_t audio, SWIGTYPE_p_crs_timer_api_t timer, Object callback_context);

  void feed_audio_samples(SWIGTYPE_p_cr_comms_backend_audio_t audio, ByteBuffer samples, int offset, int length);

  void set_legacy_reader_type(SWIGTYPE_p_cr_comms_backend_audio_t audio, CrCommsLegacyReaderType readerType);

  StatsAndMaybePacket decode_r4_packet(SWIGTYPE_p_cr_cardreader_t cardreader, CrCommsLinkType linkType, short[] samples);

  void cr_comms_backend_audio_shutdown(SWIGTYPE_p_cr_comms_backend_audio_t audio);

  void cr_comms_backend_audio_free(SWIGTYPE_p_cr_comms_backend_audio_t audio);

  void cr_comms_backend_audio_enable_tx_for_connection(SWIGTYPE_p_cr_comms_backend_audio_t audio);

  void cr_comms_backend_audio_notify_phy_tx_complete(SWIGTYPE_p_cr_comms_backend_audio_t audio);
}
