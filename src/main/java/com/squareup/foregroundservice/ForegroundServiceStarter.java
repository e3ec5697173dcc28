package com.squareup.foregroundservice;

import android.app.Service;
import android.content.Intent;

import com.squareup.ActivityListener;

/**
 * Starts a {@link Service} as a foreground service on O and above,
 * and as a normal service on all other OS versions.
 *
 * This interface only supports starting one service.
 *
 * The service that this interface supports is determined when a
 * {@link RealForegroundServiceStarter} is created.
 */
public interface ForegroundServiceStarter extends ActivityListener.ResumedPausedListener {
  /**
   * Will start a foreground service on O and above.
   * On all lower versions of Android, this method will start a normal {@link Service}.
   *
   * This method can only be used to start {@link RealForegroundServiceStarter#serviceClassName}.
   */
  void startInForeground(Intent intent);

  /**
   * Will enqueue the intent to start the service when the Activity returns to the foreground.
   */
  void startWaitingForForeground(Intent serviceIntent);

  /**
   * Checks if this service should be promoted to foreground, and if yes, does so.
   *
   * @param service The service that was just created by the Android OS.
   * @param startIntent The intent that was used by the creator to indicate the service should
   * be started in the foreground.
   */
  void maybePromoteToForeground(Service service, Intent startIntent);

  /**
   * Enables or disables starting services in the foreground.
   */
  void setStartInForegroundEnabled(boolean startInForegroundEnabled);
}
