/*
 * Holds one itemization's identity, catalog ids, unit price, time added and discount sets, built
 * through its Builder, for use behind candidates in the discount search. Quantity is the only
 * field that changes after construction, through decrement and increment, so it tracks how much of
 * the itemization is still free as the search takes some. Applicable rules are stored by rule id
 * in a set that build always creates empty and that addApplicableRule fills. Two static helpers
 * give the earliest and latest added time across a list.
 */
package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.models.ClientServerIds;
import com.squareup.shared.pricing.models.MonetaryAmount;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Details about an itemization backing a {@link Candidate} used for discount amount finding. */
public class ItemizationDetails {
  public enum BackingType {
    CUSTOM_AMOUNT,
    ITEMS_SERVICE_ITEM_VARIATION,
    CUSTOM_ITEM_VARIATION
  }

  public static class Builder {
    BigDecimal quantity;
    ClientServerIds clientServerIds;
    String variationID;
    String itemID;
    String categoryID;
    MonetaryAmount unitPrice;
    Date addedAt;
    boolean fractional;
    Set<String> existingAutoDiscounts;
    Set<String> blacklistedDiscounts;
    /**
     * Defaults to an items-service variation when backingType is never called; every other field
     * defaults to null or false.
     */
    BackingType backingType = BackingType.ITEMS_SERVICE_ITEM_VARIATION;

    public Builder quantity(BigDecimal quantity) {
      this.quantity = quantity;
      return this;
    }

    public Builder clientServerIds(ClientServerIds clientServerIds) {
      this.clientServerIds = clientServerIds;
      return this;
    }

    public Builder variationID(String variationID) {
      this.variationID = variationID;
      return this;
    }

    public Builder itemID(String itemID) {
      this.itemID = itemID;
      return this;
    }

    public Builder categoryID(String categoryID) {
      this.categoryID = categoryID;
      return this;
    }

    public Builder unitPrice(MonetaryAmount unitPrice) {
      this.unitPrice = unitPrice;
      return this;
    }

    public Builder addedAt(Date addedAt) {
      this.addedAt = addedAt;
      return this;
    }

    public Builder fractional(boolean fractional) {
      this.fractional = fractional;
      return this;
    }

    public Builder existingAutoDiscounts(Set<String> existingAutoDiscounts) {
      this.existingAutoDiscounts = existingAutoDiscounts;
      return this;
    }

    public Builder blacklistedDiscounts(Set<String> blacklistedDiscounts) {
      this.blacklistedDiscounts = blacklistedDiscounts;
      return this;
    }

    public Builder backingType(BackingType backingType) {
      this.backingType = backingType;
      return this;
    }

    /**
     * A new empty set is created for the applicable rules on each build, so instances built from
     * the same Builder never share it. The two discount sets, by contrast, are passed through by
     * reference.
     */
    public ItemizationDetails build() {
      return new ItemizationDetails(quantity, clientServerIds, variationID, itemID,
          categoryID, unitPrice, addedAt, new HashSet<String>(),
          fractional, existingAutoDiscounts, blacklistedDiscounts, backingType);
    }
  }

  /**
   * Not final, because decrement and increment replace it.
   */
  private BigDecimal quantity;
  private final ClientServerIds clientServerIds;
  private final String variationID;
  private final String itemID;
  private final String categoryID;
  private final MonetaryAmount unitPrice;
  private final Date addedAt;
  private Set<String> applicableRuleIDs;
  private final boolean fractional;
  private final Set<String> existingAutoDiscounts;
  private final Set<String> blacklistedDiscounts;
  private BackingType backingType;

  private ItemizationDetails(BigDecimal quantity,
      ClientServerIds clientServerIds,
      String variationID,
      String itemID,
      String categoryID,
      MonetaryAmount unitPrice,
      Date addedAt,
      Set<String> applicableRuleIDs,
      boolean fractional,
      Set<String> existingAutoDiscounts,
      Set<String> blacklistedDiscounts,
      BackingType backingType) {
    this.quantity = quantity;
    this.clientServerIds = clientServerIds;
    this.variationID = variationID;
    this.itemID = itemID;
    this.categoryID = categoryID;
    this.unitPrice = unitPrice;
    this.addedAt = addedAt;
    this.applicableRuleIDs = applicableRuleIDs;
    this.fractional = fractional;
    this.existingAutoDiscounts = existingAutoDiscounts;
    this.blacklistedDiscounts = blacklistedDiscounts;
    this.backingType = backingType;
  }
  public BigDecimal getQuantity() {
    return quantity;
  }

  public ClientServerIds getClientServerIds() {
    return clientServerIds;
  }

  public String getId() {
    // The server id is preferred; the client id is used only when no server id is set.
    if (clientServerIds.getServerId() != null) {
      return clientServerIds.getServerId();
    }
    else {
      return clientServerIds.getClientId();
    }
  }

  public String getVariationID() {
    return variationID;
  }

  public String getItemID() {
    return itemID;
  }

  public String getCategoryID() {
    return categoryID;
  }

  public MonetaryAmount getUnitPrice() {
    return unitPrice;
  }

  public Date getAddedAt() {
    return addedAt;
  }

  public void addApplicableRule(PricingRuleFacade rule) {
    this.applicableRuleIDs.add(rule.getId());
  }

  public boolean isApplicable(PricingRuleFacade rule) {
    // Rules are matched by id only, so two rule objects with the same id count as the same rule.
    return this.applicableRuleIDs.contains(rule.getId());
  }

  public void decrement(BigDecimal quantity) {
    // Taking exactly the available amount is allowed and leaves zero. Asking for more throws:
    // taking 3 from 2 fails with a message naming both amounts.
    if (this.quantity.compareTo(quantity) < 0) {
      throw new IllegalArgumentException(String.format(
          "Cannot decrement %s, only %s available",
          quantity.toPlainString(),
          this.quantity.toPlainString()));
    }

    this.quantity = this.quantity.subtract(quantity);
  }

  public void increment(BigDecimal quantity) {
    // No upper bound or sign check is made here.
    this.quantity = this.quantity.add(quantity);
  }

  public boolean getFractional() {
    return this.fractional;
  }

  public Set<String> getExistingAutoDiscounts() {
    return this.existingAutoDiscounts;
  }

  public Set<String> getBlacklistedDiscounts() {
    return this.blacklistedDiscounts;
  }

  public BackingType getBackingType() {
    return backingType;
  }

  /** Given a list of itemizations, returns the earliest time any of these itemizations were added. */
  public static Date earliestAdded(List<ItemizationDetails> list) {
    Date earliest = null;
    for (ItemizationDetails itemization : list) {
      // Only strictly earlier times replace the current one, so on a tie the first itemization in
      // the list wins; an empty list returns null.
      if (earliest == null || itemization.getAddedAt().before(earliest)) {
        earliest = itemization.getAddedAt();
      }

    }
    return earliest;
  }

  /** Given a list of itemizations, returns the latest time any of these itemizations were added. */
  public static Date latestAdded(List<ItemizationDetails> list) {
    Date latest = null;
    for (ItemizationDetails itemization : list) {
      // Mirrors earliestAdded but keeps strictly later times; an empty list returns null.
      if (latest == null || itemization.getAddedAt().after(latest)) {
        latest = itemization.getAddedAt();
      }

    }
    return latest;
  }
}
