@file:JvmName("RxBlockingSupport")

package com.squareup.util.rx

import rx.Observable

/*
 * Blocking helpers for reading the current value of an Observable. These exist only for interop
 * with legacy code; prefer properly reactive code and use them with care.
 */

/**
 * Returns the value of the Observable, if available, otherwise throws an [IllegalStateException].
 *
 * This is just a convenience for introspecting an observable backed value.
 */
@Deprecated("Write properly reactive code instead.")
fun <T> getValueOrThrow(source: Observable<T>): T = getValueOrProvideDefault(source) {
  // Evaluated only when the source has no value during subscription.
  error("Expected Observable to have cached value immediately available, but it didn't and would block instead.")
}

/**
 * Returns the value of the Observable, if available, otherwise returns [defaultValue].
 *
 * This too is just a convenience for introspecting an observable backed value.
 */
@Deprecated("Write properly reactive code instead.")
fun <T> getValueOrDefault(source: Observable<T>, defaultValue: T): T =
  getValueOrProvideDefault(source) { defaultValue }

/**
 * Returns the value of the Observable, if available, otherwise returns a value from
 * [defaultValueProvider].
 *
 * This too is just a convenience for introspecting an observable backed value.
 */
fun <T> getValueOrProvideDefault(source: Observable<T>, defaultValueProvider: () -> T): T {
  // amb subscribes to the source first, so a source that emits synchronously on subscribe wins
  // over the marker.
  val deferredDefaultValueObservable = NO_ITEM_AVAILABLE_OBSERVABLE

  @Suppress("UNCHECKED_CAST")
  return source
    .ambWith(deferredDefaultValueObservable as Observable<T>) // Yup, evil upcast.
    .map {
      // Identity comparison, so a source value that merely equals the marker cannot be taken as
      // it.
      if (it === NoItemAvailable) {
        // If this lambda is evaluated we know that the source Observable doesn't have a value
        // to return immediately (since amb is following whatever item is emitted first).
        defaultValueProvider()
      } else {
        it // It's a value from the source Observable.
      }
    }
    .toBlocking()
    .first()
}

// Emits a marker item immediately; used with amb to detect a source without an available value.
private val NO_ITEM_AVAILABLE_OBSERVABLE = Observable.just(NoItemAvailable)
