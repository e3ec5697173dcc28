package com.squareup.cardreader.lcr;

import com.squareup.squarewave.gum.StatsAndMaybePacket;
import java.nio.ByteBuffer;

/**
 * Stand-in for the audio (headphone jack) comms backend of the native card reader library (LCR, a C
 * library of the reader's maker loaded through JNI, not to be had here). The backend is a handle in
 * {@link NativeMemory}; initializing it on a timer api gives the comms backend api handle that a
 * card reader is made on, keeping the sample rates and the Java backend it reports to. Fed samples
 * are counted in bytes ("bytes_fed") and the legacy reader type last set is kept. The reader's audio
 * is demodulated in the native library, which isn't here, so decoding an R4 packet finds none.
 */
public class AudioBackendNative {
  public static SWIGTYPE_p_cr_comms_backend_audio_t cr_comms_backend_audio_alloc() {
    long audio = NativeMemory.allocate("cr_comms_backend_audio_t");
    NativeMemory.set(audio, "bytes_fed", 0L);
    return new SWIGTYPE_p_cr_comms_backend_audio_t(audio, false);
  }

  public static SWIGTYPE_p_cr_comms_backend_api_t initialize_backend_audio(int input_sample_rate,
      int output_sample_rate, SWIGTYPE_p_cr_comms_backend_audio_t audio,
      SWIGTYPE_p_crs_timer_api_t timer, Object callback_context) {
    long handle = SWIGTYPE_p_cr_comms_backend_audio_t.getCPtr(audio);
    if (!NativeMemory.exists(handle) || SWIGTYPE_p_crs_timer_api_t.getCPtr(timer) == 0) return null;
    long api = NativeMemory.allocate("cr_comms_backend_api_t");
    NativeMemory.set(api, "backend", handle);
    NativeMemory.set(handle, "api", api);
    NativeMemory.set(handle, "input_sample_rate", input_sample_rate);
    NativeMemory.set(handle, "output_sample_rate", output_sample_rate);
    NativeMemory.set(handle, "callback_context", callback_context);
    return new SWIGTYPE_p_cr_comms_backend_api_t(api, false);
  }

  public static void feed_audio_samples(SWIGTYPE_p_cr_comms_backend_audio_t audio,
      ByteBuffer samples, int offset, int length) {
    long handle = SWIGTYPE_p_cr_comms_backend_audio_t.getCPtr(audio);
    if (!NativeMemory.exists(handle) || samples == null || length <= 0) return;
    long fed = NativeMemory.get(handle, "bytes_fed", 0L);
    NativeMemory.set(handle, "bytes_fed", fed + Math.min(length, samples.capacity() - offset));
  }

  public static void set_legacy_reader_type(SWIGTYPE_p_cr_comms_backend_audio_t audio,
      CrCommsLegacyReaderType readerType) {
    long handle = SWIGTYPE_p_cr_comms_backend_audio_t.getCPtr(audio);
    if (NativeMemory.exists(handle)) NativeMemory.set(handle, "legacy_reader_type", readerType);
  }

  public static StatsAndMaybePacket decode_r4_packet(SWIGTYPE_p_cr_cardreader_t cardreader,
      CrCommsLinkType linkType, short[] samples) {
    return new StatsAndMaybePacket(null);
  }

  public static void cr_comms_backend_audio_shutdown(SWIGTYPE_p_cr_comms_backend_audio_t audio) {
    long handle = SWIGTYPE_p_cr_comms_backend_audio_t.getCPtr(audio);
    if (!NativeMemory.exists(handle)) return;
    NativeMemory.free(NativeMemory.get(handle, "api", 0L));
    NativeMemory.set(handle, "api", 0L);
  }

  public static void cr_comms_backend_audio_free(SWIGTYPE_p_cr_comms_backend_audio_t audio) {
    NativeMemory.free(SWIGTYPE_p_cr_comms_backend_audio_t.getCPtr(audio));
  }

  /** The reader may be sent to: kept as "tx_enabled". */
  public static void cr_comms_backend_audio_enable_tx_for_connection(
      SWIGTYPE_p_cr_comms_backend_audio_t audio) {
    long handle = SWIGTYPE_p_cr_comms_backend_audio_t.getCPtr(audio);
    if (NativeMemory.exists(handle)) NativeMemory.set(handle, "tx_enabled", true);
  }

  /** A tone has been played out to the reader: counted as "tx_completed". */
  public static void cr_comms_backend_audio_notify_phy_tx_complete(
      SWIGTYPE_p_cr_comms_backend_audio_t audio) {
    long handle = SWIGTYPE_p_cr_comms_backend_audio_t.getCPtr(audio);
    if (!NativeMemory.exists(handle)) return;
    NativeMemory.set(handle, "tx_completed", NativeMemory.get(handle, "tx_completed", 0) + 1);
  }
}
