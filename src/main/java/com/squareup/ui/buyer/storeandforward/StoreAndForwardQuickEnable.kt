/*
 * Declares the quick-enable screen's key and its two events, one to cancel the payment and one to
 * enable offline payments.
 */
package com.squareup.ui.buyer.storeandforward

import kotlin.jvm.JvmField
import shadow.com.squareup.workflow.legacy.Screen

object StoreAndForwardQuickEnable {

  sealed class Event {
    object CancelPayment : Event()
    object EnableOfflinePayments : Event()
  }

  @JvmField
  val KEY = Screen.Key<Unit, Event>(StoreAndForwardQuickEnable)
}
