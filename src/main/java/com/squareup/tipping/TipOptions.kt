package com.squareup.tipping

import com.squareup.protos.common.Money
import com.squareup.protos.common.tipping.TipOption
import com.squareup.text.Formatter
import com.squareup.util.Percentage

object TipOptions {
  /**
   * One [FormattedTipOption] per option, in order: a percentage option shows its percentage over
   * its amount in the short money form; an amount-only option shows the amount alone.
   */
  @JvmStatic
  fun buildFormattedTipOptions(
    tipOptions: List<TipOption>,
    moneyFormatter: Formatter<Money>,
    percentageFormatter: Formatter<Percentage>,
    shortMoneyFormatter: Formatter<Money>
  ): List<FormattedTipOption> = tipOptions.map { option ->
    val percentage = option.percentage
    if (percentage == null) {
      FormattedTipOption(moneyFormatter.format(option.tip_money), null)
    } else {
      FormattedTipOption(
          percentageFormatter.format(Percentage.fromDouble(percentage)),
          shortMoneyFormatter.format(option.tip_money)
      )
    }
  }
}
