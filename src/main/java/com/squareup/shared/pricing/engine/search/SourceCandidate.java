/*
 * Represents one itemization's quantity offered to a rule during matching, with the offset and cap
 * that Source computed and whether that quantity was pre-matched from seeded limits. Each map it
 * reports has a single entry keyed by the itemization's client/server ids. Only the quantity
 * changes: take carves a piece off it and returns that piece as a new candidate, while filter
 * trims to a minimum-quantity map without touching this instance.
 */
package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

/**
 * The SourceCandidate class specifies the precursor match that will be described as a candidate
 * for matching. When asked for the next match, the Source should specify
 * candidates that any matching rule can then apply.
 *
 * The Source class specifies how discount applications interact with itemizations when finding the
 * next best rule.
 */
public class SourceCandidate implements Candidate {
  private final ItemizationDetails itemizationDetails;
  /**
   * Set once in the constructor and passed unchanged to every candidate made by take or filter;
   * getCaps reports it.
   */
  private BigDecimal quantityCap;
  private BigDecimal offset;
  /**
   * Remaining quantity; take lowers it, so later getQuantity and getApplications calls report the
   * reduced amount.
   */
  private BigDecimal quantity;
  /**
   * Per-unit discount value supplied by the creator, separate from the itemization's unit price
   * used by the price getters.
   */
  private final long unitValue;
  private final boolean preMatched;

  public SourceCandidate(ItemizationDetails itemizationDetails,
                         BigDecimal quantity,
                         BigDecimal offset,
                         BigDecimal quantityCap,
                         long unitValue,
                         boolean preMatched) {
    this.itemizationDetails = itemizationDetails;
    this.quantityCap = quantityCap;
    this.offset = offset;
    this.quantity = quantity;
    this.unitValue = unitValue;
    this.preMatched = preMatched;
  }

  @Override
  public long getMinUnitPrice() {
    return itemizationDetails.getUnitPrice().getAmount();
  }

  @Override
  public long getMaxUnitPrice() {
    return itemizationDetails.getUnitPrice().getAmount();
  }

  @Override
  public BigDecimal getQuantity() {
    return quantity;
  }

  @Override
  public long getUnitValue() {
    return unitValue;
  }

  @Override
  public BigDecimal getUnitQuantity() {
    return BigDecimal.ONE;
  }

  @Override
  public Map<ClientServerIds, BigDecimal> getApplications() {
    return Collections.singletonMap(itemizationDetails.getClientServerIds(), quantity);
  }

  @Override
  public Map<ClientServerIds, BigDecimal> getOffsets() {
    return Collections.singletonMap(itemizationDetails.getClientServerIds(), offset);
  }

  @Override
  public Map<ClientServerIds, BigDecimal> getCaps() {
    return Collections.singletonMap(itemizationDetails.getClientServerIds(), quantityCap);
  }

  @Override
  public boolean getFractional() {
    return itemizationDetails.getFractional();
  }

  @Override
  public boolean getPreMatched() {
    return preMatched;
  }

  @Override
  public String getTiebreakers() {
    // Appends category, item, variation and client ids in that order, skipping null ones; if all
    // are null the result is empty.
    StringBuilder tiebreaker = new StringBuilder();
    if (itemizationDetails.getCategoryID() != null) tiebreaker.append(itemizationDetails.getCategoryID());
    if (itemizationDetails.getItemID() != null) tiebreaker.append(itemizationDetails.getItemID());
    if (itemizationDetails.getVariationID() != null) tiebreaker.append(itemizationDetails.getVariationID());
    if (itemizationDetails.getClientServerIds().getClientId() != null) {
      tiebreaker.append(itemizationDetails.getClientServerIds().getClientId());
    }
    return tiebreaker.toString();
  }

  @Override
  public boolean alreadyHasRule(PricingRuleFacade rule) {
    return itemizationDetails.getExistingAutoDiscounts().contains(rule.getDiscountId());
  }

  @Override
  public Candidate take(BigDecimal quantity) {
    // For quantity 3, take(1) leaves this candidate with 2 and returns a new one holding 1. Any
    // positive scale is refused for non-fractional items, so 1.0 is rejected as well as 1.5.
    if (quantity.compareTo(this.quantity) > 0) {
      throw new IllegalArgumentException("Cannot split more than available quantity");
    } else if (quantity.scale() > 0 && !itemizationDetails.getFractional()) {
      throw new IllegalArgumentException("Cannot split non-fractional candidate by fraction");
    }
    this.quantity = this.quantity.subtract(quantity);
    return new SourceCandidate(itemizationDetails, quantity, offset, quantityCap, unitValue,
        preMatched);
  }

  @Override
  public Candidate filter(Map<ClientServerIds, BigDecimal> minimumQuantities) {
    // An itemization absent from the map yields null; a minimum at or above the held quantity
    // returns this unchanged; otherwise a new candidate holds just the minimum, so quantity 5 with
    // minimum 2 gives 2.
    ClientServerIds clientIds = itemizationDetails.getClientServerIds();
    if (!minimumQuantities.containsKey(clientIds)) {
      return null;
    } else if (minimumQuantities.get(clientIds).compareTo(quantity) >= 0) {
      return this;
    } else {
      return new SourceCandidate(itemizationDetails, minimumQuantities.get(clientIds), offset,
          quantityCap, unitValue, preMatched);
    }
  }

  @Override
  public boolean canSplit() {
    return true;
  }
}
