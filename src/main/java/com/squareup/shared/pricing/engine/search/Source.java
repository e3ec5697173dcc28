package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.util.MapUtils;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Source class wraps ItemizationDetails to keep track of matched rules and match quantities. This
 * allows the Source to determine how much of itself is still available to be matched by a rule, and
 * to manage rules which have different stackabilities.
 *
 * The Source class specifies how discount applications interact with itemizations when finding the
 * next best rule.
 */
public class Source implements Provider {
  private final ItemizationDetails itemizationDetails;
  private final Map<String, BigDecimal> matchedQuantity;
  private final Map<String, Long> discountValue;
  private final Map<String, Boolean> eligible;
  private BigDecimal matchedExclusive;
  private BigDecimal matchedStackable;

  public Source(ItemizationDetails itemizationDetails) {
    this.itemizationDetails = itemizationDetails;
    this.matchedQuantity = new HashMap<>();
    this.discountValue = new HashMap<>();
    this.eligible = new HashMap<>();
    this.matchedExclusive = BigDecimal.ZERO;
    this.matchedStackable = BigDecimal.ZERO;
  }

  /**
   * Position where a new match for this rule starts. Exclusive rules begin past everything already
   * matched; stackable rules begin past their own earlier matches and all exclusive matches, so
   * stackable rules can overlap each other.
   */
  private BigDecimal offset(PricingRuleFacade rule) {
    return rule.getStackable() == PricingRuleFacade.Stackable.EXCLUSIVE
        ? matchedStackable.add(matchedExclusive) : matchedQuantity.get(rule.getId()).add(matchedExclusive);
  }

  /**
   * Quantity still open to the rule. Example: quantity 5, 2 matched stackably by another rule, 1
   * exclusively: an exclusive rule sees 5-2-1=2, and a stackable rule with no matches of its own
   * sees 5-0-1=4. Calling this for a stackable rule that was never registered fails, because the
   * lookup returns null.
   */
  public BigDecimal matchableQuantity(PricingRuleFacade rule) {
    return rule.getStackable() == PricingRuleFacade.Stackable.EXCLUSIVE
        ? itemizationDetails.getQuantity().subtract(matchedStackable).subtract(matchedExclusive)
        : itemizationDetails.getQuantity().subtract(matchedQuantity.get(rule.getId()))
            .subtract(matchedExclusive);
  }

  private List<Candidate> getCandidates(PricingRuleFacade rule,
                                        Map<ClientServerIds, BigDecimal> seededMatchLimits,
                                        Map<ClientServerIds, BigDecimal> capMatched,
                                        BigDecimal fractionalLimit,
                                        Provider.Mode mode,
                                        Long priceMin,
                                        Long priceMax) {
    List<Candidate> candidates = new ArrayList<>();

    // An unregistered rule and a rule registered as ineligible both yield an empty list.
    if (eligible.containsKey(rule.getId()) && eligible.get(rule.getId())) {
      ClientServerIds ids = itemizationDetails.getClientServerIds();
      BigDecimal appliedQuantity = MapUtils.fetch(capMatched, ids, BigDecimal.ZERO);
      // The cap is the matchable quantity before capMatched is subtracted, so it stays the same
      // across calls within one search.
      BigDecimal matchCap = matchableQuantity(rule);

      // Available quantity determined by fractional limit, if specified
      BigDecimal availableQuantity =
          matchableQuantity(rule).subtract(appliedQuantity).max(BigDecimal.ZERO);
      if (fractionalLimit != null) {
        availableQuantity = availableQuantity.min(fractionalLimit);
      }

      // Pre-matched quantity determined by min and capped matches
      BigDecimal minMatchedQuantity = MapUtils.fetch(seededMatchLimits, ids, BigDecimal.ZERO)
          .subtract(appliedQuantity).min(availableQuantity).max(BigDecimal.ZERO);

      // Unmatched quantity available as the leftover after minMatchedCandidate is determined
      BigDecimal unmatchedQuantity = availableQuantity.subtract(minMatchedQuantity);

      // Check price eligibility on unmatchedQuantity and zero it if out of bounds
      long unitValue = itemizationDetails.getUnitPrice().getAmount();
      // Price bounds only zero the unmatched part; the seeded, pre-matched part is offered
      // whatever the unit price.
      if (priceMin != null && unitValue < priceMin) {
        unmatchedQuantity = BigDecimal.ZERO;
      }
      if (priceMax != null && unitValue > priceMax) {
        unmatchedQuantity = BigDecimal.ZERO;
      }

      // The pre-matched candidate is listed first, so seeded quantity is taken before free
      // quantity.
      if (minMatchedQuantity.compareTo(BigDecimal.ZERO) > 0) {
        candidates.add(
            new SourceCandidate(itemizationDetails,
                minMatchedQuantity, offset(rule), matchCap,
                discountValue.get(rule.getId()), true));
      }

      if (unmatchedQuantity.compareTo(BigDecimal.ZERO) > 0) {
        candidates.add(
            new SourceCandidate(itemizationDetails,
                unmatchedQuantity, offset(rule), matchCap,
                discountValue.get(rule.getId()), false));
      }
    }

    return candidates;
  }

  /**
   * Returns the available Candidate as a candidate when the goal is to exhaust this itemization
   * for the particular rule, limited by the fractional limit if one is given.
   */
  @Override
  public List<Candidate> exhaust(PricingRuleFacade rule,
                                 Map<ClientServerIds, BigDecimal> seededMatchLimits,
                                 Map<ClientServerIds, BigDecimal> capMatched,
                                 BigDecimal fractionalLimit, Provider.Mode mode,
                                 Long priceMin, Long priceMax) {
    return getCandidates(rule, seededMatchLimits, capMatched, fractionalLimit,
        mode, priceMin, priceMax);
  }

  /**
   * Returns the available Candidate as a candidate when the goal is to fulfill the number of
   * matches that have been planned for the rule.
   */
  @Override
  public List<Candidate> satisfy(PricingRuleFacade rule,
                                 Map<ClientServerIds, BigDecimal> seededMatchLimits,
                                 Map<ClientServerIds, BigDecimal> capMatched, Provider.Mode mode,
                                 Long priceMin, Long priceMax) {
    return getCandidates(rule, seededMatchLimits, capMatched, null, mode, priceMin, priceMax);
  }

  /**
   * Registering again resets this rule's matched quantity to zero, but the exclusive and stackable
   * totals keep whatever was committed before.
   */
  public void registerRule(PricingRuleFacade rule, long discountValue, boolean eligibility) {
    matchedQuantity.put(rule.getId(), BigDecimal.ZERO);
    this.discountValue.put(rule.getId(), discountValue);
    this.eligible.put(rule.getId(), eligibility);
  }

  /**
   * The rule must have been registered first; otherwise the lookup returns null and the add
   * throws.
   */
  public void commitMatch(PricingRuleFacade rule, BigDecimal quantity) {
    matchedQuantity.put(rule.getId(), matchedQuantity.get(rule.getId()).add(quantity));
    if (rule.getStackable() == PricingRuleFacade.Stackable.EXCLUSIVE) {
      matchedExclusive = matchedExclusive.add(quantity);
    } else {
      matchedStackable = matchedStackable.add(quantity);
    }
  }
}
