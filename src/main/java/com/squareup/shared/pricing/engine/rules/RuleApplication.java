/*
 * Describes one pricing rule together with the product ranges it claims. Each Target names a
 * product by ClientServerIds and covers the range from offset up to offset plus quantity. The
 * Collator turns these ranges into in and out events.
 */
package com.squareup.shared.pricing.engine.rules;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.util.List;

// A PricingRule and the target of its application.
public interface RuleApplication {
  PricingRuleFacade getRule();
  List<Target> getApplications();

  /**
   * Construction rejects a null target, a null or non-positive quantity, and a null or negative
   * offset, so every range is non-empty and starts at zero or later.
   */
  class Target implements Comparable<Target> {
    private ClientServerIds target;
    private BigDecimal quantity;
    private BigDecimal offset;

    /**
     * Defaults the offset to zero, so the range starts at the product's first unit.
     */
    public Target(ClientServerIds target, BigDecimal quantity) {
      this(target, quantity, BigDecimal.ZERO);
    }

    public Target(ClientServerIds target, BigDecimal quantity, BigDecimal offset) {
      if (target == null) {
        throw new IllegalArgumentException("target may not be null");
      }
      this.target = target;

      if (quantity == null || quantity.compareTo(BigDecimal.ZERO) <= 0) {
        throw new IllegalArgumentException("quantity may not be null and must be positive");
      }
      this.quantity = quantity;

      if (offset == null || offset.compareTo(BigDecimal.ZERO) < 0) {
        throw new IllegalArgumentException("offset may not be null and may not be negative");
      }
      this.offset = offset;
    }

    public ClientServerIds getTarget() {
      return target;
    }

    public BigDecimal getQuantity() {
      return quantity;
    }

    public BigDecimal getOffset() {
      return offset;
    }

    /**
     * Orders targets only by client ID and then by server ID; offset and quantity are ignored, so
     * two ranges on one product compare as equal.
     */
    public int compareTo(Target other) {
      final int clientCmp = target.getClientId().compareTo(other.target.getClientId());
      if (clientCmp == 0) {
        return target.getServerId().compareTo(other.target.getServerId());
      }
      else {
        return clientCmp;
      }
    }
  }
}
