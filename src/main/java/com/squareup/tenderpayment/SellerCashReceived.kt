/*
 * Declares the screen key, the data (a tender that returns change) and the single dismissal event
 * for the seller-cash-received screen.
 */
package com.squareup.tenderpayment

import com.squareup.payment.tender.BaseTender
import kotlin.jvm.JvmField
import shadow.com.squareup.workflow.legacy.Screen

object SellerCashReceived {
  @JvmField val KEY = Screen.Key<ScreenData, SellerCashReceivedDismissed>(SellerCashReceived)

  class ScreenData(
    @JvmField val payment: BaseTender.ReturnsChange
  )

  object SellerCashReceivedDismissed
}
