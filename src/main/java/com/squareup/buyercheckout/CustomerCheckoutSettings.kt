package com.squareup.buyercheckout

/** The device's settings of the customer (buyer) checkout. */
interface CustomerCheckoutSettings {
  /** The buyer checkout starts at the payment prompt, never at the itemized cart. */
  val isSkipCartScreenEnabled: Boolean

  /** Payments take the customer checkout by default. */
  fun isDefaultCustomerCheckoutEnabled(): Boolean
}
