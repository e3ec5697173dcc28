/*
 * Runs the bank-linking workflow inside a Mortar scope and shows its screens on the container. On
 * entering a scope it pushes each screen update onto the container stack. When the workflow
 * returns a result, it tells the result handler and leaves the flow. startNewWorkflow finds the
 * runner registered under NAME, assigns its props, and only then calls ensureWorkflow.
 */
package com.squareup.banklinking

import com.squareup.container.DynamicPropsWorkflowV2Runner
import com.squareup.container.getWorkflowRunner
import com.squareup.ui.main.PosContainer
import javax.inject.Inject
import shadow.com.squareup.mortar.subscribeWith
import shadow.mortar.MortarScope

class LinkBankAccountWorkflowRunner @Inject constructor(
  viewFactory: LinkBankAccountViewFactory,
  override val workflow: LinkBankAccountWorkflow,
  private val container: PosContainer,
  private val resultHandler: LinkBankAccountWorkflowResultHandler
) : DynamicPropsWorkflowV2Runner<LinkBankAccountProps, Unit>(
  NAME,
  container.nextHistory(), viewFactory
) {

  override fun onEnterScope(newScope: MortarScope) {
    super.onEnterScope(newScope)
    onUpdateScreens().subscribeWith(newScope, container::pushStack)
    onResult().subscribeWith(newScope) {
      resultHandler.onLinkBankAccountResult()
      // The handler is notified before the container navigates back past LinkBankAccountScope.
      container.goBackPast(LinkBankAccountScope::class.java)
    }
  }

  interface LinkBankAccountWorkflowResultHandler {
    fun onLinkBankAccountResult()
  }

  companion object {
    /**
     * The constructor registers under this fully qualified class name and startNewWorkflow looks
     * it up with the same key, so the two always match.
     */
    private val NAME: String = LinkBankAccountWorkflowRunner::class.java.name

    /**
     * Sets the props of the [LinkBankAccountWorkflowRunner] in the given scope and starts its workflow.
     *
     * @param props The props to pass into [LinkBankAccountWorkflow].
     */
    @JvmStatic fun startNewWorkflow(
      scope: MortarScope,
      props: LinkBankAccountProps
    ) {
      val workflowRunner: LinkBankAccountWorkflowRunner =
        getWorkflowRunner(scope, NAME)
      workflowRunner.props = props
      workflowRunner.ensureWorkflow()
    }
  }
}
