package com.squareup.shared.pricing.engine.rules;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

// A contiguous sequence of line item products that may (or may not) have rules applied to them.
// @immutable
public class ApplicationBlock {
  /**
   * Offset is at least zero and quantity strictly positive, so every block covers a non-empty
   * range.
   */
  private final BigDecimal offset;
  private final BigDecimal quantity;
  private final Set<String> ruleIds;
  private final Set<String> discountIds;

  public ApplicationBlock(final BigDecimal offset, final BigDecimal quantity,
      final Set<String> ruleIds, final Set<String> discountIds) {

    if (offset == null || offset.compareTo(BigDecimal.ZERO) < 0) {
      throw new IllegalArgumentException("Offset must be non-negative");
    }
    this.offset = offset;

    if (quantity == null || quantity.compareTo(BigDecimal.ZERO) <= 0) {
      throw new IllegalArgumentException("Quantity must be positive");
    }
    this.quantity = quantity;

    // The ID sets are copied into sorted, unmodifiable sets, so later changes to the caller's sets
    // do not affect the block and equal sets print in the same order. Null sets or null elements
    // throw.
    this.ruleIds = Collections.unmodifiableSet(new TreeSet<>(ruleIds));
    this.discountIds = Collections.unmodifiableSet(new TreeSet<>(discountIds));
  }

  // The (inclusive) index within a sequence of products for the start of this block. Indices are
  // zero-based and relative to an ordered sequence of products for some given ClientServerIds.
  public BigDecimal getOffset() {
    return offset;
  }

  // The quantity of products within this block. This block represents the sequence of products
  // starting at `getOffset()` up to, but not including, `getOffset() + getQuantity()`.
  public BigDecimal getQuantity() {
    return quantity;
  }

  // The collection of rule IDs applied to the block.
  public Set<String> getRuleIds() {
    return ruleIds;
  }

  // The collection of discount IDs applied to the block.
  public Set<String> getDiscountIds() {
    return discountIds;
  }

  @Override
  public String toString() {
    return "ApplicationBlock{" +
        "offset=" + offset +
        ", quantity=" + quantity +
        ", ruleIds=" + ruleIds +
        ", discountIds=" + discountIds +
        '}';
  }
}
