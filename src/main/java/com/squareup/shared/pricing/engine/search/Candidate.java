package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.util.Map;

/**
 * A {@link Candidate} represents one or more itemizations considered for discount application
 * during a search.
 *
 * A {@link Candidate} also tracks information about a discount search, separate from the underlying
 * {@link ItemizationDetails}. This includes, for example, the usages of discount rules within the
 * candidate.
 */
public interface Candidate {
  /**
   * Rule usages consumed by this candidate, keyed by rule ids; combined candidates sum these
   * across children.
   */
  Map<ClientServerIds, BigDecimal> getApplications();

  /**
   * Rule offsets keyed by rule ids; when children repeat a key, the last child's value wins rather
   * than being summed.
   */
  Map<ClientServerIds, BigDecimal> getOffsets();

  /**
   * A string used to deterministically break ties between otherwise equal candidates.
   */
  String getTiebreakers();

  /**
   * @return the quantity of this candidate.
   */
  BigDecimal getQuantity();

  /**
   * True when the quantity may be a non-whole number.
   */
  boolean getFractional();

  /**
   * @return the minimum per-unit price of this candidate.
   */
  long getMinUnitPrice();

  /**
   * @return the maximum per-unit price of this candidate.
   */
  long getMaxUnitPrice();

  /**
   * @return the combined price for the candidate.
   */
  long getUnitValue();

  /**
   * @return the combined unit quantity for the candidate.
   */
  BigDecimal getUnitQuantity();

  /**
   * Pre-matched candidates sort before all others in both search comparators.
   */
  boolean getPreMatched();

  /**
   * @return true iff the underlying itemization(s) have the specified rule already applied to them.
   */
  boolean alreadyHasRule(PricingRuleFacade rule);

  /**
   * When false, take only accepts the whole quantity of one.
   */
  boolean canSplit();
  /**
   * Take the given quantity of this candidate and return a candidate with the
   * requested quantity.
   */
  Candidate take(BigDecimal quantity);

  /**
   * Return a copy of this candidate filtered based on the given caps.
   *
   * @return null if the given caps decline this candidate.
   */
  Candidate filter(Map<ClientServerIds, BigDecimal> caps);

  /**
   * Computes the usage limits for this candidate.
   */
  Map<ClientServerIds, BigDecimal> getCaps();
}
