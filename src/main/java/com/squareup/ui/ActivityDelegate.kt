package com.squareup.ui

import android.app.Activity

/** Follows the main activity's life: told when the activity is created and when it is destroyed. */
interface ActivityDelegate {
  fun onCreate(activity: Activity)

  fun onDestroy(activity: Activity)
}
