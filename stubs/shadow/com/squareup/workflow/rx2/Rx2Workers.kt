// Stand-in for the workflow library's RxJava 2 workers (workflow-rx2, of which no registry serves the version
// the code was written for): RxJava 2 sources as Workers that the runtime runs, emitting what the source emits
// and finishing when it completes; two workers do the same work when made from the same source.
package shadow.com.squareup.workflow.rx2

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import org.reactivestreams.Publisher
import shadow.com.squareup.workflow.Worker

/** A worker whose work is the [Publisher] that [runPublisher] gives each time it runs. */
abstract class PublisherWorker<OutputT : Any> : Worker<OutputT> {
  abstract fun runPublisher(): Publisher<out OutputT>

  final override fun run(): Flow<OutputT> = Flowable.fromPublisher(runPublisher()).toObservable().asFlow()
}

fun <T : Any> Observable<out T>.asWorker(): Worker<T> = SourceWorker(this) { this }

fun <T : Any> Flowable<out T>.asWorker(): Worker<T> = SourceWorker(this) { toObservable() }

fun <T : Any> Single<out T>.asWorker(): Worker<T> = SourceWorker(this) { toObservable() }

fun <T : Any> Maybe<out T>.asWorker(): Worker<T> = SourceWorker(this) { toObservable() }

/** A worker that emits nothing and finishes when this completes. */
fun Completable.asWorker(): Worker<Nothing> = SourceWorker(this) { toObservable<Nothing>() }

private class SourceWorker<T : Any>(
  private val source: Any,
  private val observable: () -> Observable<out T>
) : Worker<T> {
  override fun run(): Flow<T> = observable().asFlow()

  override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean =
    otherWorker is SourceWorker<*> && otherWorker.source === source

  override fun toString() = "Worker($source)"
}

/** Subscribes while collected; an error of the source fails the flow, its completion ends it. */
private fun <T : Any> Observable<out T>.asFlow(): Flow<T> = callbackFlow<T> {
  val disposable = subscribe({ trySend(it) }, { close(it) }, { close() })
  awaitClose { disposable.dispose() }
}.buffer(Channel.UNLIMITED)
