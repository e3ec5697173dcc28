/*
 * Read-only view of a catalog tax rule (a TaxRule message), with a factory that builds a complete
 * rule from plain id lists. The factory turns each id string into an ObjectId and puts together
 * the condition, tax set and item set. Name and action type fall back to defaults when unset; the
 * condition and the two configuration getters return the stored messages as they are, which may be
 * null.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.EnablingActionType;
import com.squareup.api.items.ItemSetConfiguration;
import com.squareup.api.items.ObjectFilter;
import com.squareup.api.items.ObjectPredicate;
import com.squareup.api.items.TaxRule;
import com.squareup.api.items.TaxSetConfiguration;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shadow.com.squareup.wire.Wire;

public final class CatalogTaxRule extends CatalogObject<TaxRule> {
  /**
   * Builds a DISABLE rule whose condition matches the listed dining options (type IN). When
   * appliesToAllTaxes or appliesToAllItems is true, the filter is ALL and that id list is replaced
   * by an empty one; otherwise the filter is INCLUDE with the given ids. All three lists must be
   * non-null because they are iterated. A null appliesToCustomAmounts leaves that field unset.
   */
  public static CatalogTaxRule createForTest(
      String id,
      String name,
      List<String> diningOptionToIds,
      boolean appliesToAllTaxes,
      List<String> taxIds,
      boolean appliesToAllItems,
      List<String> itemIds,
      Boolean appliesToCustomAmounts) {
    ObjectWrapper.Builder taxRuleWrapper = CatalogObjectType.TAX_RULE.createWrapper(id);
    List<ObjectId> diningOptionToIdList = new ArrayList<>();
    for (String diningOptionToId : diningOptionToIds) {
      diningOptionToIdList.add(new ObjectId.Builder().id(diningOptionToId).build());
    }
    List<ObjectId> taxIdList = new ArrayList<>();
    for (String taxId : taxIds) {
      taxIdList.add(new ObjectId.Builder().id(taxId).build());
    }
    List<ObjectId> itemIdList = new ArrayList<>();
    for (String itemId : itemIds) {
      itemIdList.add(new ObjectId.Builder().id(itemId).build());
    }

    TaxRule taxRule = new TaxRule.Builder().id(id).name(name)
        .action_type(EnablingActionType.DISABLE)
        .condition(new TaxRule.Condition.Builder()
            .dining_option_predicate(
                new ObjectPredicate.Builder()
                    .object_id(diningOptionToIdList)
                    .type(ObjectPredicate.Type.IN)
                    .build())
            .build())
        .tax_config(new TaxSetConfiguration.Builder().filter(
            appliesToAllTaxes ? ObjectFilter.ALL : ObjectFilter.INCLUDE)
            .tax(appliesToAllTaxes ? Collections.<ObjectId>emptyList() : taxIdList)
            .build())
        .item_config(
            new ItemSetConfiguration.Builder().filter(
                appliesToAllItems ? ObjectFilter.ALL : ObjectFilter.INCLUDE)
                .item(appliesToAllItems ? Collections.<ObjectId>emptyList() : itemIdList)
                .applies_to_custom_amounts(appliesToCustomAmounts)
                .build())
        .build();
    // The wrapper created with the given id carries the rule, so the wrapper id and the rule id
    // are the same.
    taxRuleWrapper.tax_rule(taxRule);
    return new CatalogTaxRule(taxRuleWrapper.build());
  }

  public CatalogTaxRule(ObjectWrapper objectWrapper) {
    super(objectWrapper);
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public TaxRule.Condition getCondition() {
    // May be null; unlike name and action type, no default is filled in.
    return object().condition;
  }

  public EnablingActionType getEnablingActionType() {
    return Wire.get(object().action_type, TaxRule.DEFAULT_ACTION_TYPE);
  }

  public TaxSetConfiguration getTaxSetConfiguration() {
    return object().tax_config;
  }

  public ItemSetConfiguration getItemSetConfiguration() {
    return object().item_config;
  }
}
