/*
 * Wraps an item-option catalog proto and offers a Builder to create or edit one. The getters read
 * the proto's item_option_data, putting empty strings or the proto default in place of unset
 * fields, and wrap each nested value proto as a CatalogItemOptionValue. The Builder holds two
 * proto builders, one for the outer object (id and type) and one for the option data. build()
 * joins them, so the setters may be called in any order before it.
 */
package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.util.ArrayList;
import java.util.List;

import shadow.com.squareup.wire.Wire;

/**
 * Wraps objects parsed from the connect v2 CatalogItemOptions.
 */
public final class CatalogItemOption extends CatalogConnectV2Object {
  public CatalogItemOption(CatalogObject backingObject) {
    super(backingObject);
    PreconditionUtils.nonNull(backingObject.item_option_data, "Item Option data");
  }

  public String getId() {
    return backingObject.id;
  }

  public String getName() {
    return Wire.get(backingObject.item_option_data.name, "");
  }

  public String getDisplayName() {
    return Wire.get(backingObject.item_option_data.display_name, "");
  }

  public boolean getShowColors() {
    return Wire.get(backingObject.item_option_data.show_colors,
        com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemOption.DEFAULT_SHOW_COLORS);
  }

  /**
   * Returns a new list on each call, so changes to it do not reach the proto; each value also
   * passes through CatalogItemOptionValue's constructor check.
   */
  public List<CatalogItemOptionValue> getAllValues() {
    List<CatalogItemOptionValue> values = new ArrayList<>();
    for (CatalogObject item_option_value : backingObject.item_option_data.values) {
      values.add(new CatalogItemOptionValue(item_option_value));
    }
    return values;
  }

  /**
   * A Builder that exposes methods for creating a new {@link CatalogItemOption}.
   */
  public static class Builder {
    private CatalogObject.Builder backingObject;
    private com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemOption.Builder itemOption;

    /**
     * A builder for an option added to the client but not yet persisted
     */
    public Builder() {
      // New options get the type ITEM_OPTION up front and have no id until setId is called.
      this.backingObject = new CatalogObject.Builder().type(CatalogObjectType.ITEM_OPTION);
      this.itemOption =
          new com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemOption.Builder();
    }

    /**
     * A builder for modifying a persisted {@link CatalogItemOption}
     */
    public Builder(CatalogItemOption itemOption) {
      // The copied outer builder still carries the old option data, but build() overwrites it with
      // this.itemOption.
      this.backingObject = itemOption.backingObject.newBuilder();
      this.itemOption = itemOption.backingObject.item_option_data.newBuilder();
    }

    public String getName() {
      return Wire.get(itemOption.name, "");
    }

    public Builder setId(String id) {
      backingObject.id(id);
      return this;
    }

    public Builder setName(String name) {
      itemOption.name(name);
      return this;
    }

    public Builder setDisplayName(String displayName) {
      itemOption.display_name(displayName);
      return this;
    }

    public Builder setShowColors(boolean showColors) {
      itemOption.show_colors(showColors);
      return this;
    }

    public List<CatalogItemOptionValue> getAllValues() {
      List<CatalogItemOptionValue> values = new ArrayList<>();
      for (CatalogObject objectBuilder : itemOption.values) {
        values.add(new CatalogItemOptionValue(objectBuilder));
      }
      return values;
    }

    /**
     * Appends the value's backing proto without checking for duplicates, so adding the same value
     * twice lists it twice.
     */
    public Builder addValue(CatalogItemOptionValue value) {
      itemOption.values.add(value.backingObject);
      return this;
    }

    /**
     * List.remove drops only the first element equal to the value's backing proto and does nothing
     * if none matches.
     */
    public Builder removeValue(CatalogItemOptionValue valueToRemove) {
      itemOption.values.remove(valueToRemove.backingObject);
      return this;
    }

    public Builder removeAllValues() {
      itemOption.values.clear();
      return this;
    }

    /**
     * @return A new {@link CatalogItemOption}
     */
    public CatalogItemOption build() {
      // Attaches the built option data to the outer object; the wrapper's constructor then passes
      // that data to PreconditionUtils.nonNull.
      CatalogObject backingObject =
          this.backingObject
              .item_option_data(itemOption.build()).build();
      return new CatalogItemOption(backingObject);
    }
  }
}
