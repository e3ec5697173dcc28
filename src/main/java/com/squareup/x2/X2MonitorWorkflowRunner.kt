package com.squareup.x2

import shadow.mortar.MortarScope

/**
 * Runs the workflow behind the customer-facing monitor of a Square device; its services go into the
 * main activity's scope.
 */
interface X2MonitorWorkflowRunner {
  fun registerServices(scopeBuilder: MortarScope.Builder)

  interface ParentComponent {
    fun x2MonitorWorkflowRunner(): X2MonitorWorkflowRunner
  }
}

/** Off a Square device there is no customer-facing monitor, so nothing is registered. */
object NoX2MonitorWorkflowRunner : X2MonitorWorkflowRunner {
  override fun registerServices(scopeBuilder: MortarScope.Builder) {
  }
}
