package com.squareup.log;

import com.squareup.ActivityListener;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterTimingName;
import com.squareup.analytics.event.v1.TimingEvent;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.ScopeSpy;
import shadow.mortar.Scoped;
import shadow.timber.log.Timber;

/**
 * Posts a tick to the main thread periodically and makes sure the main
 * thread is ticking.
 *
 * If we find the main thread is blocked, we'll log an event.
 */
public class MainThreadBlockedLogger implements Scoped, ActivityListener.ResumedPausedListener {
  /**
   * The tick period; a tick should arrive about this many ms after posting.
   */
  static final int TICK_MS = 60;
  /**
   * Fraction of blocked ticks that are reported; the same rate is sent with each event.
   */
  static final double SAMPLING_RATE = 0.1;
  /** If a tick arrives more than this many ms late, the main thread counts as blocked. */
  private static final int BLOCKED_THREAD_THRESHOLD_MS = 500;

  private final Analytics analytics;
  private final MainThread mainThread;
  private final Clock clock;

  private MortarScope rootScope;
  private long lastTickMs;
  /**
   * Kept as one instance so cancel can remove exactly the runnable that was posted.
   */
  private final Runnable tick = this::tick;

  @Inject public MainThreadBlockedLogger(Analytics analytics, MainThread mainThread, Clock clock) {
    this.analytics = analytics;
    this.mainThread = mainThread;
    this.clock = clock;
  }

  @Override public void onEnterScope(MortarScope scope) {
    rootScope = scope;
  }

  @Override public void onExitScope() {
    rootScope = null;
  }

  /**
   * Ticks run only while resumed; onPause cancels the pending one.
   */
  @Override public void onResume() {
    postTick();
  }

  @Override public void onPause() {
    stopTick();
  }

  private void postTick() {
    // The post time is stored so the next tick can measure how late it ran.
    lastTickMs = clock.getUptimeMillis();
    mainThread.executeDelayed(tick, TICK_MS);
  }

  private void stopTick() {
    mainThread.cancel(tick);
  }

  private void tick() {
    long uptimeMs = clock.getUptimeMillis();
    // Lateness beyond the expected delay, e.g. running 700 ms after posting gives 640, which
    // counts as blocked.
    long tickDurationMs = uptimeMs - lastTickMs - TICK_MS;

    boolean blocked = tickDurationMs > BLOCKED_THREAD_THRESHOLD_MS;
    if (blocked && isSampled()) {
      // Without a root scope there are no visible screens to report.
      if (rootScope != null) {
        String hierarchy = ScopeSpy.visibleScreens(rootScope);
        analytics.logEvent(new MainThreadBlockedEvent(hierarchy, tickDurationMs));
        Timber.d("Main thread blocked for %dms, visible screens: %s", tickDurationMs, hierarchy);
      }
    }

    // Reposting after each tick keeps the cycle going until onPause cancels it.
    postTick();
  }

  /**
   * Not private, so the random sampling can be replaced.
   */
  boolean isSampled() {
    return Math.random() < SAMPLING_RATE;
  }

  public static class MainThreadBlockedEvent extends TimingEvent {
    final String visible_screens;
    final long duration_ms;

    MainThreadBlockedEvent(String visibleScreens, long durationMs) {
      super(RegisterTimingName.MAIN_THREAD_BLOCKED, SAMPLING_RATE);
      this.visible_screens = visibleScreens;
      this.duration_ms = durationMs;
    }
  }
}
