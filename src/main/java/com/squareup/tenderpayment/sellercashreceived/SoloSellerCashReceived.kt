/*
 * Defines the screen key and data for the seller cash received screen, whose events are
 * SellerCashReceivedContinue.
 */
package com.squareup.tenderpayment.sellercashreceived

import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.legacy.Screen

object SoloSellerCashReceived {
  @JvmField
  val KEY = Screen.Key<Data, SellerCashReceivedContinue>(this)

  data class Data(
    val hasChange: Boolean,
    val total: Money,
    val changeAmount: Money
  )
}
