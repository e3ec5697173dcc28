/*
 * Implements the dangling-auth contract with only a persisted boolean flag. Recording an
 * authorization sets it true, clearing or voiding sets it false, and the check reads it, treating
 * an unset value as false. No bill, amount or tender is kept, so the bill id is always null and
 * voiding reports no amount.
 */
package com.squareup.checkoutflow.datamodels.payment

import com.squareup.PaymentType
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.persistent.AtomicSyncedValue
import com.squareup.protos.client.IdPair
import com.squareup.protos.client.bills.CancelBillRequest
import com.squareup.protos.common.Money
import javax.inject.Inject

@SingleIn(LoggedInScope::class)
class MiryoDanglingAuth @Inject constructor(
  private val inMiryo: AtomicSyncedValue<Boolean>
) : DanglingAuth {
  override val danglingAuthBillId: IdPair? = null

  override fun hasDanglingAuth(): Boolean = inMiryo.get() ?: false

  override fun writeLastAuth(
    amountToReportOnAutoVoid: Long,
    billId: IdPair?,
    paymentType: PaymentType?,
    tenderIds: List<IdPair>?,
    isPartialPayment: Boolean
  ) {
    inMiryo.set(true)
  }

  override fun clearLastAuth() {
    inMiryo.set(false)
  }

  override fun voidLastAuth(
    reason: CancelBillRequest.CancelBillType,
    logReason: String
  ): Money? {
    clearLastAuth()
    return null
  }

  override fun onFailedAuth(billId: IdPair) {
    // No op
  }
}
