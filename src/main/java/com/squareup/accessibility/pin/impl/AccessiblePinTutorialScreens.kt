package com.squareup.accessibility.pin.impl

import shadow.com.squareup.workflow.legacy.V2Screen

/** A page of the tutorial: [onNext] goes on, [onClose] offers to quit from this [page]. */
data class AccessiblePinTutorialStepScreen(
  val onNext: () -> Unit,
  val onClose: (Int) -> Unit,
  val page: Int
) : V2Screen

/** Asks whether to leave the tutorial. */
data class AccessiblePinTutorialDialogScreen(
  val onEvent: (AccessiblePinTutorialDialogEvent) -> Unit
) : V2Screen {
  sealed class AccessiblePinTutorialDialogEvent {
    object ResumeTutorial : AccessiblePinTutorialDialogEvent()
    object SkipTutorial : AccessiblePinTutorialDialogEvent()
  }
}

/** The last page: replay the tutorial ([seeRead]), go on to the PIN ([iKnow]) or [cancel]. */
data class AccessiblePinTutorialDoneScreen(
  val seeRead: () -> Unit,
  val iKnow: () -> Unit,
  val cancel: () -> Unit
) : V2Screen {
  fun onRestart() = seeRead()
  fun onDone() = iKnow()
  fun onCancel() = cancel()
}
