/*
 * Models a receipt-flow screen offering an SMS marketing coupon: the business name, coupon
 * details, three state objects reused from ReceiptSelectionScreen and three click callbacks. A
 * companion KEY registers it with the legacy workflow.
 */
package com.squareup.checkoutflow.receipt.receiptsmsmarketingprompt

import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

/**
 * Equality as a data class also compares the callback lambdas, so screens holding different lambda
 * instances are unequal.
 */
data class ReceiptSmsMarketingPromptScreen(
  val businessName: String,
  val couponInfo: CouponInfo,
  val buyerLanguageState: ReceiptSelectionScreen.BuyerLanguageState,
  val updateCustomerState: ReceiptSelectionScreen.UpdateCustomerState,
  val addCardState: ReceiptSelectionScreen.AddCardState,
  val onNewSaleClicked: (Unit) -> Unit,
  val onDeclineCouponClicked: (Unit) -> Unit,
  val onAcceptCouponClicked: (Unit) -> Unit
) : V2Screen {

  /**
   * The coupon details
   */
  data class CouponInfo(
    val receiptDestination: String,
    val discount: String,
    val discountReason: String,
    val couponTerms: String
  )

  companion object {
    /**
     * Exposes KEY as a static field for Java callers; it is derived from the class itself, with
     * Unit as its event type.
     */
    @JvmStatic
    val KEY: Screen.Key<ReceiptSmsMarketingPromptScreen, Unit> = ReceiptSmsMarketingPromptScreen::class.asLegacyScreenKey()
  }
}
