/*
 * Wraps a single item modifier list message inside a catalog object wrapper and reads its fields
 * back with defaults applied. The static factories and the nested Builder all start from
 * CatalogObjectType.ITEM_MODIFIER_LIST.createWrapper and copy the wrapper's object id into the
 * inner message, so the two ids agree. Instances are never changed in place: updateOrSame returns
 * a new object built from copies of the existing messages. Sort text comes from the ordinal, and
 * search keywords come from the name.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.ItemModifierList;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.catalog.Queries;
import com.squareup.shared.catalog.utils.StringUtils;

import java.util.List;

import shadow.com.squareup.wire.Wire;

/**
 * A read-only item modifier list.
 */
public class CatalogItemModifierList extends CatalogObject<ItemModifierList> implements SupportsSearch {
  /**
   * A null selection type falls back to DEFAULT_SELECTION_TYPE through Wire.get. The method is
   * static so callers holding only a raw selection type get the same rule as the instance method.
   */
  public static boolean isMultipleSelection(ItemModifierList.SelectionType selectionType) {
    return Wire.get(selectionType, ItemModifierList.DEFAULT_SELECTION_TYPE)
        == ItemModifierList.SelectionType.MULTIPLE;
  }

  /**
   * A null name becomes the empty string, and getName relies on this.
   */
  public static String name(String name) {
    return Wire.get(name, "");
  }

  public static CatalogItemModifierList create(int ordinal, String name, String id) {
    // The inner id is read back from the wrapper's object_id rather than taken from the argument,
    // so both ids match whatever createWrapper does with the id.
    ObjectWrapper.Builder wrapperBuilder = CatalogObjectType.ITEM_MODIFIER_LIST.createWrapper(id);
    return new CatalogItemModifierList(wrapperBuilder.item_modifier_list(
        new ItemModifierList.Builder().ordinal(ordinal).name(name).id(wrapperBuilder.object_id.id).build()
    ).build());
  }

  /**
   * The selection type is always set explicitly, to MULTIPLE or SINGLE. The ordinal is left unset,
   * so getOrdinal returns DEFAULT_ORDINAL.
   */
  public static CatalogItemModifierList createForTesting(String id, String name, boolean multipleSelection) {
    ObjectWrapper.Builder wrapperBuilder = CatalogObjectType.ITEM_MODIFIER_LIST.createWrapper(id);
    return new CatalogItemModifierList(wrapperBuilder.item_modifier_list(
        new ItemModifierList.Builder().name(name).id(wrapperBuilder.object_id.id)
            .selection_type(multipleSelection
                ? ItemModifierList.SelectionType.MULTIPLE
                : ItemModifierList.SelectionType.SINGLE).build()
    ).build());
  }

  /**
   * Creates a new item modifier list with the given name and the other attributes set to defaults.
   *
   * @return The new modifier list.
   */
  public static CatalogItemModifierList create(String name) {
    // The id is created by createWrapper. Ordinal and selection type are left unset and read back
    // as their defaults.
    ObjectWrapper.Builder wrapperBuilder = CatalogObjectType.ITEM_MODIFIER_LIST.createWrapper();
    return new CatalogItemModifierList(wrapperBuilder.item_modifier_list(
        new ItemModifierList.Builder().name(name).id(wrapperBuilder.object_id.id).build()
    ).build());
  }

  public CatalogItemModifierList(ObjectWrapper backingObject) {
    super(backingObject);
  }

  /**
   * Creates a copy of this object with the given parameters if they differ from the current parameters,
   * otherwise returns the current object.
   */
  public CatalogItemModifierList updateOrSame(String name, int ordinal) {
    // The name must be non-null or equals throws. The comparison uses getName, which maps a stored
    // null to "". For example, if the stored name and ordinal are both unset, updateOrSame("",
    // DEFAULT_ORDINAL) returns this.
    boolean changed = !name.equals(getName()) || ordinal != getOrdinal();
    if (!changed) {
      return this;
    }
    // newBuilder copies the existing message, so the id, selection type and any other fields carry
    // over and only name and ordinal change.
    ItemModifierList.Builder modifierListBuilder = object().newBuilder().name(name).ordinal(ordinal);
    // The wrapper is rebuilt from the current backing object so that its other fields are kept,
    // and only the modifier list message is replaced.
    return new CatalogItemModifierList(getBackingObject().newBuilder().item_modifier_list(
        modifierListBuilder.build()).build());
  }

  @Override public String getSortText() {
    // Sorting depends only on the ordinal, formatted by Queries.fixedLengthOrdinal, and not on the
    // name.
    return Queries.fixedLengthOrdinal(getOrdinal());
  }

  @Override public String getMerchantCatalogObjectToken() {
    // Returns null when there is no catalog object reference. The token inside a reference may
    // itself be null.
    return object().catalog_object_reference == null
        ? null
        : object().catalog_object_reference.catalog_object_token;
  }

  public String getName() {
    return name(object().name);
  }

  public int getOrdinal() {
    return Wire.get(object().ordinal, ItemModifierList.DEFAULT_ORDINAL);
  }

  public boolean isMultipleSelection() {
    return isMultipleSelection(object().selection_type);
  }

  @Override public String toString() {
    return getClass().getSimpleName() + "{id=" + getId() + ", name=" + getName() + "}";
  }

  @Override public List<String> searchKeywords() {
    // Keywords are built from getName, so a missing name is searched as "".
    return StringUtils.normalizedKeywordsForWordPrefixSearchWithSpecialCharactersIgnored(getName());
  }

  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final ItemModifierList.Builder itemModifierList;

    public Builder() {
      wrapper = CatalogObjectType.ITEM_MODIFIER_LIST.createWrapper();
      itemModifierList = new ItemModifierList.Builder().id(wrapper.object_id.id);
    }

    public Builder(String id) {
      wrapper = CatalogObjectType.ITEM_MODIFIER_LIST.createWrapper(id);
      itemModifierList = new ItemModifierList.Builder().id(wrapper.object_id.id);
    }

    /**
     * Updates both the inner id and the wrapper's object_id, copying its other fields through
     * newBuilder. Setting only one of them would leave the two ids disagreeing.
     */
    public Builder setId(String id) {
      itemModifierList.id(id);
      wrapper.object_id(wrapper.object_id.newBuilder().id(id).build());
      return this;
    }

    public Builder setName(String name) {
      itemModifierList.name(name);
      return this;
    }

    public Builder setOrdinal(int ordinal) {
      itemModifierList.ordinal(ordinal);
      return this;
    }

    public Builder setIsConversational(boolean isConversational) {
      itemModifierList.is_conversational(isConversational);
      return this;
    }

    /**
     * Passing null leaves the field unset, so isMultipleSelection then falls back to
     * DEFAULT_SELECTION_TYPE.
     */
    public Builder selectionType(ItemModifierList.SelectionType selectionType) {
      itemModifierList.selection_type(selectionType);
      return this;
    }

    public CatalogItemModifierList build() {
      return new CatalogItemModifierList(wrapper.item_modifier_list(itemModifierList.build()).build());
    }
  }
}
