// Stand-in for the workflow library's legacy integration (workflow-legacy-integration, not served in the version
// the code was written for): runs a workflow of the current runtime as a legacy Workflow, whose states are its
// renderings and snapshots and whose events are new inputs.
package shadow.com.squareup.workflow.legacyintegration

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.launchWorkflowIn
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.launchLegacyWorkflow

/**
 * The state of a workflow run as a legacy one: the input it runs with, and once it has rendered, its
 * rendering and snapshot. A launch starts from [input] and, when given, [snapshot].
 */
data class LegacyState<I, R>(
  val input: I,
  val rendering: R? = null,
  val snapshot: Snapshot? = null
)

/**
 * A launcher that runs [workflow] in [context] as a legacy workflow: each rendering is shown as a
 * [LegacyState], an event is the next input, and the first output is the result (the run then stops).
 */
fun <I, O : Any, R> createLegacyLauncher(
  workflow: Workflow<I, O, R>,
  context: CoroutineContext
): WorkflowPool.Launcher<LegacyState<I, R>, I, O> = object : WorkflowPool.Launcher<LegacyState<I, R>, I, O> {
  override fun launch(initialState: LegacyState<I, R>, workflows: WorkflowPool) =
    launchLegacyWorkflow<LegacyState<I, R>, I, O> { states, events ->
      withContext(context) {
        coroutineScope {
          val props = MutableStateFlow(initialState.input)
          val output = CompletableDeferred<O>()
          launch { for (input in events) props.value = input }
          launchWorkflowIn(this, workflow, props, initialState.snapshot?.takeIf { it.bytes.size > 0 }) { session ->
            launch {
              session.renderingsAndSnapshots.collect {
                states.send(LegacyState(props.value, it.rendering, it.snapshot))
              }
            }
            launch { output.complete(session.outputs.first()) }
          }
          output.await().also { coroutineContext.cancelChildren() }
        }
      }
    }
}

/** A launcher that runs this workflow as a legacy one (see the function of the same name). */
@JvmName("createLegacyLauncherOf")
fun <I, O : Any, R> Workflow<I, O, R>.createLegacyLauncher(
  context: CoroutineContext
): WorkflowPool.Launcher<LegacyState<I, R>, I, O> = createLegacyLauncher(this, context)
