/*
 * Runs the edit-customer workflow inside the POS container. After a scope is entered, each screen
 * update from the workflow is pushed onto the container's stack. Any result unwinds history back
 * past the edit scope. start must supply props before the workflow runs.
 */
package com.squareup.ui.crm.edit

import com.squareup.container.DynamicPropsWorkflowV2Runner
import com.squareup.ui.main.PosContainer
import shadow.com.squareup.mortar.subscribeWith
import shadow.mortar.MortarScope
import javax.inject.Inject

class RealEditCustomerWorkflowRunner @Inject constructor(
  viewFactory: EditCustomerCompoundViewFactory,
  override val workflow: EditCustomerRootWorkflow,
  private val container: PosContainer
) : DynamicPropsWorkflowV2Runner<EditCustomerRootProps, EditCustomerOutput>(
    EditCustomerWorkflowRunner.NAME,
    container.nextHistory(),
    viewFactory
), EditCustomerWorkflowRunner {
  override fun onEnterScope(newScope: MortarScope) {
    super.onEnterScope(newScope)
    onUpdateScreens().subscribeWith(newScope) { container.pushStack(it) }
    // Any result ends the flow, so leave the edit scope.
    onResult().subscribeWith(newScope) {
      container.goBackPast(EditCustomerScope::class.java)
    }
  }

  override fun start(initialProps: EditCustomerRootProps) {
    // Props are set before ensureWorkflow so the started workflow sees them.
    props = initialProps
    ensureWorkflow()
  }
}
