/*
 * Turns scheduled job tags into runnable jobs and builds the two delayed requests that start the
 * queue service. A caller schedules the request from startQueueServiceRequest or
 * startQueueServiceRequestWithNetwork. Each of these stores a start reason in the request extras
 * under START_REASON_KEY and attaches debug notification text. When the job system later calls
 * create with the request's tag, either tag yields a StartQueueServiceJob that shares this
 * creator's notification manager and starter. Its runJob reads the reason back and hands it to
 * QueueServiceStarter.start.
 */
package com.squareup.queue;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.squareup.backgroundjob.BackgroundJob;
import com.squareup.backgroundjob.BackgroundJobCreator;
import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.backgroundjob.JobParams;
import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;
import com.squareup.backgroundjob.notification.BackgroundJobNotifications;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Assembles all Jobs that are for the general queue.
 */
public class QueueJobCreator extends BackgroundJobCreator {

  private final QueueServiceStarter queueServiceStarter;
  private final BackgroundJobNotificationManager jobNotificationManager;

  @Inject public QueueJobCreator(BackgroundJobNotificationManager jobNotificationManager,
      BackgroundJobManager backgroundJobManager, QueueServiceStarter queueServiceStarter) {
    super(backgroundJobManager);
    this.jobNotificationManager = jobNotificationManager;

    this.queueServiceStarter = queueServiceStarter;
  }

  /**
   * Both tags map to the same job class, because the network variant differs only in the request's
   * constraints, not in what runs. Any other tag, including null, gets null, since equals on a
   * non-null constant returns false for it.
   */
  @Override public Job create(String tag) {
    if (StartQueueServiceJob.START_TAG.equals(tag) || StartQueueServiceJob.START_WITH_NETWORK_TAG.equals(
        tag)) {
      return new StartQueueServiceJob(jobNotificationManager, queueServiceStarter);
    }

    return null;
  }

  /**
   * Job that starts the queue service, passing along the reason it was scheduled.
   */
  public static class StartQueueServiceJob extends BackgroundJob {

    /**
     * The tags and the extras key are built from the fully qualified class name. Moving or
     * renaming this class therefore changes them, and requests already scheduled under the old
     * tags no longer match in create.
     */
    public static final String QUALIFIED_NAME = StartQueueServiceJob.class.getName();
    public static final String START_TAG = QUALIFIED_NAME + ":start.tag";
    public static final String START_WITH_NETWORK_TAG = QUALIFIED_NAME + ":start.with.network.tag";
    private static final String DEBUG_NOTIFICATION_TITLE = "Debug: Start Queue Service";
    private static final String DEBUG_NOTIFICATION_TITLE_WITH_NETWORK = "Debug: Start Queue Service with Network";
    private static final String DEBUG_NOTIFICATION_TEXT_FORMAT_STRING =
        "Start queue service job scheduled to be run in ~%d min";
    static final String START_REASON_KEY = QUALIFIED_NAME + ":start.reason.key";

    /**
     * The execution window runs from 5 to 6 minutes after scheduling. The notification text shows
     * only the lower bound, so toMinutes(300000) gives the "~5 min" shown in it.
     */
    static final long MIN_TIME_UNTIL_START_MS = TimeUnit.MINUTES.toMillis(5);
    static final long MAX_TIME_UNTIL_START_MS = TimeUnit.MINUTES.toMillis(6);
    /**
     * This backoff applies to the network request only. Under the linear policy each retry waits
     * one more interval, so about 5, 10, then 15 minutes.
     */
    private static final long INITIAL_BACKOFF_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);

    private final QueueServiceStarter queueServiceStarter;

    public StartQueueServiceJob(BackgroundJobNotificationManager notificationManager,
        QueueServiceStarter queueServiceStarter) {
      super(notificationManager);
      this.queueServiceStarter = queueServiceStarter;
    }

    public static JobRequest startQueueServiceRequest(String startReason) {
      PersistableBundleCompat extras = new PersistableBundleCompat();
      extras.putString(START_REASON_KEY, startReason);
      JobRequest jobRequest = new JobRequest.Builder(START_TAG)
          .setExecutionWindow(MIN_TIME_UNTIL_START_MS, MAX_TIME_UNTIL_START_MS)
          .setExtras(extras)
          .build();

      // This call uses the overload without a notification id, whereas the network request passes
      // START_WITH_NETWORK_TAG.hashCode() as its id.
      BackgroundJobNotifications.applyExtrasForNotification(jobRequest, DEBUG_NOTIFICATION_TITLE,
          String.format(Locale.US, DEBUG_NOTIFICATION_TEXT_FORMAT_STRING,
              TimeUnit.MILLISECONDS.toMinutes(MIN_TIME_UNTIL_START_MS)));
      return jobRequest;
    }

    public static JobRequest startQueueServiceRequestWithNetwork(String startReason) {
      PersistableBundleCompat extras = new PersistableBundleCompat();
      extras.putString(START_REASON_KEY, startReason);
      // setUpdateCurrent makes this request replace a pending request with the same tag instead of
      // adding another. Enforced requirements keep the job from running until a network connection
      // is present.
      JobRequest jobRequest = new JobRequest.Builder(START_WITH_NETWORK_TAG)
          .setExecutionWindow(MIN_TIME_UNTIL_START_MS, MAX_TIME_UNTIL_START_MS)
          .setUpdateCurrent(true)
          .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
          .setRequirementsEnforced(true)
          .setBackoffCriteria(INITIAL_BACKOFF_INTERVAL_MS, JobRequest.BackoffPolicy.LINEAR)
          .setExtras(extras)
          .build();

      BackgroundJobNotifications.applyExtrasForNotification(jobRequest,
          START_WITH_NETWORK_TAG.hashCode(), DEBUG_NOTIFICATION_TITLE_WITH_NETWORK,
          String.format(Locale.US, DEBUG_NOTIFICATION_TEXT_FORMAT_STRING,
              TimeUnit.MILLISECONDS.toMinutes(MIN_TIME_UNTIL_START_MS)));
      return jobRequest;
    }

    @Override
    public Job.Result runJob(JobParams params) {
      // A request built without a reason reads as the empty string. The job reports SUCCESS
      // whenever start returns, whatever the reason was.
      String startReason = params.getExtras().getString(START_REASON_KEY, "");
      queueServiceStarter.start(startReason);
      return Job.Result.SUCCESS;
    }
  }
}
