/*
 * Wraps one fixed dismiss action as a Unit callback, so every invocation returns that same action
 * instance.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing

import shadow.com.squareup.workflow.WorkflowAction

internal class DismissActionFunction(
  private val dismissAction: WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult>
) : (Unit) -> WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult> {
  override fun invoke(p1: Unit) = dismissAction
}
