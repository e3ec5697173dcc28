/*
 * Ignores TMN display request events: each event maps to a no-op action, so neither state nor
 * output changes while these requests keep arriving.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing

import com.squareup.dipper.events.TmnEvent.OnTmnDisplayRequestEvent
import shadow.com.squareup.workflow.WorkflowAction

internal object TmnDisplayRequestNoActionFunction :
  (OnTmnDisplayRequestEvent) -> WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult> {
  override fun invoke(tmnDisplayRequestEvent: OnTmnDisplayRequestEvent): WorkflowAction<EmoneyPaymentProcessingState, EmoneyPaymentProcessingResult> =
    WorkflowAction.noAction()
}
