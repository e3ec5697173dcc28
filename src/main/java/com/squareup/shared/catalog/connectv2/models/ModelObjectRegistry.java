package com.squareup.shared.catalog.connectv2.models;

import java.io.IOException;

/**
 * Super class of all logic for determining the type and key of an incoming model
 * object from the raw stableIdentifier and the id.
 */
public interface ModelObjectRegistry {

  ModelObject<?> parse(byte[] serialized) throws IOException;

  /**
   * Returns a type from a class when an object is saved / passed as a class level.
   * @return a type that can be used as a key.
   */
  <T extends ModelObject<?>> ModelObjectType typeFromModelClass(Class<T> objectClass);

  /**
   * Gets a type from the raw stableIdentifier value.
   * @return the ModelObjectType used to identify models with the given stableIdentifier.
   */
  ModelObjectType typeFromRaw(long type);

  /**
   * By default keys are build from a type's stable identifier and the object id.
   */
  default ModelObjectKey<?> keyFromRaw(long type, String id) {
    // An unknown identifier throws here, so a key is never created with a null type.
    final ModelObjectType realType = typeFromRaw(type);
    return ModelObjectKey.create(realType, id);
  }
}
