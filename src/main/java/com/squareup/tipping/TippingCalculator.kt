package com.squareup.tipping

import com.squareup.protos.common.Money
import com.squareup.settings.server.TipSettings

/** Tipping rules shared by the tip and sign screens. */
object TippingCalculator {
  /** A custom tip amount is offered when the merchant allows one and some tip may still be added. */
  @JvmStatic
  fun shouldAskForCustomAmount(tipSettings: TipSettings, customTipMaxMoney: Money?): Boolean =
    tipSettings.isUsingCustomAmounts && customTipMaxMoney != null && customTipMaxMoney.amount > 0
}
