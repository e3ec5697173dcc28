package com.squareup.util;

import com.squareup.checkout.CartItem;
import com.squareup.checkout.DiningOption;
import com.squareup.checkout.Tax;
import com.squareup.payment.OrderTaxRule;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rule-based (conditional) taxes: an item's default taxes less those a tax rule takes off for its
 * dining option, and the applied taxes that follow from them, where the seller's own choices for
 * a tax (turned on or off by hand) stand.
 */
public final class ConditionalTaxesHelper {
  private ConditionalTaxesHelper() {
  }

  /** The default taxes that no rule takes off the item with this dining option. */
  public static Map<String, Tax> updateRuleBasedTaxes(String itemId, boolean isCustomAmount,
      Map<String, Tax> defaultTaxes, List<OrderTaxRule> taxRules, DiningOption diningOption) {
    Map<String, Tax> ruleBasedTaxes = new LinkedHashMap<>();
    for (Tax tax : defaultTaxes.values()) {
      boolean disabled = false;
      for (OrderTaxRule rule : taxRules) {
        if (rule.disablesTax(tax.id, itemId, isCustomAmount, diningOption)) {
          disabled = true;
          break;
        }
      }
      if (!disabled) ruleBasedTaxes.put(tax.id, tax);
    }
    return ruleBasedTaxes;
  }

  /**
   * The rule-based taxes, except that a tax the seller edited by hand stays as the applied taxes
   * have it: on when applied, off when not.
   */
  public static Map<String, Tax> updateAppliedTaxes(Map<String, Tax> ruleBasedTaxes,
      Map<String, Tax> appliedTaxes, Set<String> userEditedTaxIds) {
    Map<String, Tax> updated = new LinkedHashMap<>();
    for (Tax tax : ruleBasedTaxes.values()) {
      if (!userEditedTaxIds.contains(tax.id)) updated.put(tax.id, tax);
    }
    for (String taxId : userEditedTaxIds) {
      Tax tax = appliedTaxes.get(taxId);
      if (tax != null) updated.put(taxId, tax);
    }
    return updated;
  }

  /** A builder of {@code item} with its rule-based and applied taxes for this dining option. */
  public static CartItem.Builder updateTaxesUpon(CartItem item, List<OrderTaxRule> taxRules,
      DiningOption diningOption) {
    Map<String, Tax> ruleBasedTaxes = updateRuleBasedTaxes(item.itemId, item.isCustomItem(),
        item.defaultTaxes, taxRules, diningOption);
    return item.buildUpon()
        .ruleBasedTaxes(ruleBasedTaxes)
        .appliedTaxes(updateAppliedTaxes(ruleBasedTaxes, item.appliedTaxes, item.userEditedTaxIds));
  }
}
