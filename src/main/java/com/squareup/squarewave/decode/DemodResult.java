package com.squareup.squarewave.decode;

import shadow.com.squareup.Card;

/**
 * What demodulating a swipe's audio signal gave: whether it came out as a packet, the card read
 * from it (with which tracks), whether the packet is one to pass over, or whether the signal looked
 * like noise.
 */
public class DemodResult {
  private final boolean successfulDemod;
  private final boolean probablyNoise;
  private final boolean activelyIgnored;
  private final Card card;
  private final boolean track1Data;
  private final boolean track2Data;

  public DemodResult(boolean successfulDemod) {
    this(successfulDemod, false, false, null, false, false);
  }

  private DemodResult(boolean successfulDemod, boolean probablyNoise, boolean activelyIgnored,
      Card card, boolean track1Data, boolean track2Data) {
    this.successfulDemod = successfulDemod;
    this.probablyNoise = probablyNoise;
    this.activelyIgnored = activelyIgnored;
    this.card = card;
    this.track1Data = track1Data;
    this.track2Data = track2Data;
  }

  public static DemodResult failedDemod() {
    return new DemodResult(false);
  }

  public static DemodResult probablyNoise() {
    return new DemodResult(false, true, false, null, false, false);
  }

  /** A packet that demodulated but carries nothing to act on. */
  public static DemodResult activelyIgnored() {
    return new DemodResult(true, false, true, null, false, false);
  }

  public static DemodResult successfulDemod(Card card, boolean track1Data, boolean track2Data) {
    return new DemodResult(true, false, false, card, track1Data, track2Data);
  }

  public boolean isSuccessfulDemod() {
    return successfulDemod;
  }

  public boolean isProbablyNoise() {
    return probablyNoise;
  }

  public boolean isActivelyIgnored() {
    return activelyIgnored;
  }

  public boolean hasCard() {
    return card != null;
  }

  public Card getCard() {
    return card;
  }

  public boolean hasTrack1Data() {
    return track1Data;
  }

  public boolean hasTrack2Data() {
    return track2Data;
  }
}
