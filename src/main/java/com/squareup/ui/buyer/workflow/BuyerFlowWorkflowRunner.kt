package com.squareup.ui.buyer.workflow

import com.squareup.container.PosWorkflowRunner
import com.squareup.container.getWorkflowRunner
import com.squareup.ui.buyer.BuyerScopeInput
import shadow.mortar.MortarScope

/**
 * Runs the buyer scope's workflow (card processing, tip, receipt, store-and-forward quick enable,
 * separated printouts); registered in the buyer scope under its class name.
 */
interface BuyerFlowWorkflowRunner : PosWorkflowRunner<BuyerWorkflowResult> {
  val isWorkflowRunning: Boolean

  /** (Re)starts the workflow with this input. */
  fun start(initEvent: BuyerScopeInput)

  /** Gives the buyer scope the runner to register its services in. */
  interface ParentComponent {
    fun buyerScopeWorkflowRunner(): BuyerFlowWorkflowRunner
  }

  companion object {
    val NAME: String = BuyerFlowWorkflowRunner::class.java.name

    @JvmStatic fun get(scope: MortarScope): BuyerFlowWorkflowRunner {
      return scope.getWorkflowRunner<BuyerFlowWorkflowRunner>(NAME)
    }
  }
}
