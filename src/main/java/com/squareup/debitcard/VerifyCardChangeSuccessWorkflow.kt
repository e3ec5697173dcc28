/*
 * A stateless child with no props that renders the success screen. Its onDone sends finish, which
 * emits Unit, and the parent maps that Unit to Finish.
 */
package com.squareup.debitcard

import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Sink
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.WorkflowAction

internal class VerifyCardChangeSuccessWorkflow @Inject constructor() :
  StatelessWorkflow<Unit, Unit, VerifyCardChangeSuccessScreen>() {
  private val finish: WorkflowAction<Nothing, Unit> = WorkflowAction {
    Unit
  }

  override fun render(
    props: Unit,
    context: RenderContext<Nothing, in Unit>
  ): VerifyCardChangeSuccessScreen {
    // onDone captures the sink made on this render.
    val sink: Sink<WorkflowAction<Nothing, Unit>> = context.makeActionSink()
    return VerifyCardChangeSuccessScreen(
        onDone = { sink.send(finish) }
    )
  }
}
