package com.squareup.util.rx2

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Adds a disposable to a [CompositeDisposable]
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
  this.add(disposable)
}

/**
 * Filter and cast
 */
inline fun <reified T : Any> Observable<*>.ofType(): Observable<T> {
  return this.ofType(T::class.java)
}

inline fun <reified T : Any> Flowable<*>.ofType(): Flowable<T> {
  return this.ofType(T::class.java)
}

/**
 * Maps each value with [func] and filters out any null results.
 */
fun <T : Any, U : Any> Observable<out T>.mapNotNull(func: (T) -> U?): Observable<U> {
  // concatMap keeps the source order; a null result becomes an empty Observable and is dropped.
  return concatMap { func(it)?.let { value -> Observable.just(value) } ?: Observable.empty() }
}

fun <T : Any, U : Any> Maybe<out T>.mapNotNull(func: (T) -> U?): Maybe<U> {
  return flatMap { func(it)?.let { value -> Maybe.just(value) } ?: Maybe.empty() }
}

/**
 * A Single becomes a Maybe because a null result leaves nothing to emit.
 */
fun <T : Any, U : Any> Single<out T>.mapNotNull(func: (T) -> U?): Maybe<U> {
  return flatMapMaybe { func(it)?.let { value -> Maybe.just(value) } ?: Maybe.empty() }
}

/**
 * Same as [distinctUntilChanged] but works on classes instead of event objects
 */
fun <T : Any> Observable<T>.distinctUntilTypeChanged(): Observable<T> {
  // Two values of the same class count as unchanged even when their contents differ, so only the
  // first of a run is emitted.
  return distinctUntilChanged { prev: T, curr: T -> prev::class == curr::class }
}

/**
 * Same as [startWith] but is a lazy evaluated value.
 */
fun <T> Observable<T>.startWithLazy(block: () -> T): Observable<T> {
  // fromCallable defers block until subscription and runs it again for every subscriber.
  return startWith(Observable.fromCallable(block))
}

fun <T : Any> BehaviorRelay<T>.requireValue(): T {
  // value is null only before the first accept, so this throws when nothing has been stored yet.
  return value ?: throw IllegalArgumentException("The value inside of the relay was null")
}

/** Pairs each item with the latest item of [other]; items before [other] has emitted are dropped. */
fun <T : Any, U : Any> Observable<T>.withLatestFrom(other: Observable<U>): Observable<Pair<T, U>> =
  withLatestFrom(other, io.reactivex.functions.BiFunction { t, u -> t to u })
