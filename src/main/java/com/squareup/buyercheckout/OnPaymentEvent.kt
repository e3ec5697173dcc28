package com.squareup.buyercheckout

import com.squareup.ui.main.errors.PaymentEvent

/** Wraps a [PaymentEvent] as a [BuyerCheckoutEvent]. */
data class OnPaymentEvent(val paymentEvent: PaymentEvent) : BuyerCheckoutEvent()
