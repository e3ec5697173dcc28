package com.squareup.shared.catalog.models;

import com.squareup.api.items.Item;
import com.squareup.api.items.ItemOptionForItem;
import com.squareup.api.items.MerchantCatalogObjectReference;
import com.squareup.api.items.Type;
import com.squareup.api.items.Visibility;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.catalog.connectv2.models.CatalogItemOption;
import com.squareup.shared.catalog.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shadow.com.squareup.wire.Wire;

/**
 * A catalog item, backed by an {@link Item}.
 */
public final class CatalogItem extends CatalogObject<Item> implements SupportsSearch {

  /**
   * Wraps an existing ObjectWrapper. Every getter reads the Item carried inside it through
   * object().
   */
  public CatalogItem(ObjectWrapper backingObject) {
    super(backingObject);
  }

  @Override
  public String getMerchantCatalogObjectToken() {
    // Returns null, not "", when no catalog object reference is set. Callers must handle null
    // here, unlike the other string getters.
    return object().catalog_object_reference == null ? null : object().catalog_object_reference.catalog_object_token;
  }

  /**
   * Gets type
   *
   * @return a non-null enum
   */
  public Item.Type getItemType() {
    // An unset type falls back to Item.DEFAULT_TYPE, so the result is never null.
    return Wire.get(object().type, Item.DEFAULT_TYPE);
  }

  /**
   * Is gift card
   *
   * @return true if the item is a gift card
   */
  public boolean isGiftCard() {
    // Compares enum constants by identity. An unset type reads as the default, so it counts as a
    // gift card only if that default is GIFT_CARD.
    return getItemType() == Item.Type.GIFT_CARD;
  }

  /**
   * Gets name
   *
   * @return the item name
   */
  public String getName() {
    // An unset name reads as "", so search and abbreviation code never receive null.
    return Wire.get(object().name, "");
  }

  /**
   * Gets description
   *
   * @return the item description
   */
  public String getDescription() {
    return Wire.get(object().description, "");
  }

  /**
   * Is available for pickup
   *
   * @return true if the item is available for pickup
   */
  public boolean isAvailableForPickup() {
    return Wire.get(object().available_for_pickup, Item.DEFAULT_AVAILABLE_FOR_PICKUP);
  }

  /**
   * Returns true if this item's visibility is public.
   */
  public boolean isPublic() {
    // Calls equals on the constant, so an unset visibility never throws. It reads as
    // Item.DEFAULT_VISIBILITY instead.
    return Visibility.PUBLIC.equals(Wire.get(object().visibility, Item.DEFAULT_VISIBILITY));
  }

  /**
   * Has image
   *
   * @return true if the item has an image
   */
  public boolean hasImage() {
    Item item = object();
    // An image reference with a null or empty id counts as no image. Both getImageId and
    // getRelations depend on this check.
    return item.image != null && item.image.id != null && !item.image.id.equals("");
  }

  /**
   * Gets image id
   *
   * @return a non-null id of this item's item image, if there is one
   */
  public String getImageId() {
    Item item = object();
    // Returns "" rather than a reference with an empty id, so callers can test for emptiness
    // alone.
    return hasImage() ? item.image.id : "";
  }

  /**
   * Gets abbreviation
   *
   * @return a non-null string abbreviation, if there is one
   */
  public String getAbbreviation() {
    return Wire.get(object().abbreviation, "");
  }

  /**
   * Gets abbreviation or abbreviated name
   *
   * @return an abbreviation, or an abbrevated name
   */
  public String getAbbreviationOrAbbreviatedName() {
    String abbreviation = getAbbreviation();
    // A blank abbreviation, including whitespace-only, is replaced by one derived from the name. A
    // set abbreviation is returned exactly as stored.
    return StringUtils.isBlank(abbreviation) ? StringUtils.abbreviate(getName()) : abbreviation;
  }

  /**
   * Gets color
   *
   * @return a non-null string color, if there is one
   */
  public String getColor() {
    return Wire.get(object().color, "");
  }

  /**
   * Has menu category
   *
   * @return true if the item has a menu_category
   */
  public boolean hasMenuCategory() {
    Item item = object();
    // Same rule as hasImage: a category reference with a null or empty id counts as no category.
    return item.menu_category != null && item.menu_category.id != null && !item.menu_category.id
        .equals("");
  }

  /**
   * Gets menu category id
   *
   * @return a non-null id of this item's item category, if there is one
   */
  public String getMenuCategoryId() {
    Item item = object();
    return hasMenuCategory() ? item.menu_category.id : "";
  }

  /**
   * Skips modifier screen
   *
   * @return true if the item skips the modifier screen.
   */
  public boolean skipsModifierScreen() {
    return Wire.get(object().skips_modifier_screen, Item.DEFAULT_SKIPS_MODIFIER_SCREEN);
  }

  /**
   * Gives all of the item options associated with this item.
   */
  public List<String> getAllItemOptionIds() {
    List<String> result = new ArrayList<>();
    // Each option id is copied in list order. Repeated entries are kept, so the result can hold
    // duplicates.
    for (ItemOptionForItem itemOption : object().item_options) {
      result.add(itemOption.item_option_id);
    }
    return result;
  }

  @Override
  public Map<CatalogRelation, List<String>> getRelations() {
    // LinkedHashMap keeps the category relation ahead of the image relation. Relations that are
    // absent are omitted, not mapped to empty lists.
    Map<CatalogRelation, List<String>> relations = new LinkedHashMap<CatalogRelation, List<String>>();

    if (hasMenuCategory()) {
      relations.put(CatalogRelation.REF_ITEM_CATEGORY, Collections.singletonList(getMenuCategoryId()));
    }

    if (hasImage()) {
      relations.put(CatalogRelation.REF_ITEM_IMAGE, Collections.singletonList(getImageId()));
    }

    // Callers get a read-only view and cannot add relations.
    return Collections.unmodifiableMap(relations);
  }

  @Override
  public List<Type> getReferentTypes() {
    // Lists both referent types even when the item has neither a category nor an image.
    return Arrays.asList(Type.MENU_CATEGORY, Type.ITEM_IMAGE);
  }

  @Override
  public String getSortText() {
    // Sorts by the raw name, with "" for an unset name.
    return Wire.get(object().name, "");
  }

  @Override
  public List<String> searchKeywords() {
    // Keywords come only from the name. Description and abbreviation are not searchable.
    return StringUtils.normalizedKeywordsForWordPrefixSearchWithSpecialCharactersIgnored(getName());
  }

  /** Use to create or modify a CatalogItem. */
  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final Item.Builder item;

    /**
     * Tracks whether the item was changed locally. It is saved with toByteArray and restored by
     * fromByteArray.
     */
    private boolean dirty;

    /**
     * A new item is marked dirty at once. The item id is copied from the freshly created wrapper
     * so both ids match.
     */
    public Builder(Item.Type type) {
      wrapper = CatalogObjectType.ITEM.createWrapper();
      item = new Item.Builder().type(type).id(wrapper.object_id.id);
      dirty = true;
    }

    /**
     * Starts clean: editing an existing item sets dirty only through the setters that mark it.
     */
    public Builder(CatalogItem existing) {
      wrapper = existing.getBackingObject().newBuilder();
      item = wrapper.item.newBuilder();
      dirty = false;
    }

    private Builder(
        ObjectWrapper.Builder wrapper,
        Item.Builder item,
        boolean dirty) {
      this.wrapper = wrapper;
      this.item = item;
      this.dirty = dirty;
    }

    public byte[] toByteArray() {
      // Calls build() to attach the current item to the wrapper before it is serialized with the
      // dirty prefix.
      return CatalogObject.toByteArrayWithDirtyPrefix(build().getBackingObject(), dirty);
    }

    public static Builder fromByteArray(byte[] bytes) {
      // Reads the dirty flag from the same bytes before they are decoded into a wrapper.
      boolean dirty = CatalogObject.dirtyFlag(bytes);
      ObjectWrapper.Builder wrapper = CatalogObject.fromByteArrayWithDirtyFlag(bytes);
      Item.Builder item;
      // A decoded wrapper may have no item. In that case an empty Item builder is used rather than
      // failing.
      if (wrapper.item == null) {
        item = new Item.Builder();
      } else {
        item = wrapper.item.newBuilder();
      }
      return new Builder(wrapper, item, dirty);
    }

    /** Updates the id of the underlying wrapper and item to <code>id</code> */
    public Builder setId(String id) {
      // Creates an empty ObjectId if the wrapper has none, so setting an id never hits a null
      // object_id.
      ObjectId objectId = Wire.get(wrapper.object_id, new ObjectId.Builder().build());
      // Updates the wrapper id and the item id together, so the two never differ.
      wrapper.object_id = objectId.newBuilder().id(id).build();
      item.id(id);
      return this;
    }

    public Builder setMerchantCatalogObjectReference(MerchantCatalogObjectReference merchantCatalogObjectReference) {
      item.catalog_object_reference(merchantCatalogObjectReference);
      return this;
    }

    /**
     * Sets whether the item is available for pickup.
     *
     * @return the builder
     */
    public Builder setIsAvailableForPickup(boolean pickup) {
      dirty = true;
      item.available_for_pickup(pickup);
      return this;
    }

    /**
     * Gets the item's description, or "" if no description has been set.
     */
    public String getDescription() {
      return Wire.get(item.description, "");
    }

    /**
     * Sets the item's description.  May be the empty string, the null string,
     * or any string value.
     */
    public Builder setDescription(String description) {
      dirty = true;
      item.description(description);
      return this;
    }

    /**
     * @return the item's name as set, or "" if a name has not yet been
     * set.  A newly created item starts out without a name.
     */
    public String getName() {
      // Unset names read as "". A new builder has no name until setName is called.
      return Wire.get(item.name, "");
    }

    /**
     * Sets the item's name.
     *
     * @return the builder
     */
    public Builder setName(String name) {
      dirty = true;
      item.name(name);
      return this;
    }

    public Builder addOption(CatalogItemOption catalogItemOption) {
      // Options are matched by value. removeOption relies on equality of ItemOptionForItem built
      // from the same id.
      ItemOptionForItem option = new ItemOptionForItem(catalogItemOption.getId());
      // Adding the same option twice stores two entries.
      item.item_options.add(option);
      return this;
    }

    public Builder removeOption(CatalogItemOption catalogItemOption) {
      ItemOptionForItem option = new ItemOptionForItem(catalogItemOption.getId());
      // remove() takes out only the first matching entry.
      item.item_options.remove(option);
      return this;
    }

    public Builder removeAllOptions() {
      item.item_options.clear();
      return this;
    }

    /**
     * Unsets the item's image id.
     */
    public Builder clearImageId() {
      dirty = true;
      // Clearing the reference to null makes hasImage false after build.
      item.image(null);
      return this;
    }

    /**
     * Sets the item's image id.
     */
    public Builder setImageId(String imageId) {
      dirty = true;
      // Stores the id wrapped as an ITEM_IMAGE reference. An empty id still makes hasImage false.
      item.image(CatalogObjectType.ITEM_IMAGE.wrapId(imageId));
      return this;
    }

    public String getAbbreviation() {
      return Wire.get(item.abbreviation, "");
    }

    public Builder setAbbreviation(String abbreviation) {
      dirty = true;
      item.abbreviation(abbreviation);
      return this;
    }

    public String getColor() {
      return Wire.get(item.color, "");
    }

    public String getId() {
      // Returns "" when the wrapper has no id or no object_id.
      return (wrapper.object_id != null && wrapper.object_id.id != null) ? wrapper.object_id.id
          : "";
    }

    public Item.Type getItemType() {
      return Wire.get(item.type, Item.DEFAULT_TYPE);
    }

    public Builder setColor(String color) {
      dirty = true;
      item.color(color);
      return this;
    }

    public Builder setCategoryId(String categoryId) {
      dirty = true;
      // A null id clears the category reference instead of wrapping null.
      if (categoryId != null) {
        item.menu_category(CatalogObjectType.ITEM_CATEGORY.wrapId(categoryId));
      } else {
        item.menu_category(null);
      }
      return this;
    }

    public Builder setSkipsModifierScreen(boolean skipsModifierScreen) {
      dirty = true;
      item.skips_modifier_screen(skipsModifierScreen);
      return this;
    }

    public boolean isEcomAvailable() {
      return Wire.get(item.ecom_available, Item.DEFAULT_ECOM_AVAILABLE);
    }

    public Builder setEcomAvailable(boolean ecomAvailable) {
      dirty = true;
      item.ecom_available(ecomAvailable);
      return this;
    }

    public CatalogItem build() {
      // The item is rebuilt into the wrapper on every call, so later setters show up in the next
      // build.
      wrapper.item(item.build());
      return new CatalogItem(wrapper.build());
    }

    public String getMerchantCatalogObjectToken() {
      // Returns null when no reference is set, matching CatalogItem.getMerchantCatalogObjectToken.
      return item.catalog_object_reference == null ? null : item.catalog_object_reference.catalog_object_token;
    }
  }
}
