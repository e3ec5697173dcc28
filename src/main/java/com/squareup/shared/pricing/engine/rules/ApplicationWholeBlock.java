package com.squareup.shared.pricing.engine.rules;

import com.squareup.shared.pricing.models.ClientServerIds;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * One rule applied across the whole purchase, with the line items it must skip.
 */
public class ApplicationWholeBlock {
  // The ruleId of the PricingRuleFacade that is being applied to determine this application.
  private final String ruleId;
  // The discountId of the DiscountFacade that is going to be applied.
  private final String discountId;
  // The Sets of ClientServerIds that should be excluded when this discount is computed.
  private final Set<ClientServerIds> exclusions;

  public ApplicationWholeBlock(String ruleId, String discountId, Set<ClientServerIds> exclusions) {
    this.ruleId = ruleId;
    this.discountId = discountId;
    // A sorted copy, so ClientServerIds must be comparable; a null set throws.
    this.exclusions = Collections.unmodifiableSet(new TreeSet<>(exclusions));
  }

  public String getRuleId() {
    return ruleId;
  }

  public String getDiscountId() {
    return discountId;
  }

  public Set<ClientServerIds> getExclusions() {
    return exclusions;
  }
}
