/*
 * Builds the scheduled requests for the quick and slow auto-capture jobs, and runs the job when
 * one fires. Each request stores the payment's unique client ID in its extras under UNIQUE_KEY.
 * When the job runs, runJob reads that ID back and stops the auto-capture control. It captures
 * only when the transaction's current payment has the same ID, and voids a dangling authorization
 * when there is no payment. The two tags let callers cancel pending jobs of one kind.
 */
package com.squareup.autocapture;

import android.app.Application;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.squareup.AppDelegate;
import com.squareup.backgroundjob.ExecutorBackgroundJob;
import com.squareup.backgroundjob.JobParams;
import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;
import com.squareup.backgroundjob.notification.BackgroundJobNotifications;
import com.squareup.badbus.BadEventSink;
import com.squareup.log.OhSnapLogger;
import com.squareup.logging.RemoteLog;
import com.squareup.payment.AutoVoid;
import com.squareup.payment.Payment;
import com.squareup.payment.Transaction;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Objects;

import dagger.Lazy;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Kicks off Auto-Capture process, if a capture is pending.
 */
public class AutoCaptureJob extends ExecutorBackgroundJob {
  /**
   * Prefix shared by every tag and key below, so each is namespaced by this class's fully
   * qualified name.
   */
  public static final String QUALIFIED_NAME = AutoCaptureJob.class.getName();

  /** Used to identify a pending {@link AutoCaptureControlAlarmType#QUICK} job. */
  public static final String QUICK_AUTO_CAPTURE_TAG = QUALIFIED_NAME + ":quick.auto.capture.tag";

  /** Used to identify a pending {@link AutoCaptureControlAlarmType#SLOW} job. */
  public static final String SLOW_AUTO_CAPTURE_TAG = QUALIFIED_NAME + ":slow.auto.capture.tag";

  /** Tag for the job's wake lock. */
  private static final String WAKE_LOCK_TAG = QUALIFIED_NAME + ":wake.lock.tag";

  /** Used for Job Params, job can check if this is the auto-capture it's expecting. */
  static final String UNIQUE_KEY = QUALIFIED_NAME + ":unique.key";

  /**
   * The %d in these debug formats is filled with the delay in whole minutes, truncated, so 90000
   * ms shows as 1.
   */
  private static final String SLOW_DEBUG_NOTIFICATION_TITLE = "Debug: Slow Auto-Capture";
  private static final String SLOW_DEBUG_NOTIFICATION_TEXT_FORMAT_STRING =
      "Slow auto-capture job scheduled to be run in ~%d min";
  private static final String QUICK_DEBUG_NOTIFICATION_TITLE = "Debug: Quick Auto-Capture";
  private static final String QUICK_DEBUG_NOTIFICATION_TEXT_FORMAT_STRING =
      "Quick auto-capture job scheduled to be run in %d min";

  private final AppDelegate appDelegate;
  private final BadEventSink bus;
  private final OhSnapLogger ohSnapLogger;
  private final AutoCaptureControl autoCaptureControl;
  private final AutoVoid autoVoid;
  private final Lazy<Transaction> lazyTransaction;

  /**
   * The wake lock tag goes to the superclass. The transaction stays lazy, so it is resolved only
   * when runJob gets past the login check.
   */
  @Inject public AutoCaptureJob(Application application, MainThread mainThread, BadEventSink bus,
      OhSnapLogger ohSnapLogger, BackgroundJobNotificationManager jobNotificationManager,
      AutoCaptureControl autoCaptureControl, AutoVoid autoVoid, Lazy<Transaction> lazyTransaction,
      AppDelegate appDelegate) {
    super(application, mainThread, jobNotificationManager, WAKE_LOCK_TAG);
    this.bus = bus;
    this.ohSnapLogger = ohSnapLogger;
    this.autoCaptureControl = autoCaptureControl;
    this.autoVoid = autoVoid;
    this.lazyTransaction = lazyTransaction;
    this.appDelegate = appDelegate;
  }


  public static JobRequest quickAutoCaptureRequest(long repeatMillis, String uniqueClientId) {
    PersistableBundleCompat params = new PersistableBundleCompat();
    params.putString(UNIQUE_KEY, uniqueClientId);
    // The quick job runs at an exact time. setUpdateCurrent makes the job library cancel any
    // pending job with the same tag, so rescheduling replaces the quick job rather than adding
    // another.
    JobRequest request = new JobRequest.Builder(QUICK_AUTO_CAPTURE_TAG)
        .setExact(repeatMillis).setUpdateCurrent(true)
        .setExtras(params).build();
    String debugText = String.format(Locale.US, QUICK_DEBUG_NOTIFICATION_TEXT_FORMAT_STRING,
        TimeUnit.MILLISECONDS.toMinutes(repeatMillis));
    // The tag's hash code is passed here as the notification id; the slow request uses the
    // overload without one.
    BackgroundJobNotifications.applyExtrasForNotification(request, QUICK_AUTO_CAPTURE_TAG.hashCode(),
        QUICK_DEBUG_NOTIFICATION_TITLE, debugText);
    return request;
  }

  public static JobRequest slowAutoCaptureRequest(long repeatMillis, String uniqueClientId) {
    PersistableBundleCompat params = new PersistableBundleCompat();
    params.putString(UNIQUE_KEY, uniqueClientId);
    // Unlike the quick request, this sets a window rather than an exact time: for repeatMillis
    // 300000 the job may run between 300000 and 360000 ms from now.
    JobRequest request =
        new JobRequest.Builder(SLOW_AUTO_CAPTURE_TAG).setExecutionWindow(repeatMillis,
            repeatMillis + TimeUnit.MINUTES.toMillis(1)).setExtras(params).build();
    String debugText = String.format(Locale.US, SLOW_DEBUG_NOTIFICATION_TEXT_FORMAT_STRING,
        TimeUnit.MILLISECONDS.toMinutes(repeatMillis));
    BackgroundJobNotifications.applyExtrasForNotification(request, SLOW_DEBUG_NOTIFICATION_TITLE,
        debugText);
    return request;
  }

  @Override public Job.Result runJob(JobParams params) {
    PersistableBundleCompat bundle = params.getExtras();
    String uniqueClientId = bundle.getString(UNIQUE_KEY, "");
    // When logged out, the job only records a remote warning and reports success, and it leaves
    // the auto-capture control running.
    if (!appDelegate.isLoggedIn()) {
      RemoteLog.w(new LoggedOut(uniqueClientId));
      return Job.Result.SUCCESS;
    }
    ohSnapLogger.log(OhSnapLogger.EventType.AUTO_CAPTURE,
        String.format("%s received %s", logName(), uniqueClientId));
    // The timer has elapsed, so stop the auto-capture control.
    autoCaptureControl.stop();

    Transaction cart = lazyTransaction.get();
    Payment payment = cart.getPayment();
    // With no payment, it logs the lost-payment flag and voids any authorization left dangling,
    // naming this class as the reason.
    if (payment == null) {
      ohSnapLogger.log(OhSnapLogger.EventType.AUTO_CAPTURE,
          String.format("%s no payment, cart.hasNoPayment? %s", logName(), cart.hasLostPayment()));
      autoVoid.voidDanglingAuthAfterCrash("Null payment in " + getClass().getSimpleName());
    } else if (payment.getUniqueClientId().equals(uniqueClientId)) {
      // Auto-capture the current payment if it matches the broadcasted unique client ID.
      ohSnapLogger.log(OhSnapLogger.EventType.AUTO_CAPTURE,
          String.format("%s capturing %s", logName(), uniqueClientId));
      // The capture itself is done by whatever handles PerformAutoCapture on the bus; this job
      // only posts the event.
      bus.post(new PerformAutoCapture());
    } else {
      // A different payment is in the cart, so nothing is captured and the mismatch is recorded
      // remotely.
      RemoteLog.w(new KeyMismatch(uniqueClientId, payment.getUniqueClientId()));
    }
    // Every path shown reports SUCCESS to the job library.
    return Job.Result.SUCCESS;
  }

  /**
   * Never thrown here; it is built only to carry a message and stack trace into RemoteLog.w. It is
   * an inner class so its constructor can call logName().
   */
  class KeyMismatch extends RuntimeException {
    private KeyMismatch(String expected, String actual) {
      super(
          String.format("%s auto capture of %s failed, found %s in cart", logName(), expected,
              actual));
    }
  }

  class LoggedOut extends RuntimeException {
    private LoggedOut(String uniqueClientId) {
      super(String.format("%s logged out but received AutoCapture broadcast for %s", logName(),
          uniqueClientId));
    }
  }

  /**
   * Prefix for every log and warning message this job writes.
   */
  private String logName() {
    return Objects.getHumanClassName(this);
  }
}
