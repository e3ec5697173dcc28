/*
 * Turns SeparateTenderState into the screens to show, keyed by layer. Each state.screen kind first
 * maps to a CustomScreenState, which picks a factory from SeparateTenderScreen. Both amount
 * screens get the same SeparateTenderData snapshot and go on CARD, while the cancel confirmation
 * goes on DIALOG. Events from every screen return through the one WorkflowInput passed in.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.container.PosLayering
import com.squareup.container.PosLayering.CARD
import com.squareup.container.PosLayering.DIALOG
import com.squareup.container.toPosLayer
import com.squareup.tenderpayment.separatetender.SeparateTender.CustomScreenState
import com.squareup.tenderpayment.separatetender.SeparateTender.CustomScreenState.ConfirmingSplit
import com.squareup.tenderpayment.separatetender.SeparateTender.CustomScreenState.EvenSplit
import com.squareup.tenderpayment.separatetender.SeparateTender.CustomScreenState.Splitting
import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData
import com.squareup.tenderpayment.separatetender.SeparateTenderState.SeparateTenderScreen.ConfirmCancelSeparate
import com.squareup.tenderpayment.separatetender.SeparateTenderState.SeparateTenderScreen.CustomAmountSplit
import com.squareup.tenderpayment.separatetender.SeparateTenderState.SeparateTenderScreen.CustomEvenSplit
import javax.inject.Inject
import shadow.com.squareup.workflow.legacy.Renderer
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.WorkflowPool

/**
 * Holds no fields, so each render call builds its map from its arguments alone.
 */
class SeparateTenderRenderer @Inject constructor() : Renderer<SeparateTenderState,
    SeparateTenderEvent, Map<PosLayering, Screen<*, *>>> {

  override fun render(
    state: SeparateTenderState,
    workflow: WorkflowInput<SeparateTenderEvent>,
    workflows: WorkflowPool
  ): Map<PosLayering, Screen<*, *>> {
    // This when has no else, so a new SeparateTenderScreen subtype will not compile until it is
    // mapped here.
    val screenState: CustomScreenState = when (state.screen) {
      is CustomAmountSplit -> Splitting
      is CustomEvenSplit -> EvenSplit
      is ConfirmCancelSeparate -> ConfirmingSplit
    }
    // True only for a positive entered amount: 0 gives false, 500 gives true.
    val isEnabled = state.amountEntered.amount > 0

    return when (screenState) {
      is Splitting -> {
        val screenData = SeparateTenderData(
            screenState,
            state.amountEntered,
            state.amountRemaining,
            state.billAmount,
            state.maxSplitAmount,
            state.maxSplits,
            isEnabled,
            state.completedTenders
        )
        // toPosLayer turns the screen into the layer map that render must return.
        createSeparateTenderScreen(screenData, workflow).toPosLayer(CARD)
      }
      is EvenSplit -> {
        val screenData = SeparateTenderData(
            screenState,
            state.amountEntered,
            state.amountRemaining,
            state.billAmount,
            state.maxSplitAmount,
            state.maxSplits,
            isEnabled,
            state.completedTenders
        )
        // Takes the same data as the custom-amount branch; only the screen key differs.
        createSeparateTenderCustomEvenSplitScreen(screenData, workflow)
            .toPosLayer(CARD)
      }
      is ConfirmingSplit -> {
        // The confirmation carries no state data, only the workflow input.
        createSeparateTenderConfirmCancelScreen(workflow).toPosLayer(DIALOG)
      }
      else -> throw RuntimeException("Unknown state $screenState")
    }
  }
}
