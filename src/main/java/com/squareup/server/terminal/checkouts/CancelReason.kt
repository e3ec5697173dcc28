package com.squareup.server.terminal.checkouts

/**
 * The constant names are the exact strings stored in cancel_reason, so renaming one breaks
 * parsing.
 */
enum class CancelReason {
  /** Buyer canceled the checkout.  */
  BUYER_CANCELED,

  /** Seller canceled the checkout.  */
  SELLER_CANCELED,

  /** The checkout timed out.  */
  TIMED_OUT
}
