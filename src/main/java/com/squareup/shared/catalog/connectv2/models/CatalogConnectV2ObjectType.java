/*
 * Maps each catalog object kind to its proto CatalogObjectType and to the wrapper class that
 * models it. The proto's numeric value serves as the stable identifier, so stored or sent longs do
 * not depend on the order of these constants. fromStableIdentifier reverses that mapping, and the
 * registry uses both directions to parse records and to pick types from classes.
 */
package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;

public enum CatalogConnectV2ObjectType implements ModelObjectType<CatalogConnectV2ObjectType> {
  CATEGORY(CatalogObjectType.CATEGORY, CatalogConnectV2Category.class),
  DISCOUNT(CatalogObjectType.DISCOUNT, CatalogConnectV2Discount.class),
  ITEM(CatalogObjectType.ITEM, CatalogConnectV2Item.class),
  ITEM_OPTION(CatalogObjectType.ITEM_OPTION, CatalogItemOption.class),
  /**
   * The constant name and the proto name differ here; lookups go by the numeric value, not by
   * name.
   */
  ITEM_OPTION_VALUE(CatalogObjectType.ITEM_OPTION_VAL, CatalogItemOptionValue.class),
  ITEM_VARIATION(CatalogObjectType.ITEM_VARIATION, CatalogConnectV2ItemVariation.class),
  MEASUREMENT_UNIT(CatalogObjectType.MEASUREMENT_UNIT, CatalogMeasurementUnit.class),
  MODIFIER_LIST(CatalogObjectType.MODIFIER_LIST, CatalogConnectV2ModifierList.class),
  TAX(CatalogObjectType.TAX, CatalogConnectV2Tax.class);

  private final CatalogObjectType protoType;
  private final Class<? extends CatalogConnectV2Object> objectClass;

  CatalogConnectV2ObjectType(CatalogObjectType protoType,
      Class<? extends CatalogConnectV2Object> objectClass) {
    this.protoType = protoType;
    this.objectClass = objectClass;
  }

  @Override public long getStableIdentifier() {
    return protoType.getValue();
  }

  public Class<? extends CatalogConnectV2Object> getObjectClass() {
    return objectClass;
  }

  /**
   * Scans the constants in order; an identifier that matches none throws instead of returning
   * null.
   */
  public static CatalogConnectV2ObjectType fromStableIdentifier(long identifier) {
    for (CatalogConnectV2ObjectType type : values()) {
      if (type.getStableIdentifier() == identifier) {
        return type;
      }
    }
    throw new IllegalArgumentException("Do not support type with stableIdentifier " + identifier);
  }
}
