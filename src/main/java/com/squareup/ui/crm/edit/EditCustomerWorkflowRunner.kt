/*
 * Defines the runner for the edit-customer workflow, which emits EditCustomerOutput, plus a lookup
 * that fetches it from a Mortar scope.
 */
package com.squareup.ui.crm.edit

import com.squareup.container.PosWorkflowRunner
import com.squareup.container.getWorkflowRunner
import shadow.mortar.MortarScope

interface EditCustomerWorkflowRunner : PosWorkflowRunner<EditCustomerOutput> {
  fun start(
    initialProps: EditCustomerRootProps
  )

  companion object {
    // This class name is the key that get uses for the lookup.
    val NAME: String = EditCustomerWorkflowRunner::class.java.name

    fun get(scope: MortarScope): EditCustomerWorkflowRunner {
      return scope.getWorkflowRunner<EditCustomerWorkflowRunner>(NAME)
    }
  }
}
