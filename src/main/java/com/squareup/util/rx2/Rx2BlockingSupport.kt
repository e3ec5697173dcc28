@file:JvmName("Rx2BlockingSupport")

package com.squareup.util.rx2

import com.squareup.util.rx.NoItemAvailable
import io.reactivex.Observable

/**
 * A marker value emitted when the source stream has no item immediately available.
 *
 * It is raced against the source with [Observable.ambWith], so a source that already holds a
 * value wins and anything else yields this marker.
 **/
private val NO_ITEM_AVAILABLE_OBSERVABLE: Observable<NoItemAvailable> = Observable.just(
    NoItemAvailable
)


/**
 * Reads the value of [source] without blocking, throwing if no value is immediately available.
 *
 * These code paths should be avoided, because they are rigid and prevent building composable
 * code. These represent places where you are reading your Observable back into imperative control
 * flow, thereby prohibiting your data stream from being observed live.
 */
@Suppress("DEPRECATION")
@Deprecated(message = "Write properly reactive code instead.")
fun <T> getValueOrThrow(source: Observable<T>): T {
  // The provider throws instead of returning, so a source with no ready value fails here rather
  // than blocking.
  return getValueOrProvideDefault(source) {
    throw IllegalStateException(
        "Expected Observable to have cached value immediately available, but it didn't and would " +
            "block instead."
    )
  }
}

@Suppress("DEPRECATION")
@Deprecated(message = "Write properly reactive code instead.")
fun <T> getValueOrDefault(
  source: Observable<T>,
  defaultValue: T
): T {
  // defaultValue is computed eagerly by the caller, even when the source has a value ready.
  return getValueOrProvideDefault(source) {
    defaultValue
  }
}

/**
 * The marker is cast to Observable<T> only to satisfy ambWith; map replaces it before any caller
 * sees it.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getValueOrProvideDefault(
  source: Observable<T>,
  defaultValueProvider: () -> T
): T {
  // Race the source against the marker; the marker only wins if the source has no value ready.
  return source.ambWith(NO_ITEM_AVAILABLE_OBSERVABLE as Observable<T>)
      .map { if (it === NoItemAvailable) defaultValueProvider() else it }
      .blockingFirst()
}
