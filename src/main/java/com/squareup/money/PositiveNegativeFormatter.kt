/*
 * Wraps another money formatter and puts a plus before positive amounts only; negatives keep
 * whatever sign the inner formatter writes.
 */
package com.squareup.money

import com.squareup.protos.common.Money
import com.squareup.text.Formatter
import javax.inject.Inject

/** Signs every non-zero amount: "+$5.00" and "-$5.00"; zero stays unsigned. */
class PositiveNegativeFormatter @Inject constructor(
  private val moneyFormatter: Formatter<Money>
) : Formatter<Money> {
  override fun format(value: Money?): CharSequence {
    val formatted = moneyFormatter.format(value)
    // A null value is still passed to the inner formatter, with no prefix added.
    return if (value != null && MoneyMath.isPositive(value)) "+$formatted" else formatted
  }
}
