/*
 * Casts any event to OnPaymentEvent, returning null for other types.
 */
package com.squareup.buyercheckout

/**
 * Matches payment events.
 */
object PaymentEventFilter : (Any) -> OnPaymentEvent? {
  override fun invoke(event: Any): OnPaymentEvent? {
    return event as? OnPaymentEvent
  }
}
