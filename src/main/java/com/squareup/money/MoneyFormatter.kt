/*
 * Formats Money through MoneyLocaleFormatter, using a mode fixed at construction and a locale read
 * from the provider on every call.
 */
package com.squareup.money

import com.squareup.money.MoneyLocaleFormatter.Mode
import com.squareup.protos.common.Money
import com.squareup.text.Formatter
import java.util.Locale
import javax.inject.Provider

class MoneyFormatter @JvmOverloads constructor(
  private val localeProvider: Provider<Locale>,
  private val moneyLocaleFormatter: MoneyLocaleFormatter,
  private val mode: Mode = Mode.DEFAULT
) : Formatter<Money> {
  /**
   * Wraps the lambda in a Provider, so the lambda is invoked once per format call.
   */
  constructor(
    localeProvider: () -> Locale,
    moneyLocaleFormatter: MoneyLocaleFormatter,
    mode: Mode = Mode.DEFAULT
  ) : this(Provider { localeProvider() }, moneyLocaleFormatter, mode)

  /**
   * A null money formats as an empty string.
   */
  override fun format(money: Money?): String =
    moneyLocaleFormatter.format(money, localeProvider.get(), mode)
}
