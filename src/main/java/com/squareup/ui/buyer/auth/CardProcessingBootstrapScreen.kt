/*
 * Bootstrap key for card processing: it sits under the given BuyerScope, and when its scope
 * registers, it starts the buyer flow runner in card-processing mode.
 */
package com.squareup.ui.buyer.auth

import com.squareup.container.BootstrapTreeKey
import com.squareup.ui.buyer.BuyerScope
import com.squareup.ui.buyer.BuyerScopeInput
import com.squareup.ui.buyer.workflow.BuyerFlowWorkflowRunner
import shadow.mortar.MortarScope

class CardProcessingBootstrapScreen(
  private val buyerScope: BuyerScope
) : BootstrapTreeKey() {

  override fun getParentKey(): BuyerScope {
    return buyerScope
  }

  override fun doRegister(scope: MortarScope) {
    // Registration of this key is what kicks off card processing; the runner is looked up from the
    // newly registered Mortar scope.
    BuyerFlowWorkflowRunner.get(scope).start(BuyerScopeInput.RunningCardProcessing)
  }
}
