package com.squareup.tenderpayment.sellercashreceived

/**
 * The seller's tap on continue on the cash-received screen.
 */
object SellerCashReceivedContinue
