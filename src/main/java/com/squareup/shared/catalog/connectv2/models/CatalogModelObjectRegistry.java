/*
 * Turns encoded catalog bytes into typed wrapper objects and maps classes and raw identifiers to
 * CatalogConnectV2ObjectType. parse decodes a CatalogObject proto and passes it on.
 * objectFromProtoObject reads the proto's type value, resolves the enum constant through
 * typeFromRaw and constructs the matching wrapper.
 */
package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;

import java.io.IOException;

/**
 * Registry used to parse and lookup raw types.
 */
public class CatalogModelObjectRegistry implements ModelObjectRegistry {
  public static CatalogModelObjectRegistry INSTANCE = new CatalogModelObjectRegistry();

  @Override public ModelObject<?> parse(byte[] serialized) throws IOException {
    CatalogObject baseObject = CatalogObject.ADAPTER.decode(serialized);
    return objectFromProtoObject(baseObject);
  }

  /**
   * Returns the first constant, in declaration order, whose wrapper class is objectClass or a
   * subclass of it; for CatalogConnectV2Object.class that is CATEGORY.
   */
  @Override
  public <T extends ModelObject<?>> ModelObjectType typeFromModelClass(
      Class<T> objectClass) {
    for (CatalogConnectV2ObjectType type : CatalogConnectV2ObjectType.values()) {
      if (objectClass.isAssignableFrom(type.getObjectClass())) {
        return type;
      }
    }
    throw new IllegalArgumentException("Do not support class " + objectClass.getName());
  }

  @Override public ModelObjectType typeFromRaw(long type) {
    return CatalogConnectV2ObjectType.fromStableIdentifier(type);
  }

  public CatalogConnectV2Object objectFromProtoObject(CatalogObject record) {
    CatalogConnectV2ObjectType catalogType =
      (CatalogConnectV2ObjectType) typeFromRaw(record.type.getValue());

    switch (catalogType) {
      case CATEGORY:
        return new CatalogConnectV2Category(record);
      case DISCOUNT:
        return new CatalogConnectV2Discount(record);
      case ITEM:
        return new CatalogConnectV2Item(record);
      case ITEM_OPTION:
        return new CatalogItemOption(record);
      case ITEM_OPTION_VALUE:
        return new CatalogItemOptionValue(record);
      case MEASUREMENT_UNIT:
        return new CatalogMeasurementUnit(record);
      case MODIFIER_LIST:
        return new CatalogConnectV2ModifierList(record);
      case TAX:
        return new CatalogConnectV2Tax(record);
      case ITEM_VARIATION:
        return new CatalogConnectV2ItemVariation(record);
      // All nine constants have a case, so this is reached only if a constant is added to the enum
      // without one here.
      default:
        throw new IllegalArgumentException("Do not support type " + catalogType);
    }
  }

  /**
   * Behaves as the interface default does: resolves the type from the raw value, then pairs it
   * with the id.
   */
  @Override public ModelObjectKey<?> keyFromRaw(long type, String id) {
    return ModelObjectRegistry.super.keyFromRaw(type, id);
  }
}
