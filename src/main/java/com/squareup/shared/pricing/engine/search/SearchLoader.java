/*
 * Reads from the local catalog the state a search needs and wraps it in a SearchBuilder. That
 * state is every product set, plus only those time periods and discounts that some rule in the
 * rule set refers to. The cache of time-period checks is passed through unchanged to the builder.
 */
package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.CatalogFacade;
import com.squareup.shared.pricing.engine.catalog.models.DiscountFacade;
import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.catalog.models.ProductSetFacade;
import com.squareup.shared.pricing.engine.catalog.models.TimePeriodFacade;
import com.squareup.shared.pricing.engine.rules.RuleSet;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SearchLoader {

  public SearchBuilder load(final CatalogFacade.Local localCatalog,
      final RuleSet ruleSet,
      final Map<String, Boolean> timePeriodVerificationCache) {
    // Get states for product sets, time periods, and discounts from the catalog and return this
    // state wrapped in a SearchBuilder
    Map<String, ProductSetFacade> productSets = localCatalog.readAllProductSets();
    Map<String, TimePeriodFacade> timePeriods = loadPeriods(localCatalog, ruleSet);
    Map<String, DiscountFacade> discounts = loadDiscounts(localCatalog, ruleSet);
    return new SearchBuilder(productSets, timePeriods, discounts, ruleSet,
        timePeriodVerificationCache);
  }

  private Map<String, TimePeriodFacade> loadPeriods(CatalogFacade.Local localCatalog, RuleSet rules) {
    // A linked set drops ids that repeat across rules and keeps the order in which they were first
    // seen.
    Set<String> periodIds = new LinkedHashSet<>();
    for (PricingRuleFacade pricingRule : rules.getRules()) {
      // Validity may be null per ruleActive; null lists are skipped.
      if (pricingRule.getValidity() != null) {
        periodIds.addAll(pricingRule.getValidity());
      }
    }
    // The result is copied into a linked map, so its iteration follows the order of the map the
    // catalog returned.
    return new LinkedHashMap<>(localCatalog.findTimePeriodsByIds(periodIds));
  }

  private Map<String, DiscountFacade> loadDiscounts(CatalogFacade.Local localCatalog, RuleSet rules) {
    Set<String> discountIds = new LinkedHashSet<>();
    for (PricingRuleFacade pricingRule : rules.getRules()) {
      String discountId = pricingRule.getDiscountId();
      // Rules with a null or empty discount id add nothing to the lookup.
      if (discountId != null && !discountId.equals("")) {
        discountIds.add(discountId);
      }
    }
    return new LinkedHashMap<>(localCatalog.findDiscountsByIds(discountIds));
  }
}
