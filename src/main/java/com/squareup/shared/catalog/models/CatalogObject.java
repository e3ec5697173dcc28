package com.squareup.shared.catalog.models;

import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.catalog.utils.PreconditionUtils;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import shadow.com.squareup.wire.Message;

/**
 * A catalog object: a read-only view of an {@link ObjectWrapper} that carries the message of one
 * {@link CatalogObjectType}. Subclasses give the getters of their message.
 */
public abstract class CatalogObject<T extends Message<?, ?>> {
  /** First byte of the stored form written by {@link #toByteArrayWithDirtyPrefix}. */
  private static final byte CLEAN = 0;
  private static final byte DIRTY = 1;

  private final ObjectWrapper backingObject;
  private final CatalogObjectType type;

  protected CatalogObject(ObjectWrapper backingObject) {
    this.backingObject = PreconditionUtils.nonNull(backingObject, "backing object");
    this.type = CatalogObjectType.Adapter.typeFromWrapper(backingObject);
  }

  /** The message of this object's type held by the wrapper (null when the wrapper has none). */
  @SuppressWarnings("unchecked")
  public T object() {
    return (T) type.messageOf(backingObject);
  }

  /** True when the wrapper carries the message of this object's type. */
  public boolean hasObjectExtension() {
    return object() != null;
  }

  public ObjectWrapper getBackingObject() {
    return backingObject;
  }

  public CatalogObjectType getType() {
    return type;
  }

  public String getId() {
    return backingObject.object_id == null || backingObject.object_id.id == null
        ? "" : backingObject.object_id.id;
  }

  /** The token of the object in the merchant catalog; null for types whose proto has none. */
  public String getMerchantCatalogObjectToken() {
    return null;
  }

  /** The text the catalog sorts objects of a type by. */
  public String getSortText() {
    return getId();
  }

  /** The ids this object refers to, per kind of reference. */
  public Map<CatalogRelation, List<String>> getRelations() {
    return Collections.emptyMap();
  }

  /** The types of the objects this object refers to. */
  public List<Type> getReferentTypes() {
    return Collections.emptyList();
  }

  public byte[] toByteArray() {
    return backingObject.encode();
  }

  /** The wrapper's bytes after one byte that tells whether the object was changed locally. */
  public static byte[] toByteArrayWithDirtyPrefix(ObjectWrapper wrapper, boolean dirty) {
    byte[] encoded = wrapper.encode();
    byte[] bytes = new byte[encoded.length + 1];
    bytes[0] = dirty ? DIRTY : CLEAN;
    System.arraycopy(encoded, 0, bytes, 1, encoded.length);
    return bytes;
  }

  /** Reads the flag written by {@link #toByteArrayWithDirtyPrefix}. */
  public static boolean dirtyFlag(byte[] bytes) {
    return bytes.length > 0 && bytes[0] == DIRTY;
  }

  /** Decodes the wrapper written by {@link #toByteArrayWithDirtyPrefix}. */
  public static ObjectWrapper.Builder fromByteArrayWithDirtyFlag(byte[] bytes) {
    try {
      return ObjectWrapper.ADAPTER.decode(Arrays.copyOfRange(bytes, 1, bytes.length)).newBuilder();
    } catch (IOException e) {
      throw new IllegalArgumentException("Not a catalog object", e);
    }
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return backingObject.equals(((CatalogObject<?>) o).backingObject);
  }

  @Override public int hashCode() {
    return backingObject.hashCode();
  }

  @Override public String toString() {
    return getClass().getSimpleName() + "{id=" + getId() + "}";
  }
}
