/*
 * Defines the contract for the main workflow runner and how to find it. NAME, taken from this
 * interface's JVM class name, is the key that get uses to look up the runner in a Mortar scope.
 * Implementations are started with a start argument and expose a bundler for saved state. They
 * also report whether a path belongs to the payment workflow.
 */
package com.squareup.ui.main

import com.squareup.container.ContainerTreeKey
import com.squareup.container.PosWorkflowRunner
import com.squareup.container.getWorkflowRunner
import com.squareup.protos.common.Money
import com.squareup.text.Formatter
import kotlin.reflect.jvm.jvmName
import shadow.flow.path.Path
import shadow.mortar.MortarScope
import shadow.mortar.bundler.Bundler

interface PosMainWorkflowRunner : PosWorkflowRunner<PosMainWorkflowResult> {
  @Deprecated(message = "shameful hook solely for use by the first payment tutorial v1 ")
  fun isSelectMethodScreen(screen: ContainerTreeKey?): Boolean

  fun start(startArg: PosMainWorkflowStartArg)

  val bundler: Bundler

  fun isPaymentWorkflowScreen(key: Path): Boolean

  interface ParentScopeFinder {
    /**
     * Returns the scope that the screens of the main workflow are reparented under.
     */
    fun getParentScope(startArg: PosMainWorkflowStartArg): RegisterTreeKey
  }

  interface ParentComponent {
    fun posMainWorkflowRunner(): PosMainWorkflowRunner
    fun moneyFormatter(): Formatter<Money>
  }

  companion object {
    val NAME: String = PosMainWorkflowRunner::class.jvmName

    fun get(scope: MortarScope): PosMainWorkflowRunner {
      return scope.getWorkflowRunner<PosMainWorkflowRunner>(NAME)
    }
  }
}
