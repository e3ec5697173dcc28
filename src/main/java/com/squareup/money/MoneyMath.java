package com.squareup.money;

import com.squareup.protos.common.Money;

/** Arithmetic and comparisons on amounts of one currency. */
public final class MoneyMath {
  private MoneyMath() {
  }

  public static boolean isNegative(Money money) {
    return money.amount < 0;
  }

  public static boolean greaterThan(Money a, Money b) {
    checkSameCurrency(a, b);
    return a.amount > b.amount;
  }

  public static Money sum(Money a, Money b) {
    checkSameCurrency(a, b);
    return new Money.Builder().amount(a.amount + b.amount).currency_code(a.currency_code).build();
  }

  public static Money subtract(Money a, Money b) {
    checkSameCurrency(a, b);
    return new Money.Builder().amount(a.amount - b.amount).currency_code(a.currency_code).build();
  }

  private static void checkSameCurrency(Money a, Money b) {
    if (a.currency_code != b.currency_code) {
      throw new IllegalArgumentException(
          "Currencies differ: " + a.currency_code + " and " + b.currency_code);
    }
  }
}
