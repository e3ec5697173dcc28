package com.squareup.tutorialv2

import android.view.View
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator

/**
 * Coordinator that displays tutorials.
 */
abstract class TutorialCoordinator internal constructor() : Coordinator() {
  /** Needed if any tutorial uses the root view as an anchor. */
  abstract fun setRootView(rootView: View)

  /**
   * Accepts the root view and ignores it, for builds that show no tutorials.
   */
  class NoOp @Inject constructor() : TutorialCoordinator() {
    override fun setRootView(rootView: View) {}
  }

  companion object {
    /** String event posted to [TutorialCore] when the user taps the tutorial. */
    const val TUTORIAL_TAPPED = "Tutorial content tapped"
  }
}
