package com.squareup.prices;

import com.squareup.eventstream.v2.AppEvent;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.shared.pricing.engine.analytics.RuleSearchMetrics;

/**
 * Analytics event built from one RuleSearchMetrics snapshot; every field is copied once in the
 * constructor and never changes afterwards.
 */
class RuleSearchEvent extends AppEvent {
  private static final String RULE_SEARCH_NAME = "pricing_rule_search";

  /** Duration of rules search */
  private final long pricing_rule_search_search_duration;
  /** Duration to load all rules into tree (once per search) */
  private final long pricing_rule_search_loader_duration;
  /** Duration of rule search plus duration of loading rules into tree */
  private final long pricing_rule_search_total_duration;
  /** Number of discount rules loaded into the rules tree */
  private final int pricing_rule_search_count_rules_loaded;
  /** Largest rival set observed in the tree */
  private final int pricing_rule_search_largest_rival_set;
  /** Combined number of nodes examined when determining applicable rules */
  private final long pricing_rule_search_rule_evaluations;
  /** Number of unique itemizations in the order */
  private final int pricing_rule_search_count_itemizations_in_cart;
  /** Combined number of items in the order */
  private final int pricing_rule_search_count_quantity_in_cart;
  /** The number of rules successfully applied to the order */
  private final int pricing_rule_search_count_rules_applied;
  /** The number of percent-discount rules successfully applied to the order */
  private final int pricing_rule_search_count_percent_discount_rules_applied;
  /** The number of amount-discount rules successfully applied to the order */
  private final int pricing_rule_search_count_amount_discount_rules_applied;
  /** The collective value of rule discounting achieved in the order */
  private final Money pricing_rule_search_total_amount_discounted_cents;
  /** The number of category-scoped rules successfully applied to the order */
  private final int pricing_rule_search_count_category_rules_applied;
  /** Number of item-scoped rules successfully applied to the order */
  private final int pricing_rule_search_count_item_rules_applied;
  /** Number of volume rules successfully applied to the order */
  private final int pricing_rule_search_count_volume_rules_applied;
  /** Number of combo rules successfully applied to the order */
  private final int pricing_rule_search_count_combo_rules_applied;
  /** Number of time-restricted rules successfully applied to the order */
  private final int pricing_rule_search_count_time_restricted_rules_applied;
  /** Number of recurring rules successfully applied to the order */
  private final int pricing_rule_search_count_recurring_rules_applied;
  /** Number of complex rules successfully applied to the order */
  private final int pricing_rule_search_count_complex_rules_applied;
  /** Was it indicated to the rules tree that only automatically-applied rules analysis
   * was desired
   */
  private final boolean pricing_rule_search_automatic;
  /** Was it indicated to the rules that this search was done even though the
   * cashier had already provided a passcode ("unlocked" all applicable passcode-protected rules)
   */
  private final boolean pricing_rule_search_passcode_used;

  /**
   * Copies each metric into a field whose name matches the logged key, so renaming a field changes
   * the reported event.
   */
  RuleSearchEvent(RuleSearchMetrics ruleSearchMetrics) {
    super(RULE_SEARCH_NAME);

    pricing_rule_search_search_duration = ruleSearchMetrics.searchDuration;

    pricing_rule_search_loader_duration = ruleSearchMetrics.loaderDuration;

    // Total is taken as reported, not recomputed here from search plus loader duration.
    pricing_rule_search_total_duration = ruleSearchMetrics.totalDuration;

    pricing_rule_search_count_rules_loaded = ruleSearchMetrics.countRulesLoaded;

    pricing_rule_search_largest_rival_set = ruleSearchMetrics.largestRivalSet;

    pricing_rule_search_rule_evaluations = ruleSearchMetrics.ruleEvaluations;

    pricing_rule_search_count_itemizations_in_cart =
        ruleSearchMetrics.countItemizationsInCart;

    pricing_rule_search_count_quantity_in_cart = ruleSearchMetrics.countQuantityInCart;

    pricing_rule_search_count_rules_applied = ruleSearchMetrics.countRulesApplied;

    pricing_rule_search_count_percent_discount_rules_applied =
        ruleSearchMetrics.countPercentDiscountRulesApplied;

    pricing_rule_search_count_amount_discount_rules_applied =
        ruleSearchMetrics.countAmountDiscountRulesApplied;

    // Rebuilds the discount total as a proto Money, carrying the amount over as is and mapping the
    // currency by its ISO code.
    Long cents = ruleSearchMetrics.totalAmountDiscounted.getAmount();
    // CurrencyCode.valueOf throws IllegalArgumentException if the currency's ISO code has no
    // matching enum constant.
    CurrencyCode code = CurrencyCode.valueOf(
        ruleSearchMetrics.totalAmountDiscounted.getCurrency().getCurrencyCode());

    pricing_rule_search_total_amount_discounted_cents = new Money(cents, code);

    pricing_rule_search_count_category_rules_applied =
        ruleSearchMetrics.countCategoryRulesApplied;

    pricing_rule_search_count_item_rules_applied =
        ruleSearchMetrics.countItemRulesApplied;

    pricing_rule_search_count_volume_rules_applied =
        ruleSearchMetrics.countVolumeRulesApplied;

    pricing_rule_search_count_combo_rules_applied =
        ruleSearchMetrics.countComboRulesApplied;

    pricing_rule_search_count_time_restricted_rules_applied =
        ruleSearchMetrics.countTimeRestrictedRulesApplied;

    pricing_rule_search_count_recurring_rules_applied =
        ruleSearchMetrics.countRecurringRulesApplied;

    pricing_rule_search_count_complex_rules_applied =
        ruleSearchMetrics.countComplexRulesApplied;

    pricing_rule_search_automatic = ruleSearchMetrics.automatic;

    pricing_rule_search_passcode_used = ruleSearchMetrics.passcodeUsed;
  }
}
