package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.catalog.logging.Clock;
import com.squareup.shared.pricing.engine.catalog.models.DiscountFacade;
import com.squareup.shared.pricing.engine.catalog.models.ObjectIdFacade;
import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.catalog.models.ProductSetFacade;
import com.squareup.shared.pricing.engine.catalog.models.TimePeriodFacade;
import com.squareup.shared.pricing.engine.rules.RuleSet;
import com.squareup.shared.pricing.engine.search.helpers.DiscountHelper;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class SearchBuilder {
  private final Map<String, ProductSetFacade> productSets;
  private final Map<String, TimePeriodFacade> periods;
  private final Map<String, DiscountFacade> discounts;
  private final RuleSet ruleSet;
  /**
   * Shared across builds; keyed by period recurrence key plus item added time, so entries are
   * reused between searches.
   */
  private final Map<String, Boolean> timePeriodVerificationCache;

  public SearchBuilder(Map<String, ProductSetFacade> productSets,
      Map<String, TimePeriodFacade> periods,
      Map<String, DiscountFacade> discounts,
      RuleSet ruleSet,
      Map<String, Boolean> timePeriodVerificationCache) {
    this.productSets = productSets;
    this.periods = periods;
    this.discounts = discounts;
    this.ruleSet = ruleSet;
    this.timePeriodVerificationCache = timePeriodVerificationCache;
  }

  // Build a Search from this SearchBuilder
  public Search build(MetricsInProgress metrics,
      List<ItemizationDetails> items,
      TimeZone tz,
      Clock clock,
      Map<String, Set<ClientServerIds>> blacklists) {

    // Iterate over the items and create Sources as needed, linking any applicable Rollups
    Map<ClientServerIds, Source> sources = new HashMap<>();
    Map<String, Rollup> rollups = new HashMap<>();

    Map<ClientServerIds, String> variationIdMap = new HashMap<>();
    Map<String, String> variationToItemIdMap = new HashMap<>();
    Map<String, String> itemToCategoryIdMap = new HashMap<>();
    for (ItemizationDetails item : items) {
      // Only items backed by an item variation get a Source; others still get rules registered but
      // find no source.
      if (item.getBackingType() != ItemizationDetails.BackingType.ITEMS_SERVICE_ITEM_VARIATION) {
        // Itemizations not backed by an item variation are not considered by the pricing rules
        // engine.
        continue;
      }
      // Create a Source to represent the itemization details, and then normalize the variation ID
      ClientServerIds serverIds = item.getClientServerIds();
      sources.put(serverIds, new Source(item));
      variationIdMap.put(serverIds, item.getVariationID());
      variationToItemIdMap.put(item.getVariationID(), item.getItemID());
      if (item.getCategoryID() != null) {
        itemToCategoryIdMap.put(item.getItemID(), item.getCategoryID());
      }
    }

    // Normalize ID mappings and create Rollups
    linkRollups(rollups, sources, variationIdMap);
    // Rollups chain upward: variation rollups become children of item rollups, which become
    // children of category rollups.
    linkRollups(rollups, rollups, variationToItemIdMap);
    linkRollups(rollups, rollups, itemToCategoryIdMap);

    Map<String, JunctionSet> junctions = new HashMap<>();
    for (Map.Entry<String, ProductSetFacade> productSetFacadeEntry : productSets.entrySet()) {
      // Create Junctions for the ProductSets tree
      linkJunction(junctions, rollups, sources, productSets, productSetFacadeEntry.getValue());
    }

    Map<String, RuleNode> ruleNodes = new HashMap<>();
    for (PricingRuleFacade rule : ruleSet.getRules()) {
      String discountId = rule.getDiscountId();
      if (!discounts.containsKey(discountId)) {
        continue;
      }
      DiscountFacade discount = discounts.get(discountId);

      // A discount with neither amount nor percentage has no value, so its rule gets no node.
      if (discount.getAmount() == null && discount.getPercentage() == null) {
        continue;
      }
      // May be null when the rule names an unknown product set.
      JunctionSet matchJunction = junctions.get(rule.getMatchProductSetId());
      JunctionSet applyJunction = rule.getApplyProductSetId() != null ? junctions.get(rule.getApplyProductSetId()) : null;
      JunctionSet excludeJunction = rule.getExcludeProductSetId() != null ? junctions.get(rule.getExcludeProductSetId()) : null;

      switch (rule.getDiscountTargetScope()) {
        case WHOLE_PURCHASE:
          // This rule can only have one value applied to it
          ruleNodes.put(rule.getId(),
              new WholePurchaseRuleNode(rule, discount, matchJunction, new HashSet<>(items)));
          break;
        case LINE_ITEM:
          // This rule can have multiple values applied to it based on the quantity of items it
          // matches
          ruleNodes.put(rule.getId(),
              new LineItemRuleNode(rule, matchJunction, excludeJunction, applyJunction, sources));
          break;
        // Any other scope aborts the whole build.
        default:
          throw new IllegalArgumentException(
              String.format("Unknown discount target scope %s", rule.getDiscountTargetScope()));
      }

      // run across the itemizationdetails to get value line items for the rule
      for (ItemizationDetails item : items) {
        boolean excluded = false;
        // not all items can be blacklisted
        if (blacklists.containsKey(discountId)) {
          excluded = blacklists.get(discountId).contains(item.getClientServerIds());
        }
        if (item.getBlacklistedDiscounts() != null) {
          excluded |= item.getBlacklistedDiscounts().contains(discountId);
        }

        // If there is no validity, apply discount to the item
        boolean active = ruleActive(rule.getValidity(), item, periods, tz);

        long discountValue = DiscountHelper.getDiscountValueForAmount(discount, item.getUnitPrice().getAmount());

        Source source = sources.get(item.getClientServerIds());
        if (source != null) {
          // Every rule is registered with each source even when inactive or excluded, carrying the
          // discount value and an active flag.
          source.registerRule(rule, discountValue, active && !excluded);
        }
      }
    }

    return new Search(metrics,
        ruleNodes,
        sources,
        productSets,
        periods,
        discounts);
  }

  // Check if one of the time periods in validity is active for the item's added date
  private boolean ruleActive(List<String> validity, ItemizationDetails item,
      Map<String, TimePeriodFacade> periods,
      TimeZone tz) {
    // A rule with no validity periods is always active.
    if (validity == null || validity.isEmpty()) {
      return true;
    }
    for (String periodId : validity) {
      // Period IDs not loaded from the catalog are ignored; if none match, the rule is inactive.
      if (!periods.containsKey(periodId)) {
        continue;
      }
      String recurrenceRuleValueKey =
          periods.get(periodId).recurrenceRuleValueKey() + item.getAddedAt().getTime();
      Boolean cachedActive = timePeriodVerificationCache.get(recurrenceRuleValueKey);
      boolean active;
      if (cachedActive != null) {
        active = cachedActive;
      } else {
        // Results are cached by key so repeated checks for the same time avoid recomputing
        // activeAt.
        active = periods.get(periodId).activeAt(item.getAddedAt(), tz);
        timePeriodVerificationCache.put(recurrenceRuleValueKey, active);
      }
      if (active) {
        return true;
      }
    }
    return false;
  }

  // Link a given Provider that is represented in a map indexed by the type stored in a Map to a
  // Rollup Map
  private <T> void linkRollups(
      Map<String, Rollup> rollupMap,
      Map<T, ? extends Provider> providerMap,
      Map<T, String> rollupKeyMap) {
    for (Map.Entry<T, String> mapEntry : rollupKeyMap.entrySet()) {
      // Creates the parent rollup on first use; a key absent from providerMap adds a null child.
      if (!rollupMap.containsKey(mapEntry.getValue())) {
        rollupMap.put(mapEntry.getValue(), new Rollup());
      }
      rollupMap.get(mapEntry.getValue()).addChild(providerMap.get(mapEntry.getKey()));
    }
  }

  // Recursively create a JunctionSet that represents a provided ProductSet. This can include
  // Sources, Rollups and other Junctions.
  private void linkJunction(
      Map<String, JunctionSet> junctionMap,
      Map<String, Rollup> rollups,
      Map<ClientServerIds, Source> sources,
      Map<String, ProductSetFacade> productSetMap,
      ProductSetFacade productSet) {
    // Already built sets are reused, so shared product sets are linked once.
    if (junctionMap.containsKey(productSet.getId())) {
      return;
    }

    JunctionSet junction;
    // An all-products set is a disjunction over every source, ignoring its product list.
    if (productSet.getFlagAllProducts()) {
      // Add every source to the Junction
      junction = new DisjunctiveSet(productSet.getId(), productSet.getEffectiveMin(),
          productSet.getEffectiveMax());
      for (Source source : sources.values()) {
        junction.addChild(source);
      }
    } else {
      if (productSet.hasProductsAll()) {
        junction = new ConjunctiveSet(productSet.getId(), productSet.getEffectiveMin(),
            productSet.getEffectiveMax());
      } else {
        junction = new DisjunctiveSet(productSet.getId(), productSet.getEffectiveMin(),
            productSet.getEffectiveMax());
      }
      // Connect other product sets or rollups
      for (ObjectIdFacade id : productSet.getProducts()) {
        if (productSetMap.containsKey(id.getId())) {
          // Link other product sets
          linkJunction(junctionMap, rollups, sources, productSetMap,
              productSetMap.get(id.getId()));
          // Built recursively first so the child junction exists before it is added.
          junction.addChild(junctionMap.get(id.getId()));
        } else if (rollups.containsKey(id.getId())) {
          // Link rollups (variationIds, itemIds, categoryIds)
          junction.addChild(rollups.get(id.getId()));
        }
      }
    }

    junctionMap.put(productSet.getId(), junction);
  }
}
