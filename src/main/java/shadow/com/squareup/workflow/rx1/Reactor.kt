package shadow.com.squareup.workflow.rx1

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consumeEach
import rx.Single
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.rx2.doLaunch

/**
 * Starts this [Reactor] with the given [initialState] and returns a [Workflow]
 * that can be used to send it events and view its state and results.
 */
fun <S : Any, E : Any, O : Any> Reactor<S, E, O>.startWorkflow(initialState: S): Workflow<S, E, O> {
  // The rx1 reactor runs on the rx2 machinery. It gets a throwaway pool because it never uses one.
  val rx2Reactor = toComposedReactor().toRx2Reactor()
  val workflow = rx2Reactor.doLaunch(initialState, WorkflowPool())

  // This is hooked up before the workflow is handed back, so even an immediate cancel by the
  // caller can reach onAbandoned.
  callOnAbandonedOnCancellation(workflow)

  return workflow.toRx1Workflow()
}

/**
 * Starts this [Reactor] with [Unit] as its initial state and returns a [Workflow] that can be used to
 * send it events and view its state and results.
 */
fun <E : Any, O : Any> Reactor<Unit, E, O>.startWorkflow() = startWorkflow(Unit)

/**
 * Adapts this [Reactor] to a [ComposedReactor] that ignores the [WorkflowPool] it is given.
 *
 * @see ComposedReactor.toRx2Reactor
 */
internal fun <S : Any, E : Any, O : Any> Reactor<S, E, O>.toComposedReactor(): ComposedReactor<S, E, O> {
  return object : ComposedReactor<S, E, O>() {
    override fun launch(initialState: S, workflows: WorkflowPool) =
      startWorkflow(initialState)

    override fun onReact(
      state: S,
      events: EventChannel<E>,
      workflows: WorkflowPool
    ) = this@toComposedReactor.onReact(state, events)
  }
}

/**
 * Ensures [Reactor.onAbandoned] is called if the supplied [workflow] gets cancelled with a
 * [CancellationException].
 */
private fun <S : Any, E : Any, O : Any> Reactor<S, E, O>.callOnAbandonedOnCancellation(
  workflow: shadow.com.squareup.workflow.legacy.Workflow<S, E, O>
) {
  // We need to track the most recent state emitted by the Workflow, so we can pass it to
  // onAbandoned if cancelled.
  var lastSeenState: S? = null

  // UNDISPATCHED subscribes at once on the calling thread, so the first state is not missed while
  // waiting for a dispatch.
  GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
    workflow.openSubscriptionToState()
        .consumeEach { lastSeenState = it }
  }

  // If the Workflow is cancelled, pass the last state to onAbandoned.
  workflow.invokeOnCompletion { cause ->
    if (cause is CancellationException) {
      // If we haven't gotten a state update before the job got cancelled, then we don't have
      // a state to pass to the abandoned method.
      val state = lastSeenState ?: return@invokeOnCompletion
      // Only cancellation calls onAbandoned, never normal completion or any other failure. If no
      // state arrived first, nothing is called.
      onAbandoned(state)
    }
  }
}
