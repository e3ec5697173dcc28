package com.squareup.money

import com.squareup.protos.common.Money
import javax.inject.Inject

/** The quick cash amounts offered for a cash tender. */
class QuickCashCalculator @Inject constructor() {
  /**
   * The exact amount due, then the next amounts a buyer would hand over in bills (the amount due
   * rounded up to 1, 5, 10, 20, 50 and 100 whole units), ascending, without repeats.
   */
  fun buildQuickCashOptions(amountDue: Money): List<Money> {
    val cents = amountDue.amount ?: 0L
    val amounts = sortedSetOf(cents)
    for (bill in BILLS) {
      val step = bill * 100
      amounts.add((cents + step - 1) / step * step)
    }
    return amounts.filter { it > 0 || cents == 0L }.map { Money(it, amountDue.currency_code) }
  }

  companion object {
    private val BILLS = longArrayOf(1, 5, 10, 20, 50, 100)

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
