package com.squareup.util;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/** A cursor that implements ReadOnlyCursorList. */
public abstract class AbstractReadOnlyCursorList<T> extends CursorWrapper
    implements ReadOnlyCursorList<T> {

  public AbstractReadOnlyCursorList(Cursor cursor) {
    super(cursor);
  }

  @Override public T get(int position) {
    // moveToPosition fails for any index outside 0..size-1, including negative ones.
    if (!moveToPosition(position)) throw new IndexOutOfBoundsException("Index out of bounds: " + position);
    return getCurrent();
  }

  /**
   * Like {@link #get(int)}, but does not set the cursor to any specific position.
   *
   * <p>Lets classes that either wrap a Cursor, receiving a pre-positioned blob, or classes that
   * wrap a ReadOnlyCursorList, implement this method in terms of the underlying mechanism with
   * which they have been initialized.
   */
  protected abstract T getCurrent();

  @Override public int size() {
    return getCount();
  }

  @Override public boolean isEmpty() {
    return getCount() == 0;
  }

  @Override public Iterator<T> iterator() {
    return new CursorIterator();
  }

  private class CursorIterator implements ListIterator<T> {

    /**
     * Starts before the first row, so next() returns row 0 first.
     */
    private int position = -1;

    @Override public boolean hasNext() {
      // The empty check keeps an empty cursor from reporting a next row, since size() - 1 is -1.
      return !isEmpty() && position < size() - 1;
    }

    @Override public T next() {
      if (isEmpty() || position == size() - 1) throw new NoSuchElementException();
      position += 1;
      // get moves the shared cursor, so the cursor position follows this iterator and two
      // iterators interleave on one cursor.
      return get(position);
    }

    @Override public boolean hasPrevious() {
      // Row 0 has no previous element here, even right after next() returned it.
      return !isEmpty() && position > 0;
    }

    @Override public T previous() {
      if (isEmpty() || position <= 0) throw new NoSuchElementException();
      position -= 1;
      return get(position);
    }

    @Override public int previousIndex() {
      return position - 1;
    }

    @Override public int nextIndex() {
      return position + 1;
    }

    @Override public void remove() {
      throw new UnsupportedOperationException();
    }

    @Override public void set(T object) {
      throw new UnsupportedOperationException();
    }

    @Override public void add(T object) {
      throw new UnsupportedOperationException();
    }
  }
}
