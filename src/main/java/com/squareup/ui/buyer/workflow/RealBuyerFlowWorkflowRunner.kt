/*
 * Runs the buyer scope workflow for the main activity and pushes each set of screens it renders
 * onto the POS container. Callers hand in input through start, which replaces the props and starts
 * or restarts the workflow. On scope entry, screen updates are forwarded to the container until
 * that scope exits.
 */
package com.squareup.ui.buyer.workflow

import com.squareup.container.ContainerLayering
import com.squareup.container.DynamicPropsWorkflowV2Runner
import com.squareup.dagger.SingleInMainActivity
import com.squareup.ui.buyer.BuyerScopeInput
import com.squareup.ui.buyer.BuyerScopeWorkflow
import com.squareup.ui.main.PosContainer

import javax.inject.Inject

import shadow.com.squareup.mortar.disposeOnExit
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen
import shadow.mortar.MortarScope

@SingleInMainActivity
class RealBuyerFlowWorkflowRunner
@Inject constructor(
  private val buyerScopeWorkflow: BuyerScopeWorkflow,
  private val container: PosContainer,
  viewFactory: BuyerScopeViewFactory
) : DynamicPropsWorkflowV2Runner<BuyerScopeInput, BuyerWorkflowResult>(
    BuyerFlowWorkflowRunner::class.java.name,
    container.nextHistory(),
    viewFactory
), BuyerFlowWorkflowRunner {

  override val workflow: Workflow<BuyerScopeInput, BuyerWorkflowResult, Map<out ContainerLayering, Screen<*, *>>>
    get() = buyerScopeWorkflow

  override fun start(initEvent: BuyerScopeInput) {
    // Props are assigned before startOrRestart so the started or restarted workflow runs with this
    // input.
    props = initEvent
    startOrRestart()
  }

  override val isWorkflowRunning: Boolean
    get() = isRunning

  override fun onEnterScope(newScope: MortarScope) {
    super.onEnterScope(newScope)
    // Super runs first so the base runner is set up for the scope before subscribing, and disposal
    // is tied to newScope so pushes stop when it exits.
    onUpdateScreens().subscribe(container::pushStack).disposeOnExit(newScope)
  }
}
