/*
 * Aborts from render: applying it leaves state untouched and emits EmoneyAbort, and toString
 * includes the given name and hash code.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing

import shadow.com.squareup.workflow.WorkflowAction

internal class RenderAbortAction(
  private val name: String
) : WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult> {
  override fun toString() = "WorkflowAction($name)@${hashCode()}"
  override fun WorkflowAction.Mutator<EmoneyPaymentProcessingState>.apply(): EmoneyPaymentProcessingResult? =
    EmoneyPaymentProcessingResult.EmoneyAbort
}
