@file:JvmName("Rx2TransformersKt")

package com.squareup.util.rx2

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Factory for [ObservableTransformer] calling [Observable.adaptiveSample].
 */
fun <T : Any> adaptiveSample(
  time: Long,
  unit: TimeUnit,
  scheduler: Scheduler
): ObservableTransformer<T, T> {
  return ObservableTransformer { it.adaptiveSample(time, unit, scheduler) }
}

/**
 * Like [debounce], but also emits the first and last items emitted by the source.
 */
fun <T : Any> Observable<T>.adaptiveSample(
  time: Long,
  unit: TimeUnit,
  scheduler: Scheduler
): Observable<T> {
  // Shares one upstream subscription between the debounce trigger and the sampling inner streams,
  // so the source is never subscribed more than once.
  return publish { obs ->
    obs.debounce(time, unit, scheduler)
        .map { Unit }
        .startWith(Unit)
        .switchMapDelayError {
          // After each quiet period the next burst restarts here, so its first item passes
          // straight through via take(1), then periodic samples follow.
          Observable.concatDelayError(
              listOf(obs.take(1), obs.sample(time, unit, scheduler))
          )
        }
  }
}

/**
 * Factory for [ObservableTransformer] calling [distinctUntilChangedWithFirstValueToSkip].
 */
fun <T : Any> distinctUntilChangedWithFirstValueToSkip(
  firstValueToSkip: T
): ObservableTransformer<T, T> {
  return ObservableTransformer {
    it.distinctUntilChangedWithFirstValueToSkip(
        firstValueToSkip
    )
  }
}

/**
 * A `distinctUntilChanged` that explicitly ignores the first argument sequence and only emits when the next element is different from the first.
 */
fun <T : Any> Observable<T>.distinctUntilChangedWithFirstValueToSkip(
  firstValueToSkip: T
): Observable<T> =
  startWith(firstValueToSkip)
      .distinctUntilChanged()
      .skip(1)

/**
 * Factory for [ObservableTransformer] calling [refreshWhen].
 */
inline fun <T : Any> refreshWhen(
  onRefresh: Observable<*>,
  minWaitTime: Long,
  timeUnit: TimeUnit,
  scheduler: Scheduler
): ObservableTransformer<T, T> {
  return ObservableTransformer { it.refreshWhen(onRefresh, minWaitTime, timeUnit, scheduler) }
}

/**
 * Resubscribes to an Observable whenever onRefresh emits, as long as onRefresh doesn't emit more
 * often than minWaitTime.
 */
fun <T : Any> Observable<T>.refreshWhen(
  onRefresh: Observable<*>,
  minWaitTime: Long,
  timeUnit: TimeUnit,
  scheduler: Scheduler
): Observable<T> {
  // Each upstream item starts a fresh refresh watcher, and an upstream error or completion ends
  // the resubscribe cycle.
  return switchMap<Any> {
    // In many practical use cases, onRefresh will want to replay its last emission, but we
    // don't want it to do so before the minimum wait.
    val replayed = onRefresh.replay(1)
    val connection = replayed.connect()
    replayed
        .delaySubscription(minWaitTime, timeUnit, scheduler)
        .adaptiveSample(minWaitTime, timeUnit, scheduler)
        .doOnDispose(connection::dispose)
  }
      // Subscribe right away, then resubscribe each time a sampled refresh arrives.
      .startWith(Unit)
      .switchMap { this }
}

/**
 * Factory for [ObservableTransformer] calling [repeatWhen].
 */
inline fun <T : Any> repeatWhen(
  refreshRequested: Observable<Boolean>,
  minIdleTime: Long,
  maxIdleTime: Long,
  timeUnit: TimeUnit,
  scheduler: Scheduler
): ObservableTransformer<T, T> {
  return ObservableTransformer {
    it.repeatWhen(refreshRequested, minIdleTime, maxIdleTime, timeUnit, scheduler)
  }
}

/**
 * Resubscribes to an Observable whenever it completes, once at least minIdleTime has passed and
 * [refreshRequested] emits `true`, or after maxIdleTime regardless.
 */
fun <T : Any> Observable<T>.repeatWhen(
  refreshRequested: Observable<Boolean>,
  minIdleTime: Long,
  maxIdleTime: Long,
  timeUnit: TimeUnit,
  scheduler: Scheduler
): Observable<T> {
  return repeatWhen { completed ->
    completed.switchMap {
      // Only a true request counts, and only one emitted after minIdleTime; timeout's fallback of
      // true forces a repeat if none comes within maxIdleTime.
      refreshRequested.filter { it }
          .delaySubscription(minIdleTime, timeUnit, scheduler)
          .timeout(maxIdleTime, timeUnit, scheduler, Observable.just(true))
          .take(1)
    }
  }
}

/**
 * Resubscribes to a Completable whenever it completes, once at least minIdleTime has passed and
 * [refreshRequested] emits `true`, or after maxIdleTime regardless.
 */
fun Completable.repeatWhen(
  refreshRequested: Flowable<Boolean>,
  minIdleTime: Long,
  maxIdleTime: Long,
  timeUnit: TimeUnit,
  scheduler: Scheduler
): Completable {
  return repeatWhen { completed ->
    completed.switchMap {
      // take(1) yields a single repeat signal per completion, so one completion never triggers
      // several resubscriptions.
      refreshRequested.filter { it }
          .delaySubscription(minIdleTime, timeUnit, scheduler)
          .timeout(maxIdleTime, timeUnit, scheduler, Flowable.just(true))
          .take(1)
    }
  }
}

/**
 * Factory for [ObservableTransformer] calling [resubscribeWhen].
 */
inline fun <T : Any> resubscribeWhen(onRefresh: Observable<Unit>): ObservableTransformer<T, T> {
  return ObservableTransformer { it.resubscribeWhen(onRefresh) }
}

/**
 * Subscribes to an Observable right away and resubscribes whenever onRefresh emits.
 */
inline fun <T : Any> Observable<T>.resubscribeWhen(onRefresh: Observable<Unit>): Observable<T> {
  // startWith subscribes at once; switchMap disposes the running subscription before starting the
  // next.
  return onRefresh.startWith(Unit).switchMap { this }
}

/**
 * Factory for [ObservableTransformer] calling [gateBy].
 */
inline fun <T : Any> gateBy(predicate: Observable<Boolean>): ObservableTransformer<T, T> {
  return ObservableTransformer { it.gateBy(predicate) }
}

/**
 * Only emits source values while `predicate` is true.
 */
inline fun <T : Any> Observable<T>.gateBy(predicate: Observable<Boolean>): Observable<T> {
  // distinctUntilChanged keeps a repeated true from resubscribing the source; false swaps in
  // never(), which drops the source subscription.
  return predicate
      .distinctUntilChanged()
      .switchMap {
        if (it) this else Observable.never()
      }
}

/**
 * Factory for [FlowableTransformer] calling [gateBy].
 */
inline fun <T : Any> gateBy(predicate: Flowable<Boolean>): FlowableTransformer<T, T> {
  return FlowableTransformer { it.gateBy(predicate) }
}

/**
 * Only emits source values while `predicate` is true.
 */
inline fun <T : Any> Flowable<T>.gateBy(predicate: Flowable<Boolean>): Flowable<T> {
  // Same gating as the Observable form: each change to true makes a fresh subscription, so items
  // emitted while false are lost, not buffered.
  return predicate
      .distinctUntilChanged()
      .switchMap {
        if (it) this else Flowable.never()
      }
}

/**
 * Debounces an upstream so that bounce doesn't occur unless the value has changed by a sufficient deltaThreshold.
 *
 * This transformer may be used immediately downstream of a transformation that emits value ranges that usually vary at a threshold smaller than is appropriate for display.
 */
fun <T : Any> debounceWithHysteresis(
  deltaThreshold: Int,
  getValue: (T) -> Int
): ObservableTransformer<T, T> {
  return ObservableTransformer {
    // The accumulator is the last value let through; a new value only replaces it once it differs
    // by at least deltaThreshold. With threshold 5 and inputs 10, 12, 16, the output is 10, then
    // 16. A threshold of 0 or below lets every item through.
    it.scan { lastEmitted: T, current: T ->
      if (abs(getValue(lastEmitted) - getValue(current)) >= deltaThreshold) current
      else lastEmitted
    }
        .distinctUntilChanged()
  }
}

fun <T: Any> Observable<T>.delayEmission(
  delay: Long,
  unit: TimeUnit,
  scheduler: Scheduler = Schedulers.computation()
): Observable<T> {
  // Holds one subscribe time per subscription, so each subscriber's delay counts from its own
  // subscribe; -1 only until doOnSubscribe runs.
  return Observable.defer<T> {
  var subscriptionTime = -1L
  doOnSubscribe { subscriptionTime = scheduler.now(TimeUnit.MILLISECONDS) }
      .concatMapEager {
        // Milliseconds still owed before this item may go out. Example: delay 500 ms, item arrives
        // 200 ms after subscribe, so it waits 300 ms more; at 600 ms diff is -100 and it goes at
        // once.
        val diff = unit.toMillis(delay) - (scheduler.now(TimeUnit.MILLISECONDS) - subscriptionTime)
        if (diff <= 0) {
          // Items past the delay still hop to the scheduler, so all emissions arrive on the same
          // scheduler whichever branch runs.
          Observable.just(it)
              .observeOn(scheduler)
        } else {
          Observable.timer(diff, TimeUnit.MILLISECONDS, scheduler)
              .map { _ -> it }
        }
      }
  }
}

inline fun <T : Any> Observable<T>.debounceWithHysteresis(
  deltaThreshold: Int,
  crossinline getValue: (T) -> Int
): Observable<T> {
  // The same rule as the transformer form: distinctUntilChanged below drops the repeats of
  // lastEmitted that scan yields for small changes.
  return scan { lastEmitted: T, current: T ->
    if (abs(getValue(lastEmitted) - getValue(current)) >= deltaThreshold) current
    else lastEmitted
  }
      .distinctUntilChanged()
}

@JvmOverloads
fun <T : Any> delayEmission(
  delay: Long,
  unit: TimeUnit,
  scheduler: Scheduler = Schedulers.computation()
): ObservableTransformer<T, T> {
  return ObservableTransformer { it.delayEmission(delay, unit, scheduler) }
}

/**
 * takeUntil stops the source at next's first item, and mergeWith passes next through from then on,
 * so next is subscribed twice.
 */
inline fun <T: Any> Observable<T>.switchWhen(next: Observable<out T>): Observable<T> =
  takeUntil(next).mergeWith(next)
