package com.squareup.container

import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Workflow

/**
 * Starts the workflow that supplies the screens shown in each container layer.
 */
interface PosWorkflowStarter<E, O> {
  /** @return a Workflow that takes the given [snapshot] and emits a map of layerings to screens. */
  fun start(snapshot: Snapshot? = null): Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, E, O>
}
