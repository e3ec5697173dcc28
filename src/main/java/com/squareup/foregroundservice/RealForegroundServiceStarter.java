/*
 * Starts one service class either as an Android foreground service or as a normal service. The
 * choice depends on the enable flag, the process importance and the OS being O or later. A direct
 * start decides at once. A waiting start queues one StartServiceRunnable, which runs on the next
 * onResume or after a 20-second main-thread delay, and whichever runs first cancels the other. The
 * START_IN_FOREGROUND extra written on the intent is read back by maybePromoteToForeground, which
 * the service calls after creation.
 */
package com.squareup.foregroundservice;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.squareup.log.OhSnapLogger;
import com.squareup.notification.Channels;
import com.squareup.notification.NotificationWrapper;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Res;

import java.util.List;

/**
 * {@inheritDoc}
 *
 * When {@link #startInForeground(Intent)} is called, it will calculate the importance of the
 * process. If the process is not in the foreground on O and above, the service is started as a
 * foreground service; otherwise a normal service is started.
 *
 * {@link #startWaitingForForeground(Intent)} instead queues the start until the activity resumes,
 * or until {@link #MAX_WAIT_BEFORE_STARTING_FOREGROUND_SERVICE_MS} has passed.
 */
public class RealForegroundServiceStarter implements ForegroundServiceStarter {

  /**
   * 20 s is the delay before the queued start runs on its own if no onResume has started the
   * service first.
   */
  static final int MAX_WAIT_BEFORE_STARTING_FOREGROUND_SERVICE_MS = 20 * 1000;

  /** When set true on the Intent for the service, this RealForegroundServiceStarter object can
   * promote this service to the foreground if needed. */
  private static final String START_IN_FOREGROUND = RealForegroundServiceStarter.class.getName()
      + ":start.in.foreground";

  private final String serviceClassName;
  private final Application context;
  private final OhSnapLogger ohSnapLogger;
  private final Res res;
  private final NotificationWrapper notificationWrapper;
  private final MainThread mainThread;

  /**
   * Holds the single queued start, and is non-null only while a delayed post is pending. It is
   * cleared by cleanupQueuedWork.
   */
  private volatile StartServiceRunnable startServiceRunnable;
  /**
   * Defaults to true. When false, shouldStartAsForegroundService is false, so every path starts a
   * normal service.
   */
  boolean startInForegroundEnabled = true;

  public RealForegroundServiceStarter(
      Application context,
      OhSnapLogger ohSnapLogger,
      Res res,
      NotificationWrapper notificationWrapper,
      MainThread mainThread,
      Class<? extends Service> serviceClass) {
    this.context = context;
    this.ohSnapLogger = ohSnapLogger;
    this.res = res;
    this.notificationWrapper = notificationWrapper;
    this.mainThread = mainThread;
    serviceClassName = serviceClass.getName();
  }

  @Override public void startInForeground(Intent intent) {
    new StartServiceRunnable(intent).run();
  }

  @Override public void startWaitingForForeground(Intent intent) {
    new StartServiceRunnable(intent).waitForForeground();
  }

  @Override public void maybePromoteToForeground(Service service, Intent startIntent) {
    // Promotes the service only when startForegroundService set the extra to true. Intents without
    // the extra default to false and stay normal services.
    if (startIntent.getBooleanExtra(START_IN_FOREGROUND, false)
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      service.startForeground(R.id.notification_foregrounded_service,
          createNotification(service));
    }
  }

  @Override public void setStartInForegroundEnabled(boolean startInForegroundEnabled) {
    this.startInForegroundEnabled = startInForegroundEnabled;
  }

  @Override public void onResume() {
    if (startServiceRunnable != null) {
      ohSnapLogger.log(OhSnapLogger.EventType.QUEUE,
          serviceClassName + " started as normal service on foreground");
      // The foreground choice is re-evaluated at resume time rather than reused from when the
      // start was queued.
      if (shouldStartAsForegroundService()) {
        startServiceRunnable.startForegroundService();
      } else {
        startServiceRunnable.startService();
      }
    }
  }

  @Override public void onPause() {
    // Do nothing
  }

  boolean shouldStartAsForegroundService() {
    // Larger importance values mean a less important process. For example, importance 100 gives a
    // normal service, while 400 on O with the flag enabled gives a foreground service. An
    // undeterminable importance reports IMPORTANCE_FOREGROUND and so also gives a normal service.
    return startInForegroundEnabled
        && calculateImportance() >= 150
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  private Notification createNotification(Context context) {
    String notificationMessage = res.getString(R.string.foreground_service_notification_message);
    // The message is used both as the short text and as the expanded big text.
    return notificationWrapper.getNotificationBuilder(context, Channels.BACKGROUND_PROCESSING)
        .setCategory(NotificationCompat.CATEGORY_SERVICE)
        .setContentTitle(res.getString(R.string.foreground_service_notification_title))
        .setContentText(notificationMessage)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage))
        .build();
  }

  /** Returns this process's importance, or IMPORTANCE_FOREGROUND when it can't be determined. */
  private int calculateImportance() {
    final ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    try {
      final int myPid = android.os.Process.myPid();
      final List<ActivityManager.RunningAppProcessInfo> procInfos =
          activityManager.getRunningAppProcesses();
      if (procInfos != null) {
        for (int i = 0; i < procInfos.size(); i++) {
          final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = procInfos.get(i);
          if (runningAppProcessInfo.pid == myPid) {
            return runningAppProcessInfo.importance;
          }
        }
      }
    } catch (SecurityException e) {
      // If the process list cannot be queried, the process is treated as foreground, which falls
      // back to a normal start.
      return ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
    // Also reached when the list is null or does not contain this pid.
    return ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
  }

  private class StartServiceRunnable implements Runnable {
    private final Intent serviceIntent;

    private StartServiceRunnable(Intent serviceIntent) {
      // The intent must name an explicit component; a null component throws here before the class
      // check.
      String componentClassName = serviceIntent.getComponent().getClassName();
      if (!componentClassName.equals(serviceClassName)) {
        throw new IllegalArgumentException("This RealForegroundServiceStarter instance "
            + "can only be used to start " + serviceClassName + " not " + componentClassName);
      }
      this.serviceIntent = serviceIntent;
    }

    private void waitForForeground() {
      // Enforces main-thread use, since startServiceRunnable is checked and then set here without
      // any lock.
      AndroidMainThreadEnforcer.checkMainThread();
      if (shouldStartAsForegroundService()) {
        // A second waiting start while one is already queued is dropped, and its intent is never
        // started.
        if (startServiceRunnable != null) {
          ohSnapLogger.log(OhSnapLogger.EventType.QUEUE,
              serviceClassName + " not started, already waiting for foreground");
        } else {
          startServiceRunnable = this;
          ohSnapLogger.log(OhSnapLogger.EventType.QUEUE,
              serviceClassName + " not started, now waiting for foreground");
          // When the delay expires, run re-evaluates the choice and starts the service either way.
          mainThread.executeDelayed(startServiceRunnable,
              MAX_WAIT_BEFORE_STARTING_FOREGROUND_SERVICE_MS);
        }
      } else {
        ohSnapLogger.log(OhSnapLogger.EventType.QUEUE,
            serviceClassName + " starting as normal service without waiting, we're in foreground");
        startService();
      }
    }

    @Override public void run() {
      if (shouldStartAsForegroundService()) {
        ohSnapLogger.log(OhSnapLogger.EventType.QUEUE,
            serviceClassName + " starting as foreground service");
        startForegroundService();
      } else {
        ohSnapLogger.log(OhSnapLogger.EventType.QUEUE, serviceClassName
            + " starting as normal service, " + "we're in foreground");
        startService();
      }
    }

    private void startForegroundService() {
      // This writes to the caller's intent. The extra must be set before starting so
      // maybePromoteToForeground, which reads the same intent, calls startForeground.
      serviceIntent.putExtra(START_IN_FOREGROUND, true);
      context.startForegroundService(serviceIntent);
      cleanupQueuedWork();
    }

    private void startService() {
      serviceIntent.putExtra(START_IN_FOREGROUND, false);
      context.startService(serviceIntent);
      cleanupQueuedWork();
    }

    /**
     * Runs after every start, including direct ones, so a direct start also cancels and discards
     * any start still queued.
     */
    private void cleanupQueuedWork() {
      if (startServiceRunnable != null) {
        mainThread.cancel(startServiceRunnable);
        startServiceRunnable = null;
      }
    }
  }
}
