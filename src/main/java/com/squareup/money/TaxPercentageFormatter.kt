package com.squareup.money

import com.squareup.text.Formatter
import com.squareup.text.PercentageFormatter
import com.squareup.util.Percentage
import com.squareup.util.Res
import java.util.Locale
import javax.inject.Provider

/** Writes a tax rate with as many decimals as it has, up to three: "8.875%", "10%". */
class TaxPercentageFormatter(
  localeProvider: Provider<Locale>,
  @Suppress("UNUSED_PARAMETER") res: Res
) : Formatter<Percentage> {
  private val percentageFormatter = PercentageFormatter(localeProvider, 3, 0)

  override fun format(value: Percentage?): CharSequence = percentageFormatter.format(value)
}
