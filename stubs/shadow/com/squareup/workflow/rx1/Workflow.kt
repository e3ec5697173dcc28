// Stand-in for the payment SDK's RxJava 1 face of the legacy workflows (its own rx1 workflow module, which no
// registry serves): a running workflow seen through RxJava 1, rx1 Reactors that run on the RxJava 2 machinery,
// and the conversions between these and the legacy Workflow.
package shadow.com.squareup.workflow.rx1

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import rx.Observable
import rx.Single
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.rx2.asReceiveChannel
import shadow.com.squareup.workflow.legacy.rx2.awaitValue
import shadow.com.squareup.workflow.legacy.rx2.getState
import shadow.com.squareup.workflow.legacy.rx2.result
import shadow.com.squareup.workflow.legacy.Workflow as LegacyWorkflow
import shadow.com.squareup.workflow.legacy.rx2.EventChannel as Rx2EventChannel
import shadow.com.squareup.workflow.legacy.rx2.EventSelectBuilder as Rx2EventSelectBuilder
import shadow.com.squareup.workflow.legacy.rx2.Reactor as Rx2Reactor

/** A running workflow: its states, its result, and [abandon] to cancel it. */
interface Workflow<out S, in E, out O> : WorkflowInput<E> {
  val state: Observable<out S>

  /** The result; an abandoned workflow signals a [CancellationException]. */
  val result: Single<out O>

  fun abandon()
}

/** A state machine whose every state asks [onReact] for a Single of the next reaction. */
interface Reactor<S, E, O> {
  fun onReact(state: S, events: EventChannel<E>): Single<out Reaction<S, O>>

  /** Called with the last state when the workflow is abandoned before it finishes. */
  fun onAbandoned(state: S) {}
}

/** A reactor that launches itself and may run nested workflows from a pool. */
abstract class ComposedReactor<S, E, O> {
  abstract fun launch(initialState: S, workflows: WorkflowPool): Workflow<S, E, O>

  abstract fun onReact(state: S, events: EventChannel<E>, workflows: WorkflowPool): Single<out Reaction<S, O>>

  open fun onAbandoned(state: S) {}
}

typealias EventSelectBuilder<E, R> = Rx2EventSelectBuilder<E, R>

/** The events of a workflow, read one reaction at a time. */
class EventChannel<E> internal constructor(private val events: Rx2EventChannel<E>) {
  fun <R> select(block: EventSelectBuilder<E, R>.() -> Unit): Single<out R> =
    RxJavaInterop.toV1Single(events.select(block))
}

/** Reacts with [handler] to the value of the RxJava 1 [single] when it comes first. */
fun <E, R, T> EventSelectBuilder<E, R>.onSuccess(single: Single<out T>, handler: (T) -> R) =
  onSuccess(RxJavaInterop.toV2Single(single), handler)

/** This reactor as an RxJava 2 one: its reactions are the same Singles, seen through RxJava 2. */
fun <S, E, O> ComposedReactor<S, E, O>.toRx2Reactor(): Rx2Reactor<S, E, O> {
  val reactor = this
  return object : Rx2Reactor<S, E, O> {
    override fun onReact(state: S, events: Rx2EventChannel<E>, workflows: WorkflowPool) =
      RxJavaInterop.toV2Single(reactor.onReact(state, EventChannel(events), workflows))

    override fun onAbandoned(state: S) = reactor.onAbandoned(state)

    override fun launch(initialState: S, workflows: WorkflowPool) =
      reactor.launch(initialState, workflows).toCoreWorkflow()
  }
}

/** This legacy workflow seen through RxJava 1. */
fun <S, E, O> LegacyWorkflow<S, E, O>.toRx1Workflow(): Workflow<S, E, O> {
  val source = this
  return object : Workflow<S, E, O> {
    override val state: Observable<out S> =
      RxJavaInterop.toV1Observable(source.getState(), BackpressureStrategy.LATEST)

    override val result: Single<out O> = RxJavaInterop.toV1Single(
        source.result.switchIfEmpty(io.reactivex.Single.error { CancellationException("Workflow abandoned") })
    )

    override fun sendEvent(event: E) = source.sendEvent(event)

    override fun abandon() = source.cancel()
  }
}

/** This RxJava 1 workflow as a legacy one: cancelling it abandons this one. */
fun <S, E, O> Workflow<S, E, O>.toCoreWorkflow(): LegacyWorkflow<S, E, O> {
  val source = this
  val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
    RxJavaInterop.toV2Single(source.result).awaitValue()
  }
  result.invokeOnCompletion { cause -> if (cause is CancellationException) source.abandon() }
  return object : LegacyWorkflow<S, E, O>, Deferred<O> by result {
    override fun sendEvent(event: E) = source.sendEvent(event)

    override fun openSubscriptionToState(): ReceiveChannel<S> =
      RxJavaInterop.toV2Observable(source.state).asReceiveChannel()
  }
}

/** This workflow with each state replaced by the states of the Observable [transform] gives for it. */
fun <S1, S2, E, O> Workflow<S1, E, O>.switchMapState(
  transform: (S1) -> Observable<out S2>
): Workflow<S2, E, O> {
  val source = this
  return object : Workflow<S2, E, O> {
    override val state: Observable<out S2> = source.state.switchMap { transform(it) }

    override val result: Single<out O> get() = source.result

    override fun sendEvent(event: E) = source.sendEvent(event)

    override fun abandon() = source.abandon()
  }
}

/** This workflow with each state passed through [transform]. */
fun <S1, S2, E, O> Workflow<S1, E, O>.mapState(transform: (S1) -> S2): Workflow<S2, E, O> =
  switchMapState { Observable.just(transform(it)) }
