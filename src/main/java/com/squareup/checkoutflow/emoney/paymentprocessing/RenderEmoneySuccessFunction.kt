/*
 * Maps a Unit event to an action that only emits EmoneySuccess as output and leaves state
 * unchanged; all callers share this single object.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing

import shadow.com.squareup.workflow.WorkflowAction

internal object RenderEmoneySuccessFunction :
  (Unit) -> WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult.EmoneySuccess> {
  override fun invoke(p1: Unit): WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult.EmoneySuccess> =
    WorkflowAction.emitOutput(EmoneyPaymentProcessingResult.EmoneySuccess)
}
