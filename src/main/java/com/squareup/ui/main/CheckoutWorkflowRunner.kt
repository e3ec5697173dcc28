/*
 * Defines how checkout runs as a PosWorkflowRunner that produces a CheckoutResult and is started
 * with a CheckoutflowConfig. Nested interfaces let a scope supply the checkout parent key, and let
 * a component expose the runner and a Money formatter.
 */
package com.squareup.ui.main

import com.squareup.checkoutflow.CheckoutResult
import com.squareup.checkoutflow.CheckoutWorkflow
import com.squareup.container.ContainerTreeKey
import com.squareup.container.PosWorkflowRunner
import com.squareup.container.getWorkflowRunner
import com.squareup.protos.common.Money
import com.squareup.text.Formatter

import shadow.flow.path.Path
import shadow.mortar.MortarScope

interface CheckoutWorkflowRunner : PosWorkflowRunner<CheckoutResult> {
  @Deprecated("shameful hook solely for use by the first payment tutorial v1 ")
  fun isSelectMethodScreen(screen: ContainerTreeKey): Boolean
  fun isPaymentWorkflowScreen(key: Path): Boolean

  interface CheckoutScopeParentProvider {
    val checkoutScopeParent: RegisterTreeKey
  }

  interface ParentComponent {
    fun checkoutWorkflowRunner(): CheckoutWorkflowRunner
    fun moneyFormatter(): Formatter<Money>
  }

  fun start(startArg: CheckoutWorkflow.CheckoutflowConfig)

  companion object {
    val NAME: String = CheckoutWorkflowRunner::class.java.name

    // Finds the runner registered in the given scope under NAME, which is the fully qualified
    // class name.
    fun get(scope: MortarScope): CheckoutWorkflowRunner =
      scope.getWorkflowRunner<CheckoutWorkflowRunner>(NAME)
  }
}
