/*
 * Declares the pool launcher for buyer checkout and a helper that builds a handle for starting it
 * from a given state.
 */
package com.squareup.buyercheckout

import com.squareup.tenderpayment.TenderPaymentResult
import shadow.com.squareup.workflow.legacy.WorkflowPool

interface BuyerCheckoutLauncher : WorkflowPool.Launcher<BuyerCheckoutState, BuyerCheckoutEvent, TenderPaymentResult> {
  companion object {
    fun handle(state: BuyerCheckoutState): WorkflowPool.Handle<BuyerCheckoutState, BuyerCheckoutEvent, TenderPaymentResult> {
      // Pairs a workflow id made from the state, event and result types with the initial state.
      return WorkflowPool.Handle(WorkflowPool.Type<BuyerCheckoutState, BuyerCheckoutEvent, TenderPaymentResult>(BuyerCheckoutState::class, BuyerCheckoutEvent::class, TenderPaymentResult::class).makeWorkflowId(""), state)
    }
  }
}
