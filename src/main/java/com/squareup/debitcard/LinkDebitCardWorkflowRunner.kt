/*
 * Hosts the link-debit-card workflow in the POS container. When its Mortar scope is entered, each
 * screen update is pushed onto the container stack. The workflow's result first notifies the
 * injected handler, then the container navigates back past LinkDebitCardScope. startNewWorkflow
 * finds the runner registered under the class-name key, sets its props to the start argument and
 * then calls ensureWorkflow.
 */
package com.squareup.debitcard

import com.squareup.container.DynamicPropsWorkflowV2Runner
import com.squareup.container.getWorkflowRunner
import com.squareup.ui.main.PosContainer
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import shadow.com.squareup.mortar.subscribeWith
import shadow.mortar.MortarScope

class LinkDebitCardWorkflowRunner @Inject constructor(
  viewFactory: LinkDebitCardViewFactory,
  override val workflow: LinkDebitCardWorkflow,
  private val container: PosContainer,
  private val resultHandler: LinkDebitCardWorkflowResultHandler
) : DynamicPropsWorkflowV2Runner<LinkDebitCardWorkflowStartArg, Unit>(
  WORKFLOW_RUNNER_NAME,
  container.nextHistory(),
  viewFactory
) {

  override fun onEnterScope(newScope: MortarScope) {
    super.onEnterScope(newScope)

    onUpdateScreens().subscribeWith(newScope) { container.pushStack(it) }

    // The handler is called before the container leaves LinkDebitCardScope.
    onResult().subscribeWith(newScope) {
      resultHandler.onLinkDebitCardResult()
      container.goBackPast(LinkDebitCardScope::class.java)
    }
  }

  interface LinkDebitCardWorkflowResultHandler {
    fun onLinkDebitCardResult()
  }

  companion object {
    /**
     * The same name is given to the superclass constructor and used for lookup in
     * startNewWorkflow, so the two must stay equal.
     */
    private val WORKFLOW_RUNNER_NAME = LinkDebitCardWorkflowRunner::class.java.name

    @JvmStatic
    fun startNewWorkflow(
      scope: MortarScope,
      startArg: LinkDebitCardWorkflowStartArg
    ) {
      scope.getWorkflowRunner<LinkDebitCardWorkflowRunner>(WORKFLOW_RUNNER_NAME).apply {
        props = startArg
        ensureWorkflow()
      }
    }
  }
}
