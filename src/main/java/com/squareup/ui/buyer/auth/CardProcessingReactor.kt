/*
 * Reacts to card-processing events the same way whatever the state. Cancel, the only event
 * handled, finishes the workflow with the Canceled result, so no other state is ever entered.
 */
package com.squareup.ui.buyer.auth

import io.reactivex.Single
import javax.inject.Inject
import shadow.com.squareup.workflow.legacy.FinishWith
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.rx2.EventChannel
import shadow.com.squareup.workflow.legacy.rx2.Reactor

class CardProcessingReactor @Inject constructor() :
    Reactor<CardProcessingState, CardProcessingEvent, CardProcessingResult> {
  override fun onReact(
    state: CardProcessingState,
    events: EventChannel<CardProcessingEvent>,
    workflows: WorkflowPool
  ): Single<out Reaction<CardProcessingState, CardProcessingResult>> {
    // The returned Single emits its reaction only once a Cancel event arrives.
    return events.select {
      onEvent<CardProcessingEvent.Cancel> {
        FinishWith(CardProcessingResult.Canceled)
      }
    }
  }
}
