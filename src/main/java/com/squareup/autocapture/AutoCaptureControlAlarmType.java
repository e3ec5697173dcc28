package com.squareup.autocapture;

import com.evernote.android.job.JobRequest;
import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.log.OhSnapLogger;
import com.squareup.settings.server.AccountStatusSettings;

/** Types of {@link AutoCaptureJob}s this application supports. */
public enum AutoCaptureControlAlarmType {
  /**
   * See {@link AutoCaptureControlAlarm#startQuickAlarm(BackgroundJobManager, OhSnapLogger, String,
   * AutoCaptureControlTimer, AccountStatusSettings)}.
   */
  QUICK,
  /**
   * See {@link AutoCaptureControlAlarm#startSlowAlarm(BackgroundJobManager, OhSnapLogger, String,
   * AutoCaptureControlTimer, AccountStatusSettings)}.
   */
  SLOW;

  /**
   * If auto-capture is enabled, schedules a job to run in intervalMillis that will capture the
   * current authorized payment, if there is one.
   *
   * @param uniqueClientId An identifier for the payment. The job compares it with the current
   * payment, and it is used for logging.
   */
  void start(BackgroundJobManager backgroundJobManager, OhSnapLogger ohSnapLogger,
      String uniqueClientId, AutoCaptureControlTimer timer,
      AccountStatusSettings settings) {
    // When auto-capture is off nothing is logged or scheduled, but stop still cancels by tag.
    if (settings.getPaymentSettings().isPaymentFlowAutoCaptureEnabled()) {
      ohSnapLogger.log(OhSnapLogger.EventType.AUTO_CAPTURE,
          String.format("start %s %s", name(), uniqueClientId));
      // The timer decides the delay for each cadence, so QUICK and SLOW may wait different
      // lengths.
      long intervalMillis = timer.getIntervalMillis(this);
      JobRequest jobRequest = isSlow() ? AutoCaptureJob.slowAutoCaptureRequest(intervalMillis,
          uniqueClientId) : AutoCaptureJob.quickAutoCaptureRequest(intervalMillis, uniqueClientId);
      backgroundJobManager.schedule(jobRequest);
    }
  }

  /** Stops the pending {@link AutoCaptureJob} for the given {@link AutoCaptureControlAlarmType}. */
  void stop(BackgroundJobManager backgroundJobManager, OhSnapLogger ohSnapLogger) {
    // Cancels by tag, so every pending job of this type is removed, not just one payment's.
    ohSnapLogger.log(OhSnapLogger.EventType.AUTO_CAPTURE, String.format("stop %s", name()));
    backgroundJobManager.cancelAllForTag(isSlow() ? AutoCaptureJob.SLOW_AUTO_CAPTURE_TAG :
        AutoCaptureJob.QUICK_AUTO_CAPTURE_TAG);
  }

  /**
   * Only two constants exist, so anything not SLOW is treated as QUICK.
   */
  private boolean isSlow() {
    return equals(SLOW);
  }
}
