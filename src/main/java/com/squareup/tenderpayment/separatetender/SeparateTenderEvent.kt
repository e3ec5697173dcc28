/*
 * Defines the events the separate-tender screen sends to its workflow. Objects carry no data,
 * while the data classes carry the new amount, the split count or the tender chosen for
 * cancellation.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.payment.tender.BaseTender
import com.squareup.protos.common.Money

sealed class SeparateTenderEvent {
  object CustomAmountDoneSelected : SeparateTenderEvent()
  object CustomSplitSelected : SeparateTenderEvent()
  object CancelSelected : SeparateTenderEvent()
  data class CustomAmountChanged(val newAmount: Money) : SeparateTenderEvent()
  data class EvenSplitSelected(val numberOfSplits: Long) : SeparateTenderEvent()
  data class TenderToCancelSelected(val cancelledTender: BaseTender) : SeparateTenderEvent()
  object ConfirmedCancelTender : SeparateTenderEvent()
  object CanceledCancelTender : SeparateTenderEvent()
}
