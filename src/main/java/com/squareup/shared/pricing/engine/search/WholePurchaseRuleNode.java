package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.DiscountFacade;
import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.search.helpers.DiscountHelper;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WholePurchaseRuleNode implements RuleNode {
  private final PricingRuleFacade rule;
  private final DiscountFacade discount;
  private final JunctionSet matchSet;
  private final Set<ItemizationDetails> itemizations;

  public WholePurchaseRuleNode(PricingRuleFacade rule, DiscountFacade discount,
                               JunctionSet matchSet, Set<ItemizationDetails> itemizations) {
    this.rule = rule;
    this.discount = discount;
    this.matchSet = matchSet;
    this.itemizations = itemizations;
  }

  @Override
  public PricingRuleFacade getRule() {
    return this.rule;
  }

  @Override
  public ProspectiveRuleApplication bestApplication() {
    // The satisfy call only tests whether the rule can be met; its candidates are thrown away and
    // nothing gets committed.
    if (matchSet.satisfy(rule, Collections.emptyMap(), Collections.emptyMap(), Provider.Mode.MIN,
        null, null).isEmpty()) {
      // If the set currently cannot satisfy the junction set for the rule, no application is valid
      return null;
    }

    // Otherwise compute the ProspectiveRuleApplication over all eligible itemizations
    Map<ClientServerIds, BigDecimal> qualifyingObjects = new HashMap<>();
    Map<ClientServerIds, BigDecimal> offsets = new HashMap<>();
    long itemValue = 0L;
    for (ItemizationDetails itemization : itemizations) {
      // Itemizations that block this discount contribute neither value nor quantity.
      if (!itemization.getBlacklistedDiscounts().contains(rule.getDiscountId())) {
        // The value of an itemization here is the quantity multiplied by the unit price
        itemValue += BigDecimal.valueOf(itemization.getUnitPrice().getAmount()).multiply(
            itemization.getQuantity()).setScale(0, RoundingMode.DOWN).longValue();
        qualifyingObjects.put(itemization.getClientServerIds(), itemization.getQuantity());
        offsets.put(itemization.getClientServerIds(), BigDecimal.ZERO);
      }
    }
    long transactionValue = itemValue; // Transaction value is the same as the item value for WPDs
    long perUnitValue = DiscountHelper.getDiscountValueForAmount(discount, transactionValue);
    // The qualifying quantities serve as both the applications and the caps
    return new ProspectiveRuleApplication(rule, perUnitValue, 1L, qualifyingObjects,
        qualifyingObjects, offsets);
  }

  @Override
  public void commitMatch(ProspectiveRuleApplication matchedRule) { }
}
