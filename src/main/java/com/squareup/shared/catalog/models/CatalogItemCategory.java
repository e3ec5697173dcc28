package com.squareup.shared.catalog.models;

import com.squareup.api.items.MenuCategory;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.catalog.utils.StringUtils;

import java.util.List;

import shadow.com.squareup.wire.Wire;

/** A category to which a {@link CatalogItem} can belong. */
public class CatalogItemCategory extends CatalogObject<MenuCategory> implements SupportsSearch {

  /**
   * Wraps an ObjectWrapper whose payload is a MenuCategory.
   */
  public CatalogItemCategory(ObjectWrapper backingObject) {
    super(backingObject);
  }

  @Override
  public String getMerchantCatalogObjectToken() {
    // Returns null, not "", when no catalog object reference exists.
    return object().catalog_object_reference == null ? null : object().catalog_object_reference.catalog_object_token;
  }

  /**
   * @return The item category's name as set, or "" if a name has not yet been
   * set.  A newly created item category starts out without a name.
   */
  public String getName() {
    return Wire.get(object().name, "");
  }

  /** The position of this category relative to other categories. */
  public int getOrdinal() {
    // An unset ordinal falls back to MenuCategory.DEFAULT_ORDINAL, so categories without an
    // ordinal sort with that value.
    return Wire.get(object().ordinal, MenuCategory.DEFAULT_ORDINAL);
  }

  /**
   * @return The item category's abbreviation, or "" if an abbreviation has not yet been set.
   * A newly created item category starts out without an abbreviation.
   */
  public String getAbbreviation() {
    return Wire.get(object().abbreviation, "");
  }

  /**
   * @return The item category's color, or "" if a color has not yet been set. A newly created item
   * category starts out without a color.
   */
  public String getColor() {
    return Wire.get(object().color, "");
  }

  @Override
  public String getSortText() {
    // Sorts by name, with "" for an unset name.
    return getName();
  }

  @Override
  public List<String> searchKeywords() {
    // Search keywords come only from the category name.
    return StringUtils.normalizedKeywordsForWordPrefixSearchWithSpecialCharactersIgnored(getName());
  }

  /**
   * Use to create or modify a CatalogItemCategory.
   */
  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final MenuCategory.Builder category;

    public Builder() {
      wrapper = CatalogObjectType.ITEM_CATEGORY.createWrapper();
      // The category id is copied from the new wrapper so both ids match.
      category = new MenuCategory.Builder().id(wrapper.object_id.id);
    }

    public Builder(CatalogItemCategory existing) {
      wrapper = existing.getBackingObject().newBuilder();
      // Editing starts from the existing MenuCategory. The wrapper must carry menu_category.
      category = wrapper.menu_category.newBuilder();
    }

    /**
     * A name for the item category.
     *
     * @param name A new category name.
     */
    public Builder setName(String name) {
      category.name(name);
      return this;
    }

    public Builder setOrdinal(int ordinal) {
      category.ordinal(ordinal);
      return this;
    }

    public Builder setColor(String color) {
      category.color(color);
      return this;
    }

    public Builder setAbbreviation(String abbreviation) {
      category.abbreviation(abbreviation);
      return this;
    }

    public String getName() {
      return Wire.get(category.name, "");
    }

    public int getOrdinal() {
      return Wire.get(category.ordinal, MenuCategory.DEFAULT_ORDINAL);
    }

    public String getAbbreviation() {
      return Wire.get(category.abbreviation, "");
    }

    public String getColor() {
      return Wire.get(category.color, "");
    }

    public Builder setIdForTest(String id) {
      ObjectId objectId = Wire.get(wrapper.object_id, new ObjectId.Builder().build());
      // Sets the wrapper id and the category id together. An ObjectId is created if none exists.
      wrapper.object_id = objectId.newBuilder().id(id).build();
      category.id(id);
      return this;
    }

    public CatalogItemCategory build() {
      // Attaches the current category state to the wrapper at each build.
      wrapper.menu_category(category.build());
      return new CatalogItemCategory(wrapper.build());
    }
  }
}
