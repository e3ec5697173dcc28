package com.squareup.quantity

import com.squareup.currency_db.NumberFormats
import com.squareup.text.Formatter
import com.squareup.util.DEFAULT_ROUNDING_SCALE
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import javax.inject.Provider
import kotlin.math.min

/**
 * Formats [BigDecimal]s using a [DecimalFormat], which we
 * only allow to be configured in ways that are useful for quantity values.
 */
class BigDecimalFormatter @JvmOverloads constructor(
  private val localeProvider: Provider<Locale>,
  var format: Format = Format.SCALE,
  var roundingScale: Int = DEFAULT_ROUNDING_SCALE,
  var roundingMode: RoundingMode = ItemQuantities.DEFAULT_QUANTITY_ROUNDING_MODE
) : Formatter<BigDecimal> {
  private var locale = localeProvider.get()
  private var decimalFormat: DecimalFormat = decimalFormat(locale)
  /**
   * Starts equal to roundingScale, so ROUNDING_SCALE pads every fraction to the full rounding
   * scale until setMaxPaddedFractionDigits lowers it.
   */
  private var maxPaddedFractionDigits = roundingScale

  init {
    decimalFormat.isGroupingUsed = true
  }

  override fun format(value: BigDecimal?): String {
    if (value == null) {
      return ""
    }

    // The locale can change between calls; a rebuilt format keeps the fraction-digit and grouping
    // settings made on the old one.
    decimalFormat = recreateDecimalFormatIfStale()
    setFractionDigitsFor(decimalFormat, value, format)
    return decimalFormat.format(value)
  }

  fun setMaxPaddedFractionDigits(count: Int) {
    // Keeps the minimum fraction digits from exceeding the maximum that setFractionDigitsFor sets
    // from roundingScale.
    require(count <= roundingScale) {
      "maxPaddedFractionDigits must not exceed roundingScale"
    }
    maxPaddedFractionDigits = count
  }

  val decimalSeparator: Char
    get() {
      decimalFormat = recreateDecimalFormatIfStale()
      return decimalFormat.decimalFormatSymbols.decimalSeparator
    }

  var isGroupingEnabled: Boolean
    get() = decimalFormat.isGroupingUsed
    set(enabled) {
      decimalFormat.isGroupingUsed = enabled
    }

  private fun recreateDecimalFormatIfStale(): DecimalFormat {
    val currentLocale = localeProvider.get()
    if (locale != currentLocale) {
      locale = currentLocale
      val oldFormat = decimalFormat
      decimalFormat = decimalFormat(currentLocale)
      copyConfigurableProperties(oldFormat, decimalFormat)
    }
    return decimalFormat
  }

  private fun decimalFormat(locale: Locale): DecimalFormat {
    // Each new format takes the formatter's current roundingMode, so a later change to
    // roundingMode only reaches formats built after it.
    return (NumberFormats.getInstance(locale) as DecimalFormat)
        .apply { roundingMode = this@BigDecimalFormatter.roundingMode }
  }

  private fun copyConfigurableProperties(
    from: DecimalFormat,
    to: DecimalFormat
  ) {
    // Only these three settings survive a locale change; every other setting comes fresh from the
    // new locale's format.
    to.minimumFractionDigits = from.minimumFractionDigits
    to.maximumFractionDigits = from.maximumFractionDigits
    to.isGroupingUsed = from.isGroupingUsed
  }

  private fun setFractionDigitsFor(
    decimalFormat: DecimalFormat,
    value: BigDecimal,
    format: Format
  ) {
    when (format) {
      // Pads only as far as the value's own scale: 1.50 (scale 2) with maxPaddedFractionDigits 3
      // keeps "1.50", and 1 (scale 0) shows "1".
      Format.SCALE -> decimalFormat.minimumFractionDigits =
        min(value.scale(), maxPaddedFractionDigits)
      Format.ROUNDING_SCALE -> decimalFormat.minimumFractionDigits = maxPaddedFractionDigits
    }
    // Digits beyond roundingScale are rounded with roundingMode, e.g. scale 2 with HALF_UP turns
    // 1.005 into "1.01".
    decimalFormat.maximumFractionDigits = roundingScale
  }

  enum class Format {
    /**
     * Pads the fraction up to the scale of the [BigDecimal] being formatted,
     * but never beyond `maxPaddedFractionDigits`.
     */
    SCALE,

    /**
     * Always outputs at least `maxPaddedFractionDigits` digits in the fraction, even if
     * the scale of the [BigDecimal] being formatted would suggest that it could
     * be represented with fewer.
     */
    ROUNDING_SCALE
  }
}
