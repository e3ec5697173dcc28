/*
 * Converts money values between the older common Money proto and the dinero Money proto by copying
 * the amount and mapping the currency by enum constant name. The null-tolerant methods return null
 * for null input, while toDinero expects a non-null value.
 */
package com.squareup.shared.catalog.utils;

import com.squareup.protos.common.dinero.CurrencyCode;
import com.squareup.protos.common.dinero.Money;

import shadow.com.squareup.wire.Wire;

/**
 * Conversions between (old) Money and (newer) Dinero
 */
public class Dineros {

  public static Money toDineroOrNull(com.squareup.protos.common.Money money) {
    if (money == null) {
      return null;
    }
    return toDinero(money);
  }

  public static Money toDinero(com.squareup.protos.common.Money money) {
    // valueOf throws IllegalArgumentException when the dinero CurrencyCode has no constant with
    // the same name.
    CurrencyCode newCurrencyCode = CurrencyCode.valueOf(money.currency_code.name());

    return new Money.Builder()
        .cents(money.amount)
        .currency_code(newCurrencyCode)
        .build();
  }

  public static com.squareup.protos.common.Money toMoney(Money dinero) {
    if (dinero == null) {
      return null;
    }

    // Wire.get substitutes the proto defaults when currency or cents are unset.
    com.squareup.protos.common.CurrencyCode newCurrency =
        com.squareup.protos.common.CurrencyCode.valueOf(Wire.get(dinero.currency_code,
            Money.DEFAULT_CURRENCY_CODE).name());

    return new com.squareup.protos.common.Money.Builder()
        .amount(Wire.get(dinero.cents, Money.DEFAULT_CENTS))
        .currency_code(newCurrency)
        .build();
  }
}
