// Stand-in for the `WorkflowAction { ... }` builder of the older workflow core (served 0.28 lacks it): the
// block runs on a Mutator of the current state, may set `state`, and returns the output to emit, or null.
package shadow.com.squareup.workflow

import shadow.com.squareup.workflow.WorkflowAction.Mutator
import shadow.com.squareup.workflow.WorkflowAction.Updater

fun <StateT, OutputT : Any> WorkflowAction(
  apply: Mutator<StateT>.() -> OutputT?
): WorkflowAction<StateT, OutputT> = object : WorkflowAction<StateT, OutputT> {
  override fun Updater<StateT, in OutputT>.apply() {
    val mutator = Mutator(nextState)
    val output = mutator.apply()
    nextState = mutator.state
    if (output != null) setOutput(output)
  }
}
