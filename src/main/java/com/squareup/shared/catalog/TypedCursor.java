/*
 * Wraps an existing SQL cursor and forwards every cursor call to it, leaving subclasses to supply
 * get(), which turns the current row into a T. toList walks the remaining rows through moveToNext
 * and get and then closes the cursor, so it can be used only once per cursor.
 */
package com.squareup.shared.catalog;

import com.squareup.shared.sql.SQLCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Add this to your subclass of {@link SQLCursor} to provide a {@link #get()} method with a
 * concrete {@code T}.
 */
public abstract class TypedCursor<T> implements SQLCursor {

  private final SQLCursor delegate;

  public TypedCursor(SQLCursor cursor) {
    delegate = cursor;
  }

  public List<T> toList() {
    // The capacity is only a size hint taken from the count minus the current position; the list
    // is filled from the row after the current one to the end, and the returned list cannot be
    // modified.
    List<T> list = new ArrayList<>(getCount() - getPosition());
    while (moveToNext()) {
      list.add(get());
    }
    close();
    return Collections.unmodifiableList(list);
  }

  public abstract T get();

  @Override
  public boolean moveToFirst() {
    return delegate.moveToFirst();
  }

  @Override
  public boolean moveToNext() {
    return delegate.moveToNext();
  }

  @Override
  public boolean moveToPosition(int position) {
    return delegate.moveToPosition(position);
  }

  @Override
  public int getCount() {
    return delegate.getCount();
  }

  @Override
  public int getPosition() {
    return delegate.getPosition();
  }

  @Override
  public boolean isNull(int columnIndex) {
    return delegate.isNull(columnIndex);
  }

  @Override
  public byte[] getBlob(int columnIndex) {
    return delegate.getBlob(columnIndex);
  }

  @Override
  public int getInt(int columnIndex) {
    return delegate.getInt(columnIndex);
  }

  @Override
  public long getLong(int columnIndex) {
    return delegate.getLong(columnIndex);
  }

  @Override
  public String getString(int columnIndex) {
    return delegate.getString(columnIndex);
  }

  @Override
  public int getColumnIndex(String columnName) {
    return delegate.getColumnIndex(columnName);
  }

  @Override
  public void close() {
    delegate.close();
  }

  @Override
  public boolean isClosed() {
    return delegate.isClosed();
  }

  @Override
  public SQLCursor mergeWithCursors(SQLCursor... cursor) {
    return delegate.mergeWithCursors(cursor);
  }
}
