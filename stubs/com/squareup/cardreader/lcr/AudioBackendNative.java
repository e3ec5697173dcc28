package com.squareup.cardreader.lcr;

import com.squareup.cardreader.CardInfo;
import com.squareup.protos.logging.events.swipe_experience.SignalFound;
import com.squareup.squarewave.gum.EventData;
import com.squareup.squarewave.gum.StatsAndMaybePacket;
import com.squareup.wavpool.swipe.AudioBackend;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import shadow.com.squareup.Card;

/**
 * Stand-in for the audio (headphone jack) comms backend of the native card reader library (LCR, a C
 * library of the reader's maker loaded through JNI, not to be had here). The backend is a handle in
 * {@link NativeMemory}; initializing it on a timer api gives the comms backend api handle that a
 * card reader is made on, keeping the sample rates and the Java backend it reports to. Fed samples
 * are counted in bytes ("bytes_fed") and the legacy reader type last set is kept.
 * <p>
 * The magstripe reader in the jack is played by {@link #swipe}: a card swiped through it makes the
 * reader send its card data packet as a signal, which each initialized backend hears in the next
 * samples it is fed and reports to its Java backend as a carrier detect event (on the R4 slow
 * link). Decoding an R4 packet demodulates the signal back into the packet and reads the card's
 * details the packet shows in the clear (brand, last four digits, name, the tracks read); a signal
 * that carries no whole packet (a swipe the reader read no track of) gives none.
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
    NativeMemory.set(handle, "heard", new ArrayList<short[]>());
    return new SWIGTYPE_p_cr_comms_backend_api_t(api, false);
  }

  public static void feed_audio_samples(SWIGTYPE_p_cr_comms_backend_audio_t audio,
      ByteBuffer samples, int offset, int length) {
    long handle = SWIGTYPE_p_cr_comms_backend_audio_t.getCPtr(audio);
    if (!NativeMemory.exists(handle) || samples == null || length <= 0) return;
    long fed = NativeMemory.get(handle, "bytes_fed", 0L);
    NativeMemory.set(handle, "bytes_fed", fed + Math.min(length, samples.capacity() - offset));
    List<short[]> heard = NativeMemory.get(handle, "heard", null);
    if (heard == null) return;
    short[] signal;
    synchronized (heard) {
      if (heard.isEmpty()) return;
      signal = heard.remove(0);
    }
    AudioBackend backend = NativeMemory.get(handle, "callback_context", null);
    backend.onCarrierDetectEvent(new EventData(signal,
        NativeMemory.get(handle, "input_sample_rate", 0), SignalFound.LinkType.R4_SLOW, false));
  }

  public static void set_legacy_reader_type(SWIGTYPE_p_cr_comms_backend_audio_t audio,
      CrCommsLegacyReaderType readerType) {
    long handle = SWIGTYPE_p_cr_comms_backend_audio_t.getCPtr(audio);
    if (NativeMemory.exists(handle)) NativeMemory.set(handle, "legacy_reader_type", readerType);
  }

  public static StatsAndMaybePacket decode_r4_packet(SWIGTYPE_p_cr_cardreader_t cardreader,
      CrCommsLinkType linkType, short[] samples) {
    byte[] packet = demodulate(samples);
    if (packet == null) return new StatsAndMaybePacket(null);
    int nameLength = packet[6] & 0xff;
    return new StatsAndMaybePacket(packet, new CardInfo(CardInfo.issuerIdToBrand(packet[0]),
        new String(packet, 1, 4, StandardCharsets.US_ASCII),
        new String(packet, 7, nameLength, StandardCharsets.US_ASCII), null, (int) packet[5], null));
  }

  /**
   * A card swiped through the magstripe reader in the jack, with the tracks it read from the
   * stripe (null: a track not read). The reader's packet is the card's brand code, the number's
   * last four digits, the track mask and the cardholder's name (track 1's second field), then the
   * tracks as read, each after its length: this reader holds no key, so they go unencrypted. A
   * swipe with no track read sends a signal without a packet. The number of backends that will
   * hear it (0: no reader is in the jack).
   */
  public static int swipe(String track1, String track2) {
    short[] signal = track1 == null && track2 == null ? new short[] {0} : modulate(packet(track1, track2));
    int backends = 0;
    for (long backend : NativeMemory.handles("cr_comms_backend_audio_t")) {
      List<short[]> heard = NativeMemory.get(backend, "heard", null);
      if (heard == null) continue;
      synchronized (heard) {
        heard.add(signal.clone());
      }
      backends++;
    }
    return backends;
  }

  private static byte[] packet(String track1, String track2) {
    String track = track2 != null ? track2 : track1;
    String pan = track.replaceAll("^[%;]B?([0-9]+).*$", "$1");
    String[] fields = track1 == null ? new String[0] : track1.split("\\^");
    String name = fields.length > 1 ? fields[1] : "";
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(Card.guessBrand(pan).ordinal());
    out.writeBytes(pan.substring(Math.max(0, pan.length() - 4)).getBytes(StandardCharsets.US_ASCII));
    out.write((track1 == null ? 0 : CrMagswipeTrackTypeBitmask.CR_MAGSWIPE_TRACK_TYPE_BITMASK_ONE.swigValue())
        | (track2 == null ? 0 : CrMagswipeTrackTypeBitmask.CR_MAGSWIPE_TRACK_TYPE_BITMASK_TWO.swigValue()));
    for (String field : new String[] {name, track1 == null ? "" : track1, track2 == null ? "" : track2}) {
      byte[] bytes = field.getBytes(StandardCharsets.US_ASCII);
      out.write(bytes.length);
      out.writeBytes(bytes);
    }
    return out.toByteArray();
  }

  /** The signal: the packet's length, its bytes one a sample, then their sum. */
  private static short[] modulate(byte[] packet) {
    short[] samples = new short[packet.length + 2];
    samples[0] = (short) packet.length;
    int sum = 0;
    for (int i = 0; i < packet.length; i++) {
      samples[i + 1] = (short) (packet[i] & 0xff);
      sum += packet[i] & 0xff;
    }
    samples[packet.length + 1] = (short) sum;
    return samples;
  }

  private static byte[] demodulate(short[] samples) {
    if (samples == null || samples.length < 9 || samples[0] != samples.length - 2) return null;
    byte[] packet = new byte[samples[0]];
    int sum = 0;
    for (int i = 0; i < packet.length; i++) {
      packet[i] = (byte) samples[i + 1];
      sum += samples[i + 1];
    }
    return samples[packet.length + 1] == (short) sum ? packet : null;
  }

  public static void cr_comms_backend_audio_shutdown(SWIGTYPE_p_cr_comms_backend_audio_t audio) {
    long handle = SWIGTYPE_p_cr_comms_backend_audio_t.getCPtr(audio);
    if (!NativeMemory.exists(handle)) return;
    NativeMemory.free(NativeMemory.get(handle, "api", 0L));
    NativeMemory.set(handle, "api", 0L);
    NativeMemory.set(handle, "heard", null);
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
