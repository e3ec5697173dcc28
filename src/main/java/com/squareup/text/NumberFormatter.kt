/*
 * Formats numbers as locale-aware decimal text, returning "" for null, through a per-thread cached
 * NumberFormat for the current locale.
 */
package com.squareup.text

import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

/**
 * Decimal numbers formatted using user's current locale.
 */
class NumberFormatter @Inject constructor(
  private val localeProvider: Provider<Locale>
) : Formatter<Number> {

  /**
   * Each thread gets its own cached NumberFormat, since NumberFormat instances are not
   * thread-safe.
   */
  private val numberFormatCacheThreadLocal = ThreadLocal<NumberFormatCache>()

  override fun format(number: Number?): CharSequence {
    if (number === null) return ""

    val locale = localeProvider.get()
    var numberFormatCache = numberFormatCacheThreadLocal.get()

    // The cache is rebuilt when the provided locale no longer matches, so a locale change applies
    // on the next call.
    if (numberFormatCache == null || locale != numberFormatCache.locale) {
      numberFormatCache = NumberFormatCache(locale, NumberFormat.getNumberInstance(locale)).also {
        numberFormatCacheThreadLocal.set(it)
      }
    }

    return numberFormatCache.numberFormat.format(number)
  }

  private class NumberFormatCache(val locale: Locale, val numberFormat: NumberFormat)
}
