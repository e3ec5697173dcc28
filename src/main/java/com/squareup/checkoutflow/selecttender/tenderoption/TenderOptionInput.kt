package com.squareup.checkoutflow.selecttender.tenderoption

import com.squareup.protos.client.bills.Cart
import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readBooleanFromInt
import shadow.com.squareup.workflow.readProtoWithLength
import shadow.com.squareup.workflow.writeBooleanAsInt
import shadow.com.squareup.workflow.writeProtoWithLength
import shadow.okio.BufferedSource

/**
 * What a tender option's workflow is started with: the amount it is to collect, whether the bill
 * is already split into several tenders, and the cart of the bill.
 */
data class TenderOptionInput(
  val amount: Money,
  val isSplitTender: Boolean,
  val cart: Cart
) {
  fun toSnapshot(): Snapshot = Snapshot.write {
    it.writeProtoWithLength(amount)
    it.writeBooleanAsInt(isSplitTender)
    it.writeProtoWithLength(cart)
  }

  companion object {
    /** Reads what [toSnapshot] wrote, in the same order. */
    fun fromBuffer(source: BufferedSource): TenderOptionInput = TenderOptionInput(
        source.readProtoWithLength(Money.ADAPTER),
        source.readBooleanFromInt(),
        source.readProtoWithLength(Cart.ADAPTER)
    )
  }
}
