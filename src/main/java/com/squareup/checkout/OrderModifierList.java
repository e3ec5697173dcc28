package com.squareup.checkout;

import com.squareup.api.items.ItemItemModifierOptionOverrideMapFieldEntry;
import com.squareup.api.items.ItemModifierList;
import com.squareup.api.items.ItemModifierOptionOverride;
import com.squareup.shared.catalog.models.CatalogItemModifierList;
import com.squareup.shared.catalog.models.CatalogItemModifierOption;
import com.squareup.shared.catalog.models.ItemModifierOverride;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import static com.squareup.api.items.ItemItemModifierListMembership.DEFAULT_MAX_SELECTED_MODIFIERS;
import static com.squareup.api.items.ItemItemModifierListMembership.DEFAULT_MIN_SELECTED_MODIFIERS;

/**
 * A modifier list offered on an item: its options by position, whether several may be chosen,
 * and, when it uses them, the fewest and most options that must be chosen.
 */
public final class OrderModifierList {
  public final String id;
  public final String name;
  /** The list's position among the item's lists. */
  public final int clientOrdinal;
  public final ItemModifierList itemModifierList;
  public final boolean isMultipleSelection;
  public final SortedMap<Integer, OrderModifier> modifiers;
  private final boolean useMinMaxSelection;
  public final int minSelectedModifiers;
  public final int maxSelectedModifiers;

  public OrderModifierList(String id, String name, int clientOrdinal,
      ItemModifierList itemModifierList, boolean isMultipleSelection,
      SortedMap<Integer, OrderModifier> modifiers, boolean useMinMaxSelection,
      int minSelectedModifiers, int maxSelectedModifiers) {
    this.id = id;
    this.name = name;
    this.clientOrdinal = clientOrdinal;
    this.itemModifierList = itemModifierList;
    this.isMultipleSelection = isMultipleSelection;
    this.modifiers = modifiers;
    this.useMinMaxSelection = useMinMaxSelection;
    this.minSelectedModifiers = minSelectedModifiers;
    this.maxSelectedModifiers = maxSelectedModifiers;
  }

  public int size() {
    return modifiers.size();
  }

  public boolean useMinMaxSelection() {
    return useMinMaxSelection;
  }

  public int getMinSelectedModifiers() {
    return minSelectedModifiers;
  }

  /**
   * An item's modifier lists, in the given order, each with its options in order and what the item
   * overrides of it (keyed by the list's id): the fewest and most options to choose (used when they
   * differ from the defaults, and then an option is chosen by default only when its own override
   * says so), each option's override, and whether the list is hidden from the buyer.
   */
  public static SortedMap<Integer, OrderModifierList> modifierListsFrom(
      Map<CatalogItemModifierList, List<CatalogItemModifierOption>> modifierLists,
      Map<String, ItemModifierOverride> overrideByListId) {
    SortedMap<Integer, OrderModifierList> orderModifierLists = new TreeMap<>();
    int clientOrdinal = 0;
    for (Map.Entry<CatalogItemModifierList, List<CatalogItemModifierOption>> entry
        : modifierLists.entrySet()) {
      CatalogItemModifierList list = entry.getKey();
      ItemModifierOverride override = overrideByListId.get(list.getId());
      int min = override == null ? DEFAULT_MIN_SELECTED_MODIFIERS : override.getMinSelectedModifiers();
      int max = override == null ? DEFAULT_MAX_SELECTED_MODIFIERS : override.getMaxSelectedModifiers();
      boolean useMinMax =
          min != DEFAULT_MIN_SELECTED_MODIFIERS || max != DEFAULT_MAX_SELECTED_MODIFIERS;
      boolean hidden = override != null && override.isHiddenFromCustomer();
      Map<String, ItemModifierOptionOverride> optionOverrides = new HashMap<>();
      if (override != null && override.getOptionOverrides() != null) {
        for (ItemItemModifierOptionOverrideMapFieldEntry e : override.getOptionOverrides()) {
          optionOverrides.put(e.key, e.value);
        }
      }
      SortedMap<Integer, OrderModifier> modifiers = new TreeMap<>();
      List<CatalogItemModifierOption> options = entry.getValue();
      for (int i = 0; i < options.size(); i++) {
        CatalogItemModifierOption option = options.get(i);
        modifiers.put(i, OrderModifier.fromOverride(option, optionOverrides.get(option.getId()),
            useMinMax, hidden));
      }
      orderModifierLists.put(clientOrdinal, new OrderModifierList(list.getId(), list.getName(),
          clientOrdinal, list.object(), list.isMultipleSelection(), modifiers, useMinMax, min,
          max));
      clientOrdinal++;
    }
    return orderModifierLists;
  }
}
