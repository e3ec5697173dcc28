/*
 * Accumulates timings and counts for one pricing rule search and turns them into a
 * RuleSearchMetrics. The clock methods must run in the order startClock, startLoader, stopLoader,
 * startSearch, stopSearch, stopClock; each checks that the step before it just ran and throws
 * otherwise, and commit only works after stopClock. The record methods can be called in any state,
 * and every method but commit returns this so calls chain. Durations are differences between the
 * Clock's uptime millisecond readings.
 */
package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.catalog.logging.Clock;
import com.squareup.shared.pricing.engine.analytics.RuleSearchMetrics;
import com.squareup.shared.pricing.engine.catalog.models.DiscountFacade;
import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.catalog.models.ProductSetFacade;
import com.squareup.shared.pricing.engine.catalog.models.TimePeriodFacade;
import com.squareup.shared.pricing.engine.rules.RuleSet;
import com.squareup.shared.pricing.models.MonetaryAmount;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A class for building up a {@link RuleSearchMetrics} instance, and for starting
 * and stopping the clock for each operation of interest.
 */
public class MetricsInProgress {

  /**
   * Callback applied to each product set reached by visitAllProductSets; recordRuleApplied uses it
   * to set its volume and combo flags.
   */
  interface ProductSetVisitor {
    void visit(ProductSetFacade productSet);
  }

  /**
   * Steps of the clock sequence in the only order the start and stop methods allow; each method
   * moves exactly one step forward.
   */
  private enum ClockState {
    NOT_STARTED, TOTAL_STARTED, LOADER_STARTED, LOADER_FINISHED, SEARCH_STARTED,
    SEARCH_FINISHED, TOTAL_FINISHED
  }

  private final Clock clock;

  private Currency currency;
  /**
   * Start readings; each is only meaningful once its start method has run, and the matching stop
   * method subtracts it from a new reading.
   */
  private long totalStartMs;
  private long loaderStartMs;
  private long searchStartMs;

  private ClockState clockState;

  /**
   * Set once by the stop methods and 0 until then.
   */
  private long totalDuration;
  private long searchDuration;
  private long loaderDuration;
  private int countRulesLoaded;
  private int largestRivalSet;
  private long ruleEvaluations;

  /**
   * Set by recordItemizations; the quantity total can be fractional.
   */
  private int countItemizationsInCart;
  private BigDecimal countQuantityInCart;

  private int countRulesApplied;
  private int countPercentDiscountRulesApplied;
  private int countAmountDiscountRulesApplied;
  private long totalAmountDiscounted;
  private int countCategoryRulesApplied;
  private int countItemRulesApplied;
  private int countVolumeRulesApplied;
  private int countComboRulesApplied;
  private int countTimeRestrictedRulesApplied;
  private int countRecurringRulesApplied;
  private int countComplexRulesApplied;

  private boolean automatic;
  private boolean passcodeUsed;

  public MetricsInProgress(Clock clock) {
    this.clock = clock;
    clockState = ClockState.NOT_STARTED;
    // Currency stays null unless setCurrency is called before commit, which wraps
    // totalAmountDiscounted in a MonetaryAmount with it.
    currency = null;
    totalDuration = 0;
    searchDuration = 0;
    loaderDuration = 0;
    countRulesLoaded = 0;
    largestRivalSet = 0;
    ruleEvaluations = 0;
    countItemizationsInCart = 0;
    countQuantityInCart = BigDecimal.ZERO;
    countRulesApplied = 0;
    countPercentDiscountRulesApplied = 0;
    countAmountDiscountRulesApplied = 0;
    totalAmountDiscounted = 0;
    countCategoryRulesApplied = 0;
    countItemRulesApplied = 0;
    countVolumeRulesApplied = 0;
    countComboRulesApplied = 0;
    countTimeRestrictedRulesApplied = 0;
    countRecurringRulesApplied = 0;
    countComplexRulesApplied = 0;
    automatic = true;
    passcodeUsed = false;
  }

  public MetricsInProgress setCurrency(Currency currency) {
    this.currency = currency;
    return this;
  }

  public MetricsInProgress startClock() {
    // A second startClock throws, so one instance times only one search.
    if (clockState != ClockState.NOT_STARTED) {
      throw new RuntimeException("Can only start if clock is not yet started");
    } else {
      totalStartMs = clock.getUptimeMillis();
      clockState = ClockState.TOTAL_STARTED;
      return this;
    }
  }

  public MetricsInProgress startLoader() {
    if (clockState != ClockState.TOTAL_STARTED) {
      throw new RuntimeException("Can only startLoader in TOTAL_STARTED");
    } else {
      loaderStartMs = clock.getUptimeMillis();
      clockState = ClockState.LOADER_STARTED;
      return this;
    }
  }

  public MetricsInProgress stopLoader() {
    if (clockState != ClockState.LOADER_STARTED) {
      throw new RuntimeException("Can only stopLoader in LOADER_STARTED");
    } else {
      loaderDuration = clock.getUptimeMillis() - loaderStartMs;
      clockState = ClockState.LOADER_FINISHED;
      return this;
    }
  }

  public MetricsInProgress startSearch() {
    if (clockState != ClockState.LOADER_FINISHED) {
      throw new RuntimeException("Can only startSearch in LOADER_FINISHED");
    } else {
      searchStartMs = clock.getUptimeMillis();
      clockState = ClockState.SEARCH_STARTED;
      return this;
    }
  }

  public MetricsInProgress stopSearch() {
    if (clockState != ClockState.SEARCH_STARTED) {
      throw new RuntimeException("Can only stopSearch in SEARCH_FINISHED");
    } else {
      searchDuration = (clock.getUptimeMillis() - searchStartMs);
      clockState = ClockState.SEARCH_FINISHED;
      return this;
    }
  }

  public MetricsInProgress stopClock() {
    if (clockState != ClockState.SEARCH_FINISHED) {
      throw new RuntimeException("Can only stopClock in SEARCH_FINISHED");
    } else {
      totalDuration = clock.getUptimeMillis() - totalStartMs;
      clockState = ClockState.TOTAL_FINISHED;
      return this;
    }
  }

  public MetricsInProgress recordRuleSet(RuleSet rules) {
    // Overwrites rather than adds, so only the last rule set recorded counts.
    countRulesLoaded = rules.getRules().size();
    return this;
  }

  /**
   * Replaces both cart figures; e.g. quantities 1 and 2.5 give 2 itemizations and 3.5 units, which
   * commit reports both as the integer 3 and as 3.5.
   */
  public MetricsInProgress recordItemizations(List<ItemizationDetails> itemizations) {
    countItemizationsInCart = itemizations.size();
    countQuantityInCart = BigDecimal.ZERO;
    for (ItemizationDetails details : itemizations) {
      countQuantityInCart = countQuantityInCart.add(details.getQuantity());
    }
    return this;
  }

  public MetricsInProgress recordRuleEvaluation() {
    ruleEvaluations += 1;
    return this;
  }

  public MetricsInProgress recordDiscountImproved(long deltaAmount) {
    // Deltas are summed as given, with no sign check, into the total later reported as the amount
    // discounted.
    totalAmountDiscounted += deltaAmount;
    return this;
  }

  /**
   * Records one applied rule and classifies it by discount type, product sets and validity.
   */
  public MetricsInProgress recordRuleApplied(
      PricingRuleFacade rule,
      Map<String, DiscountFacade> discounts,
      Map<String, ProductSetFacade> productSets,
      Map<String, TimePeriodFacade> timePeriods
  ) {
    countRulesApplied += 1;

    // A rule with a discount id must find that discount in discounts; any discount that is not a
    // percentage discount counts as an amount discount.
    if (rule.getDiscountId() != null) {
      DiscountFacade discount = discounts.get(rule.getDiscountId());
      if (discount.isPercentageDiscount()) {
        countPercentDiscountRulesApplied++;
      } else {
        countAmountDiscountRulesApplied++;
      }
    }

    boolean volume = false;
    boolean combo = false;
    // Locals captured by a lambda must be effectively final, so the visitor records its findings
    // in AtomicBooleans that are read back after the visits.
    AtomicBoolean volumeFlag = new AtomicBoolean(false);
    AtomicBoolean comboFlag = new AtomicBoolean(false);
    // A product set that is not greedy marks the rule as volume; one whose products-all list has
    // more than one entry marks it as combo.
    ProductSetVisitor visitor = productSet -> {
      if (!productSet.isGreedy()) {
        volumeFlag.set(true);
      }
      if (productSet.hasProductsAll() && productSet.getProductsAll().size() > 1) {
        comboFlag.set(true);
      }
    };
    visitAllProductSets(
        productSets.get(rule.getMatchProductSetId()),
        productSets,
        visitor);
    // The apply-or-match set is visited only when it names a different set, so a rule using one
    // set is checked once; either visit can raise the flags.
    if (rule.getApplyOrMatchProductSetId() != null
        && !rule.getApplyOrMatchProductSetId().equals(rule.getMatchProductSetId())) {
      visitAllProductSets(
          productSets.get(rule.getApplyOrMatchProductSetId()),
          productSets,
          visitor);
    }
    volume = volumeFlag.get();
    combo = comboFlag.get();
    if (volume) {
      countVolumeRulesApplied++;
    }
    if (combo) {
      countComboRulesApplied++;
    }
    // Any start, end or validity period marks the rule as time restricted.
    if (!rule.getValidFrom().isEmpty()
        || !rule.getValidUntil().isEmpty()
        || !rule.getValidity().isEmpty()) {
      countTimeRestrictedRulesApplied++;
    }

    boolean recurring = false;
    // Validity ids missing from timePeriods are skipped; the rule counts as recurring once,
    // however many of its periods have a non-empty RRule.
    for (String periodId : rule.getValidity()) {
      if (timePeriods.containsKey(periodId)) {
        TimePeriodFacade period = timePeriods.get(periodId);
        if (!period.getRRule().isEmpty()) {
          recurring = true;
        }
      }
    }
    if (recurring) {
      countRecurringRulesApplied++;
    }

    return this;
  }

  /**
   * Visits only the given product set itself and does nothing for null.
   */
  private void visitAllProductSets(ProductSetFacade productSet,
                                   Map<String, ProductSetFacade> allProductSets,
                                   ProductSetVisitor visitor) {
    if (productSet != null) {
      visitor.visit(productSet);
    }
  }

  /**
   * Construct the actual RuleSearchMetrics instance.
   */
  public RuleSearchMetrics commit() {
    // commit does not change clockState, so after stopClock it can be called again and builds a
    // fresh RuleSearchMetrics each time.
    if (clockState != ClockState.TOTAL_FINISHED) {
      throw new RuntimeException("Must start and stop clocks to get durations");
    } else {
      MonetaryAmount amountDiscounted = new MonetaryAmount(totalAmountDiscounted, currency);
      return new RuleSearchMetrics(
          searchDuration,
          loaderDuration,
          totalDuration,
          countRulesLoaded,
          largestRivalSet,
          ruleEvaluations,
          countItemizationsInCart,
          countQuantityInCart.intValue(),
          countQuantityInCart,
          countRulesApplied,
          countPercentDiscountRulesApplied,
          countAmountDiscountRulesApplied,
          amountDiscounted,
          countCategoryRulesApplied,
          countItemRulesApplied,
          countVolumeRulesApplied,
          countComboRulesApplied,
          countTimeRestrictedRulesApplied,
          countRecurringRulesApplied,
          countComplexRulesApplied,
          automatic,
          passcodeUsed);
    }
  }

}
