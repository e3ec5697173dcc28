/*
 * Screen contract for the pay-other tender: the data shown (amount due, tender name, string
 * resource ids) and the two events the screen can emit, under one shared key.
 */
package com.squareup.tenderpayment

import androidx.annotation.StringRes
import com.squareup.protos.common.Money
import kotlin.jvm.JvmField
import shadow.com.squareup.workflow.legacy.Screen

object PayOtherTender {

  class ScreenData(
    @JvmField val amountDue: Money,
    @JvmField val tenderTypeDisplayName: String,
    @JvmField @StringRes val disclaimerTextId: Int,
    @JvmField @StringRes val helperTextId: Int
  )

  sealed class Event {
    object CancelOtherTender : Event()
    class ChargeClicked(val noteText: String) : Event()
  }

  @JvmField var NO_TEXT_ID = -1

  /**
   * PayOtherTenderScreen builds its screens under this key.
   */
  @JvmField val KEY = Screen.Key<ScreenData, Event>(this)
}
