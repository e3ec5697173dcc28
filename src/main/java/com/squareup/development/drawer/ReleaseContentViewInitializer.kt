package com.squareup.development.drawer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject

/** Release builds have no development drawer: the view is the Activity's content as it is. */
class ReleaseContentViewInitializer @Inject constructor() : ContentViewInitializer {
  override fun setActivityContentView(
    activity: Activity,
    view: View
  ) {
    activity.setContentView(view)
  }

  override fun setActivityContentView(
    activity: Activity,
    view: View,
    params: ViewGroup.LayoutParams
  ) {
    activity.setContentView(view, params)
  }
}
