/*
 * Assembles a RuleSet from the catalog's rules active in the window plus rules requested by ID.
 */
package com.squareup.shared.pricing.engine.rules;

import com.squareup.shared.pricing.engine.catalog.CatalogFacade;
import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;

import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

// The canonical implementation of RuleSetLoader.
//
// Immutable and thread-safe.
public class RuleSetLoaderImpl implements RuleSetLoader {
  public RuleSet load(
      final CatalogFacade.Local catalog,
      final TimeZone timeZone,
      final Set<String> ruleIds,
      final Date start,
      final Date end) {

    final Set<PricingRuleFacade> rules = catalog.findActivePricingRules(timeZone, start, end);
    // Explicitly requested rules are merged into the active set, so they are included even if
    // inactive in the window.
    rules.addAll(catalog.findPricingRulesByIds(ruleIds).values());
    // The date checks in build run only after both catalog lookups.
    return RuleSetImpl.newBuilder().setStart(start).setEnd(end).setRules(rules).build();
  }
}
