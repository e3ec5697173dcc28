/*
 * Runs a task on the main thread that reschedules itself, from scope entry until scope exit. Each
 * run asks every reader the hub reports that is connected and has a battery for its power status.
 * It polls at most once per interval, as measured by the elapsed-realtime clock.
 */
package com.squareup.cardreader;

import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;
import javax.inject.Inject;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * While its scope lives, asks each connected reader with a battery for its power status every
 * {@link #POLL_INTERVAL_MS}, so battery levels stay current.
 */
public class CardReaderPowerMonitor implements Scoped {
  static final long POLL_INTERVAL_MS = 5 * 60 * 1000L;

  private final MainThread mainThread;
  private final CardReaderHub cardReaderHub;
  private final Clock clock;
  /**
   * Marks that no poll has happened yet. It is checked by equality first because now minus
   * Long.MIN_VALUE would overflow to a negative number and fail the interval test.
   */
  private long lastPollMs = Long.MIN_VALUE;

  private final Runnable poll = new Runnable() {
    @Override public void run() {
      long now = clock.getElapsedRealtime();
      // Example: a poll runs at 0, then the scope is exited and re-entered at 1000. The immediate
      // post runs, 1000 - 0 < 300000, so the task skips polling and only reschedules.
      if (lastPollMs == Long.MIN_VALUE || now - lastPollMs >= POLL_INTERVAL_MS) {
        lastPollMs = now;
        for (CardReader cardReader : cardReaderHub.getCardReaders()) {
          CardReaderInfo info = cardReader.getCardReaderInfo();
          if (info.isConnected() && info.hasBattery()) cardReader.requestPowerStatus();
        }
      }
      // The task reschedules even when it skipped polling, so the loop continues until onExitScope
      // cancels it.
      mainThread.executeDelayed(this, POLL_INTERVAL_MS);
    }
  };

  @Inject public CardReaderPowerMonitor(MainThread mainThread, CardReaderHub cardReaderHub,
      Clock clock) {
    this.mainThread = mainThread;
    this.cardReaderHub = cardReaderHub;
    this.clock = clock;
  }

  @Override public void onEnterScope(MortarScope scope) {
    mainThread.post(poll);
  }

  @Override public void onExitScope() {
    mainThread.cancel(poll);
  }
}
