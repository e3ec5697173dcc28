package com.squareup.checkout;

import com.squareup.api.items.ItemModifierList;
import java.util.SortedMap;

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

  public boolean useMinMaxSelection() {
    return useMinMaxSelection;
  }
}
