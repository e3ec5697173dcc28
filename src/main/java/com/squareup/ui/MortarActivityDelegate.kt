package com.squareup.ui

import android.app.Activity
import shadow.mortar.Presenter
import shadow.mortar.bundler.BundleService

/**
 * Presenter that takes the [Activity] as its view on create and drops it on destroy.
 */
abstract class MortarActivityDelegate : Presenter<Activity>(), ActivityDelegate {

  override fun onCreate(activity: Activity) {
    takeView(activity)
  }

  override fun onDestroy(activity: Activity) {
    dropView(activity)
  }

  /**
   * The bundle service is looked up from the activity that was taken as view, so saved state
   * follows that activity's lifecycle.
   */
  protected override fun extractBundleService(view: Activity): BundleService =
    BundleService.getBundleService(view)
}
