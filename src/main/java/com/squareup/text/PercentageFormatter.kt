/*
 * Formats a Percentage as percent text for the provider's current locale, building a fresh
 * NumberFormat on each call.
 */
package com.squareup.text

import com.squareup.util.Percentage
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Provider

/**
 * Formats a [Percentage] in the current locale, e.g. "12.5%", with between [minFractionDigits] and
 * [maxFractionDigits] decimal places.
 */
class PercentageFormatter @JvmOverloads constructor(
  private val localeProvider: Provider<Locale>,
  private val maxFractionDigits: Int = 3,
  private val minFractionDigits: Int = 0
) : Formatter<Percentage> {
  override fun format(value: Percentage?): CharSequence {
    if (value == null) return ""
    val format = NumberFormat.getPercentInstance(localeProvider.get())
    format.minimumFractionDigits = minFractionDigits
    format.maximumFractionDigits = maxFractionDigits
    // A percent format multiplies by 100, so the parsed value moves two places left first: text
    // 12.5 becomes 0.125, printed as 12.5%.
    return format.format(BigDecimal(value.toString()).movePointLeft(2))
  }
}
