package com.squareup.buyercheckout

import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

/** The buyer checkout's prompt to pay (insert, tap or swipe), after the cart. */
object PaymentPrompt {
  /** Whether the device is in offline mode, and whether the buyer may pick their language. */
  data class ScreenData(val offlineMode: Boolean, val enableLanguageSelection: Boolean)

  @JvmField
  val KEY = Screen.Key<ScreenData, BuyerCheckoutEvent>(PaymentPrompt)
}

fun PaymentPromptScreen(
  data: PaymentPrompt.ScreenData,
  workflow: WorkflowInput<BuyerCheckoutEvent>
): Screen<PaymentPrompt.ScreenData, BuyerCheckoutEvent> = Screen(PaymentPrompt.KEY, data, workflow)
