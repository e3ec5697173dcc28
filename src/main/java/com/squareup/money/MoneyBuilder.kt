/*
 * Static wrapper, callable from Java, that builds a Money by delegating to the CurrencyCode.of
 * extension.
 */
package com.squareup.money

import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money

object MoneyBuilder {
  /** @return equivalent of currencyCode.of(amount)  */
  @JvmStatic fun of(
    amount: Long,
    currencyCode: CurrencyCode
  ): Money {
    return currencyCode.of(amount)
  }
}
