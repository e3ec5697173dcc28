// Stand-in for the workflow library's RxJava 2 host (workflow-rx2, not served in the version the code was
// written for): runs a workflow of the current runtime and shows its renderings and outputs through RxJava 2.
package shadow.com.squareup.workflow.rx2

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.processors.PublishProcessor
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import shadow.com.squareup.workflow.RenderingAndSnapshot
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.launchWorkflowIn

/** A running workflow: its latest rendering and snapshot and each later one, its outputs, and [cancel]. */
interface RxWorkflowHost<out O, out R> {
  /** Replays the latest rendering to each new subscriber; completes when the host is cancelled. */
  val renderingsAndSnapshots: Observable<out RenderingAndSnapshot<R>>

  /** The outputs emitted after subscribing; completes when the host is cancelled. */
  val outputs: Flowable<out O>

  fun cancel()
}

/** Runs [workflow] on [dispatcher] with the props that [inputs] emits, from [initialSnapshot] when given. */
fun <I, O : Any, R> runAsRx(
  inputs: Flowable<out I>,
  workflow: Workflow<I, O, R>,
  initialSnapshot: Snapshot?,
  dispatcher: CoroutineDispatcher
): RxWorkflowHost<O, R> = runAsRx(inputs.asFlow(), workflow, initialSnapshot, dispatcher)

/** Runs [workflow] on [dispatcher] with the props that [props] emits, from [initialSnapshot] when given. */
fun <I, O : Any, R> runAsRx(
  props: Flow<I>,
  workflow: Workflow<I, O, R>,
  initialSnapshot: Snapshot?,
  dispatcher: CoroutineDispatcher
): RxWorkflowHost<O, R> {
  val scope = CoroutineScope(dispatcher + Job())
  val renderings = BehaviorSubject.create<RenderingAndSnapshot<R>>()
  val outputs = PublishProcessor.create<O>()
  launchWorkflowIn(scope, workflow, props, initialSnapshot?.takeIf { it.bytes.size > 0 }) { session ->
    launch { session.renderingsAndSnapshots.collect { renderings.onNext(it) } }
    launch { session.outputs.collect { outputs.onNext(it) } }
  }
  return object : RxWorkflowHost<O, R> {
    override val renderingsAndSnapshots: Observable<out RenderingAndSnapshot<R>> = renderings.hide()

    override val outputs: Flowable<out O> = outputs.hide()

    override fun cancel() {
      scope.cancel()
      renderings.onComplete()
      outputs.onComplete()
    }
  }
}

private fun <T> Flowable<out T>.asFlow(): Flow<T> = callbackFlow<T> {
  val disposable = subscribe({ trySend(it) }, { close(it) }, { close() })
  awaitClose { disposable.dispose() }
}
