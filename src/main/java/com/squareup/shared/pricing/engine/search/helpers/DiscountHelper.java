/*
 * Turns a discount into a money value for a transaction amount, using the percentage when one is
 * set and otherwise the fixed amount.
 */
package com.squareup.shared.pricing.engine.search.helpers;

import com.squareup.shared.pricing.engine.catalog.models.DiscountFacade;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DiscountHelper {
  public static long getDiscountValueForAmount(DiscountFacade discount, long transactionAmount) {
    long value = 0L;
    if (discount.getPercentage() != null) {
      BigDecimal percentageAmount =
              (discount.getPercentage() != null ? new BigDecimal(discount.getPercentage()).scaleByPowerOfTen(-2) :
                      BigDecimal.ONE);
      // A percentage of 15 becomes 0.15; on 1999 that is 299.85, truncated to 299, then capped by
      // any maximum amount; longValueExact throws if the result exceeds a long.
      value = percentageAmount.multiply(
              BigDecimal.valueOf(transactionAmount)).setScale(0, RoundingMode.DOWN).longValueExact();
      if (discount.getMaximumAmount() != null && discount.getMaximumAmount().getAmount() < value) {
        value = discount.getMaximumAmount().getAmount();
      }
    } else if (discount.getAmount() != null) {
      // A fixed amount never exceeds the transaction amount.
      value = Math.min(transactionAmount, discount.getAmount().getAmount());
    }
    return value;
  }
}
