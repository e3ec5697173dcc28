package com.squareup.money

import com.squareup.currency_db.Currencies
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.util.Res
import java.util.Locale
import javax.inject.Provider

/**
 * Writes an amount of less than one whole unit in cents ("50¢"); larger amounts, and currencies
 * without a fraction, as [MoneyLocaleFormatter] does.
 */
class CentsMoneyFormatter(
  private val localeProvider: Provider<Locale>,
  private val res: Res,
  private val moneyLocaleFormatter: MoneyLocaleFormatter
) : Formatter<Money> {
  override fun format(value: Money?): CharSequence {
    if (value == null) return ""
    val cents = value.amount ?: 0L
    if (Currencies.getFractionDigits(value.currency_code) != 2 || Math.abs(cents) >= 100) {
      return moneyLocaleFormatter.format(value, localeProvider.get(), MoneyLocaleFormatter.Mode.DEFAULT)
    }
    return res.phrase(R.string.money_cents)
        .put("cents", cents.toString())
        .format()
  }
}
