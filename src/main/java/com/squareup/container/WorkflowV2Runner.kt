/*
 * Base runner for workflows that take no props and whose rendering is already a map from each
 * container layering to a screen. Props is set to Unit at construction, the rendering is passed
 * through unchanged as the layering, and the view factory is fixed.
 */
package com.squareup.container

import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import shadow.com.squareup.workflow.WorkflowViewFactory
import shadow.com.squareup.workflow.legacy.Screen
import shadow.flow.History

abstract class WorkflowV2Runner<O : Any>(
  serviceName: String,
  nextHistory: Observable<History>,
  viewFactory: WorkflowViewFactory,
  persistent: Boolean = false,
  mainDispatcher: CoroutineDispatcher = getMainImmediateDispatcher()
) : AbstractPosWorkflowRunner<Unit, O, Map<out ContainerLayering, Screen<*, *>>>(
  serviceName, nextHistory, persistent, mainDispatcher
) {
  final override val viewFactory: WorkflowViewFactory = viewFactory

  init {
    props = Unit
  }

  final override fun renderingToLayering(
    rendering: Map<out ContainerLayering, Screen<*, *>>
  ): Map<out ContainerLayering, Screen<*, *>> = rendering

}
