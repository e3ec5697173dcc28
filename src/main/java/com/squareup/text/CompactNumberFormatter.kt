package com.squareup.text

import com.squareup.util.Res
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Provider

/**
 * Formats numbers compactly: as they are below ten thousand, else abbreviated to one decimal place
 * of their scale, e.g. 12,345 as "12.3K".
 */
class CompactNumberFormatter(
  res: Res,
  private val localeProvider: Provider<Locale>
) : CompactFormatter<Number>(res) {
  override val Number.asBigDecimal: BigDecimal
    get() = BigDecimal(toString())

  override fun format(value: Number?): CharSequence {
    if (value == null) return ""
    val (number, scale) = value.truncatedValueAndScale(1)
    val format = NumberFormat.getNumberInstance(localeProvider.get())
    format.maximumFractionDigits = 1
    val formatted = format.format(number)
    return if (needsTruncation(value)) abbreviate(formatted, scale) else formatted
  }
}
