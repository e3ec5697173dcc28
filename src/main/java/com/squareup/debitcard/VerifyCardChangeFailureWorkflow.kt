/*
 * A stateless child that copies the failure title and message from its props into a screen. The
 * screen's onDone sends finish, which emits Unit, and the parent turns that Unit into Finish.
 */
package com.squareup.debitcard

import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Sink
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.WorkflowAction

internal class VerifyCardChangeFailureWorkflow @Inject constructor() :
  StatelessWorkflow<VerifyCardChangeFailureProps, Unit, VerifyCardChangeFailureScreen>() {
  val finish: WorkflowAction<Nothing, Unit> = WorkflowAction {
    Unit
  }

  override fun render(
    props: VerifyCardChangeFailureProps,
    context: RenderContext<Nothing, in Unit>
  ): VerifyCardChangeFailureScreen {
    // A new sink is made on each render, and onDone captures it, so only the latest screen's
    // callback reaches this render's context.
    val sink: Sink<WorkflowAction<Nothing, Unit>> = context.makeActionSink()
    return VerifyCardChangeFailureScreen(
        title = props.title,
        message = props.message,
        onDone = { sink.send(finish) }
    )
  }
}
