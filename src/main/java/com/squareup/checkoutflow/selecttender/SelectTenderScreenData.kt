package com.squareup.checkoutflow.selecttender

import androidx.annotation.StringRes
import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.legacy.Screen

/** The select-tender screen: the amount to collect and the tender options, in the order shown. */
data class SelectTenderScreenData(
  val amountToCollect: Money,
  val tenderOptions: List<Option>
) {
  /** One row: its title's string resource and whether it can be tapped now. */
  data class Option(
    @StringRes val title: Int,
    val isEnabled: Boolean
  )

  /** What the seller does on the screen. */
  sealed class Event {
    /** The option at [index] of [tenderOptions] was tapped. */
    data class TenderOptionSelected(val index: Int) : Event()

    object Back : Event()
  }

  companion object {
    @JvmField val KEY = Screen.Key<SelectTenderScreenData, Event>(SelectTenderScreenData::class.java.name)
  }
}
