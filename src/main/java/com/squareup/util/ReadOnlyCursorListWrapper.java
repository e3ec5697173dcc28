/*
 * Delegates each read, iteration and close to the wrapped list, so a subclass overrides only the
 * calls it needs to change and inherits the rest.
 */
package com.squareup.util;

import java.io.IOException;
import java.util.Iterator;

/** A cursor list that hands every call to the cursor list it wraps. */
public abstract class ReadOnlyCursorListWrapper<T> implements ReadOnlyCursorList<T> {
  private final ReadOnlyCursorList<T> cursor;

  protected ReadOnlyCursorListWrapper(ReadOnlyCursorList<T> cursor) {
    this.cursor = cursor;
  }

  @Override public T get(int position) {
    return cursor.get(position);
  }

  @Override public int size() {
    return cursor.size();
  }

  @Override public boolean isEmpty() {
    return cursor.isEmpty();
  }

  @Override public Iterator<T> iterator() {
    return cursor.iterator();
  }

  /**
   * Closing the wrapper closes the wrapped list and frees its cursor.
   */
  @Override public void close() throws IOException {
    cursor.close();
  }
}
