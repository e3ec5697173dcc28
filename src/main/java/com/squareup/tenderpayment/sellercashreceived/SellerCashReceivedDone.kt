package com.squareup.tenderpayment.sellercashreceived

/**
 * What the cash-received workflow ends with, by a tap on continue or by its timer.
 */
object SellerCashReceivedDone
