package com.squareup.buyercheckout

import com.squareup.comms.protos.seller.DisplayItem
import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/** The analytics events of the buyer checkout: its screens shown and the buyer's taps on them. */
sealed class BuyerCheckoutEventStreamEvent(
  name: EventStream.Name,
  value: String
) : EventStreamEvent(name, value) {
  /** The buyer checkout starts, over a cart of [itemCount] items. */
  class EnterBuyerCheckout(
    val skipCartScreenEnabled: Boolean,
    val itemCount: Int
  ) : BuyerCheckoutEventStreamEvent(EventStream.Name.ACTION, "Buyer Checkout: Enter") {
    companion object {
      fun of(settings: CustomerCheckoutSettings, displayItems: List<DisplayItem>) =
        EnterBuyerCheckout(settings.isSkipCartScreenEnabled, displayItems.size)
    }
  }

  object ViewBuyerCart : BuyerCheckoutEventStreamEvent(EventStream.Name.VIEW, "Buyer Checkout: Buyer Cart")

  object ViewPaymentPrompt :
      BuyerCheckoutEventStreamEvent(EventStream.Name.VIEW, "Buyer Checkout: Payment Prompt")

  object ConfirmAndPayClicked :
      BuyerCheckoutEventStreamEvent(EventStream.Name.TAP, "Buyer Checkout: Confirm and Pay")

  object ExitBuyerCart : BuyerCheckoutEventStreamEvent(EventStream.Name.TAP, "Buyer Checkout: Exit Buyer Cart")
}
