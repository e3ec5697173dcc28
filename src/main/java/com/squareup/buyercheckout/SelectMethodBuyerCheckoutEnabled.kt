package com.squareup.buyercheckout

/** Whether the buyer checks out on their own display, which changes what the select-method screen offers. */
interface SelectMethodBuyerCheckoutEnabled {
  val isEnabled: Boolean
}
