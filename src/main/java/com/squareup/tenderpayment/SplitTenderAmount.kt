/*
 * Describes the split-tender amount screen: the data it shows and the events it sends back. The
 * key links the ScreenData type to the Event type for legacy workflow screens.
 */
package com.squareup.tenderpayment

import com.squareup.payment.tender.BaseTender
import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.legacy.Screen

object SplitTenderAmount {
  /**
   * The key's type parameters bind this screen's data to its events, and the object itself is the
   * key's argument.
   */
  @JvmField val KEY = Screen.Key<ScreenData, Event>(SplitTenderAmount)

  class ScreenData(
    @JvmField val amountEntered: Money,
    @JvmField val amountRemainingAfterAmountEntered: Money,
    @JvmField val billAmount: Money,
    @JvmField val billAmountRemaining: Money,
    @JvmField val maxSplits: Long,
    @JvmField val isDoneEnabled: Boolean,
    @JvmField val completedTenders: List<BaseTender>
  )

  sealed class Event {
    class AmountUpdated(val amount: Money) : Event()

    object DoneEnteringSplitTenderAmount : Event()

    // The count of splits is a Long, the same type as the maxSplits field in ScreenData.
    class DoneEvenSplit(val numSplits: Long) : Event()

    object InitiateCustomSplit : Event()

    object CancelSplitTender : Event()

    class CancelTender(val tender: BaseTender) : Event()
  }
}
