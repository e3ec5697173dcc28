/*
 * Wraps another workflow so that each render returns the props it was given paired with the
 * wrapped workflow's rendering, and every output of the wrapped child is passed up unchanged. Its
 * state is just the wrapped workflow, and no state goes into snapshots.
 */
package com.squareup.container

import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.WorkflowAction

public class RenderedPropsWorkflow<PropsT, OutputT : Any, RenderingT>(
  wrapped: Workflow<PropsT, OutputT, RenderingT>
) : StatefulWorkflow<PropsT, Workflow<PropsT, OutputT, RenderingT>, OutputT,
  RenderedPropsWorkflow.PropsAndRendering<PropsT, RenderingT>>() {

  public data class PropsAndRendering<out PropsT, out RenderingT>(
    public val props: PropsT,
    public val wrappedRendering: RenderingT
  )

  private val wrapped: Workflow<PropsT, OutputT, RenderingT> = wrapped

  override fun initialState(
    props: PropsT,
    snapshot: Snapshot?
  ): Workflow<PropsT, OutputT, RenderingT> {
    return wrapped
  }

  override fun render(
    props: PropsT,
    state: Workflow<PropsT, OutputT, RenderingT>,
    context: RenderContext<Workflow<PropsT, OutputT, RenderingT>, OutputT>
  ): PropsAndRendering<PropsT, RenderingT> = PropsAndRendering(
      props,
      context.renderChild(wrapped, props = props) { output ->
        WorkflowAction.emitOutput(output)
      }
  )

  /**
   * An empty snapshot is enough because initialState rebuilds the state from the constructor
   * argument.
   */
  override fun snapshotState(state: Workflow<PropsT, OutputT, RenderingT>) = Snapshot.EMPTY
}
