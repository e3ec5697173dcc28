package com.squareup.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class TaskLock {
  /** True when this application is in lock task mode. Always false if the Android version is < L. */
  @SuppressWarnings("UnnecessaryLocalVariable")
  public static boolean isInTaskLockMode(Context context) {
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // isInLockTaskMode only exists from Lollipop on; the short-circuit keeps older devices from
    // calling it.
    @SuppressWarnings("UnnecessaryLocalVariable")
    boolean inLockMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        && activityManager.isInLockTaskMode();
    return inLockMode;
  }

  private TaskLock() {
  }
}
