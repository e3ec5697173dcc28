package com.squareup.shared.catalog.connectv2.models;

/** An object of the catalog's model, found by its key (type and id), stored as bytes. */
public abstract class ModelObject<T extends ModelObjectType<T>> {
  private final ModelObjectKey<T> key;

  protected ModelObject(ModelObjectKey<T> key) {
    this.key = key;
  }

  public ModelObjectKey<T> getKey() {
    return key;
  }

  public T getType() {
    return key.getType();
  }

  public String getId() {
    return key.getId();
  }

  public abstract byte[] toByteArray();
}
