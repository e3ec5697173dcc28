package com.squareup.tutorialv2

import io.reactivex.Observable
import shadow.mortar.Scoped

/**
 * A tutorial planted from a [TutorialSeed]: it tells its state and takes the events that the
 * [TutorialCore] hands on to it.
 */
interface Tutorial : Scoped {
  fun tutorialState(): Observable<TutorialState>

  fun onTutorialEvent(eventName: String, data: Any?)

  fun onExitRequested()

  fun onTutorialPendingActionEvent(eventName: String, pendingAction: TutorialCore.PendingAction)
}
