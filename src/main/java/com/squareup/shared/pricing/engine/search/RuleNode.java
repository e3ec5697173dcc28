package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;

/**
 * One pricing rule in a search; bestApplication may return null when nothing more can be applied.
 */
public interface RuleNode {

  // Return the best ProspectiveRuleApplication available for this Rule
  ProspectiveRuleApplication bestApplication();

  // Return the rule that this RuleNode represents
  PricingRuleFacade getRule();

  // Mark the rule as matched for an application
  void commitMatch(ProspectiveRuleApplication application);
}
