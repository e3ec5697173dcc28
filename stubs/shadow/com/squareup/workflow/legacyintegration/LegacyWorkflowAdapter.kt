// Stand-in for the workflow library's legacy integration (workflow-legacy-integration, not served in the version
// the code was written for): runs a legacy Workflow as a child of a workflow of the current runtime, rendering
// its latest state and passing on its result.
package shadow.com.squareup.workflow.legacyintegration

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Workflow
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.Worker as CoreWorker

/**
 * Starts a legacy workflow from this workflow's input [I] (or its snapshot) and renders it: each legacy
 * state [S] is turned into [R] by [render], and the legacy result [O] is this workflow's output. The legacy
 * workflow is cancelled when this one stops being rendered before it has ended.
 */
abstract class LegacyWorkflowAdapter<I, S, E, O : Any, R> :
    StatefulWorkflow<I, LegacyWorkflowAdapter.Running<S, E, O>, O, LegacyWorkflowAdapter.LegacyRendering<E, R>>() {

  abstract fun startWorkflow(input: I, snapshot: Snapshot?, workflows: WorkflowPool): Workflow<S, E, O>

  abstract fun snapshot(state: S): Snapshot

  abstract fun render(state: S, workflow: WorkflowInput<E>, workflows: WorkflowPool): R

  /** The running legacy workflow, its pool, and its latest state once it has shown one. */
  class Running<S, E, O> internal constructor(
    val workflow: Workflow<S, E, O>,
    val workflows: WorkflowPool,
    internal val shown: Boolean,
    internal val latest: S?
  ) {
    internal fun showing(state: S) = Running(workflow, workflows, true, state)

    internal fun ended() = Running<S, E, O>(workflow, workflows, false, null)
  }

  /** The legacy workflow's input, what its latest state renders to (null before the first and once it has ended) and its snapshot. */
  class LegacyRendering<E, R>(
    val input: WorkflowInput<E>,
    val rendering: R?,
    val snapshot: Snapshot
  ) {
    fun isSnapshotEmpty(): Boolean = snapshot.bytes.size == 0
  }

  override fun initialState(props: I, snapshot: Snapshot?): Running<S, E, O> {
    val pool = WorkflowPool()
    val workflow = startWorkflow(props, snapshot?.takeIf { it.bytes.size > 0 }, pool)
    // A legacy workflow shows its first state as it starts, so the first rendering already has it.
    val subscription = workflow.openSubscriptionToState()
    val first = subscription.tryReceive()
    subscription.cancel()
    return if (first.isSuccess) Running(workflow, pool, true, first.getOrThrow()) else Running(workflow, pool, false, null)
  }

  override fun render(
    props: I,
    state: Running<S, E, O>,
    context: RenderContext<Running<S, E, O>, in O>
  ): LegacyRendering<E, R> {
    context.runningWorker(StatesWorker(state.workflow), "legacy states") { legacyState ->
      WorkflowAction.modifyState({ "legacy state" }) { it.showing(legacyState) }
    }
    // An ended legacy workflow shows nothing more: its result is emitted with the state that renders no screen.
    context.runningWorker(ResultWorker(state.workflow), "legacy result") { result ->
      WorkflowAction.modifyState({ "legacy result" }, result) { it.ended() }
    }
    @Suppress("UNCHECKED_CAST")
    val latest = state.latest as S
    return LegacyRendering(
        state.workflow,
        if (state.shown) render(latest, state.workflow, state.workflows) else null,
        if (state.shown) snapshot(latest) else Snapshot.EMPTY
    )
  }

  override fun snapshotState(state: Running<S, E, O>): Snapshot {
    @Suppress("UNCHECKED_CAST")
    return if (state.shown) snapshot(state.latest as S) else Snapshot.EMPTY
  }

  /** The states of a legacy workflow; stopping it before the workflow ends abandons the workflow. */
  private class StatesWorker<S>(private val workflow: Workflow<S, *, *>) : CoreWorker<S> {
    override fun run(): Flow<S> = flow {
      try {
        for (state in workflow.openSubscriptionToState()) emit(state)
      } catch (e: CancellationException) {
        workflow.cancel(e)
        throw e
      }
    }

    override fun doesSameWorkAs(otherWorker: CoreWorker<*>) =
      otherWorker is StatesWorker<*> && otherWorker.workflow === workflow
  }

  /** The result of a legacy workflow; an abandoned workflow gives none. */
  private class ResultWorker<O : Any>(private val workflow: Workflow<*, *, O>) : CoreWorker<O> {
    override fun run(): Flow<O> = flow {
      val result = try {
        workflow.await()
      } catch (e: CancellationException) {
        if (workflow.isCancelled && currentCoroutineContext().isActive) return@flow
        throw e
      }
      emit(result)
    }

    override fun doesSameWorkAs(otherWorker: CoreWorker<*>) =
      otherWorker is ResultWorker<*> && otherWorker.workflow === workflow
  }
}

/**
 * This launcher as a workflow of the current runtime whose input is the first state; a snapshot made by
 * [snapshotter] is brought back by [restorer], and each state is shown through [renderer].
 */
fun <S, E, O : Any, R> WorkflowPool.Launcher<S, E, O>.asV2Workflow(
  renderer: shadow.com.squareup.workflow.legacy.Renderer<S, E, R>,
  snapshotter: (S) -> Snapshot,
  restorer: (Snapshot) -> S
): LegacyWorkflowAdapter<S, S, E, O, R> {
  val launcher = this
  return object : LegacyWorkflowAdapter<S, S, E, O, R>() {
    override fun startWorkflow(input: S, snapshot: Snapshot?, workflows: WorkflowPool) =
      launcher.launch(snapshot?.let(restorer) ?: input, workflows)

    override fun snapshot(state: S) = snapshotter(state)

    override fun render(state: S, workflow: WorkflowInput<E>, workflows: WorkflowPool) =
      renderer.render(state, workflow, workflows)
  }
}

/** An input whose events go to the workflow being rendered as the actions that [handler] makes of them. */
fun <S, O : Any, E> RenderContext<S, in O>.makeLegacyWorkflowInput(
  handler: (E) -> WorkflowAction<S, O>
): WorkflowInput<E> {
  val sink = makeActionSink<WorkflowAction<S, O>>()
  return WorkflowInput { sink.send(handler(it)) }
}
