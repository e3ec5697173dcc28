/*
 * Adds typed enum properties over the String status fields of Checkout, CancelCheckoutRequest and
 * their builders, converting by enum constant name in both directions.
 */
package com.squareup.server.terminal.checkouts

import com.squareup.protos.connect.v2.CancelCheckoutRequest
import com.squareup.protos.connect.v2.Checkout

/**
 * Typed accessors for the status strings kept as String in the wire messages.
 */
val Checkout.state: CheckoutState?
  get() = status?.let(CheckoutState::valueOf)

/**
 * A null status gives null. A string that matches no CheckoutState constant makes valueOf throw
 * IllegalArgumentException.
 */
var Checkout.Builder.state: CheckoutState?
  get() = status?.let(CheckoutState::valueOf)
  set(value) {
    // Setting null clears status. Otherwise the constant name is stored, so IN_PROGRESS becomes
    // "IN_PROGRESS".
    status = value?.name
  }

val CancelCheckoutRequest.cancel_state: CancelReason?
  get() = cancel_reason?.let(CancelReason::valueOf)

var CancelCheckoutRequest.Builder.cancel_state: CancelReason?
  get() = cancel_reason?.let(CancelReason::valueOf)
  set(value) {
    cancel_reason = value?.name
  }
