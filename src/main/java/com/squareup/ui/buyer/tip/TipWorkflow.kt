/*
 * Declares the tip workflow, which takes no input, emits TipResult values and renders screens,
 * plus a bridge to the legacy workflow pool. legacyHandle builds a pool handle whose id comes from
 * the LegacyState, Unit and TipResult types with an empty name, and it seeds the handle with Unit
 * input and the optional snapshot.
 */
package com.squareup.ui.buyer.tip

import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacyintegration.LegacyState

/**
 * Workflow that drives the tip screen and custom tip input screen.
 *
 * Emits [TipResult]s.
 */
interface TipWorkflow : Workflow<Unit, TipResult, Screen<*, *>> {
  @Suppress("FunctionName")
  fun asLegacyLauncher(): WorkflowPool.Launcher<LegacyState<Unit, Screen<*, *>>, Unit, TipResult>

  @Suppress("FunctionName")
  companion object {
    // The snapshot defaults to null, which gives a handle with no saved state.
    fun legacyHandle(snap: Snapshot? = null) : WorkflowPool.Handle<LegacyState<Unit, Screen<*, *>>, Unit, TipResult>
      = WorkflowPool.Handle(
        WorkflowPool.Type<LegacyState<Unit, Screen<*, *>>, Unit, TipResult>(LegacyState::class, Unit::class, TipResult::class).makeWorkflowId(""),
        LegacyState<Unit, Screen<*, *>>(Unit, snapshot = snap))
  }
}
