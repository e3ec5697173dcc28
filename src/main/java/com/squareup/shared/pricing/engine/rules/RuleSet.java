package com.squareup.shared.pricing.engine.rules;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;

import java.util.Date;
import java.util.Set;

// Represents the set of applicable Pricing Rules for a given transaction.
public interface RuleSet {
  /**
   * The time range the rules were loaded for; end is never before start when built through the
   * builder.
   */
  Date getStart();
  Date getEnd();
  Set<PricingRuleFacade> getRules();
}
