package com.squareup.shared.catalog;

import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.shared.catalog.models.CatalogObjectType;
import com.squareup.shared.sql.SQLCursor;

import java.io.IOException;

/**
 * A {@link TypedCursor} for parsing {@link CatalogObject}s from ObjectWrappers.
 */
public class CatalogObjectCursor<T extends CatalogObject> extends TypedCursor<T> {
  /** Creates a new CatalogObjectCursor from an object class. */
  public static <T extends CatalogObject> CatalogObjectCursor<T> from(Class<T> objectClass,
      SQLCursor cursor) {
    // The object class sets the type used to parse every row.
    return new CatalogObjectCursor<T>(objectClass, cursor);
  }

  private final CatalogObjectType objectType;

  CatalogObjectCursor(Class<T> objectClass, SQLCursor cursor) {
    super(cursor);

    // Resolved once here, not on every row.
    objectType = CatalogObjectType.Adapter.typeFromObject(objectClass);
  }

  /** Parses a CatalogObject from the data in the SQLCursor. */
  @Override public T get() {
    // Expects the encoded ObjectWrapper in column 0 of each row.
    byte[] data = getBlob(0);
    ObjectWrapper object;
    try {
      object = ObjectWrapper.ADAPTER.decode(data);
    } catch (IOException e) {
      // A decode failure means a corrupt row; it is rethrown unchecked because get cannot throw
      // IOException.
      throw new RuntimeException(e);
    }
    // Unchecked cast; it holds only if objectType builds instances of the class given to from.
    return (T) objectType.newObjectFromWrapper(object);
  }
}
