package com.squareup.buyercheckout

/**
 * Matches events for when the customer hit the back button, which should
 * cancel the payment.
 */
object BackPressedFilter : (Any) -> OnBackPressed? {
  override fun invoke(event: Any): OnBackPressed? {
    // Returns null for anything that is not a back press.
    return event as? OnBackPressed
  }
}
