/*
 * Builds and runs the background job that refreshes PaymentNotifier's notification. create maps
 * any tag beginning with UPDATE_TAG to a new UpdatePaymentNotifierJob bound to the given
 * PaymentNotifier. updatePaymentNotifierRequest builds the matching JobRequest, whose tag carries
 * an hour suffix and which also carries debug-notification extras. When run, the job refreshes the
 * notification only while the app reports a logged-in user.
 */
package com.squareup.payment.pending;

import android.app.Application;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.squareup.AppDelegate;
import com.squareup.backgroundjob.BackgroundJobCreator;
import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.backgroundjob.ExecutorBackgroundJob;
import com.squareup.backgroundjob.JobParams;
import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;
import com.squareup.backgroundjob.notification.BackgroundJobNotifications;
import com.squareup.thread.executor.MainThread;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PaymentNotifierJobCreator extends BackgroundJobCreator {

  private final Application application;
  private final MainThread mainThread;
  private final BackgroundJobNotificationManager jobNotificationManager;
  private final PaymentNotifier paymentNotifier;

  public PaymentNotifierJobCreator(final Application application,
      final MainThread mainThread,
      final BackgroundJobNotificationManager jobNotificationManager,
      final BackgroundJobManager jobManager,
      final PaymentNotifier paymentNotifier) {
    super(jobManager);
    this.application = application;
    this.mainThread = mainThread;
    this.jobNotificationManager = jobNotificationManager;
    this.paymentNotifier = paymentNotifier;
  }

  @Override public Job create(final String tag) {
    // Matches by prefix because request tags end in ":" followed by an hour count. Returning null
    // for any other tag signals to the job library that this creator does not handle it.
    if (tag.startsWith(UpdatePaymentNotifierJob.UPDATE_TAG)) {
      return new UpdatePaymentNotifierJob(
          application,
          mainThread,
          jobNotificationManager,
          paymentNotifier);
    } else {
      return null;
    }
  }

  public static class UpdatePaymentNotifierJob extends ExecutorBackgroundJob {

    public static final String QUALIFIED_NAME = UpdatePaymentNotifierJob.class.getName();
    public static final String UPDATE_TAG = QUALIFIED_NAME + ":update.tag";
    private static final String WAKE_LOCK_TAG = QUALIFIED_NAME + ":wake.lock.tag";

    private static final String DEBUG_NOTIFICATION_TITLE = "Debug: Payment Notifier";

    private static final String DEBUG_NOTIFICATION_TEXT_FORMAT_STRING =
        "Payment notification job scheduled to be run in ~%d min";

    private final PaymentNotifier paymentNotifier;

    public UpdatePaymentNotifierJob(
        final Application application,
        final MainThread mainThread,
        final BackgroundJobNotificationManager jobNotificationManager,
        final PaymentNotifier paymentNotifier) {
      super(application, mainThread, jobNotificationManager, WAKE_LOCK_TAG);
      this.paymentNotifier = paymentNotifier;
    }

    public static JobRequest updatePaymentNotifierRequest(long nowMs, long firstAttemptMs) {
      final PersistableBundleCompat extras = new PersistableBundleCompat();

      // Counts whole hours since the epoch. For example, nowMs 7,200,000 gives 120 minutes, then
      // 2, so the tag is UPDATE_TAG + ":2". With setUpdateCurrent(true), a second request in the
      // same hour replaces the pending one instead of adding another, while the next hour gets a
      // new tag.
      final long hoursSinceEpoch = TimeUnit.MILLISECONDS.toMinutes(nowMs) / 60L;
      final String tag = UPDATE_TAG + ":" + hoursSinceEpoch;
      // The execution window is one minute wide, from firstAttemptMs to firstAttemptMs + 60,000
      // ms. The extras bundle starts empty and receives only the notification fields added below.
      final JobRequest jobRequest = new JobRequest.Builder(tag)
          .setExecutionWindow(firstAttemptMs, TimeUnit.MINUTES.toMillis(1L) + firstAttemptMs)
          .setUpdateCurrent(true)
          .setExtras(extras)
          .build();

      // Show a notification to show when this was scheduled to run, when run.
      final String notificationText = String.format(
          Locale.US,
          DEBUG_NOTIFICATION_TEXT_FORMAT_STRING,
          TimeUnit.MILLISECONDS.toMinutes(firstAttemptMs)
      );

      // The debug text shows firstAttemptMs in whole minutes, so 300,000 ms reads "~5 min". The
      // tag's hash serves as the notification id, so requests sharing a tag share one id.
      BackgroundJobNotifications.applyExtrasForNotification(jobRequest, tag.hashCode(),
          DEBUG_NOTIFICATION_TITLE,
          notificationText);

      return jobRequest;
    }

    @Override public Result runJob(JobParams params) {
      // Reports SUCCESS whether or not the notification was refreshed, so a run while logged out
      // counts as done rather than failed.
      if (AppDelegate.Locator.getAppDelegate().isLoggedIn()) {
        paymentNotifier.updateNotification();
      }
      return Result.SUCCESS;
    }
  }
}
