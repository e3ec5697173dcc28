package com.squareup.autocapture;

import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.log.OhSnapLogger;
import com.squareup.logging.RemoteLog;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.StoppableSerialExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/** Starts, (re)starts, and stops {@link AutoCaptureJob}s. */
public class AutoCaptureTimerStarter implements Scoped {
  /**
   * Quick-timer requests for one payment within 3 seconds of each other collapse into the last
   * one.
   */
  private static final long TIMER_DEBOUNCE_MS = 3000L;

  /**
   * Keyed by payment id; holds only runnables still pending, since each removes itself when it
   * runs.
   */
  private final Map<String, Runnable> quickTimerRunnables;

  private final AccountStatusSettings settings;
  private final AutoCaptureControlTimer timer;
  private final OhSnapLogger ohSnapLogger;
  private final BackgroundJobManager jobManager;
  private final StoppableSerialExecutor executor;
  private final AutoCaptureControlAlarm autoCaptureControlAlarm;

  @Inject AutoCaptureTimerStarter(AccountStatusSettings settings, AutoCaptureControlTimer timer,
      OhSnapLogger ohSnapLogger, BackgroundJobManager jobManager,
      StoppableSerialExecutor executor,
      AutoCaptureControlAlarm autoCaptureControlAlarm) {
    this.settings = settings;
    this.timer = timer;
    this.ohSnapLogger = ohSnapLogger;
    this.jobManager = jobManager;
    this.executor = executor;
    this.autoCaptureControlAlarm = autoCaptureControlAlarm;

    // A concurrent map, because runnables remove their entries from the executor's thread.
    quickTimerRunnables = new ConcurrentHashMap<>();
  }

  /**
   * Restarts the debounced quick timer and starts the slow alarm for the given payment.
   *
   * @param uniqueClientId An identifier for the payment, handed to the scheduled jobs.
   * @param userToldToStartPrinter If true, the quick alarm is started once the debounce elapses;
   * otherwise it is stopped.
   */
  void startQuickAndSlowTimers(String uniqueClientId, boolean userToldToStartPrinter) {
    // Must be called on the main thread; the debounce map and alarms are changed from here.
    AndroidMainThreadEnforcer.checkMainThread();
    restartQuickTimerDebounced(uniqueClientId, userToldToStartPrinter);
    // The slow alarm starts at once, unlike the quick one, which waits for the debounce.
    autoCaptureControlAlarm.startSlowAlarm(jobManager, ohSnapLogger, uniqueClientId, timer,
        settings);
  }

  void stopAllTimers() {
    AndroidMainThreadEnforcer.checkMainThread();
    // Pending debounced runnables are cancelled first, so none can restart a quick alarm after it
    // is stopped.
    stopAllRunnables();
    autoCaptureControlAlarm.stopSlowAlarm(jobManager, ohSnapLogger);
    autoCaptureControlAlarm.stopQuickAlarm(jobManager, ohSnapLogger);
  }

  /**
   * Cancels any pending quick timer runnable for the payment and schedules a new one to run after
   * {@link #TIMER_DEBOUNCE_MS}, so repeated calls only take effect once.
   */
  void restartQuickTimerDebounced(String uniqueClientId,
      boolean userToldToStartPrinter) {
    AndroidMainThreadEnforcer.checkMainThread();
    if (quickTimerRunnables.containsKey(uniqueClientId)) {
      // Cancelling the old runnable before adding the new one keeps only the latest request per
      // payment.
      executor.cancel(quickTimerRunnables.get(uniqueClientId));
    }
    Runnable newRunnable = newRunnable(uniqueClientId, userToldToStartPrinter);
    quickTimerRunnables.put(uniqueClientId, newRunnable);
    executor.executeDelayed(newRunnable, TIMER_DEBOUNCE_MS);
  }

  /** Clean up timers. */
  @Override public void onExitScope() {
    // Only pending runnables are cancelled; alarms already scheduled with the job manager stay.
    stopAllRunnables();
  }

  @Override public void onEnterScope(MortarScope mortarScope) {
  }

  private Runnable newRunnable(String uniqueClientId, boolean userToldToStartPrinter) {
    Runnable[] self = new Runnable[1];
    self[0] = () -> {
      try {
        // Start the quick alarm if asked to, otherwise stop it.
        if (userToldToStartPrinter) {
          autoCaptureControlAlarm.startQuickAlarm(jobManager, ohSnapLogger, uniqueClientId,
              timer, settings);
        } else {
          autoCaptureControlAlarm.stopQuickAlarm(jobManager, ohSnapLogger);
        }
      } catch (Exception e) {
        // Failures are logged and swallowed so the executor keeps running later tasks.
        RemoteLog.w(e, "AutoCaptureControl runnable failed!");
      } finally {
        // This needs to be in the finally block so that we don't incorrectly cancel this timer
        // later when it's no longer running.
        quickTimerRunnables.remove(uniqueClientId, self[0]);
      }
    };
    return self[0];
  }

  private void stopAllRunnables() {
    // Removing while iterating is allowed here because a concurrent map's key set does not throw
    // on change.
    for (String key : quickTimerRunnables.keySet()) {
      executor.cancel(quickTimerRunnables.get(key));
      quickTimerRunnables.remove(key);
    }
  }
}
