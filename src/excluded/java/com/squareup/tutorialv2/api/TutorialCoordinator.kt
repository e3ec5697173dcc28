package com.squareup.tutorialv2.api

import android.view.View
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator

/**
 * Coordinator that drives the tutorial content shown on a root view.
 */
abstract class TutorialCoordinator : Coordinator() {
  /**
   * Implementations attach tutorial content to this view.
   */
  abstract fun setRootView(rootView: View)

  class NoOp @Inject constructor() : TutorialCoordinator() {
    override fun setRootView(rootView: View) {
    }
  }

  companion object {
    const val TUTORIAL_TAPPED = "Tutorial content tapped"
  }
}
