/*
 * Workflow action that touches no state and always finishes with the SellerCashReceivedDone
 * output.
 */
package com.squareup.tenderpayment.sellercashreceived

import shadow.com.squareup.workflow.WorkflowAction

object ContinueAction : WorkflowAction<Nothing, SellerCashReceivedDone> {

  override fun WorkflowAction.Mutator<Nothing>.apply(): SellerCashReceivedDone {
    return SellerCashReceivedDone
  }
}
