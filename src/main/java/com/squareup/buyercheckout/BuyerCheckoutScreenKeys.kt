package com.squareup.buyercheckout

import com.squareup.ui.buyer.tip.TipInputScreen
import com.squareup.ui.buyer.tip.TipScreen
import shadow.com.squareup.workflow.legacy.Screen

object BuyerCheckoutScreenKeys {
  /**
   * True if [key] is the key of the buyer cart, payment prompt, tip or tip input screen.
   */
  @JvmStatic
  fun isInBuyerCheckoutWorkflow(key: Screen.Key<*, *>): Boolean {
    // Keys are compared by equality, so only these four screens count as inside the workflow.
    return key == BuyerCart.KEY ||
        key == PaymentPrompt.KEY ||
        key == TipScreen.KEY ||
        key == TipInputScreen.KEY
  }
}
