package com.squareup.squarewave.gum;

import com.squareup.protos.logging.events.swipe_experience.SignalFound;

/**
 * What the audio decoder reports of one carrier detect event on the headset jack: the samples of
 * the signal heard, their rate, the link type the signal was classified as and whether it came
 * early (right after the reader woke).
 */
public final class EventData {
  public final short[] samples;
  public final int sampleRate;
  public final SignalFound.LinkType classifiedLinkType;
  public final boolean earlyPacket;

  public EventData(short[] samples, int sampleRate, SignalFound.LinkType classifiedLinkType,
      boolean earlyPacket) {
    this.samples = samples;
    this.sampleRate = sampleRate;
    this.classifiedLinkType = classifiedLinkType;
    this.earlyPacket = earlyPacket;
  }
}
