/*
 * Stateless workflow that shows a status screen with the buyer's formatted total while a card is
 * processed. Each render builds a fresh StatusScreen whose cancel callback sends CancelAction,
 * which ends the workflow with CardProcessingResult.Canceled. The screen is wrapped as a legacy
 * Screen whose input is disabled.
 */
package com.squareup.ui.buyer.auth

import com.squareup.status.StatusScreen
import com.squareup.ui.buyer.BuyerAmountTextProvider
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

class CardProcessingWorkflow @Inject constructor(private val buyerAmountTextProvider: BuyerAmountTextProvider)
  : StatelessWorkflow<Unit, CardProcessingResult, Screen<*, *>>() {

  override fun render(
    props: Unit,
    context: RenderContext<Nothing, CardProcessingResult>
  ): Screen<*, *> {
    // Read on every render, so the screen shows whatever total the provider reports at that
    // moment.
    val formattedTotalAmount = buyerAmountTextProvider.formattedTotalAmount
    // A stateless workflow runs with a Unit state, which CancelAction is written for.
    @Suppress("UNCHECKED_CAST")
    val sink = (context as RenderContext<Unit, CardProcessingResult>)
        .makeActionSink<WorkflowAction<Unit, CardProcessingResult>>()
    val statusScreen = StatusScreen(formattedTotalAmount) {
      sink.send(CancelAction)
    }
    // The legacy key comes from the StatusScreen class with an empty name, and its workflow input
    // is disabled.
    return Screen(StatusScreen::class.asLegacyScreenKey(""), statusScreen, WorkflowInput.disabled())
  }
}
