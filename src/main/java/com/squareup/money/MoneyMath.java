package com.squareup.money;

import com.squareup.currency_db.Currencies;
import com.squareup.protos.common.Money;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Arithmetic and tests on {@link Money} amounts, which are whole counts of the currency's smallest unit. */
public final class MoneyMath {
  private MoneyMath() {
  }

  /** True when the amount is above zero. */
  public static boolean isPositive(Money money) {
    return money.amount > 0;
  }

  /** The name the invoice code calls {@link #isPositive} by. */
  public static boolean greaterThanZero(Money money) {
    return isPositive(money);
  }

  public static boolean isZero(Money money) {
    return money.amount == 0;
  }

  /** True when the amount has no fraction of the currency's main unit, e.g. 12300 cents ($123). */
  public static boolean isWholeUnits(Money money) {
    return money.amount % unitSize(money) == 0;
  }

  /** The amount in the currency's main unit, e.g. 9750 cents gives 97.50. */
  public static BigDecimal asDecimalWholeUnits(Money money) {
    return BigDecimal.valueOf(money.amount, Currencies.getFractionDigits(money.currency_code));
  }

  private static long unitSize(Money money) {
    long size = 1;
    for (int i = Currencies.getFractionDigits(money.currency_code); i > 0; i--) {
      size *= 10;
    }
    return size;
  }

  public static boolean isNegative(Money money) {
    return money.amount < 0;
  }

  public static boolean greaterThan(Money a, Money b) {
    checkSameCurrency(a, b);
    return a.amount > b.amount;
  }

  public static boolean greaterThanOrEqualTo(Money a, Money b) {
    checkSameCurrency(a, b);
    return a.amount >= b.amount;
  }

  /** True when both amounts are the same, in the same currency. */
  public static boolean isEqual(Money a, Money b) {
    checkSameCurrency(a, b);
    return a.amount.longValue() == b.amount.longValue();
  }

  /** True when both are null, or both are the same amount in the same currency. */
  public static boolean isEqualNullSafe(Money a, Money b) {
    if (a == null || b == null) return a == b;
    return a.currency_code == b.currency_code && a.amount.longValue() == b.amount.longValue();
  }

  /** The same amount with the opposite sign, in the same currency. */
  public static Money negate(Money money) {
    return new Money.Builder().amount(-money.amount).currency_code(money.currency_code).build();
  }

  public static Money sum(Money a, Money b) {
    checkSameCurrency(a, b);
    return new Money.Builder().amount(a.amount + b.amount).currency_code(a.currency_code).build();
  }

  /** The sum of all the amounts (at least one), in the first one's currency. */
  public static Money sumAll(Money first, Money... rest) {
    Money total = first;
    for (Money money : rest) total = sum(total, money);
    return total;
  }

  public static Money subtract(Money a, Money b) {
    checkSameCurrency(a, b);
    return new Money.Builder().amount(a.amount - b.amount).currency_code(a.currency_code).build();
  }

  /** The difference where a null amount counts as nothing; null when both are null. */
  public static Money subtractNullSafe(Money a, Money b) {
    if (b == null) return a;
    if (a == null) return new Money.Builder().amount(-b.amount).currency_code(b.currency_code).build();
    return subtract(a, b);
  }

  /** The sum where a null amount counts as nothing; null when both are null. */
  public static Money sumNullSafe(Money a, Money b) {
    if (a == null) return b;
    if (b == null) return a;
    return sum(a, b);
  }

  /** {@code a - b}, but never below zero. */
  public static Money subtractWithZeroMinimum(Money a, Money b) {
    Money difference = subtract(a, b);
    return isNegative(difference)
        ? new Money.Builder().amount(0L).currency_code(a.currency_code).build() : difference;
  }

  /** The larger of the two; {@code a} when they are equal. */
  public static Money max(Money a, Money b) {
    return greaterThan(b, a) ? b : a;
  }

  /** {@code a > b}; false when either is null. */
  public static boolean greaterThanNullSafe(Money a, Money b) {
    return a != null && b != null && greaterThan(a, b);
  }

  /**
   * {@code amount}'s share for {@code part} of {@code total}: amount x part / total, rounded half
   * up; null when any is null or the total is nothing.
   */
  public static Money prorateAmountNullSafe(Money total, Money part, Money amount) {
    if (total == null || part == null || amount == null || total.amount == 0) return null;
    long share = BigDecimal.valueOf(amount.amount).multiply(BigDecimal.valueOf(part.amount))
        .divide(BigDecimal.valueOf(total.amount), 0, java.math.RoundingMode.HALF_UP).longValue();
    return new Money.Builder().amount(share).currency_code(amount.currency_code).build();
  }

  /** The amount taken {@code times} times, in the same currency. */
  public static Money multiply(Money money, int times) {
    return new Money.Builder().amount(money.amount * times).currency_code(money.currency_code).build();
  }

  /** The amount times {@code factor}, rounded to a whole minor unit as {@code rounding} says. */
  public static Money multiply(Money money, BigDecimal factor, RoundingMode rounding) {
    long amount = BigDecimal.valueOf(money.amount).multiply(factor).setScale(0, rounding).longValue();
    return new Money.Builder().amount(amount).currency_code(money.currency_code).build();
  }

  /** The amount divided by {@code divisor}, rounded to a whole minor unit as {@code rounding} says. */
  public static Money divide(Money money, BigDecimal divisor, RoundingMode rounding) {
    long amount = BigDecimal.valueOf(money.amount).divide(divisor, 0, rounding).longValue();
    return new Money.Builder().amount(amount).currency_code(money.currency_code).build();
  }

  private static void checkSameCurrency(Money a, Money b) {
    if (a.currency_code != b.currency_code) {
      throw new IllegalArgumentException(
          "Currencies differ: " + a.currency_code + " and " + b.currency_code);
    }
  }
}

