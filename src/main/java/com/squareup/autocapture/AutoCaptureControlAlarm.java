package com.squareup.autocapture;

import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.log.OhSnapLogger;
import com.squareup.settings.server.AccountStatusSettings;

/**
 * Starts and stops {@link AutoCaptureJob}s at {@link AutoCaptureControlAlarmType#SLOW} or
 * {@link AutoCaptureControlAlarmType#QUICK} cadences.
 *
 */
@SuppressWarnings("UnnecessaryInterfaceModifier")
public interface AutoCaptureControlAlarm {
  /**
   * Default implementation that forwards each call to the matching AutoCaptureControlAlarmType
   * constant.
   */
  AutoCaptureControlAlarm REAL_AUTO_CAPTURE_CONTROL_ALARM = new AutoCaptureControlAlarm() {
    @Override
    public void startSlowAlarm(BackgroundJobManager backgroundJobManager,
        OhSnapLogger ohSnapLogger, String uniqueClientId,
        AutoCaptureControlTimer timer, AccountStatusSettings settings) {
      AutoCaptureControlAlarmType.SLOW.start(backgroundJobManager, ohSnapLogger, uniqueClientId,
          timer, settings);
    }

    @Override
    public void startQuickAlarm(BackgroundJobManager backgroundJobManager,
        OhSnapLogger ohSnapLogger, String uniqueClientId,
        AutoCaptureControlTimer timer, AccountStatusSettings settings) {
      AutoCaptureControlAlarmType.QUICK.start(backgroundJobManager, ohSnapLogger, uniqueClientId,
          timer, settings);
    }

    // Stopping takes no client id, so it cancels every pending job of that cadence, whatever
    // payment it was for.
    @Override public void stopSlowAlarm(BackgroundJobManager backgroundJobManager,
        OhSnapLogger ohSnapLogger) {
      AutoCaptureControlAlarmType.SLOW.stop(backgroundJobManager, ohSnapLogger);
    }

    @Override public void stopQuickAlarm(BackgroundJobManager backgroundJobManager,
        OhSnapLogger ohSnapLogger) {
      AutoCaptureControlAlarmType.QUICK.stop(backgroundJobManager, ohSnapLogger);
    }
  };

  /**
   * Schedules a quick auto-capture job.
   *
   * @param uniqueClientId An identifier for the payment, handed to the job and used for logging.
   */
  public abstract void startQuickAlarm(BackgroundJobManager backgroundJobManager,
      OhSnapLogger ohSnapLogger, String uniqueClientId,
      AutoCaptureControlTimer timer, AccountStatusSettings settings);

  /**
   * Schedules a slow auto-capture job.
   *
   * @param uniqueClientId An identifier for the payment, handed to the job and used for logging.
   */
  public abstract void startSlowAlarm(BackgroundJobManager backgroundJobManager,
      OhSnapLogger ohSnapLogger, String uniqueClientId,
      AutoCaptureControlTimer timer, AccountStatusSettings settings);

  /** Stops the alarm started by {@link #startQuickAlarm}. */
  public abstract void stopQuickAlarm(BackgroundJobManager backgroundJobManager,
      OhSnapLogger ohSnapLogger);

  /** Stops the alarm started by {@link #startSlowAlarm}. */
  public abstract void stopSlowAlarm(BackgroundJobManager backgroundJobManager,
      OhSnapLogger ohSnapLogger);
}
