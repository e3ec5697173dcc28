package com.squareup.buyercheckout

/** What the buyer does on the buyer checkout screens (the cart and the payment prompt). */
sealed class BuyerCheckoutEvent

/** The buyer pressed back, which cancels the payment. */
object OnBackPressed : BuyerCheckoutEvent()

/** The buyer opened the language selection. */
object OnBuyerLanguageClicked : BuyerCheckoutEvent()

/** The buyer cancelled the payment. */
object OnCancelPaymentClicked : BuyerCheckoutEvent()

/** The buyer confirmed the cart and goes on to pay. */
object OnConfirmAndPayClicked : BuyerCheckoutEvent()
