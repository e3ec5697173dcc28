/*
 * Builds the cash-received screen from state and passes the workflow input through, so the view
 * can send the continue event.
 */
package com.squareup.tenderpayment.sellercashreceived

import com.squareup.money.MoneyMath
import javax.inject.Inject
import shadow.com.squareup.workflow.legacy.Renderer
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.WorkflowPool

/**
 * Send the inputs to the view and create its rendering.
 */
class SoloSellerCashReceivedRenderer @Inject constructor(
) : Renderer<SellerCashReceivedState, SellerCashReceivedContinue, Screen<*, *>> {

  override fun render(
    state: SellerCashReceivedState,
    workflow: WorkflowInput<in SellerCashReceivedContinue>,
    workflows: WorkflowPool
  ): Screen<*, *> {
    // Example: tender 15 and cash 20 give a change flag of true, a total of 15 and a change of 5.
    // With cash 15, the amounts are equal, so the flag is false and the change is 0.
    return SellerCashReceivedScreen(
        SoloSellerCashReceived.Data(
            !MoneyMath.isEqual(state.tenderAmount, state.cashReceived),
            state.tenderAmount,
            MoneyMath.subtract(state.cashReceived, state.tenderAmount)
        ),
        workflow
    )
  }
}
