/*
 * Adapts BaseComponentWorkflowV2Runner to workflows whose props type is Unit, forwarding every
 * constructor argument unchanged. Props are set once at construction, and the companion gives Java
 * callers a typed lookup of a runner registered by name in a Mortar scope.
 */
package com.squareup.container

import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.WorkflowViewFactory
import shadow.com.squareup.workflow.legacy.Screen
import shadow.flow.History
import shadow.mortar.MortarScope

/**
 * A [BaseComponentWorkflowV2Runner] for Workflows that take no props.
 */
abstract class ComponentWorkflowV2Runner<C : Any, O : Any> constructor(
  serviceName: String,
  nextHistory: Observable<History>,
  componentClass: Class<C>,
  viewFactoryFactory: (C) -> WorkflowViewFactory,
  workflowFactory: (C) -> Workflow<Unit, O, Map<out ContainerLayering, Screen<*, *>>>,
  cancelAfterOneResult: Boolean = false,
  mainDispatcher: CoroutineDispatcher = getMainImmediateDispatcher()
) : BaseComponentWorkflowV2Runner<C, Unit, O>(
    serviceName = serviceName,
    nextHistory = nextHistory,
    componentClass = componentClass,
    viewFactoryFactory = viewFactoryFactory,
    workflowFactory = workflowFactory,
    cancelAfterOneResult = cancelAfterOneResult,
    mainDispatcher = mainDispatcher
) {

  /**
   * Unit is the only possible props value, so it is assigned once here.
   */
  init {
    props = Unit
  }

  companion object {
    /** Java access to [get]. */
    @JvmStatic fun <C : Any, I, O : Any> get(
      scope: MortarScope,
      name: String
    ): ComponentWorkflowV2Runner<C, O> {
      // Erasure leaves the generic cast unchecked, so a wrong C or O fails only later at use.
      return scope.getService(name)
    }
  }
}
