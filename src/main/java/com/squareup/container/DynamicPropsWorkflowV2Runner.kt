/*
 * Abstract runner whose rendering is already a map from ContainerLayering to Screen. The view
 * factory is fixed in the constructor, and the other arguments go to AbstractPosWorkflowRunner.
 */
package com.squareup.container

import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import shadow.com.squareup.workflow.WorkflowViewFactory
import shadow.com.squareup.workflow.legacy.Screen
import shadow.flow.History

abstract class DynamicPropsWorkflowV2Runner<P : Any, O : Any> constructor(
  serviceName: String,
  nextHistory: Observable<History>,
  final override val viewFactory: WorkflowViewFactory,
  cancelAfterOneResult: Boolean = false,
  mainDispatcher: CoroutineDispatcher = getMainImmediateDispatcher()
) : AbstractPosWorkflowRunner<P, O, Map<out ContainerLayering, Screen<*, *>>>(
  serviceName, nextHistory, cancelAfterOneResult, mainDispatcher
) {

  /**
   * Returns the rendering unchanged, since its type already has the layering form. Being final,
   * subclasses cannot change this.
   */
  final override fun renderingToLayering(rendering: Map<out ContainerLayering, Screen<*, *>>) = rendering
}
