/*
 * Names online checkout views, and each constant holds the string that a view event reports.
 */
package com.squareup.onlinestore.checkoutflow.analytics

enum class OnlineCheckoutViewName(val value: String) {
  ONLINE_CHECKOUT_SHARE_BUY_LINK("SPOS Checkout: Online Checkout: View Share Buy Link")
}
