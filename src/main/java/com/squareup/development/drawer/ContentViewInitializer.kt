package com.squareup.development.drawer

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Lets builds differ in how a view becomes the Activity content, for example wrapping it with the
 * development drawer.
 */
interface ContentViewInitializer {

  /**
   * Replaces the current Activity's content layout with the given view.
   */
  fun setActivityContentView(
    activity: Activity,
    view: View
  )

  /**
   * Replaces the current Activity's content layout with the given view.
   */
  fun setActivityContentView(
    activity: Activity,
    view: View,
    params: ViewGroup.LayoutParams
  )
}
