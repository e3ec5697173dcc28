/*
 * RxJava mapping step that turns a FINISHED tutorial state into CLEAR and passes every other state
 * through unchanged.
 */
package com.squareup.tutorialv2

import io.reactivex.functions.Function

internal object ClearFinishedState : Function<TutorialState, TutorialState> {
  override fun apply(state: TutorialState): TutorialState {
    return when (state) {
      TutorialState.FINISHED -> TutorialState.CLEAR
      else -> state
    }
  }
}
