/*
 * Runs an action on a caller-supplied executor while a partial wake lock is held, and converts a
 * job-library collection into an ordered set of BackgroundJob. The shorter executeWithWakeLock
 * forwards to the timed one with the three-minute default. The lock is acquired on the calling
 * thread and released by the submitted task itself.
 */
package com.squareup.backgroundjob;

import android.content.Context;
import android.os.PowerManager;

import com.evernote.android.job.Job;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import rx.functions.Action0;

public final class BackgroundJobs {
  static long DEFAULT_WAKE_LOCK_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(3);

  public static void executeWithWakeLock(
      Context appContext,
      Executor backgroundExecutor,
      String wakeLockTag,
      Action0 action
  ) {
    BackgroundJobs.executeWithWakeLock(
        appContext,
        backgroundExecutor,
        DEFAULT_WAKE_LOCK_TIMEOUT_MS,
        wakeLockTag,
        action
    );
  }

  /** By default, only hold a wake lock for {@link #DEFAULT_WAKE_LOCK_TIMEOUT_MS} */
  public static void executeWithWakeLock(
      Context appContext,
      Executor backgroundExecutor,
      long wakeLockTimeoutMs,
      String wakeLockTag,
      Action0 action
  ) {
    PowerManager powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);

    final PowerManager.WakeLock wakeLock =
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);

    // A timeout of zero or less means the lock has no expiry and is held until the task's finally
    // block releases it.
    if (wakeLockTimeoutMs > 0) {
      wakeLock.acquire(wakeLockTimeoutMs);
    } else {
      wakeLock.acquire();
    }

    // The lock is acquired before execute, so the CPU stays awake while the task waits in the
    // executor's queue, not only while it runs.
    backgroundExecutor.execute(() -> {
      try {
        action.call();
      } finally {
        // A timed lock may already have expired during a long action, so isHeld guards the
        // release.
        if (wakeLock.isHeld()) {
          wakeLock.release();
        }
      }
    });
  }

  // A safe way to go from an unknown Collection of job results to the more desirable
  // Set<BackgroundJob>.
  public static Set<BackgroundJob> asBackgroundJobs(Collection<? extends Job> jobCollection) {
    // Null gives an empty set, not null. Otherwise the LinkedHashSet keeps the collection's
    // iteration order and drops duplicates.
    if (jobCollection == null) {
      return new LinkedHashSet<>();
    } else {
      Set<BackgroundJob> backgroundJobs = new LinkedHashSet<>(jobCollection.size());
      for (Job job : jobCollection) {
        // Each element must really be a BackgroundJob, or this cast throws ClassCastException.
        backgroundJobs.add((BackgroundJob) job);
      }
      return backgroundJobs;
    }
  }

  /**
   * Throws even when reached by reflection, so the class stays a holder of static methods.
   */
  private BackgroundJobs() {
    throw new AssertionError();
  }
}
