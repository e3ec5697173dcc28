package com.squareup.util.rx2

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/** Observable factories that take Kotlin functions. */
object Observables {
  /** Pairs the n-th items of [source1] and [source2] through [zipper]. */
  fun <T1 : Any, T2 : Any, R : Any> zip(
    source1: Observable<T1>,
    source2: Observable<T2>,
    zipper: (T1, T2) -> R
  ): Observable<R> = Observable.zip(source1, source2, BiFunction { a, b -> zipper(a, b) })

  /** Pairs the latest items of [source1] and [source2], once both have emitted. */
  fun <T1 : Any, T2 : Any> combineLatest(
    source1: Observable<T1>,
    source2: Observable<T2>
  ): Observable<Pair<T1, T2>> = Observable.combineLatest(source1, source2, BiFunction { a, b -> a to b })
}
