/*
 * Builds the swipe decoding chain from module providers, with a sample processor that only records
 * reader types and an R4 demodulator that never finds a packet. Synthetic signals go in as event
 * data through the forwarder, on to the classifying decoder and then to the swipe bus. The main
 * looper is idled after each one so results posted there reach the lists the test subscribed.
 * Track bits get per-character odd parity and an LRC, and are then rendered as F2F flux reversals
 * with a slowing swipe.
 */
package com.squareup.wavpool.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.squareup.cardreader.CardReaderId;
import com.squareup.crashnado.Crashnado;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.logging.events.swipe_experience.ReaderCarrierDetectEvent;
import com.squareup.protos.logging.events.swipe_experience.SignalFound;
import com.squareup.squarewave.ClassifyingDecoder;
import com.squareup.squarewave.EventDataForwarder;
import com.squareup.squarewave.gum.EventData;
import com.squareup.squarewave.gum.SampleProcessor;
import com.squareup.squarewave.gum.StatsAndMaybePacket;
import com.squareup.squarewave.m1.R4Decoder;
import com.squareup.thread.MainThreadModule;
import io.reactivex.Observable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import shadow.com.squareup.Card;

/**
 * A swipe heard on the headset jack goes from the carrier detect event through the classifying
 * decoder to the swipe bus: a plain head's F2F track 2 as a card, noise as nothing, a damaged
 * track as a failed swipe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SquarewaveDecoderTest {
  /**
   * Sample rate given to start and to every EventData.
   */
  private static final int RATE = 44100;
  /**
   * Includes the start ';' and end '?' sentinels; with c - '0' they become 11 and 15, and '='
   * becomes 13, since ';', '=' and '?' follow '0' by 11, 13 and 15 in ASCII.
   */
  private static final String TRACK = ";4111111111111111=25121010000012300000?";

  /**
   * These lists are filled by the bus subscriptions, the processor and the logging callbacks made
   * in setUp.
   */
  private final List<SwipeEvents.SuccessfulSwipe> swipes = new ArrayList<>();
  private final List<SwipeEvents.FailedSwipe> failures = new ArrayList<>();
  private final List<ReaderCarrierDetectEvent> logged = new ArrayList<>();
  private final List<SignalFound.ReaderType> readerTypes = new ArrayList<>();
  private EventDataForwarder forwarder;

  @Before public void setUp() {
    SwipeBus bus = new SwipeBus();
    // Subscribed before any signal is heard, so no swipe posted during a test is missed.
    bus.DANGERdoNotUseDirectly().successfulSwipes().subscribe(swipes::add);
    bus.DANGERdoNotUseDirectly().failedSwipes().subscribe(failures::add);
    SampleProcessor processor = new SampleProcessor() {
      // Samples fed here are dropped; only the reader type the chain reports is kept.
      @Override public void feedSamples(ByteBuffer samples, int bytesRead) {
      }

      @Override public void setLegacyReaderType(SignalFound.ReaderType readerType) {
        readerTypes.add(readerType);
      }
    };
    // The reader library's R4 demodulator finds no packet in these signals.
    R4Decoder r4 = (linkType, samples) -> new StatsAndMaybePacket(null);
    ClassifyingDecoder decoder = DecoderModule.provideClassifyingDecoder(
        DecoderModule.provideO1SignalDecoder(),
        DecoderModule.provideR4FastSignalDecoder(DecoderModule.provideFastSqLinkSignalDecoder(r4)),
        DecoderModule.provideR4SlowSignalDecoder(DecoderModule.provideSlowSqLinkSignalDecoder(r4)),
        DecoderModule.provideGen2SignalDecoder());
    forwarder = AudioModule.provideEventDataForwarder(logged::add);
    SquarewaveDecoder squarewave = AudioModule.provideSquarewaveDecoder(
        new Crashnado.ToolsCrashnado(), event -> { }, bus,
        MainThreadModule.INSTANCE.provideAndroidMainThread(),
        AudioModule.provideSampleFeeder(processor), decoder,
        SyncDecoderModule.provideDecoderExecutor(), processor, forwarder, logged::add,
        new CardReaderId(1), () -> CardData.ReaderType.UNENCRYPTED,
        () -> Observable.just(new HeadsetConnectionState(true, true)));
    // Started at the same rate the signals are generated at.
    squarewave.start(RATE);
  }

  @Test public void f2fTrack2SwipeDecodesToTheCardEitherWay() {
    hear(f2f(bits(TRACK, false)), SignalFound.LinkType.GEN2);
    // Swiped the other way, and classified as something else: the Gen2 decoder still reads it.
    hear(f2f(bits(TRACK, true)), SignalFound.LinkType.O1);

    assertEquals(2, swipes.size());
    for (SwipeEvents.SuccessfulSwipe swipe : swipes) {
      Card card = swipe.card;
      assertEquals(Card.InputType.GEN2_TRACK2, card.getInputType());
      assertEquals("4111111111111111=25121010000012300000", card.getTrackData());
      assertEquals("4111111111111111", card.getPan());
      assertEquals(Card.Brand.VISA, card.getBrand());
      assertEquals("12", card.getExpirationMonth());
      assertEquals("25", card.getExpirationYear());
      assertEquals("101", card.getServiceCode());
      assertTrue(swipe.hasTrack2Data);
      assertFalse(swipe.hasTrack1Data);
    }
    assertTrue(failures.isEmpty());
    // The first reader type reported for the first swipe.
    assertEquals(SignalFound.ReaderType.GEN2_READER, readerTypes.get(0));
    // The logged carrier detect event for the first swipe records a successful decision.
    assertEquals(SignalFound.Decision.SWIPE_SUCCESS, logged.get(0).signal_found.decision);
  }

  @Test public void noiseIsIgnored() {
    Random random = new Random(7);
    short[] noise = new short[20000];
    // Gaussian noise with a standard deviation of 4000, seeded with 7 so every run hears the same
    // signal.
    for (int i = 0; i < noise.length; i++) noise[i] = (short) (random.nextGaussian() * 4000);
    hear(noise, SignalFound.LinkType.NOISE);

    assertTrue(swipes.isEmpty());
    assertTrue(failures.isEmpty());
    assertEquals(SignalFound.Decision.IGNORED_NOISE, logged.get(0).signal_found.decision);
  }

  @Test public void damagedTrackIsAFailedSwipe() {
    String bits = bits(TRACK, false);
    // Bit 70 is the first, least significant data bit of the character at zero-based index 6,
    // since characters start after 40 zeros and take 5 bits each; flipping it breaks that
    // character's odd parity and the LRC.
    int flip = 40 + 5 * 6; // a bit of the sixth character, past the leading zeros
    bits = bits.substring(0, flip) + (bits.charAt(flip) == '1' ? '0' : '1')
        + bits.substring(flip + 1);
    hear(f2f(bits), SignalFound.LinkType.GEN2);

    assertTrue(swipes.isEmpty());
    assertEquals(1, failures.size());
    // The failed swipe is reported with swipeStraight false.
    assertFalse(failures.get(0).swipeStraight);
  }

  private void hear(short[] samples, SignalFound.LinkType classification) {
    forwarder.onReceiveEventData(new EventData(samples, RATE, classification, false));
    // Decoded results are posted to the main looper, so it is idled before the lists are read.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Track 2 bits: leading zeros, 5-bit odd-parity characters, LRC, trailing zeros. */
  private static String bits(String track, boolean reversed) {
    // 40 leading zeros.
    StringBuilder bits = new StringBuilder("0000000000000000000000000000000000000000");
    int lrc = 0;
    for (char c : track.toCharArray()) {
      // The LRC is the XOR of the 4-bit values of all characters, sentinels included.
      lrc ^= c - '0';
      character(bits, c - '0');
    }
    // The LRC character gets its own parity bit like any other.
    character(bits, lrc);
    bits.append("0000000000000000000000000000000000000000");
    // Reversing the whole string, parity bits included, gives the bits as heard from a swipe in
    // the other direction.
    return reversed ? bits.reverse().toString() : bits.toString();
  }

  private static void character(StringBuilder bits, int value) {
    int ones = 0;
    // Data bits go least significant first, then a parity bit that makes the count of ones odd:
    // '4' is value 4, bits 0,0,1,0, one '1', so parity is '0' and the character is "00100".
    for (int bit = 0; bit < 4; bit++) {
      boolean one = (value >> bit & 1) == 1;
      bits.append(one ? '1' : '0');
      if (one) ones++;
    }
    bits.append(ones % 2 == 0 ? '1' : '0');
  }

  /**
   * What a magnetic head gives for F2F coded bits: a pulse of alternating polarity at each flux
   * reversal, with the swipe slowing down from 18 to 26 samples a bit.
   */
  private static short[] f2f(String bits) {
    List<Double> reversals = new ArrayList<>();
    double t = 200;
    for (int i = 0; i < bits.length(); i++) {
      // The bit period grows linearly from 18 samples at the first bit toward 26 at the last.
      double period = 18 + 8.0 * i / bits.length();
      reversals.add(t);
      // A '1' adds a second reversal at mid-bit; a '0' has only the reversal at the bit's start.
      if (bits.charAt(i) == '1') reversals.add(t + period / 2);
      t += period;
    }
    // A closing reversal marks the end of the last bit.
    reversals.add(t);
    // 200 quiet samples on each side; the first reversal is at 200, so the ±4 pulse window below
    // stays inside the array.
    short[] samples = new short[(int) t + 200];
    for (int r = 0; r < reversals.size(); r++) {
      // Even reversals are positive and odd ones negative, alternating the flux polarity.
      double sign = r % 2 == 0 ? 1 : -1;
      double at = reversals.get(r);
      for (int i = (int) at - 4; i <= (int) at + 4; i++) {
        // A Gaussian pulse of peak 12000, falling as exp(-d²/4): at d = 4 it is about 0.018 of the
        // peak, roughly 220.
        samples[i] += (short) (sign * 12000 * Math.exp(-(i - at) * (i - at) / 4));
      }
    }
    return samples;
  }
}
