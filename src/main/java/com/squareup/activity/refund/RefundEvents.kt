/*
 * Defines the analytics action events logged along the refund flow. RefundEvent carries a
 * free-text detail and is built only through its companion factories. The singleton objects stand
 * for fixed actions with no payload. RefundReasonEvent and RefundSelectedTendersEvent add the
 * chosen reason or the tender count.
 */
package com.squareup.activity.refund

import com.squareup.analytics.RegisterActionName
import com.squareup.analytics.event.v1.ActionEvent

/**
 * A step of the refund flow as logged: what happened ([detail]: the refund's mode, amount and
 * tender count, or the error shown).
 */
class RefundEvent private constructor(val detail: String) : ActionEvent(RegisterActionName.REFUND) {
  companion object {
    /**
     * The detail uses the raw amount in minor units, e.g. "issued ITEMS 500 USD to 2 tenders". The
     * count covers all of tenderDetails, including tenders that canRefundTender would drop.
     */
    @JvmStatic fun issueRefundEvent(refundData: RefundData): RefundEvent =
      RefundEvent(
          "issued ${refundData.refundMode} ${refundData.refundMoney.amount} " +
              "${refundData.refundMoney.currency_code} to ${refundData.tenderDetails.size} tenders"
      )

    @JvmStatic fun refundModeEvent(refundMode: RefundMode): RefundEvent =
      RefundEvent("mode $refundMode")

    /**
     * A null message is logged as "error " with nothing after it.
     */
    @JvmStatic fun refundErrorEvent(message: String?): RefundEvent =
      RefundEvent("error ${message.orEmpty()}")
  }
}

object RefundCancelEvent : ActionEvent(RegisterActionName.REFUND_CANCEL)

object RefundCancelAfterErrorEvent : ActionEvent(RegisterActionName.REFUND_CANCEL_AFTER_ERROR)

object RefundChooseRefundEvent : ActionEvent(RegisterActionName.REFUND_CHOOSE_REFUND)

object RefundChooseTenderAndReasonEvent :
    ActionEvent(RegisterActionName.REFUND_CHOOSE_TENDER_AND_REASON)

object RefundDoneEvent : ActionEvent(RegisterActionName.REFUND_DONE)

object RefundProcessingEvent : ActionEvent(RegisterActionName.REFUND_PROCESSING)

object RefundRetryEvent : ActionEvent(RegisterActionName.REFUND_RETRY)

class RefundReasonEvent(val reason: String) : ActionEvent(RegisterActionName.REFUND_REASON)

class RefundSelectedTendersEvent(val tenderCount: Int) :
    ActionEvent(RegisterActionName.REFUND_SELECTED_TENDERS)
