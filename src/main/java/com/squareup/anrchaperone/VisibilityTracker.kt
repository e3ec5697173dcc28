/*
 * Counts starts minus stops. The flag turns on at the first start and turns off only when the
 * count returns to zero outside a configuration change.
 */
package com.squareup.anrchaperone

import android.app.Activity
import com.squareup.util.ActivityLifecycleCallbacksAdapter

/**
 * Only tracks activity started and stopped to determine if one is visible.
 */
class VisibilityTracker : ActivityLifecycleCallbacksAdapter() {
  private var startedActivityCount = 0
  var hasVisibleActivities = false
      private set

  override fun onActivityStarted(activity: Activity) {
    startedActivityCount++
    if (!hasVisibleActivities && startedActivityCount == 1) {
      hasVisibleActivities = true
    }
  }

  override fun onActivityStopped(activity: Activity) {
    startedActivityCount--
    if (hasVisibleActivities && startedActivityCount == 0 && !activity.isChangingConfigurations) {
      hasVisibleActivities = false
    }
  }
}
