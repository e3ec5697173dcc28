package com.squareup.util.rx

import rx.Completable
import rx.Observable
import rx.Scheduler
import rx.Single
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.MILLISECONDS

operator fun CompositeSubscription.plusAssign(subscription: Subscription) {
    add(subscription)
}

/**
 * Emits only those items from this [Observable]
 * that are of the given type [T].
 */
inline fun <reified T : Any> Observable<*>.ofType(): Observable<T> {
  return ofType(T::class.java)
}

/**
 * Maps the items of this observable with [func],
 * excluding items for which function returns null.
 */
inline fun <T : Any, R: Any> Observable<out T>.mapNotNull(crossinline func: (T) -> R?): Observable<R> {
  // concatMap keeps the source order while dropping the null results.
  return concatMap {
    val result: R? = func(it)
    if (result != null) {
      Observable.just(result)
    } else {
      Observable.empty()
    }
  }
}

/**
 * The Single never emits and never completes.
 */
fun <T : Any> singleNever(): Single<out T> = Observable.never<T>().toSingle()

fun <T : Any> singleTimer(delay: Long, unit: TimeUnit = MILLISECONDS, value: T, scheduler: Scheduler): Single<out T> {
  // Emits value only after the timer completes on scheduler; an error from the timer skips value.
  return completableTimer(delay, unit, scheduler).andThen(Single.just(value))
}

fun completableTimer(delay: Long, unit: TimeUnit = MILLISECONDS, scheduler: Scheduler): Completable {
  return Observable.timer(delay, unit, scheduler).toCompletable()
}

infix fun <T : Any> Single<out T>.ambWith(other: Single<out T>): Single<T> = amb(this, other)

fun <T : Any> amb(vararg singles: Single<out T>): Single<T> = amb(singles.asIterable())

/**
 * The first Single to emit or fail decides the result, and the others are unsubscribed.
 */
fun <T : Any> amb(singles: Iterable<Single<out T>>): Single<T> =
  Observable.amb(singles.map { it.toObservable() }).toSingle()

/**
 * Uses [Object.getClass] for type comparison instead of [Object.equals].
 */
fun <T : Any> Observable<T>.distinctUntilTypeChanged(): Observable<T> =
  distinctUntilChanged { a, b -> a::class == b::class }

/**
 * Returns [Observable] which will emit the value of this Observable, if one is available
 * immediately, or [defaultValue] otherwise.
 *
 * Emits only once; later values of this Observable are not emitted.
 */
fun <T : Any> Observable<out T>.currentValueOrDefault(defaultValue: T): Observable<T> =
  Observable.amb(this, Observable.just(defaultValue)).first()
