/*
 * Immutable value object: the constructor stores the four values as given, and each getter returns
 * its field unchanged, with nothing derived or checked between them.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.ItemItemModifierOptionOverrideMapFieldEntry;
import java.util.List;

/** What an item changes of a modifier list: option overrides, selection bounds, visibility. */
public final class ItemModifierOverride {
  private final List<ItemItemModifierOptionOverrideMapFieldEntry> optionOverrides;
  private final int minSelectedModifiers;
  private final int maxSelectedModifiers;
  private final boolean hiddenFromCustomer;

  /**
   * The list reference is kept, not copied, so later changes to the caller's list show through
   * getOptionOverrides; the minimum and maximum are stored without being compared to each other.
   */
  public ItemModifierOverride(List<ItemItemModifierOptionOverrideMapFieldEntry> optionOverrides,
      int minSelectedModifiers, int maxSelectedModifiers, boolean hiddenFromCustomer) {
    this.optionOverrides = optionOverrides;
    this.minSelectedModifiers = minSelectedModifiers;
    this.maxSelectedModifiers = maxSelectedModifiers;
    this.hiddenFromCustomer = hiddenFromCustomer;
  }

  public List<ItemItemModifierOptionOverrideMapFieldEntry> getOptionOverrides() {
    return optionOverrides;
  }

  public int getMinSelectedModifiers() {
    return minSelectedModifiers;
  }

  public int getMaxSelectedModifiers() {
    return maxSelectedModifiers;
  }

  public boolean isHiddenFromCustomer() {
    return hiddenFromCustomer;
  }
}
