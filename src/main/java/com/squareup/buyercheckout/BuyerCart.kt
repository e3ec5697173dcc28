package com.squareup.buyercheckout

import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

/** The buyer's itemized cart of the buyer checkout, before the payment prompt. */
object BuyerCart {
  /** Whether the buyer may pick their language here. */
  data class ScreenData(val enableLanguageSelection: Boolean)

  @JvmField
  val KEY = Screen.Key<ScreenData, BuyerCheckoutEvent>(BuyerCart)
}

fun BuyerCartScreen(
  data: BuyerCart.ScreenData,
  workflow: WorkflowInput<BuyerCheckoutEvent>
): Screen<BuyerCart.ScreenData, BuyerCheckoutEvent> = Screen(BuyerCart.KEY, data, workflow)
