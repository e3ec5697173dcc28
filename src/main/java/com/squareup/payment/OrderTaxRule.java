package com.squareup.payment;

import com.squareup.checkout.DiningOption;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A tax rule an order's items may fall under (rule-based taxes of the catalog), carried from the
 * order to the orders built for its tickets. A rule takes its taxes (all of them, or the listed
 * ones) off the items it covers (all catalog items or the listed ones; custom amounts when it says
 * so) while the item's dining option is one of the rule's.
 */
public final class OrderTaxRule {
  private final Set<String> diningOptionIds;
  private final boolean allTaxes;
  private final Set<String> taxIds;
  private final boolean allItems;
  private final Set<String> itemIds;
  private final boolean customAmounts;

  public OrderTaxRule(Set<String> diningOptionIds, boolean allTaxes, Set<String> taxIds,
      boolean allItems, Set<String> itemIds, boolean customAmounts) {
    this.diningOptionIds = Collections.unmodifiableSet(new LinkedHashSet<>(diningOptionIds));
    this.allTaxes = allTaxes;
    this.taxIds = Collections.unmodifiableSet(new LinkedHashSet<>(taxIds));
    this.allItems = allItems;
    this.itemIds = Collections.unmodifiableSet(new LinkedHashSet<>(itemIds));
    this.customAmounts = customAmounts;
  }

  /** Whether the rule takes tax {@code taxId} off item {@code itemId} with this dining option. */
  public boolean disablesTax(String taxId, String itemId, boolean isCustomAmount,
      DiningOption diningOption) {
    if (diningOption == null || !diningOptionIds.contains(diningOption.getId())) return false;
    boolean coversItem = isCustomAmount ? customAmounts : allItems || itemIds.contains(itemId);
    return coversItem && (allTaxes || taxIds.contains(taxId));
  }
}
