/*
 * Looks up component C in the Mortar scope when the runner enters it, then builds the view factory
 * and workflow from that component before the parent runner starts. Both factory lambdas run once
 * per scope entry, so a new scope gets fresh instances. Renderings are already maps from layering
 * to screen, so they pass through unchanged.
 */
package com.squareup.container

import com.squareup.dagger.Components
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.WorkflowViewFactory
import shadow.com.squareup.workflow.legacy.Screen
import shadow.flow.History
import shadow.mortar.MortarScope

/**
 * Runner for Workflows that render a map of [ContainerLayering] to [Screen]. The view factory
 * and the workflow are built from the component [C] found in the scope on entering it.
 */
abstract class BaseComponentWorkflowV2Runner<C : Any, I : Any, O : Any> constructor(
  serviceName: String,
  nextHistory: Observable<History>,
  private val componentClass: Class<C>,
  private val viewFactoryFactory: (C) -> WorkflowViewFactory,
  private val workflowFactory: (C) -> Workflow<I, O, Map<out ContainerLayering, Screen<*, *>>>,
  cancelAfterOneResult: Boolean = false,
  mainDispatcher: CoroutineDispatcher = getMainImmediateDispatcher()
) : AbstractPosWorkflowRunner<I, O, Map<out ContainerLayering, Screen<*, *>>>(
    serviceName = serviceName,
    nextHistory = nextHistory,
    cancelAfterOneResult = cancelAfterOneResult,
    mainDispatcher = mainDispatcher
) {

  /**
   * Assigned only in onEnterScope; it is not read again afterwards and only feeds the two
   * factories.
   */
  private lateinit var component: C

  /**
   * Lateinit, so any read before onEnterScope throws instead of returning null.
   */
  protected final override lateinit var viewFactory: WorkflowViewFactory
    private set
  protected final override lateinit var workflow: Workflow<I, O, Map<out ContainerLayering, Screen<*, *>>>
    private set

  /**
   * The ordering matters: viewFactory and workflow are filled before super.onEnterScope, so they
   * are ready before the parent's entry logic runs.
   */
  override fun onEnterScope(newScope: MortarScope) {
    component = Components.component<C>(newScope, componentClass)

    viewFactory = viewFactoryFactory(component)
    workflow = workflowFactory(component)

    super.onEnterScope(newScope)
  }

  /**
   * Identity mapping, since the rendering type and the layering type are the same map.
   */
  final override fun renderingToLayering(
    rendering: Map<out ContainerLayering, Screen<*, *>>
  ): Map<out ContainerLayering, Screen<*, *>> = rendering
}
