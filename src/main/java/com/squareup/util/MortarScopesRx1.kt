@file:JvmName("MortarScopesRx1")

package com.squareup.util

import rx.Subscription
import shadow.mortar.MortarScope

/**
 * Unsubscribe from this Observable automatically when the current scope is destroyed.
 */
fun MortarScope.unsubscribeOnExit(sub: Subscription) {
  // This delegates to the Subscription extension that is tied to this scope's lifetime.
  sub.unsubscribeOnExit(this)
}
