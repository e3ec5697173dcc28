/*
 * Identifies a model object by its type and id. Keys sort by type first, then by id, and equality
 * uses the same two fields.
 */
package com.squareup.shared.catalog.connectv2.models;

/**
 * Key identifying a model object by its type and id.
 */
public final class ModelObjectKey<T extends ModelObjectType>
    implements Comparable<ModelObjectKey<T>> {

  private final T type;
  private final String id;

  public static <T extends ModelObjectType> ModelObjectKey<T> create(T type, String id) {
    return new ModelObjectKey<>(type, id);
  }

  public ModelObjectKey(T type, String id) {
    this.type = type;
    this.id = id;
  }

  public T getType() {
    return type;
  }

  public String getId() {
    return id;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ModelObjectKey)) return false;
    return getType().compareTo(((ModelObjectKey<?>) o).getType()) == 0
        && getId().equals(((ModelObjectKey<?>) o).getId());
  }

  /**
   * Hashes only the id, which agrees with equals because equal keys share an id; a null id hashes
   * to 0.
   */
  @Override public int hashCode() {
    return id == null ? 0 : id.hashCode();
  }

  @Override public int compareTo(ModelObjectKey<T> otherKey) {
    // The identity check skips only the type comparison; the id comparison still runs.
    int result = (this == otherKey) ? 0 : this.getType().compareTo(otherKey.getType());
    if (result != 0) {
      return result;
    }
    return this.getId().compareTo(otherKey.getId());
  }
}
