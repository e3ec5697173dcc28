package com.squareup.money

import com.squareup.currency_db.Currencies
import com.squareup.currency_db.NumberFormats
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import java.text.DecimalFormat
import java.util.Locale

/**
 * A formatter that renders Money values. It uses the "currency_code" field to pick the
 * currency format to display.
 *
 * It can also format whole amounts with no decimal part using a specific #Mode.
 *
 * It keeps a ThreadLocal cache of a DecimalFormat instance keyed by currency code and locale.
 */
class MoneyLocaleFormatter {
  /** Available styles for "integral vs. non-integral" currencies  */
  enum class Mode {
    /** Formats `$123` as `$123.00`, `¥123` as `¥123`  */
    DEFAULT,
    /**
     *
     * Use the shorter form of fractional currencies if there is no fraction. For example:
     *
     *
     * * `$123` will be rendered as `$123`.
     */
    SHORTER
  }

  /**
   * One cache per thread, so a DecimalFormat, which is not thread-safe, is never shared across
   * threads; each thread holds a single entry.
   */
  private val decimalFormatCacheThreadLocal = ThreadLocal<DecimalFormatCache>()

  fun format(
    money: Money?,
    locale: Locale,
    mode: Mode
  ): String {
    // A null Money formats as an empty string rather than throwing.
    if (money == null) return ""

    val currencyCode = money.currency_code
    var cache = decimalFormatCacheThreadLocal.get()

    // Only the most recent currency and locale pair is kept; alternating between two currencies
    // rebuilds the format on every call.
    if (cache == null || currencyCode != cache.currencyCode || locale != cache.locale) {
      val decimalFormat = NumberFormats.getCurrencyFormat(locale, currencyCode)
      cache = DecimalFormatCache(currencyCode, locale, decimalFormat)
      decimalFormatCacheThreadLocal.set(cache)
    }

    // Let's ensure our formatter has the fractional digits set correctly for the amount we're
    // seeing or we risk displaying something like '$97' when we want '$97.00'; this is because
    // we cache and reuse DecimalFormat instances when they use the same currency code.
    val numOfFractionalDigits = if (mode == Mode.SHORTER && MoneyMath.isWholeUnits(money)) {
      // SHORTER with a whole amount, such as 12300 cents, gives zero fraction digits and renders
      // "$123".
      0
    } else {
      Currencies.getFractionDigits(currencyCode)
    }
    cache.decimalFormat.minimumFractionDigits = numOfFractionalDigits

    // Formatting happens in whole units, so an amount of 9700 in a two-digit currency becomes
    // 97.00.
    return cache.decimalFormat.format(MoneyMath.asDecimalWholeUnits(money))
  }

  /** Holds a DecimalFormat and the cache key used to instantiate it.  */
  private class DecimalFormatCache(
    val currencyCode: CurrencyCode,
    val locale: Locale,
    val decimalFormat: DecimalFormat
  )
}
