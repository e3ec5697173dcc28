package com.squareup.shared.pricing.engine.rules;

import com.squareup.shared.pricing.engine.catalog.CatalogFacade;

import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

// Loads a RuleSet from catalog and order data.
public interface RuleSetLoader {
  // Loads the pricing rules active between `start` and `end` (per `timeZone`) from the provided
  // `catalog`, and adds the rules specified by `ruleIds`.
  //
  // #param catalog Local catalog
  // #param timeZone the time zone used to evaluate rule validity
  // #param ruleIds set of rule IDs to include in the RuleSet
  // #param start the start of the time range
  // #param end the end of the time range
  //
  // #return the loaded `RuleSet` of type `RuleSetImpl`
  RuleSet load(
      final CatalogFacade.Local catalog,
      final TimeZone timeZone,
      final Set<String> ruleIds,
      final Date start,
      final Date end);
}
