/*
 * Defines the screen key, the data shown (remaining amount and split cap) and the two events the
 * coordinator sends back.
 */
package com.squareup.tenderpayment

import com.squareup.protos.common.Money
import kotlin.jvm.JvmField
import shadow.com.squareup.workflow.legacy.Screen

object SplitTenderCustomEvenSplit {
  @JvmField val KEY = Screen.Key<ScreenData, Event>(SplitTenderCustomEvenSplit)

  class ScreenData(
    @JvmField val amountRemaining: Money,
    @JvmField val maxSplits: Long
  )

  sealed class Event {
    object CancelCustomEvenSplit : Event()
    class DoneCustomEvenSplit(val numSplits: Long) : Event()
  }
}
