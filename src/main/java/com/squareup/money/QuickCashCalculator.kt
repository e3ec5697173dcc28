package com.squareup.money

import com.squareup.protos.common.Money

/** The quick cash amounts offered for a cash tender. */
class QuickCashCalculator {
  companion object {
    /**
     * Drops one amount from [options] when they don't all fit on screen: the largest, the one
     * furthest above [amountDue], so the amounts nearest the amount due stay.
     */
    @JvmStatic
    fun removeQuickCashOption(
      amountDue: Money,
      options: MutableList<Money>
    ) {
      val largest = options.maxByOrNull { it.amount - amountDue.amount } ?: return
      options.remove(largest)
    }
  }
}
