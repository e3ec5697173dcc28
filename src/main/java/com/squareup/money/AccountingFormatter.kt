/*
 * Wraps another money formatter and only steps in for negative amounts; null, zero and positive
 * amounts go to the wrapped formatter unchanged.
 */
package com.squareup.money

import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.util.Res
import javax.inject.Inject

/** Writes a negative amount the accountant's way, in parentheses without its sign: "($5.00)". */
class AccountingFormatter @Inject constructor(
  private val moneyFormatter: Formatter<Money>,
  private val res: Res
) : Formatter<Money> {
  override fun format(value: Money?): CharSequence {
    if (value == null || !MoneyMath.isNegative(value)) return moneyFormatter.format(value)
    // Flips the sign so the inner formatter writes no minus: -500 cents becomes 500, which is
    // formatted and placed into the negative-amount phrase.
    val positive = value.newBuilder().amount(-value.amount!!).build()
    return res.phrase(R.string.money_accounting_negative)
        .put("amount", moneyFormatter.format(positive))
        .format()
  }
}
