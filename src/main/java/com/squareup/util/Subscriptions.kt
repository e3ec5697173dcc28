package com.squareup.util

import android.view.View
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Registers the subscription with the given scope, similar to `view.unsubscribeOnDetach {}`
 *
 * This function is necessary if you want to subscribe without waiting for the view to attach, or
 * to attach it to a different scope than the Android view lifecycle.
 *
 * @receiver The subscription to unsubscribe when the scope exits.
 * @param scope The [MortarScope] that this subscription is attached to.
 */
fun Subscription.unsubscribeOnExit(scope: MortarScope) {
  // A destroyed scope never calls onExitScope, so registering here would leave the subscription
  // live forever; unsubscribe at once instead.
  if (scope.isDestroyed) {
    unsubscribe()
    return
  }

  // Only exit matters; entering the scope needs no action, so onEnterScope does nothing.
  scope.register(object : Scoped {
    override fun onEnterScope(scope: MortarScope) = Unit

    override fun onExitScope() {
      unsubscribe()
    }
  })
}

/**
 * Registers this subscription with the view and will unsubscribe when the view detaches.
 *
 * Identical to `view.unsubscribeOnDetach(subscription)`.
 *
 * @receiver The subscription to unsubscribe when this view detaches.
 * @param view The view to register for detachment. Must already be attached to the window, or else
 * this will throw. Note, however, that even if it has already attached once, you cannot rely
 * on it still being attached.
 * @see RxViews.unsubscribeOnDetach
 */
fun Subscription.unsubscribeOnDetach(view: View) {
  // Fails fast when the view is not attached, because a detach that already happened would never
  // be reported.
  check(view.isAttachedToWindowCompat) {
    "Expected view to already be attached to a window."
  }

  // The lambda only hands back this subscription, so the view overload owns unsubscribing it on
  // detach.
  view.unsubscribeOnDetach { this }
}

/**
 * Adds this subscription to the given [CompositeSubscription].
 *
 * @receiver The subscription to add
 * @param container The container to add this subscription to.
 */
fun Subscription.addTo(container: CompositeSubscription) {
  // Ownership passes to the container; unsubscribing the container unsubscribes this subscription
  // too.
  container.add(this)
}
