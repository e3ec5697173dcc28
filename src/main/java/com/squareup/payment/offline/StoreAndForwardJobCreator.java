/*
 * Builds background jobs that, after a delay, add a StoreAndForwardTask for a user and merchant to
 * the cross-session store-and-forward queue. enqueueTaskRequest packs the user id and merchant
 * name into persistable extras and sets a one-minute execution window. When the job runs, create
 * maps the request's tag to a new EnqueueStoreAndForwardTaskJob, whose runJob reads the extras
 * back and enqueues the task. The creator keeps the queue and the other dependencies because the
 * job object is only built at run time.
 */
package com.squareup.payment.offline;

import android.app.Application;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.squareup.backgroundjob.BackgroundJobCreator;
import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.backgroundjob.ExecutorBackgroundJob;
import com.squareup.backgroundjob.JobParams;
import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;
import com.squareup.backgroundjob.notification.BackgroundJobNotifications;
import com.squareup.logging.RemoteLog;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Strings;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The {@link StoreAndForwardJobCreator} handles the creation of background jobs related to
 * the store-and-forward feature.
 */
public class StoreAndForwardJobCreator extends BackgroundJobCreator {

  private final Application application;
  private final MainThread mainThread;
  private final BackgroundJobNotificationManager jobNotificationManager;
  private final RetrofitQueue crossSessionStoreAndForwardQueue;

  @Inject
  public StoreAndForwardJobCreator(Application application, MainThread mainThread,
      BackgroundJobManager backgroundJobManager,
      BackgroundJobNotificationManager jobNotificationManager,
      RetrofitQueue crossSessionStoreAndForwardQueue) {
    super(backgroundJobManager);
    this.application = application;
    this.mainThread = mainThread;
    this.jobNotificationManager = jobNotificationManager;
    this.crossSessionStoreAndForwardQueue = crossSessionStoreAndForwardQueue;
  }

  /**
   * Only ENQUEUE_TAG yields a job; any other tag returns null.
   */
  @Override public Job create(String tag) {
    if (EnqueueStoreAndForwardTaskJob.ENQUEUE_TAG.equals(tag)) {
      return new EnqueueStoreAndForwardTaskJob(application,
          mainThread,
          jobNotificationManager,
          crossSessionStoreAndForwardQueue);
    }

    return null;
  }

  /**
   * Enqueues a {@link StoreAndForwardTask} on the cross-session store-and-forward queue.
   */
  public static class EnqueueStoreAndForwardTaskJob extends ExecutorBackgroundJob {
    public static final String QUALIFIED_NAME = EnqueueStoreAndForwardTaskJob.class.getName();
    /**
     * The tag and extra keys derive from the class name, so renaming or moving the class changes
     * them, and requests persisted under the old names would no longer match create or runJob.
     */
    public static final String ENQUEUE_TAG = QUALIFIED_NAME + ":enqueue.tag";
    private static final String USER_ID_KEY = QUALIFIED_NAME + ":user.id.key";
    private static final String MERCHANT_NAME_KEY = QUALIFIED_NAME + ":merchant.name.key";
    private static final String WAKE_LOCK_TAG = QUALIFIED_NAME + ":wake.lock.tag";

    private static final String DEBUG_NOTIFICATION_TITLE = "Debug: Store-and-Forward";

    private static final String DEBUG_NOTIFICATION_TEXT_FORMAT_STRING =
        "Store-and-forward task job scheduled to be run in ~%d hrs";

    private final RetrofitQueue crossSessionStoreAndForwardQueue;

    public EnqueueStoreAndForwardTaskJob(Application application, MainThread mainThread,
        BackgroundJobNotificationManager backgroundJobNotificationManager,
        RetrofitQueue crossSessionStoreAndForwardQueue) {
      super(application, mainThread, backgroundJobNotificationManager, WAKE_LOCK_TAG);
      this.crossSessionStoreAndForwardQueue = crossSessionStoreAndForwardQueue;
    }

    /**
     * jobInNumberOfMs is a delay from scheduling. The job may start anywhere from that delay to
     * one minute after it; for example, 7,200,000 ms gives a window of 2 h to 2 h 1 min.
     */
    public static JobRequest enqueueTaskRequest(long jobInNumberOfMs, String userId,
        String merchantName) {
      PersistableBundleCompat extras = new PersistableBundleCompat();
      extras.putString(USER_ID_KEY, userId);
      extras.putString(MERCHANT_NAME_KEY, merchantName);

      JobRequest jobRequest = new JobRequest.Builder(ENQUEUE_TAG)
          .setExecutionWindow(
              jobInNumberOfMs,
              TimeUnit.MINUTES.toMillis(1) + jobInNumberOfMs)
          .setExtras(extras)
          .build();

      // The notification shows the delay truncated to whole hours: 5,400,000 ms (1.5 h) prints "~1
      // hrs", and any delay under an hour prints "~0 hrs".
      BackgroundJobNotifications.applyExtrasForNotification(jobRequest,
          DEBUG_NOTIFICATION_TITLE,
          String.format(Locale.US,
              DEBUG_NOTIFICATION_TEXT_FORMAT_STRING,
              TimeUnit.MILLISECONDS.toHours(jobInNumberOfMs))
      );

      return jobRequest;
    }

    @Override public Job.Result runJob(JobParams params) {
      PersistableBundleCompat extras = params.getExtras();
      // Missing extras come back as empty strings, so they fall into the blank checks below
      // instead of being null.
      String userId = extras.getString(USER_ID_KEY, "");
      String merchantName = extras.getString(MERCHANT_NAME_KEY, "");

      // With no user id nothing is enqueued, but the result is still success, so the request ends
      // here.
      if (Strings.isBlank(userId)) {
        RemoteLog.w(new IllegalArgumentException("userId cannot be blank"));
        return Job.Result.SUCCESS;
      }

      // A blank merchant name is only logged; the task is still enqueued with that name.
      if (Strings.isBlank(merchantName)) {
        RemoteLog.w(new IllegalArgumentException("merchantName should not be blank"),
            "Attempt to enqueue StoreAndForwardLoggedOutTask without a merchantName");
      }

      crossSessionStoreAndForwardQueue.add(new StoreAndForwardTask(userId, merchantName));

      return Job.Result.SUCCESS;
    }
  }
}
