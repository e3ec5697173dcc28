/*
 * Subscribes RxJava 1 observables, hands each subscription to a helper keyed on a Mortar scope or
 * a View, and returns it so callers can still unsubscribe sooner.
 */
package com.squareup.util

import android.view.View
import rx.Observable
import rx.Subscription
import shadow.mortar.MortarScope

fun <T> Observable<T>.subscribeWith(
  scope: MortarScope,
  onNext: (T) -> Unit = {}
): Subscription {
  // With the default no-op onNext, this still subscribes and starts the upstream, even though its
  // items are ignored.
  val subscription = subscribe { onNext(it) }
  subscription.unsubscribeOnExit(scope)
  return subscription
}

fun <T> Observable<T>.subscribeWith(
  view: View,
  onNext: (T) -> Unit = {}
): Subscription {
  val subscription = subscribe { onNext(it) }
  subscription.unsubscribeOnDetach(view)
  return subscription
}
