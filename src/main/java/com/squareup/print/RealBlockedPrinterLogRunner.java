/*
 * Keeps one delayed warning per job id. onJobStarted arms it and onJobFinished disarms it, so only
 * a job still in flight after BLOCKED_AFTER_MS is logged. The pending map is the only state shared
 * between the two methods.
 */
package com.squareup.print;

import com.squareup.thread.executor.MainThread;

import java.util.HashMap;
import java.util.Map;

import shadow.timber.log.Timber;

/** Logs a job that is still in flight a minute after it started; called on the main thread. */
public class RealBlockedPrinterLogRunner implements BlockedPrinterLogRunner {
  static final long BLOCKED_AFTER_MS = 60_000;

  private final MainThread mainThread;
  private final Map<String, Runnable> pending = new HashMap<>();

  public RealBlockedPrinterLogRunner(MainThread mainThread) {
    this.mainThread = mainThread;
  }

  @Override public void onJobStarted(PrintJob job) {
    // Drops any warning already armed for this id, so starting the same job twice leaves a single
    // timer.
    onJobFinished(job);
    Runnable log = () -> {
      // The runnable removes its own entry before logging, so a later onJobFinished finds nothing
      // left to cancel.
      pending.remove(job.getJobId());
      Timber.w("Printer blocked: %s", job.generateStatusDebugText());
    };
    pending.put(job.getJobId(), log);
    mainThread.executeDelayed(log, BLOCKED_AFTER_MS);
  }

  @Override public void onJobFinished(PrintJob job) {
    Runnable log = pending.remove(job.getJobId());
    if (log != null) mainThread.cancel(log);
  }
}
