/*
 * Abstract runner whose view factory and workflow are both made from a component of type C. The
 * constructor passes every argument unchanged to BaseComponentWorkflowV2Runner. The companion's
 * get finds a registered instance again by its service name.
 */
package com.squareup.container

import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.WorkflowViewFactory
import shadow.com.squareup.workflow.legacy.Screen
import shadow.flow.History
import shadow.mortar.MortarScope

abstract class DynamicPropsComponentWorkflowV2Runner<C : Any, P : Any, O : Any> constructor(
  serviceName: String,
  nextHistory: Observable<History>,
  componentClass: Class<C>,
  viewFactoryFactory: (C) -> WorkflowViewFactory,
  workflowFactory: (C) -> Workflow<P, O, Map<out ContainerLayering, Screen<*, *>>>,
  cancelAfterOneResult: Boolean = false,
  mainDispatcher: CoroutineDispatcher = getMainImmediateDispatcher()
) : BaseComponentWorkflowV2Runner<C, P, O>(
  serviceName, nextHistory, componentClass, viewFactoryFactory,
  workflowFactory, cancelAfterOneResult, mainDispatcher
) {

  companion object {
    @JvmStatic
    operator fun <C : Any, P : Any, O : Any> get(
      scope: MortarScope,
      name: String
    ): DynamicPropsComponentWorkflowV2Runner<C, P, O> {
      // Type arguments are erased, so this cast checks only the raw class. A wrong C, P or O shows
      // up later, where the values are used.
      @Suppress("UNCHECKED_CAST")
      return scope.getService<Any>(name) as DynamicPropsComponentWorkflowV2Runner<C, P, O>
    }
  }
}
