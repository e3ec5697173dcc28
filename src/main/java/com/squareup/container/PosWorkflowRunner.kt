package com.squareup.container

import io.reactivex.Observable
import shadow.mortar.MortarScope

/**
 * Throws IllegalArgumentException if this scope has no service under name.
 */
fun <W : PosWorkflowRunner<*>> MortarScope.getWorkflowRunner(name: String) =
    requireNotNull(getService<W>(name))

/**
 * Runs a workflow inside a Mortar scope: it registers its services in the scope it is built in,
 * shows the workflow's screens as tree keys and hands on its results.
 */
interface PosWorkflowRunner<out O> {
  fun registerServices(scopeBuilder: MortarScope.Builder)

  fun onUpdateScreens(): Observable<List<WorkflowTreeKey>>

  fun onResult(): Observable<out O>
}
