/*
 * Holds the pricing rules for one time window, bounded by a start and an end date. Instances come
 * from the builder, which refuses a missing bound or an end earlier than the start.
 */
package com.squareup.shared.pricing.engine.rules;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;

import java.util.Date;
import java.util.Set;

// Implementation of RuleSet.
//
// Immutable and thread-safe.
public class RuleSetImpl implements RuleSet {
  private final Date start;
  private final Date end;
  private final Set<PricingRuleFacade> rules;

  public static class Builder {
    private Date start;
    private Date end;
    private Set<PricingRuleFacade> rules;

    public Builder() {}

    public Builder setStart(final Date start) {
      this.start = start;
      return this;
    }

    public Builder setEnd(final Date end) {
      this.end = end;
      return this;
    }

    public Builder setRules(final Set<PricingRuleFacade> rules) {
      this.rules = rules;
      return this;
    }

    public RuleSetImpl build() {
      // Both bounds are required; a missing one throws IllegalStateException.
      if (start == null || end == null) {
        throw new IllegalStateException("start and end must be provided.");
      }
      // Equal start and end pass, giving a zero-length window; only an end strictly before the
      // start is rejected. Rules are not checked here.
      if (end.before(start)) {
        throw new IllegalStateException("end date may not be before start date.");
      }
      return new RuleSetImpl(start, end, rules);
    }
  }

  RuleSetImpl(final Date start, final Date end, final Set<PricingRuleFacade> rules) {
    this.start = start;
    this.end = end;
    this.rules = rules;
  }

  @Override
  public Date getStart() {
    return this.start;
  }

  @Override
  public Date getEnd() {
    return this.end;
  }

  @Override
  public Set<PricingRuleFacade> getRules() {
    return this.rules;
  }

  public static Builder newBuilder() {
    return new Builder();
  }
}
