package com.squareup.server.payment

import com.squareup.protos.client.bills.Refund
import com.squareup.protos.client.bills.RefundV1

/** The state of a refund as the bill history shows it, from a [Refund] or a [RefundV1]. */
enum class RefundHistoryState {
  PENDING, COMPLETED, FAILED, REJECTED,
  // The other states a refund record may carry.
  NEW, REQUESTED, APPROVED, SUCCESS, UNKNOWN;

  companion object {
    @JvmStatic
    fun fromRefundState(state: Refund.State?): RefundHistoryState = when (state) {
      Refund.State.SUCCESS -> COMPLETED
      Refund.State.FAILED -> FAILED
      Refund.State.REJECTED -> REJECTED
      else -> PENDING
    }

    @JvmStatic
    fun fromRefundV1State(state: RefundV1.State?): RefundHistoryState = when (state) {
      RefundV1.State.SUCCESS -> COMPLETED
      RefundV1.State.FAILED -> FAILED
      RefundV1.State.REJECTED -> REJECTED
      else -> PENDING
    }
  }
}
