package com.squareup.tenderpayment.sellercashreceived

import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.legacy.V2Screen

/**
 * The seller's cash-received screen as the workflow renders it: the amount the buyer paid, the
 * change to hand back when there is any, and what a tap on continue does.
 */
data class SoloSellerCashReceivedScreen(
  val shouldShowChange: Boolean,
  val customerPaidAmount: Money,
  val sellerChange: Money,
  val continueButtonTapHandler: () -> Unit
) : V2Screen
