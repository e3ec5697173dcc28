package com.squareup.buyercheckout

/**
 * Matches events for when the customer decides to cancel the payment.
 */
object CancelPaymentClickedFilter : (Any) -> OnCancelPaymentClicked? {
  override fun invoke(event: Any): OnCancelPaymentClicked? {
    // Returns null for anything that is not a cancel click.
    return event as? OnCancelPaymentClicked
  }
}
