package com.squareup.shared.catalog.utils;

import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectId;
import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.CatalogKeyManifest;
import com.squareup.shared.catalog.CatalogTask;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.shared.catalog.models.CatalogPricingRule;
import com.squareup.shared.catalog.models.CatalogProductSet;
import com.squareup.shared.catalog.models.CatalogTimePeriod;
import com.squareup.shared.i18n.LocalizedListHelper;
import com.squareup.shared.i18n.Localizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * This class contains the discount catalog model, and the discount pricing rule and set catalog
 * models, ready to be used to determine discount behavior.
 *
 * Instances of this class are immutable.
 *
 */
public class DiscountBundle {

  private final CatalogDiscount discount;
  private final Map<String, InflatedPricingRule> rules;
  private final Localizer localizer;

  public DiscountBundle(CatalogDiscount discount, Map<String, InflatedPricingRule> rules,
      Localizer localizer) {
    this.discount = discount;
    // The rules are copied and wrapped so later changes to the caller's map do not reach this
    // bundle, and iteration order follows the given map.
    this.rules = Collections.unmodifiableMap(new LinkedHashMap<String, InflatedPricingRule>(rules));
    this.localizer = localizer;
  }

  public CatalogDiscount getDiscount() {
    return discount;
  }

  public Map<String, InflatedPricingRule> getRules() {
    return rules;
  }

  /**
   * Union across every rule; duplicates collapse because the result is a set.
   */
  public Set<ObjectId> getFlattenedMatchProducts() {
    Set<ObjectId> products = new HashSet<>();
    for (InflatedPricingRule rule : rules.values()) {
      products.addAll(rule.getFlattenedMatchProducts());
    }
    return products;
  }

  public Set<ObjectId> getFlattenedExcludeProducts() {
    Set<ObjectId> products = new HashSet<>();
    for (InflatedPricingRule rule : rules.values()) {
      products.addAll(rule.getFlattenedExcludeProducts());
    }
    return products;
  }

  public Set<ObjectId> getFlattenedMatchProductsWithoutExcludes() {
    Set<ObjectId> products = new HashSet<>();
    for (InflatedPricingRule rule : rules.values()) {
      products.addAll(rule.getFlattenedMatchProductsWithoutExcludes());
    }
    return products;
  }

  /**
   * Creates a generic description for the bundle, listing the description of every rule.
   */
  public String description() {
    // One description prints unchanged, two use the two-item pattern, and three or more use the
    // many-rules pattern.
    final LocalizedListHelper list =
        LocalizedListHelper.list(localizer,
            LocalizedListHelper.Rule.exactly(1, LocalizedListHelper.AS_IS),
            LocalizedListHelper.Rule.exactly(2, CatalogKeyManifest.LIST_TWO),
            LocalizedListHelper.Rule.orMore(3, CatalogKeyManifest.RULES_MANY));
    for (InflatedPricingRule rule : rules.values()) {
      list.put(rule.localizedDescription(localizer));
    }
    return list.format();
  }

  /**
   * Creates a human readable description of the bundle's subject restrictions.
   *
   * It generates the description for the first rule only, and relies on callers to know
   * that it may not be entirely accurate.
   */
  public String matchDescription() {
    if (rules == null || rules.values().isEmpty()) {
      return null;
    }
    // The first rule is whatever the rule map yields first; the factory builds it from a HashMap,
    // so that choice is not defined by rule id.
    InflatedPricingRule rule = rules.values().iterator().next();
    return rule.matchDescription(localizer);
  }

  /**
   * Creates a human readable description of the bundle's application
   * constraints.
   *
   * It generates the description for the first rule only, and relies on callers to know
   * that it may not be entirely accurate.
   */
  public String applyDescription() {
    if (rules == null || rules.values().isEmpty()) {
      return null;
    }
    InflatedPricingRule rule = rules.values().iterator().next();
    return rule.applyDescription(localizer);
  }

  /**
   * Determines whether or not the bundle can be applied to all products.
   */
  public boolean matchesAllProducts() {
    // Only the first rule of the discount is considered.
    if (rules == null || rules.values().isEmpty()) {
      return false;
    }

    InflatedPricingRule firstRule = rules.values().iterator().next();
    return firstRule.matchesAllProducts();
  }

  /**
   * Creates an aggregate of all of the bundle's weekly schedules.
   */
  public WeeklySchedule schedule() {
    // Starts empty and merges every rule's schedule, so a bundle with no rules gives an empty
    // schedule.
    WeeklySchedule schedule = new WeeklySchedule();
    for (InflatedPricingRule rule : rules.values()) {
      schedule.addWeeklySchedule(rule.schedule());
    }
    return schedule;
  }

  /**
   * Determines whether or not the bundle's products can be represented as a single blurb of
   * display text. True if there is more than one rule or any rule has complex products.
   */
  public boolean hasComplexProducts() {
    // With several rules the products are treated as complex even when each rule alone is simple.
    if (rules.size() > 1) {
      return true;
    }
    for (InflatedPricingRule rule : rules.values()) {
      if (rule.hasComplexProducts()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Determines whether or not any of the bundle's rules has a complex schedule.
   */
  public boolean hasComplexSchedule() {
    for (InflatedPricingRule rule : rules.values()) {
      if (rule.hasComplexSchedule()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds a {@link DiscountBundle} for a discount id.
   */
  public static class Factory {

    /**
     * Returns a task that creates a {@link DiscountBundle} for a given discount id.
     */
    public CatalogTask<DiscountBundle> forDiscount(
        final String discountId, final TimeZone timeZone, final Localizer localizer) {
      return new CatalogTask<DiscountBundle>() {
        @Override public DiscountBundle perform(Catalog.Local local) {
          return forDiscountSynchronous(discountId, timeZone, local, localizer);
        }
      };
    }

    /**
     * Synchronously returns a {@link DiscountBundle} for a discount id.
     *
     * This accesses the database on the calling thread.
     */
    public DiscountBundle forDiscountSynchronous(
        String discountId, final TimeZone timeZone, final Catalog.Local local,
        final Localizer localizer) {
      Map<String, CatalogDiscount> discounts =
          local.findObjectsByIds(CatalogDiscount.class, Collections.singleton(discountId));
      // A missing discount fails the whole build instead of returning a bundle without one.
      if (!discounts.containsKey(discountId)) {
        throw new IllegalArgumentException("no discount found for discountId = " + discountId);
      }
      List<ObjectId> discountRuleIdObjects =
          local.findObjectIdsForRelatedObjects(Type.DISCOUNT, discountId,
              Collections.singletonList(Type.PRICING_RULE));
      // Rule ids are de-duplicated so each related pricing rule is inflated once.
      Set<String> ruleIds = new HashSet<>(discountRuleIdObjects.size());
      for (ObjectId ruleIdObject : discountRuleIdObjects) {
        ruleIds.add(ruleIdObject.id);
      }
      Map<String, InflatedPricingRule> rules = new HashMap<>();
      for (CatalogPricingRule rule : local.findObjectsByIds(CatalogPricingRule.class, ruleIds)
          .values()) {
        // find time periods
        Set<String> timePeriodIds = new HashSet<>(rule.getValidity());
        List<CatalogTimePeriod> timePeriods =
            new ArrayList<>(local.findObjectsByIds(CatalogTimePeriod.class, timePeriodIds).values());

        // find match set
        String matchProductSetId;
        Set<String> allLeafs = new HashSet<>();
        matchProductSetId = rule.getMatchProductSetId();
        // The match set id is passed to the lookup even if null; only the apply and exclude sets
        // are optional.
        allLeafs.add(matchProductSetId);
        CatalogProductSet matchProductSet = local.findObjectsByIds(CatalogProductSet.class,
            Collections.singleton(matchProductSetId)).get(matchProductSetId);
        // allLeafs is emptied by fillLeafProductSets, so each set gets a fresh id set below.
        List<CatalogProductSet> matchProductLeafs = fillLeafProductSets(local, allLeafs);

        // find apply set
        String applyProductSetId;
        CatalogProductSet applyProductSet = null;
        allLeafs = new HashSet<>();
        if (rule.getApplyProductSetId() != null) {
          applyProductSetId = rule.getApplyProductSetId();
          allLeafs.add(applyProductSetId);
          applyProductSet = local.findObjectsByIds(CatalogProductSet.class,
              Collections.singleton(applyProductSetId)).get(applyProductSetId);
        }
        List<CatalogProductSet> applyProductLeafs = fillLeafProductSets(local, allLeafs);

        // find exclude set
        String excludeProductSetId;
        CatalogProductSet excludeProductSet = null;
        allLeafs = new HashSet<>();
        if (rule.getExcludeProductSetId() != null) {
          excludeProductSetId = rule.getExcludeProductSetId();
          allLeafs.add(excludeProductSetId);
          excludeProductSet = local.findObjectsByIds(CatalogProductSet.class,
              Collections.singleton(excludeProductSetId)).get(excludeProductSetId);
        }
        List<CatalogProductSet> excludeProductLeafs = fillLeafProductSets(local, allLeafs);

        // inflate the rule
        InflatedPricingRule rootRule = new InflatedPricingRule(rule, timePeriods, matchProductSet,
            applyProductSet, excludeProductSet, matchProductLeafs, applyProductLeafs,
            excludeProductLeafs, timeZone);
        // The localized description is computed here, while the catalog transaction is open, so
        // later calls without a catalog can use it.
        rootRule.localizedDescription(local, localizer); // initialize localized description
        rules.put(rule.getId(), rootRule);
      }
      return new DiscountBundle(discounts.get(discountId), rules, localizer);
    }

    /**
     * Returns a list of leaf product sets contained within the selected product sets.
     * @param local Local catalog transaction to inspect
     * @param allLeafs product set ids to inflate (will be eaten up to find leafs)
     * @return list of leaf product sets contained within the selected product sets
     */
    private List<CatalogProductSet> fillLeafProductSets(Catalog.Local local,
        Set<String> allLeafs) {
      List<CatalogProductSet> leafProductSets = new ArrayList<>();
      Set<String> visitedIds = new HashSet<>(allLeafs);
      // Breadth-first walk: each round loads the current level of sets and queues their nested set
      // ids for the next round.
      while (!allLeafs.isEmpty()) {
        Map<String, CatalogProductSet> tmpProductSets =
            local.findObjectsByIds(CatalogProductSet.class, allLeafs);
        // Cleared before the loop refills it with the next level's ids, so the loop ends when a
        // level has no nested sets.
        allLeafs.clear();
        for (CatalogProductSet productSet : tmpProductSets.values()) {
          // Each set id is queued at most once, so a shared set or a cycle of sets is loaded only
          // once and the walk ends.
          if (leafProductSets.contains(productSet)) {
            throw new IllegalStateException("Reference loop including product set "
                + productSet.getId());
          }
          Boolean isLeaf = true;
          for (ObjectId productId : productSet.getProducts()) {
            // A set holding any nested product set is not a leaf, even if it also holds plain
            // products.
            if (productId.type.type == Type.PRODUCT_SET) {
              isLeaf = false;
              if (visitedIds.add(productId.id)) {
                allLeafs.add(productId.id);
              }
            }
          }
          if (isLeaf) {
            leafProductSets.add(productSet);
          }
        }
      }
      return leafProductSets;
    }
  }
}
