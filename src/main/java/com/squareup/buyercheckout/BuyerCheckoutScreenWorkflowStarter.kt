package com.squareup.buyercheckout

import com.squareup.tenderpayment.TenderPaymentResult
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.rx1.Workflow

/**
 * Starts the buyer checkout screen workflow, returning an
 * RX1 [Workflow] whose result is a [TenderPaymentResult].
 */
interface BuyerCheckoutScreenWorkflowStarter {
  /** Starts the workflow for payment with the provided [BuyerCheckoutSettings]. */
  fun start(settings: BuyerCheckoutSettings): Workflow<ScreenState<Screen<*, *>>, *, TenderPaymentResult>

  /** Starts the workflow from a previously [Snapshot]ed state. */
  fun start(snapshot: Snapshot): Workflow<ScreenState<Screen<*, *>>, *, TenderPaymentResult>
}
