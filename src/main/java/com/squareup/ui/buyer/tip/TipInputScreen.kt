/*
 * Immutable render data for custom tip entry: currency, base total, tip cap, and callbacks for
 * leaving and for submitting the typed text.
 */
package com.squareup.ui.buyer.tip

import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

data class TipInputScreen(
  val currencyCode: CurrencyCode,
  val totalAmount: Money,
  val customTipMaxMoney: Money,
  val onExitCustomClicked: (Unit) -> Unit,
  val onInformationEntered: (String) -> Unit
) : V2Screen {
  companion object {
    val KEY = TipInputScreen::class.asLegacyScreenKey()
  }
}
