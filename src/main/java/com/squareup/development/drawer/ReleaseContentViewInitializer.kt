package com.squareup.development.drawer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject

/**
 * Release builds have no development drawer: the view is the Activity's content as it is. It goes
 * to the window, since the SDK's activities send their own setContentView here.
 */
class ReleaseContentViewInitializer @Inject constructor() : ContentViewInitializer {
  override fun setActivityContentView(
    activity: Activity,
    view: View
  ) {
    activity.window.setContentView(view)
  }

  override fun setActivityContentView(
    activity: Activity,
    view: View,
    params: ViewGroup.LayoutParams
  ) {
    activity.window.setContentView(view, params)
  }
}
