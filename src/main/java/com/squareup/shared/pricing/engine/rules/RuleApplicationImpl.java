/*
 * Builds a RuleApplication step by step. The builder collects one rule and any number of targets.
 * build checks both are present and passes them to a private constructor, which copies the targets
 * and sorts them by product IDs.
 */
package com.squareup.shared.pricing.engine.rules;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Implementation of RuleApplication.
//
// Immutable and thread-safe.
public class RuleApplicationImpl implements RuleApplication {
  private final PricingRuleFacade rule;
  private final List<Target> applications;

  public static class Builder {
    private PricingRuleFacade rule;
    private List<RuleApplication.Target> applications = new ArrayList<>();

    public Builder() {}

    /**
     * A null rule is rejected at once rather than at build time.
     */
    public Builder setRule(final PricingRuleFacade rule) {
      if (rule == null) {
        throw new IllegalArgumentException("rule may not be null");
      }
      this.rule = rule;
      return this;
    }

    public Builder addApplication(final ClientServerIds target, final BigDecimal quantity) {
      // Uses offset zero, so the range covers the first quantity units of the target.
      return addApplication(target, BigDecimal.ZERO, quantity);
    }

    /**
     * Arguments come in offset-then-quantity order, while the Target constructor takes quantity
     * before offset; the call below swaps them accordingly. Target itself checks quantity and
     * offset.
     */
    public Builder addApplication(
        final ClientServerIds target, final BigDecimal offset, final BigDecimal quantity) {
      if (target == null) {
        throw new IllegalArgumentException("target may not be null");
      }
      this.applications.add(new RuleApplication.Target(target, quantity, offset));
      return this;
    }

    public RuleApplicationImpl build() {
      // Both a rule and at least one target are required; a missing one throws
      // IllegalStateException.
      if (rule == null) {
        throw new IllegalStateException("Rule must be provided");
      }
      if (applications.size() == 0) {
        throw new IllegalStateException("Applications must have at least one IdPair");
      }
      return new RuleApplicationImpl(rule, applications);
    }
  }

  private RuleApplicationImpl(final PricingRuleFacade rule, final List<Target> applications) {
    this.rule = rule;
    // Copying means later builder calls do not change an already built instance. The stable sort
    // keeps ranges for one product in insertion order, since Target compares by IDs only.
    this.applications = new ArrayList<>(applications);
    Collections.sort(this.applications);
  }

  public PricingRuleFacade getRule() {
    return this.rule;
  }

  public List<Target> getApplications() {
    return this.applications;
  }

  public static Builder newBuilder() {
    return new Builder();
  }
}
