package com.squareup.tutorialv2

import io.reactivex.Observable
import rx.functions.Action0
import shadow.mortar.Scoped

/**
 * Core component of tutorial handling the communication internal to
 * the tutorial and the external communication with the different
 * services or applications.
 */
interface TutorialCore : Scoped {
  /**
   * Indicates whether or not a tutorial is currently live.
   */
  fun hasActiveTutorial(): Observable<Boolean>

  /**
   * Posts an event to the internal tutorial framework.
   */
  fun post(name: String)

  /**
   * Posts an event to the internal tutorial framework with an optional value.
   */
  fun post(
    name: String,
    value: Any?
  )

  /**
   * Posts an event that can be canceled.
   */
  fun postCancelable(
    event: String,
    action: () -> Unit
  )

  /**
   * Posts request for exiting the tutorial.
   */
  fun postExitRequest()

  /**
   * Observable emitting the current state of the tutorial.
   */
  fun state(): Observable<TutorialState>

  /**
   * Wraps an action that runs only if not canceled first.
   */
  class PendingAction(private val action: Action0) {
    private var canceled = false

    fun cancel() {
      // Canceling twice throws rather than being silently ignored.
      if (canceled) throw IllegalStateException("Action has already been canceled.")
      canceled = true
    }

    fun action(): Action0 = action

    // Can run the action more than once if called repeatedly; only cancellation prevents it.
    fun maybeExecute() {
      if (canceled.not()) {
        action.call()
      }
    }
  }
}
