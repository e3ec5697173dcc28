/*
 * Builds the card-processing status screen. Each render ignores the state and shows the buyer's
 * formatted total from the amount provider. Cancel events from the status screen are turned into
 * CardProcessingEvent.Cancel and sent to the workflow input.
 */
package com.squareup.ui.buyer.auth

import com.squareup.status.Status
import com.squareup.status.StatusEvent
import com.squareup.status.StatusScreen
import com.squareup.ui.buyer.BuyerAmountTextProvider
import javax.inject.Inject
import shadow.com.squareup.workflow.legacy.Renderer
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.adaptEvents

class CardProcessingRenderer @Inject constructor(
  private val buyerAmountTextProvider: BuyerAmountTextProvider
) : Renderer<CardProcessingState, CardProcessingEvent, Screen<*, *>> {
  override fun render(
    state: CardProcessingState,
    workflow: WorkflowInput<CardProcessingEvent>,
    workflows: WorkflowPool
  ): Screen<*, *> =
    StatusScreen(
        Status.StatusData(
            buyerAmountTextProvider.formattedTotalAmount
        ),
        workflow.adaptEvents {
          // CancelEvent is the only status event mapped, so it is the only one forwarded to the
          // workflow.
          when (it) {
            StatusEvent.CancelEvent -> CardProcessingEvent.Cancel
          }
        }
    )
}
