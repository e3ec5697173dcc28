/*
 * Formats Money compactly on top of CompactFormatter. Each call builds a currency NumberFormat for
 * the current locale and the amount's currency, then sets its fraction digits before formatting.
 * Amounts that needsTruncation does not flag print in full. The rest are cut to one decimal and
 * handed, with their scale, to abbreviate.
 */
package com.squareup.money

import com.squareup.currency_db.Currencies
import com.squareup.currency_db.NumberFormats
import com.squareup.protos.common.Money
import com.squareup.text.CompactFormatter
import com.squareup.util.Res
import java.math.BigDecimal
import java.util.Locale
import javax.inject.Provider

/**
 * Writes amounts of ten thousand units and more abbreviated to one decimal of their scale
 * ("$12.3K"); smaller ones in full, or in [Mode.SHORTER] without a zero fraction ("$123").
 */
class CompactMoneyFormatter @JvmOverloads constructor(
  res: Res,
  private val localeProvider: Provider<Locale>,
  private val mode: Mode = Mode.DEFAULT
) : CompactFormatter<Money>(res) {
  enum class Mode {
    DEFAULT,
    SHORTER
  }

  /**
   * Gives the base class the amount in whole units, e.g. 1234500 cents as 12345.00.
   */
  override val Money.asBigDecimal: BigDecimal
    get() = MoneyMath.asDecimalWholeUnits(this)

  override fun format(value: Money?): CharSequence {
    if (value == null) return ""
    val format = NumberFormats.getCurrencyFormat(localeProvider.get(), value.currency_code)
    if (!needsTruncation(value)) {
      // Zero digits are used only when the fraction is zero: 12300 cents gives $123, while 12350
      // still shows $123.50.
      val digits = if (mode == Mode.SHORTER && MoneyMath.isWholeUnits(value)) {
        0
      } else {
        Currencies.getFractionDigits(value.currency_code)
      }
      format.minimumFractionDigits = digits
      format.maximumFractionDigits = digits
      return format.format(value.asBigDecimal)
    }
    val (number, scale) = value.truncatedValueAndScale(1)
    format.minimumFractionDigits = 0
    // A minimum of 0 lets 12.0 print as 12, while 12.3 keeps its decimal.
    format.maximumFractionDigits = 1
    return abbreviate(format.format(number), scale)
  }
}
