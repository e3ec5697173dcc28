/*
 * Formats a discount's percentage by handing it to a PercentageFormatter with default fraction
 * digits.
 */
package com.squareup.text

import com.squareup.util.Percentage
import java.util.Locale
import javax.inject.Provider

/** Formats the percentage of a discount, e.g. "12.5%". */
class DiscountPercentageFormatter(localeProvider: Provider<Locale>) : Formatter<Percentage> {
  private val percentageFormatter = PercentageFormatter(localeProvider)

  /**
   * Null gives an empty string, as PercentageFormatter returns for null.
   */
  override fun format(value: Percentage?): CharSequence = percentageFormatter.format(value)
}
