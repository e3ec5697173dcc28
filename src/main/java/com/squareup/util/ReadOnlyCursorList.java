package com.squareup.util;

import java.io.Closeable;

/** Rows of a query, read by position, that hold their cursor until closed. */
public interface ReadOnlyCursorList<T> extends Iterable<T>, Closeable {
  T get(int position);

  int size();

  boolean isEmpty();
}
