@file:JvmName("MoneyBuilderKt")

package com.squareup.money

import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money

/**
 * Builds a Money of the given amount in this currency.
 */
fun CurrencyCode.of(amount: Long): Money {
  // The amount is in the currency's smallest unit; no scaling or validation happens here.
  return Money.Builder()
          .amount(amount)
          .currency_code(this)
          .build()
}
