package com.squareup.cardreader;

import com.squareup.util.Clock;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * An R6 in the headset jack sleeps to save its battery and then no longer hears the phone. It is
 * woken by powering it on (its backend may send to it again), at most once in
 * {@link #MIN_WAKE_INTERVAL_MS}, so that quick pauses and resumes don't flood it.
 */
public class R6CardReaderAwakener {
  static final long MIN_WAKE_INTERVAL_MS = 1000;

  private final Provider<CardReaderDispatch> cardReaderDispatch;
  private final Clock clock;
  private long lastWake = -1;

  /** The native library's constants hold nothing the awakener reads. */
  @Inject public R6CardReaderAwakener(Provider<CardReaderDispatch> cardReaderDispatch, Clock clock,
      CardReaderConstants cardReaderConstants) {
    this.cardReaderDispatch = cardReaderDispatch;
    this.clock = clock;
  }

  public synchronized void wakeUp() {
    long now = clock.getElapsedRealtime();
    if (lastWake >= 0 && now - lastWake < MIN_WAKE_INTERVAL_MS) return;
    lastWake = now;
    cardReaderDispatch.get().powerOn();
  }
}
