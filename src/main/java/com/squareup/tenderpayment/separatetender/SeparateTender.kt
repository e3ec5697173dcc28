/*
 * Declares the screen keys, the screen data and the screen states that the separate-tender screens
 * share.
 */
package com.squareup.tenderpayment.separatetender

import com.squareup.payment.tender.BaseTender
import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.legacy.Screen
import kotlin.Unit

object SeparateTender {

  /**
   * The three keys differ only by their name strings; the cancel confirmation carries Unit because
   * it needs no data.
   */
  @JvmField val KEY = Screen.Key<SeparateTenderData, SeparateTenderEvent>("SeparateCustom")
  @JvmField val EVEN_SPLIT_KEY = Screen.Key<SeparateTenderData, SeparateTenderEvent>("SeparateEven")
  @JvmField val CONFIRMING_CANCEL_SPLIT_KEY = Screen.Key<Unit, SeparateTenderEvent>("CancelingTender")

  /**
   * The even-split coordinator filters this data with distinctUntilChanged, so equality across all
   * eight fields decides whether it redraws.
   */
  data class SeparateTenderData(
    val state: CustomScreenState,
    val amountEntered: Money,
    val amountRemainingAfterAmountEntered: Money,
    val billAmount: Money,
    val billAmountRemaining: Money,
    val maxSplits: Long,
    val isDoneEnabled: Boolean,
    val completedTenders: List<BaseTender>
  )

  /**
   * Sealed, so a when over these three states can be exhaustive without an else branch.
   */
  sealed class CustomScreenState {
    object Splitting : CustomScreenState()

    object EvenSplit : CustomScreenState()

    object ConfirmingSplit : CustomScreenState()
  }
}
