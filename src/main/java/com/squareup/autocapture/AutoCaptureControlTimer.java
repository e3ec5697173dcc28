package com.squareup.autocapture;

import java.util.concurrent.TimeUnit;

/** How long each {@link AutoCaptureControlAlarmType} waits before it captures the payment. */
public interface AutoCaptureControlTimer {
  /** The quick alarm waits two minutes of quiet, the slow one ten minutes from authorization. */
  AutoCaptureControlTimer REAL = type -> type == AutoCaptureControlAlarmType.QUICK
      ? TimeUnit.MINUTES.toMillis(2) : TimeUnit.MINUTES.toMillis(10);

  long getIntervalMillis(AutoCaptureControlAlarmType type);
}
