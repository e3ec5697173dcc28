package com.squareup.server.terminal.checkouts

/**
 * Typed view of the String held in Checkout.status.
 */
enum class CheckoutState {
  /** The checkout request has been received. It hasn't been acknowledged by the device.  */
  PENDING,

  /** The checkout request has been acknowledged by the device but not yet completed.  */
  IN_PROGRESS,

  /** The checkout has been canceled.  */
  CANCELED,

  /** Indicates the checkout request has been completed.  */
  COMPLETED
}
