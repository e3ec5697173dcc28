package com.squareup.tenderpayment.sellercashreceived

import com.squareup.protos.common.Money

/**
 * What the seller's cash-received screen shows: the amount of the cash tender and the cash the
 * buyer handed over; the change is the difference.
 */
data class SellerCashReceivedInput(
  val tenderAmount: Money,
  val cashReceived: Money
)
