/*
 * Detects a task that keeps being restarted by storing the last started task as JSON together with
 * a start count. startTask returns a Completable that does nothing until subscribed, runs on the
 * file-thread scheduler and signals on the main scheduler. It compares the new JSON with the
 * stored JSON: a match while connected increments the count, and a different task resets the count
 * to 1 and clears the retry flag. taskCompleted clears the stored task, so an identical next start
 * counts as new. taskRequiresRetry only sets the flag.
 */
package com.squareup.queue;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.log.OhSnapLogger;
import com.squareup.logging.RemoteLog;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.settings.LocalSetting;
import com.squareup.thread.FileThread;
import com.squareup.thread.Main;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import java.io.Serializable;
import java.util.Arrays;

import shadow.com.google.gson.Gson;

/**
 * Tracks started tasks and logs when the same task is restarted repeatedly.
 */
public class TaskWatcher {
  private static final int REPEAT_THRESHOLD = 10;
  private final Scheduler mainScheduler;
  private final OhSnapLogger ohSnapLogger;
  private final LocalSetting<String> lastTaskSetting;
  private final LocalSetting<Integer> lastTaskCountSetting;
  private final Preference<Boolean> lastTaskRequiresRetry;
  private final Gson gson;
  private final ConnectivityMonitor connectivityMonitor;
  private final Scheduler fileThreadScheduler;
  /**
   * One shared instance is logged for every repeat, so its stack trace comes from class
   * initialization, not from the caller.
   */
  private static final Exception REPEATED_START_EXCEPTION = new RepeatedStartException();

  TaskWatcher(@Main Scheduler mainScheduler, OhSnapLogger ohSnapLogger,
      LocalSetting<String> lastTaskSetting,
      LocalSetting<Integer> lastTaskCountSetting,
      Preference<Boolean> lastTaskRequiredRetry,
      Gson gson, ConnectivityMonitor connectivityMonitor,
      @FileThread Scheduler fileThreadScheduler) {
    this.mainScheduler = mainScheduler;
    this.ohSnapLogger = ohSnapLogger;
    this.lastTaskSetting = lastTaskSetting;
    this.lastTaskCountSetting = lastTaskCountSetting;
    this.lastTaskRequiresRetry = lastTaskRequiredRetry;
    this.gson = gson;
    this.connectivityMonitor = connectivityMonitor;
    this.fileThreadScheduler = fileThreadScheduler;
  }

  Completable startTask(final RetrofitTask task) {
    return Completable.fromAction(() -> {
      String taskJson =
          gson.toJson(Arrays.<Serializable>asList(task.getClass().getName(), task));
      String previousTask = lastTaskSetting.get();

      // The new JSON is stored whatever the comparison finds, so the next start is compared with
      // this one.
      lastTaskSetting.set(taskJson);

      if (taskJson.equals(previousTask)) {
        // While offline, repeats leave the count unchanged.
        if (connectivityMonitor.isConnected()) {
          // The count defaults to 1 when unset. If the stored count is 9, repeated becomes 10 and
          // 10 % 10 == 0, so the 10th consecutive start logs, then the 20th, and so on.
          int repeated = lastTaskCountSetting.get(1) + 1;
          if (repeated % REPEAT_THRESHOLD == 0) {
            logError(REPEATED_START_EXCEPTION, "Task %s was executed %d times",
                task.secureCopyWithoutPIIForLogs(), repeated);
          }
          lastTaskCountSetting.set(repeated);
        }
      } else {
        lastTaskCountSetting.set(1);
        lastTaskRequiresRetry.set(false);
      }
    }).subscribeOn(fileThreadScheduler).observeOn(mainScheduler);
  }

  void taskRequiresRetry() {
    lastTaskRequiresRetry.set(true);
  }

  void taskCompleted() {
    lastTaskSetting.set("");
    lastTaskRequiresRetry.set(false);
  }

  private void logError(Throwable cause, String message, Object... args) {
    message = String.format(message, args);
    // The default Object toString of this watcher prefixes the message.
    ohSnapLogger.log(OhSnapLogger.EventType.QUEUE, this + " " + message);
    RemoteLog.w(cause);
  }

  private static class RepeatedStartException extends Exception {
    private static final long serialVersionUID = 1;

    RepeatedStartException() {
      super("Task is getting restarted a lot");
    }
  }
}
