/*
 * Declares the contract for tracking an authorization that may be left dangling: recording it,
 * checking for one, voiding or clearing it, and reacting when authorization fails on a bill.
 */
package com.squareup.checkoutflow.datamodels.payment

import com.squareup.PaymentType
import com.squareup.protos.client.IdPair
import com.squareup.protos.client.bills.CancelBillRequest
import com.squareup.protos.common.Money

interface DanglingAuth {
  val danglingAuthBillId: IdPair?

  fun hasDanglingAuth(): Boolean
  fun writeLastAuth(
    amountToReportOnAutoVoid: Long,
    billId: IdPair?,
    paymentType: PaymentType?,
    tenderIds: List<IdPair>?,
    isPartialPayment: Boolean
  )
  fun voidLastAuth(reason: CancelBillRequest.CancelBillType, logReason: String): Money?
  fun clearLastAuth()
  fun onFailedAuth(billId: IdPair)
}
