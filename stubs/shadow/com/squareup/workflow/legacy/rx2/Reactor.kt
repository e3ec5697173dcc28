// Stand-in for the legacy workflow library's RxJava 2 reactors (legacy-workflow-rx2, not served in the version
// the code was written for): a Reactor is a state machine whose every state asks onReact for a Single of the
// next Reaction; doLaunch runs it as a legacy Workflow, and the extensions here show a Workflow through RxJava 2.
package shadow.com.squareup.workflow.legacy.rx2

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import shadow.com.squareup.workflow.legacy.EnterState
import shadow.com.squareup.workflow.legacy.FinishWith
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.legacy.Worker
import shadow.com.squareup.workflow.legacy.Workflow
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.WorkflowUpdate
import shadow.com.squareup.workflow.legacy.launchLegacyWorkflow

/** A state machine: each state it enters is given to [onReact], whose Single tells what follows. */
interface Reactor<S, E, O> : WorkflowPool.Launcher<S, E, O> {
  fun onReact(state: S, events: EventChannel<E>, workflows: WorkflowPool): Single<out Reaction<S, O>>

  /** Called with the last state when the workflow is cancelled before it finishes. */
  fun onAbandoned(state: S) {}

  override fun launch(initialState: S, workflows: WorkflowPool): Workflow<S, E, O> =
    doLaunch(initialState, workflows)
}

/**
 * Runs this reactor from [initialState]: each state entered is shown, then [Reactor.onReact] is awaited; an
 * [EnterState] goes on, a [FinishWith] ends the workflow with its result. A failing Single fails the workflow.
 */
fun <S, E, O> Reactor<S, E, O>.doLaunch(
  initialState: S,
  workflows: WorkflowPool,
  context: CoroutineContext = Dispatchers.Unconfined
): Workflow<S, E, O> = launchLegacyWorkflow(context) { states, events ->
  react(initialState, states, EventChannel(events), workflows)
}

private suspend fun <S, E, O> Reactor<S, E, O>.react(
  initialState: S,
  states: SendChannel<S>,
  events: EventChannel<E>,
  workflows: WorkflowPool
): O {
  var state = initialState
  try {
    while (true) {
      states.send(state)
      when (val reaction = onReact(state, events, workflows).awaitValue()) {
        is EnterState -> state = reaction.state
        is FinishWith -> return reaction.result
      }
    }
  } catch (e: CancellationException) {
    onAbandoned(state)
    throw e
  }
}

/** The events that a workflow's screens send it, read one reaction at a time through [select]. */
class EventChannel<E> internal constructor(private val events: ReceiveChannel<E>) {
  /**
   * A Single of the first case of [block] to come true: an event that a case takes, a Single or worker that
   * ends. An event that no case takes is dropped. The cases are set up now; they are waited on while the
   * Single is subscribed, and given up when it is disposed.
   */
  fun <R> select(block: EventSelectBuilder<E, R>.() -> Unit): Single<out R> {
    val builder = EventSelectBuilder<E, R>().apply(block)
    return Single.create { emitter ->
      val running = CompositeDisposable()
      if (builder.eventCases.isNotEmpty()) {
        val job = GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
          while (true) {
            val event = events.receive()
            val reaction = try {
              builder.react(event) ?: continue
            } catch (e: Throwable) {
              emitter.tryOnError(e)
              break
            }
            emitter.onSuccess(reaction)
            break
          }
        }
        running.add(job.asDisposable())
      }
      builder.otherCases.forEach { running.add(it(emitter)) }
      emitter.setDisposable(running)
    }
  }
}

class EventSelectBuilder<E, R> internal constructor() {
  internal val eventCases = mutableListOf<(E) -> (() -> R)?>()
  internal val otherCases = mutableListOf<(SingleEmitter<R>) -> Disposable>()

  /** Takes the events for which [predicateMapper] gives a value, and reacts to that value with [handler]. */
  fun <T> addEventCase(predicateMapper: (E) -> T?, handler: (T) -> R) {
    eventCases += { event -> predicateMapper(event)?.let { { handler(it) } } }
  }

  /** Takes the events of type [T]. */
  inline fun <reified T : E> onEvent(noinline handler: (T) -> R) = addEventCase({ it as? T }, handler)

  /** Reacts with [handler] to the value of [single] when it comes first. */
  fun <T> onSuccess(single: Single<out T>, handler: (T) -> R) {
    otherCases += { emitter ->
      single.subscribe({ value -> emit(emitter) { handler(value) } }, { emitter.tryOnError(it) })
    }
  }

  /** Runs [worker] on [input] and reacts with [handler] to its result when it comes first. */
  @Suppress("unused")
  fun <I, O> WorkflowPool.onWorkerResult(worker: Worker<I, O>, input: I, handler: (O) -> R) {
    otherCases += { emitter ->
      GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
        val output = try {
          worker.call(input)
        } catch (e: CancellationException) {
          throw e
        } catch (e: Throwable) {
          emitter.tryOnError(e)
          return@launch
        }
        emit(emitter) { handler(output) }
      }.asDisposable()
    }
  }

  /** Reacts with [handler] to the next update of the workflow of [handle] in this pool when it comes first. */
  fun <S, E2, O> WorkflowPool.onWorkflowUpdate(
    handle: WorkflowPool.Handle<S, E2, O>,
    handler: (WorkflowUpdate<S, E2, O>) -> R
  ) {
    val pool = this
    onWorkerResult(object : Worker<Unit, WorkflowUpdate<S, E2, O>> {
      override suspend fun call(input: Unit) = pool.awaitWorkflowUpdate(handle)
    }, Unit, handler)
  }

  internal fun react(event: E): R? {
    for (case in eventCases) {
      val handle = case(event) ?: continue
      return handle()
    }
    return null
  }

  private fun emit(emitter: SingleEmitter<R>, reaction: () -> R) {
    if (emitter.isDisposed) return
    try {
      emitter.onSuccess(reaction())
    } catch (e: Throwable) {
      emitter.tryOnError(e)
    }
  }
}

/** Every state of this workflow, starting with the current one; completes when the workflow ends. */
fun <S> Workflow<S, *, *>.getState(): Observable<out S> = openSubscriptionToState().asObservable()

@get:JvmName("stateObservable")
val <S> Workflow<S, *, *>.state: Observable<out S>
  get() = getState()

/** The result of this workflow; empty when it is abandoned, an error when it fails. */
@OptIn(ExperimentalCoroutinesApi::class)
val <O> Workflow<*, *, O>.result: Maybe<out O>
  get() = Maybe.create { emitter ->
    val handle = invokeOnCompletion { cause ->
      when (cause) {
        null -> emitter.onSuccess(getCompleted()!!)
        is CancellationException -> emitter.onComplete()
        else -> emitter.tryOnError(cause)
      }
    }
    emitter.setCancellable { handle.dispose() }
  }

/** Completes when this workflow ends, however it ends but by failing. */
fun Workflow<*, *, *>.toCompletable(): Completable = result.ignoreElement()

/** This workflow with each state replaced by the states of the Observable [transform] gives for it. */
fun <S1, S2, E, O> Workflow<S1, E, O>.switchMapState(
  transform: (S1) -> Observable<out S2>
): Workflow<S2, E, O> {
  val source = this
  return object : Workflow<S2, E, O>, Deferred<O> by source {
    override fun sendEvent(event: E) = source.sendEvent(event)

    override fun openSubscriptionToState(): ReceiveChannel<S2> =
      source.getState().switchMap { transform(it) }.asReceiveChannel()
  }
}

/** A worker whose result is the value of this Single. */
fun <O> Single<out O>.asWorker(): Worker<Unit, O> = object : Worker<Unit, O> {
  override suspend fun call(input: Unit): O = awaitValue()
}

/** Waits for the value of this Single; cancelling the wait disposes the subscription. */
internal suspend fun <T> SingleSource<out T>.awaitValue(): T = suspendCancellableCoroutine { cont ->
  subscribe(object : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {
      cont.invokeOnCancellation { d.dispose() }
    }

    override fun onSuccess(t: T) = cont.resume(t)

    override fun onError(e: Throwable) = cont.resumeWithException(e)
  })
}

/** The values of this channel as an Observable that takes it over; disposing cancels the channel. */
internal fun <T> ReceiveChannel<T>.asObservable(): Observable<T> = Observable.create { emitter ->
  val channel = this
  val job = GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
    try {
      for (value in channel) emitter.onNext(value!!)
      emitter.onComplete()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      emitter.tryOnError(e)
    }
  }
  emitter.setCancellable {
    job.cancel()
    channel.cancel()
  }
}

/** A conflated channel of the values of this Observable, subscribed while the channel is open. */
internal fun <T> Observable<out T>.asReceiveChannel(): ReceiveChannel<T> {
  val source = this
  return GlobalScope.produce(Dispatchers.Unconfined, Channel.CONFLATED) { forwardAll(source, channel) }
}

private suspend fun <T> forwardAll(source: Observable<out T>, into: SendChannel<T>) =
  suspendCancellableCoroutine<Unit> { cont ->
    val disposable = source.subscribe(
        { into.trySend(it) },
        { if (cont.isActive) cont.resumeWithException(it) },
        { if (cont.isActive) cont.resume(Unit) }
    )
    cont.invokeOnCancellation { disposable.dispose() }
  }

private fun Job.asDisposable(): Disposable = object : Disposable {
  override fun dispose() = cancel()

  override fun isDisposed() = !isActive
}
