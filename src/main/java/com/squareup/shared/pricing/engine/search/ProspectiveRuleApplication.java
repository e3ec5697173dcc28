/*
 * Represents one candidate application of a pricing rule: the rule, its total discount value, an
 * inflate factor, and three per-source maps of matched, applied and offset quantities. The
 * constructor sums the matched map into a single quantity. The two comparators rank candidates by
 * value per unit of that quantity, and fall back to tiebreakers so that candidates for two
 * different rules never compare equal.
 */
package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Map;

public class ProspectiveRuleApplication {

  // The order we apply tiebreakers when values of a comparables are the same.
  public static Comparator<ProspectiveRuleApplication> TIEBREAKERS = (a, b) -> {
    // More matched quantity compares greater, so the larger match wins ties on value per quantity.
    int quantityComparison = a.getMatchedQuantity().compareTo(b.getMatchedQuantity());
    if (quantityComparison != 0) {
      return quantityComparison;
    } else if (a.getTotalValue() > b.getTotalValue()) {
      return 1;
    } else if (a.getTotalValue() < b.getTotalValue()) {
      return -1;
    }

    // Rule ids compare as strings, which is the last resort and gives a fixed order between
    // different rules.
    return a.getRule().getId().compareTo(b.getRule().getId());
  };

  // The order we need to evaluate RuleApplications to figure out which rule application is the best
  public static Comparator<ProspectiveRuleApplication> VALUE_PER_QUANTITY = (a, b) -> {
    // Compares a.value/a.qty with b.value/b.qty by cross-multiplying, so there is no division and
    // a zero quantity does not fail. For example, 300 over 2 against 400 over 4 gives 1200 against
    // 800, so a ranks higher.
    int valuePerQuantity = BigDecimal.valueOf(a.getTotalValue())
        .multiply(b.getMatchedQuantity())
        .compareTo(BigDecimal.valueOf(b.getTotalValue())
            .multiply(a.getMatchedQuantity()));

    if (valuePerQuantity != 0) {
      return valuePerQuantity;
    }

    // tiebreakers
    return TIEBREAKERS.compare(a, b);
  };
  private final PricingRuleFacade rule;
  private final BigDecimal matchedQuantity;
  private final long totalValue;
  private final long inflateFactor;
  /**
   * The maps are stored as passed in, so any later change by the caller shows through the getters.
   */
  private final Map<ClientServerIds, BigDecimal> matched;
  private final Map<ClientServerIds, BigDecimal> applied;
  private final Map<ClientServerIds, BigDecimal> offsets;

  public ProspectiveRuleApplication(PricingRuleFacade rule, long value, long inflateFactor,
      Map<ClientServerIds, BigDecimal> matchedAmounts, Map<ClientServerIds, BigDecimal> applied,
      Map<ClientServerIds, BigDecimal> offsets) {
    this.rule = rule;
    this.totalValue = value;
    this.inflateFactor = inflateFactor;
    this.matched = matchedAmounts;
    this.applied = applied;
    this.offsets = offsets;

    // An empty matched map leaves the quantity at zero, and then the cross-multiplied values
    // compare equal and the tiebreakers decide.
    BigDecimal matchedQuantity = BigDecimal.ZERO;
    for (BigDecimal f : matchedAmounts.values()) {
      matchedQuantity = matchedQuantity.add(f);
    }
    this.matchedQuantity = matchedQuantity;
  }

  public PricingRuleFacade getRule() {
    return rule;
  }

  public BigDecimal getMatchedQuantity() {
    return matchedQuantity;
  }

  public long getTotalValue() {
    return totalValue;
  }

  public long getInflateFactor() {
    return inflateFactor;
  }

  public Map<ClientServerIds, BigDecimal> getMatched() {
    return matched;
  }

  public Map<ClientServerIds, BigDecimal> getApplied() {
    return applied;
  }

  public Map<ClientServerIds, BigDecimal> getOffsets() {
    return offsets;
  }
}
