/*
 * Carries the figures of one rule search in public final fields: timings, the number of rules
 * loaded and evaluated, cart size, and counts of applied rules by kind. Two helper methods turn
 * the discounted total into a plain int and a currency code.
 */
package com.squareup.shared.pricing.engine.analytics;

import com.squareup.shared.pricing.models.MonetaryAmount;

import java.math.BigDecimal;

public class RuleSearchMetrics {

  /**
   * Returns the stored amount converted with intValue, or 0 when the amount is unset;
   * totalAmountDiscounted itself must not be null.
   */
  public int totalAmountDiscountedCents() {

    if (totalAmountDiscounted.getAmount() == null) {
      return 0;
    }

    return totalAmountDiscounted.getAmount().intValue();
  }

  public String totalAmountDiscountedCurrencyCode() {


    // An unset currency gives null instead of a currency code.
    if (totalAmountDiscounted.getCurrency() == null) {
      return null;
    }

    return totalAmountDiscounted.getCurrency().getCurrencyCode();
  }

  /**
   * These hold the values exactly as given; nothing here converts their units.
   */
  public final long searchDuration;
  public final long loaderDuration;
  public final long totalDuration;

  public final int countRulesLoaded;
  public final int largestRivalSet;
  /**
   * Kept as a long, unlike the other counts, so it can go past the int range.
   */
  public final long ruleEvaluations;

  public final int countItemizationsInCart;
  public final int countQuantityInCart;
  /**
   * Decimal counterpart of countQuantityInCart, able to hold fractional totals that the int field
   * cannot.
   */
  public final BigDecimal countDecimalQuantityInCart;

  public final int countRulesApplied;
  public final int countPercentDiscountRulesApplied;
  public final int countAmountDiscountRulesApplied;
  public final MonetaryAmount totalAmountDiscounted;
  public final int countCategoryRulesApplied;
  public final int countItemRulesApplied;
  public final int countVolumeRulesApplied;
  public final int countComboRulesApplied;
  public final int countTimeRestrictedRulesApplied;
  public final int countRecurringRulesApplied;
  public final int countComplexRulesApplied;

  public final boolean automatic;
  public final boolean passcodeUsed;

  /**
   * Every field is set by position, and many neighbouring parameters share a type. If two
   * arguments are swapped, the compiler accepts it and the counts end up silently swapped.
   */
  public RuleSearchMetrics(
      final long searchDuration,
      final long loaderDuration,
      final long totalDuration,

      final int countRulesLoaded,
      final int largestRivalSet,
      final long ruleEvaluations,

      final int countItemizationsInCart,
      final int countQuantityInCart,
      final BigDecimal countDecimalQuantityInCart,

      final int countRulesApplied,
      final int countPercentDiscountRulesApplied,
      final int countAmountDiscountRulesApplied,
      final MonetaryAmount totalAmountDiscounted,
      final int countCategoryRulesApplied,
      final int countItemRulesApplied,
      final int countVolumeRulesApplied,
      final int countComboRulesApplied,
      final int countTimeRestrictedRulesApplied,
      final int countRecurringRulesApplied,
      final int countComplexRulesApplied,

      final boolean automatic,
      final boolean passcodeUsed) {

    this.searchDuration = searchDuration;
    this.loaderDuration = loaderDuration;
    this.totalDuration = totalDuration;

    this.countRulesLoaded = countRulesLoaded;
    this.largestRivalSet = largestRivalSet;
    this.ruleEvaluations = ruleEvaluations;

    this.countItemizationsInCart = countItemizationsInCart;
    this.countQuantityInCart = countQuantityInCart;
    this.countDecimalQuantityInCart = countDecimalQuantityInCart;

    this.countRulesApplied = countRulesApplied;
    this.countPercentDiscountRulesApplied = countPercentDiscountRulesApplied;
    this.countAmountDiscountRulesApplied = countAmountDiscountRulesApplied;
    this.totalAmountDiscounted = totalAmountDiscounted;
    this.countCategoryRulesApplied = countCategoryRulesApplied;
    this.countItemRulesApplied = countItemRulesApplied;
    this.countVolumeRulesApplied = countVolumeRulesApplied;
    this.countComboRulesApplied = countComboRulesApplied;
    this.countTimeRestrictedRulesApplied = countTimeRestrictedRulesApplied;
    this.countRecurringRulesApplied = countRecurringRulesApplied;
    this.countComplexRulesApplied = countComplexRulesApplied;

    this.automatic = automatic;
    this.passcodeUsed = passcodeUsed;
  }
}
