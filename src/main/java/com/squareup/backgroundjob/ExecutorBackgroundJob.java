/*
 * Runs a background job's work on the main thread under a wake lock named by wakeLockTag, while
 * the library's worker thread waits on a latch. The inherited onRunJob still runs there, so the
 * notification shows before runJob.
 */
package com.squareup.backgroundjob;

import android.app.Application;

import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;
import com.squareup.thread.executor.MainThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A background job whose work runs on the main thread, under a wake lock; the job's own thread
 * waits for the result.
 */
public abstract class ExecutorBackgroundJob extends BackgroundJob {
  private final Application application;
  private final MainThread mainThread;
  private final String wakeLockTag;

  protected ExecutorBackgroundJob(Application application, MainThread mainThread,
      BackgroundJobNotificationManager notificationManager, String wakeLockTag) {
    super(notificationManager);
    this.application = application;
    this.mainThread = mainThread;
    this.wakeLockTag = wakeLockTag;
  }

  @Override protected final Result onRunJob(Params params) {
    // Stays FAILURE if the inherited run throws, because set() is then skipped.
    AtomicReference<Result> result = new AtomicReference<>(Result.FAILURE);
    CountDownLatch done = new CountDownLatch(1);
    BackgroundJobs.executeWithWakeLock(application, mainThread, wakeLockTag, () -> {
      try {
        result.set(super.onRunJob(params));
      } finally {
        // This sits in finally so that a run which throws still releases the waiting worker.
        done.countDown();
      }
    });
    try {
      done.await();
    } catch (InterruptedException e) {
      // Restores the interrupt flag and asks for a reschedule; the main-thread run is not stopped.
      Thread.currentThread().interrupt();
      return Result.RESCHEDULE;
    }
    return result.get();
  }
}
