package com.squareup.squarewave.gen2;

import com.squareup.protos.logging.events.swipe_experience.SignalFound;
import com.squareup.squarewave.Signal;
import com.squareup.squarewave.SignalDecoder;
import com.squareup.squarewave.decode.DemodResult;

import java.util.Arrays;

import shadow.com.squareup.Card;

/**
 * Decodes the signal of a Gen2 reader: a plain magnetic head on the headset jack, so the signal is
 * the card's track as the head reads it, F2F (Aiken bi-phase) coded: a flux reversal starts every
 * bit cell, and a one has a second reversal in the middle of its cell. Track 2 (ISO/IEC 7811 and
 * 7813) is read: leading zeros, then 5-bit characters (4 data bits, least significant first, and an
 * odd parity bit) from the start sentinel ';' to the end sentinel '?', then the LRC character. A
 * card swiped the other way gives its bits in reverse order, so both directions are tried.
 */
public class Gen2SignalDecoder implements SignalDecoder {
  /** Share of the loudest sample a swing has to pass to count as a flux reversal. */
  private static final float THRESHOLD = 0.3f;
  /** Leading zeros whose cells give the first bit period. */
  private static final int CLOCK_BITS = 4;
  /** Fewest reversals of a track 2 swipe: clocking zeros, sentinels, a short number, LRC. */
  private static final int MIN_REVERSALS = 40;
  /** Track 2 holds at most 40 characters, sentinels and LRC included. */
  private static final int MAX_CHARS = 40;
  private static final String START_SENTINEL = "11010";
  private static final int END_SENTINEL = 0xF;

  @Override public DemodResult decode(Signal signal) {
    int[] reversals = reversals(signal.samples());
    if (reversals.length < MIN_REVERSALS) {
      return DemodResult.failedDemod();
    }
    String bits = bits(reversals);
    String track = track2(bits);
    if (track == null) {
      track = track2(new StringBuilder(bits).reverse().toString());
    }
    if (track == null) {
      return DemodResult.failedDemod();
    }
    signal.signalFoundBuilder.link_type = SignalFound.LinkType.GEN2;
    signal.signalFoundBuilder.reader_type = SignalFound.ReaderType.GEN2_READER;
    return DemodResult.successfulDemod(card(track), false, true);
  }

  /** Sample indexes where the signal swings past the threshold of the other polarity. */
  private static int[] reversals(short[] samples) {
    int max = 0;
    for (short sample : samples) {
      max = Math.max(max, Math.abs(sample));
    }
    int threshold = (int) (max * THRESHOLD);
    int[] reversals = new int[samples.length];
    int count = 0;
    int polarity = 0;
    if (max == 0) {
      return new int[0];
    }
    for (int i = 0; i < samples.length; i++) {
      if (samples[i] >= threshold && polarity <= 0) {
        polarity = 1;
        reversals[count++] = i;
      } else if (samples[i] <= -threshold && polarity >= 0) {
        polarity = -1;
        reversals[count++] = i;
      }
    }
    return Arrays.copyOf(reversals, count);
  }

  /**
   * The bits between the reversals: an interval of about a bit period is a zero, two of about half
   * a period a one. The period follows the swipe's speed as it changes.
   */
  private static String bits(int[] reversals) {
    float period = (reversals[CLOCK_BITS] - reversals[0]) / (float) CLOCK_BITS;
    StringBuilder bits = new StringBuilder();
    int i = 1;
    while (i < reversals.length) {
      int interval = reversals[i] - reversals[i - 1];
      if (interval < period * 0.75f) {
        if (i + 1 >= reversals.length) {
          break;
        }
        bits.append('1');
        period = (period * 3 + reversals[i + 1] - reversals[i - 1]) / 4;
        i += 2;
      } else {
        bits.append('0');
        period = (period * 3 + interval) / 4;
        i++;
      }
    }
    return bits.toString();
  }

  /**
   * The track 2 characters from the start to the end sentinel, or null when the first one bit
   * starts no start sentinel, a character fails its parity or the LRC doesn't match.
   */
  private static String track2(String bits) {
    int start = bits.indexOf('1');
    if (start < 0 || !bits.startsWith(START_SENTINEL, start)) {
      return null;
    }
    StringBuilder track = new StringBuilder();
    int lrc = 0;
    for (int at = start; at + 10 <= bits.length() && track.length() < MAX_CHARS; at += 5) {
      int value = character(bits, at);
      if (value < 0) {
        return null;
      }
      lrc ^= value;
      track.append((char) ('0' + value));
      if (value == END_SENTINEL) {
        return character(bits, at + 5) == lrc ? track.toString() : null;
      }
    }
    return null;
  }

  /** The 4-bit value of the character at {@code at}, or -1 when its parity is not odd. */
  private static int character(String bits, int at) {
    int value = 0;
    int ones = 0;
    for (int bit = 0; bit < 5; bit++) {
      if (bits.charAt(at + bit) == '1') {
        ones++;
        if (bit < 4) {
          value |= 1 << bit;
        }
      }
    }
    return ones % 2 == 1 ? value : -1;
  }

  /**
   * The card of a track 2 read ";PAN=YYMMSSS...?": its number, expiry, service code and
   * discretionary data. Its track data is what stands between the sentinels.
   */
  private static Card card(String track) {
    String data = track.substring(1, track.length() - 1);
    int separator = data.indexOf('=');
    String pan = separator < 0 ? data : data.substring(0, separator);
    Card.Builder card = new Card.Builder()
        .inputType(Card.InputType.GEN2_TRACK2)
        .trackData(data)
        .pan(pan)
        .brand(Card.guessBrand(pan));
    String rest = separator < 0 ? "" : data.substring(separator + 1);
    if (rest.length() >= 4) {
      card.expiration(rest.substring(2, 4), rest.substring(0, 2));
    }
    if (rest.length() >= 7) {
      card.serviceCode(rest.substring(4, 7)).discretionaryData(rest.substring(7));
    }
    return card.build();
  }
}
