/*
 * Defines how the separate-tender workflow can end: each case lists the tenders cancelled, plus a
 * split count, a custom amount, or nothing more when splitting is cancelled.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.payment.tender.BaseTender
import com.squareup.protos.common.Money

/**
 * Output of the SeparateTender workflow.
 */
sealed class SeparateTenderResult {
  abstract val cancelledTenders: List<BaseTender>

  data class EvenSplitSelected(
    override val cancelledTenders: List<BaseTender>,
    val numberOfSplits: Long
  ) : SeparateTenderResult()

  data class CustomSplitEntered(
    override val cancelledTenders: List<BaseTender>,
    val amount: Money
  ) : SeparateTenderResult()

  data class CancelSplitTender(override val cancelledTenders: List<BaseTender>) :
      SeparateTenderResult()
}
