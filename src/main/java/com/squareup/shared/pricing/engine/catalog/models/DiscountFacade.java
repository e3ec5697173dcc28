package com.squareup.shared.pricing.engine.catalog.models;

import com.squareup.shared.pricing.models.MonetaryAmount;

/**
 * Represents a pricing rule discount.  A discount may be by percentage or by amount.
 */
public interface DiscountFacade {

  /**
   * Is this discount by percentage?  If {@code false}, the discount is by amount.
   *
   * @return {@code true} if the discount is by percentage, {@code false} if by amount
   */
  boolean isPercentageDiscount();

  /**
   * Get the discount percentage, as string.  Note that this should be interpreted as a
   * percentage amount, to no defined precision.  This method should only be used when
   * {@link #isPercentageDiscount()} returns {@code true}.
   *
   * @return the discount percentage, in string form
   */
  String getPercentage();

  /**
   * Get the discount monetary amount.  This method should only be used when
   * {@link #isPercentageDiscount()} returns {@code false}
   *
   * @return the discount monetary amount
   */
  MonetaryAmount getAmount();

  /**
   * Get the maximum monetary amount for the discount.  This method should only be used when
   * {@link #isPercentageDiscount()} returns {@code true}
   *
   * @return the maximum monetary amount for this discount
   */
  MonetaryAmount getMaximumAmount();
}
