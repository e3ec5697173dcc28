package com.squareup.payment;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;

/**
 * Cash rounding where the smallest coins are gone: a cash amount is rounded to the nearest
 * multiple of the smallest coin (5 cents in Canada, Australia and Switzerland, 10 in New
 * Zealand), halves up. Other currencies are not rounded.
 */
public final class SwedishRounding {
  private SwedishRounding() {
  }

  /** The smallest cash amount in minor units, or 1 where cash is not rounded. */
  private static long increment(CurrencyCode currencyCode) {
    if (currencyCode == null) return 1;
    switch (currencyCode) {
      case CAD:
      case AUD:
      case CHF:
        return 5;
      case NZD:
        return 10;
      default:
        return 1;
    }
  }

  public static Money apply(Money money) {
    long increment = increment(money.currency_code);
    long rounded = Math.floorDiv(money.amount + increment / 2, increment) * increment;
    return new Money(rounded, money.currency_code);
  }

  /** Whether the amount can't be paid in cash as it is. */
  public static boolean isRequired(Money money) {
    return apply(money).amount.longValue() != money.amount.longValue();
  }

  /** The rounded amount less the amount. */
  public static Money getDifference(Money money) {
    return new Money(apply(money).amount - money.amount, money.currency_code);
  }
}
