package com.squareup.buyercheckout

/** Events recorded by the tutorial. */

const val BUYER_CART_SHOWN = "Shown BuyerCartScreen"
/**
 * These strings are matched by the tutorial, so changing them changes which events it sees.
 */
const val BUYER_PAYMENT_PROMPT_SHOWN = "Shown PaymentPromptScreen"
