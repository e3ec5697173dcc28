package com.squareup.shared.catalog.models;

import com.squareup.api.items.ItemItemModifierListMembership;
import com.squareup.api.items.ItemItemModifierOptionOverrideMapFieldEntry;
import com.squareup.api.items.ItemModifierOptionOverride;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shadow.com.squareup.wire.Wire;

/**
 * A membership is a relation between an item and a modifier list.
 */
public final class CatalogItemItemModifierListMembership
    extends CatalogObject<ItemItemModifierListMembership> {
  /**
   * Computed once in the constructor, so isAdvancedModifierEnabled does not scan the overrides on
   * every call.
   */
  private final boolean hasOptionOverrideOnByDefault;

  @Override
  public Map<CatalogRelation, List<String>> getRelations() {
    // Both relations are always present. A missing reference shows up as a "" id.
    Map<CatalogRelation, List<String>> result = new HashMap<CatalogRelation, List<String>>();
    result.put(CatalogRelation.REF_LIST_MEMBERSHIP_ITEM, Collections.singletonList(getItemId()));
    result.put(CatalogRelation.REF_LIST_MEMBERSHIP_LIST, Collections.singletonList(getModifierListId()));
    return Collections.unmodifiableMap(result);
  }

  @Override
  public List<Type> getReferentTypes() {
    // Referent types are ITEM and ITEM_MODIFIER_LIST, matching the two relations.
    return Arrays.asList(Type.ITEM, Type.ITEM_MODIFIER_LIST);
  }

  /**
   * @return A non-null id corresponding to the modifier list this {@link com.squareup.shared.catalog.models.CatalogItemItemModifierListMembership}
   * references.
   */
  public String getModifierListId() {
    ItemItemModifierListMembership membership = object();
    // Returns "" when the modifier list reference or its id is missing.
    return membership.modifier_list != null && membership.modifier_list.id != null
        ? membership.modifier_list.id : "";
  }

  /**
   * @return A non-null id corresponding to the item this {@link CatalogItemItemModifierListMembership}
   * references.
   */
  public String getItemId() {
    ItemItemModifierListMembership membership = object();
    return membership.item != null && membership.item.id != null ? membership.item.id : "";
  }

  /**
   * @return A new {@link ItemModifierOverride} holding the option overrides, min/max selected
   * modifiers and hidden-from-customer flag of this Item & ItemModifierList.
   */
  public ItemModifierOverride getItemModifierOverride() {
    // Builds a new override object on each call from the current membership fields.
    return new ItemModifierOverride(
        getModifierOptionOverrides(),
        getMinSelectedModifiers(),
        getMaxSelectedModifiers(),
        shouldHideFromCustomer());
  }

  /**
   * @return True if the membership is enabled. False otherwise.
   */
  public boolean isEnabled() {
    return Wire.get(object().enabled, ItemItemModifierListMembership.DEFAULT_ENABLED);
  }

  /**
   * @return True if any option override is on by default, the min or max selected modifiers differ
   * from their defaults, or the list is hidden from the customer. False otherwise.
   */
  public boolean isAdvancedModifierEnabled() {
    // True if any advanced setting is in use: an override on by default, min or max differing from
    // the defaults, or hidden from the customer. For example, max 3 against the default makes this
    // true even with no overrides.
    return hasOptionOverrideOnByDefault
        || getMaxSelectedModifiers() != ItemItemModifierListMembership.DEFAULT_MAX_SELECTED_MODIFIERS
        || getMinSelectedModifiers() != ItemItemModifierListMembership.DEFAULT_MIN_SELECTED_MODIFIERS
        || shouldHideFromCustomer();
  }

  /**
   * @return A list of modifier option override entries, which are used to alter
   * modifier option attributes unique to this Item & ItemModifierList.
   */
  private List<ItemItemModifierOptionOverrideMapFieldEntry> getModifierOptionOverrides() {
    // An unset overrides list reads as empty, so loops over it never see null.
    return Wire.get(object().item_modifier_option_overrides, Collections.emptyList());
  }

  /**
   * @return The max allowable options the user can select for this Item & ItemModifierList.
   */
  private int getMaxSelectedModifiers() {
    return Wire.get(object().max_selected_modifiers,
        ItemItemModifierListMembership.DEFAULT_MAX_SELECTED_MODIFIERS);
  }

  /**
   * @return The minimum required options the user must select for this Item & ItemModifierList.
   */
  private int getMinSelectedModifiers() {
    return Wire.get(object().min_selected_modifiers,
        ItemItemModifierListMembership.DEFAULT_MIN_SELECTED_MODIFIERS);
  }

  /**
   * @return True if this {@link CatalogItemItemModifierListMembership} should be hidden from the customer.
   * False otherwise.
   */
  private boolean shouldHideFromCustomer() {
    return Wire.get(object().hidden_from_customer, ItemItemModifierListMembership.DEFAULT_HIDDEN_FROM_CUSTOMER);
  }

  protected CatalogItemItemModifierListMembership(ObjectWrapper backingObject) {
    super(backingObject);
    // The overrides are scanned only when the object extension is present. Otherwise the flag
    // stays false.
    if (hasObjectExtension()) {
      boolean hasOptionOverrideOnByDefault = false;
      for (ItemItemModifierOptionOverrideMapFieldEntry entry : getModifierOptionOverrides()) {
        // Entries with a null value are skipped. An unset on_by_default reads as
        // ItemModifierOptionOverride.DEFAULT_ON_BY_DEFAULT.
        if (entry.value != null && Wire.get(entry.value.on_by_default, ItemModifierOptionOverride.DEFAULT_ON_BY_DEFAULT)) {
          hasOptionOverrideOnByDefault = true;
          // One override on by default is enough, so the scan stops at the first match.
          break;
        }
      }
      this.hasOptionOverrideOnByDefault = hasOptionOverrideOnByDefault;
    } else {
      // This assigns the final field, because the local of the same name exists only inside the if
      // block.
      hasOptionOverrideOnByDefault = false;
    }
  }

  /**
   * Use to create a {@link com.squareup.shared.catalog.models.CatalogItemItemModifierListMembership} or modify an existing one.
   */
  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final ItemItemModifierListMembership.Builder membership;

    public Builder(String itemId, String modifierListId) {
      wrapper = CatalogObjectType.ITEM_ITEM_MODIFIER_LIST_MEMBERSHIP.createWrapper();
      // The item and modifier list ids are wrapped as typed references. The membership id is not
      // copied from the wrapper here.
      membership = new ItemItemModifierListMembership.Builder()
          .item(CatalogObjectType.ITEM.wrapId(itemId))
          .modifier_list(CatalogObjectType.ITEM_MODIFIER_LIST.wrapId(modifierListId));
    }

    public Builder(String id) {
      wrapper = CatalogObjectType.ITEM_ITEM_MODIFIER_LIST_MEMBERSHIP.createWrapper(id);
      // Only the wrapper gets the given id. The membership starts with no references.
      membership = new ItemItemModifierListMembership.Builder();
    }

    public Builder(CatalogItemItemModifierListMembership existing) {
      wrapper = existing.getBackingObject().newBuilder();
      // Editing starts from a copy of the current membership, so unchanged fields are kept.
      membership = existing.object().newBuilder();
    }

    /**
     * Used to enable or disable this {@link com.squareup.shared.catalog.models.CatalogItemItemModifierListMembership}.
     *
     * @param enabled {@code true} if this {@link com.squareup.shared.catalog.models.CatalogItemItemModifierListMembership} should be usable
     */
    public Builder setEnabled(boolean enabled) {
      membership.enabled(enabled);
      return this;
    }

    /**
     * Associate this {@link CatalogItemItemModifierListMembership} with an item.
     *
     * @param itemId A {@link String} corresponding to an ID of an item.
     */
    public Builder setItemId(String itemId) {
      membership.item(CatalogObjectType.ITEM.wrapId(itemId));
      return this;
    }

    /**
     * Associate this {@link com.squareup.shared.catalog.models.CatalogItemItemModifierListMembership} with a modifier list.
     *
     * @param modifierListId A {@link String} corresponding to an ID of a modifier list.
     */
    public Builder setModifierId(String modifierListId) {
      // Despite the name, this sets the modifier list reference, not a modifier.
      membership.modifier_list(CatalogObjectType.ITEM_MODIFIER_LIST.wrapId(modifierListId));
      return this;
    }

    public CatalogItemItemModifierListMembership build() {
      // Attaches the membership to the wrapper. The constructor then recomputes the on-by-default
      // flag.
      wrapper.item_item_modifier_list_membership(membership.build());
      return new CatalogItemItemModifierListMembership(wrapper.build());
    }
  }
}
