/*
 * Starts the buyer tip flow: the key nests under the given buyer scope, and when its Mortar scope
 * registers, it starts the buyer flow runner in the tip step.
 */
package com.squareup.ui.buyer.tip

import com.squareup.container.BootstrapTreeKey
import com.squareup.ui.buyer.BuyerScope
import com.squareup.ui.buyer.BuyerScopeInput
import com.squareup.ui.buyer.workflow.BuyerFlowWorkflowRunner
import shadow.mortar.MortarScope

class TipBootstrapScreen(
  private val buyerScope: BuyerScope
) : BootstrapTreeKey() {

  override fun getParentKey(): BuyerScope {
    return buyerScope
  }

  override fun doRegister(scope: MortarScope) {
    BuyerFlowWorkflowRunner.get(scope).start(BuyerScopeInput.RunningTip)
  }
}
