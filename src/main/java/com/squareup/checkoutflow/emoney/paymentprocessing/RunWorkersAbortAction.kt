/*
 * Applying it emits EmoneyAbort without touching state; toString shows the given name and hash
 * code, which tells it apart from the render-side abort.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing

import shadow.com.squareup.workflow.WorkflowAction

internal class RunWorkersAbortAction(
  private val name: String
) : WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult> {
  override fun toString() = "WorkflowAction($name)@${hashCode()}"
  override fun WorkflowAction.Mutator<EmoneyPaymentProcessingState>.apply(): EmoneyPaymentProcessingResult? =
    EmoneyPaymentProcessingResult.EmoneyAbort
}
