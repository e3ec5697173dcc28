package com.squareup.util

import android.view.View
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * The RxJava 1 subscriptions of a view, kept only while the view is attached to a window: the
 * factories given while it is detached run when it attaches.
 */
internal class AttachedSubscriptions : View.OnAttachStateChangeListener {
  val subs = CompositeSubscription()
  private val subscriptionFactories = mutableListOf<() -> Subscription>()

  operator fun plusAssign(subscriptionFactory: () -> Subscription) {
    subscriptionFactories += subscriptionFactory
  }

  override fun onViewAttachedToWindow(v: View) {
    subscriptionFactories.forEach { subs.add(it()) }
    subscriptionFactories.clear()
  }

  override fun onViewDetachedFromWindow(v: View) = subs.clear()

  fun clearAllSubscriptions() {
    subscriptionFactories.clear()
    subs.clear()
  }
}
