/*
 * Wraps an item-option-value catalog proto and offers a Builder to create or edit one. The getters
 * read item_option_value_data, giving empty strings for unset text fields and the proto default
 * for an unset ordinal. The Builder holds an outer object builder for id and type and a value-data
 * builder for ordinal, name, color and parent option id. build() joins the two, so the setters may
 * run in any order.
 */
package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import shadow.com.squareup.wire.Wire;

/**
 * Wraps objects parsed from the connect v2 CatalogItemOptionValues.
 */
public final class CatalogItemOptionValue extends CatalogConnectV2Object {

  public CatalogItemOptionValue(CatalogObject backingObject) {
    super(backingObject);
    PreconditionUtils.nonNull(backingObject.item_option_value_data, "Item Option Value data");
  }

  /**
   * Returns the outer object's id. getItemOptionID differs: it returns the id of the owning
   * option, stored in the value data.
   */
  public String getUid() {
    return backingObject.id;
  }

  /**
   * An unset ordinal reads as DEFAULT_ORDINAL.
   */
  public Integer getOrdinal() {
    return Wire.get(backingObject.item_option_value_data.ordinal,
        com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemOptionValue.DEFAULT_ORDINAL);
  }

  public String getName() {
    return Wire.get(backingObject.item_option_value_data.name, "");
  }

  public String getColor() {
    return Wire.get(backingObject.item_option_value_data.color, "");
  }

  public String getItemOptionID() {
    return Wire.get(backingObject.item_option_value_data.item_option_id, "");
  }

  /**
   * A Builder that exposes methods for creating a new {@link CatalogItemOptionValue}.
   */
  public static class Builder {
    private CatalogObject.Builder backingObject;
    private com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemOptionValue.Builder itemOptionValue;

    /**
     * A builder for value added to the client but not yet persisted
     */
    public Builder() {
      // New values get the type ITEM_OPTION_VAL up front; the id and the parent option id stay
      // unset until their setters run.
      backingObject = new CatalogObject.Builder().type(CatalogObjectType.ITEM_OPTION_VAL);
      itemOptionValue =
          new com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemOptionValue.Builder();
    }

    /**
     * A builder for modifying a persisted {@link CatalogItemOptionValue}
     */
    public Builder(CatalogItemOptionValue itemOptionValue) {
      this.backingObject = itemOptionValue.backingObject.newBuilder();
      // The outer copy still holds the old value data; build() replaces it with this builder's
      // output.
      this.itemOptionValue = itemOptionValue.backingObject.item_option_value_data.newBuilder();
    }

    public Builder setOrdinal(Integer ordinal) {
      itemOptionValue.ordinal(ordinal);
      return this;
    }

    public Builder setName(String name) {
      itemOptionValue.name(name);
      return this;
    }

    public Builder setColor(String color) {
      itemOptionValue.color(color);
      return this;
    }

    public Builder setItemOptionID(String itemOptionId) {
      itemOptionValue.item_option_id(itemOptionId);
      return this;
    }

    public Builder setId(String id) {
      backingObject.id(id);
      return this;
    }
    /**
     * Builds a new {@link CatalogItemOptionValue}
     */
    public CatalogItemOptionValue build() {
      CatalogObject backingObject =
          this.backingObject
              .item_option_value_data(itemOptionValue.build())
              .build();
      return new CatalogItemOptionValue(backingObject);
    }
  }
}
