/*
 * Maps each buyer-checkout state to the screen that shows it. Transient states are rejected, and a
 * state waiting for cancel permission reuses the screen of the state it came from.
 */
package com.squareup.buyercheckout

import javax.inject.Inject
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.WorkflowPool

class RealBuyerCheckoutRenderer @Inject constructor() : BuyerCheckoutRenderer {
  override fun render(
    state: BuyerCheckoutState,
    workflow: WorkflowInput<BuyerCheckoutEvent>,
    workflows: WorkflowPool
  ): Screen<*, *> =
    when (state) {
      is BuyerCheckoutState.Starting, is BuyerCheckoutState.Stopping, is BuyerCheckoutState.StartTipping -> {
        // Starting, Stopping and StartTipping have no screen, so callers must filter them out
        // before rendering. Reaching this branch throws.
        throw IllegalArgumentException(
            "The launcher is expected to filter $state.")
      }
      is BuyerCheckoutState.InBuyerCart ->
        BuyerCartScreen(
            BuyerCart.ScreenData(
                state.data.showBuyerLanguageButton
            ),
            workflow
        )
      is BuyerCheckoutState.InPaymentPrompt ->
        PaymentPromptScreen(
            PaymentPrompt.ScreenData(
                state.data.inOfflineMode,
                state.data.showBuyerLanguageButton
            ),
            workflow
        )
      is BuyerCheckoutState.InTipping -> state.tipWorkflowHandle.state.rendering!!
      is BuyerCheckoutState.WaitingForCancelPermission -> {
        // Recurses on the earlier state, so the same screen stays up while permission is pending.
        render(state.fromState, workflow, workflows)
      }
    }
}
