// Stand-in for the legacy workflow library's Workflow (legacy-workflow-core, of which no registry serves the
// version the code was written for): a running state machine that takes events, shows its states one after
// the other and ends with a result. Written from the calls the payment flows make on it.
package shadow.com.squareup.workflow.legacy

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.produce

/**
 * A running workflow: [sendEvent] hands it an event, [openSubscriptionToState] gives its current state and
 * every later one, and as a [Deferred] it completes with its result (cancelling it abandons it).
 */
interface Workflow<out S, in E, out O> : Deferred<O>, WorkflowInput<E> {
  /** A channel that first holds the current state, then each new one; it closes when the workflow ends. */
  fun openSubscriptionToState(): ReceiveChannel<S>
}

/** What a workflow does after a state: go on in another state, or end with a result. */
sealed class Reaction<out S, out O>

data class EnterState<out S>(val state: S) : Reaction<S, Nothing>()

data class FinishWith<out O>(val result: O) : Reaction<Nothing, O>()

/** Turns a workflow's state into what is shown for it, with the input that takes that screen's events. */
interface Renderer<in S, out E, out R> {
  fun render(state: S, workflow: WorkflowInput<E>, workflows: WorkflowPool): R
}

/** A piece of work that a reaction waits for: it takes [I] and ends with [O]. */
interface Worker<in I, out O> {
  suspend fun call(input: I): O
}

/**
 * Starts a workflow whose body runs [block] with the channel its states go to and the channel its events
 * come from; what [block] returns is the result. The body runs at once, up to its first wait.
 */
internal fun <S, E, O> launchLegacyWorkflow(
  context: CoroutineContext = Dispatchers.Unconfined,
  block: suspend CoroutineScope.(states: SendChannel<S>, events: ReceiveChannel<E>) -> O
): Workflow<S, E, O> {
  val states = ConflatedBroadcastChannel<S>()
  val events = Channel<E>(Channel.UNLIMITED)
  val result = GlobalScope.async(context, CoroutineStart.UNDISPATCHED) { block(states, events) }
  result.invokeOnCompletion { cause ->
    events.close()
    if (cause == null || cause is CancellationException) states.close() else states.close(cause)
  }
  return RunningWorkflow(result, events, states::openSubscription)
}

private class RunningWorkflow<S, E, O>(
  result: Deferred<O>,
  private val events: SendChannel<E>,
  private val subscribe: () -> ReceiveChannel<S>
) : Workflow<S, E, O>, Deferred<O> by result {
  /** Events after the end are dropped. */
  override fun sendEvent(event: E) {
    events.trySend(event)
  }

  override fun openSubscriptionToState(): ReceiveChannel<S> = subscribe()
}

/** This workflow with each state passed through [transform]; events and result are this one's. */
fun <S1, S2, E, O> Workflow<S1, E, O>.mapState(transform: (S1) -> S2): Workflow<S2, E, O> {
  val source = this
  return object : Workflow<S2, E, O>, Deferred<O> by source {
    override fun sendEvent(event: E) = source.sendEvent(event)

    override fun openSubscriptionToState(): ReceiveChannel<S2> =
      mappedChannel(source.openSubscriptionToState()) { send(transform(it)) }
  }
}

/**
 * This workflow with its result passed through [transform]; states and events are this one's. Cancelling
 * the new workflow cancels this one.
 */
fun <S, E, O1, O2> Workflow<S, E, O1>.mapResult(transform: (O1) -> O2): Workflow<S, E, O2> {
  val source = this
  val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { transform(source.await()) }
  result.invokeOnCompletion { cause -> if (cause is CancellationException) source.cancel(cause) }
  return object : Workflow<S, E, O2>, Deferred<O2> by result {
    override fun sendEvent(event: E) = source.sendEvent(event)

    override fun openSubscriptionToState(): ReceiveChannel<S> = source.openSubscriptionToState()
  }
}

/** An input that takes events of another type, turned into this input's type by [transform]. */
fun <E1, E2> WorkflowInput<E1>.adaptEvents(transform: (E2) -> E1): WorkflowInput<E2> =
  WorkflowInput { sendEvent(transform(it)) }

/** A conflated channel fed by [onEach] from [source]; closing it cancels [source]. */
internal fun <T, R> mappedChannel(
  source: ReceiveChannel<T>,
  onEach: suspend SendChannel<R>.(T) -> Unit
): ReceiveChannel<R> =
  GlobalScope.produce(Dispatchers.Unconfined, Channel.CONFLATED) {
    source.consumeEach { channel.onEach(it) }
  }
