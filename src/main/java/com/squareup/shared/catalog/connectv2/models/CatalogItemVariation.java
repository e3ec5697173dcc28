package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import shadow.com.squareup.wire.Wire;

/**
 * Holds an item variation definition
 */
public final class CatalogItemVariation extends CatalogConnectV2Object {

  /**
   * Collects the id on the catalog object and the name on the variation data; both are joined only
   * in build.
   */
  public static class Builder {
    private CatalogObject.Builder backingObject = new CatalogObject.Builder()
        .type(CatalogObjectType.ITEM_VARIATION);
    private com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemVariation.Builder
        itemVariation =
        new com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemVariation.Builder();

    /**
     * Sets the variation's id
     */
    public Builder setId(String id) {
      this.backingObject.id(id);
      return this;
    }

    /**
     * Sets the variation's name
     */
    public Builder setName(String name) {
      this.itemVariation.name(name);
      return this;
    }

    /**
     * Build the catalog item variation.
     */
    public CatalogItemVariation build() {
      // The variation data is attached here, so the built object always passes the constructor's
      // non-null check.
      CatalogObject catalogObject = backingObject.item_variation_data(itemVariation.build()).build();
      return new CatalogItemVariation(catalogObject);
    }
  }


  /**
   * Creates a CatalogItemVariation by wrapping a CatalogObject that should be of the type
   * ITEM_VARIATION.
   */
  public CatalogItemVariation(CatalogObject backingObject) {
    super(backingObject);

    // Fails at construction when the variation data is absent, so getName can read it without a
    // null check.
    PreconditionUtils.nonNull(backingObject.item_variation_data, "Item variation data");
  }

  /*
   * Getters of fields defined in the CatalogItemVariation proto.
   */
  public String getName() {
    // An unset name comes back as an empty string, never null.
    return Wire.get(backingObject.item_variation_data.name, "");
  }
}
