/*
 * Passes every SQLCursor call straight to a wrapped Android Cursor and adds only a way to merge
 * several such cursors into one. Positioning, null checks and type conversions behave as the
 * Android cursor defines them.
 */
package com.squareup.shared.catalog.android;

import android.database.Cursor;
import android.database.MergeCursor;
import com.squareup.shared.sql.SQLCursor;

/** Adapts an Android Cursor to SQLCursor. */
public class RealSQLCursor implements SQLCursor {
  private final Cursor cursor;

  public RealSQLCursor(Cursor cursor) {
    this.cursor = cursor;
  }

  @Override public boolean moveToFirst() {
    return cursor.moveToFirst();
  }

  @Override public boolean moveToNext() {
    return cursor.moveToNext();
  }

  @Override public boolean moveToPosition(int position) {
    return cursor.moveToPosition(position);
  }

  @Override public int getCount() {
    return cursor.getCount();
  }

  @Override public int getPosition() {
    return cursor.getPosition();
  }

  @Override public boolean isNull(int columnIndex) {
    return cursor.isNull(columnIndex);
  }

  @Override public byte[] getBlob(int columnIndex) {
    return cursor.getBlob(columnIndex);
  }

  @Override public int getInt(int columnIndex) {
    return cursor.getInt(columnIndex);
  }

  @Override public long getLong(int columnIndex) {
    return cursor.getLong(columnIndex);
  }

  @Override public String getString(int columnIndex) {
    return cursor.getString(columnIndex);
  }

  @Override public int getColumnIndex(String columnName) {
    return cursor.getColumnIndex(columnName);
  }

  /**
   * Closing a merged cursor closes the Android cursors it holds, because MergeCursor closes each
   * of them.
   */
  @Override public void close() {
    cursor.close();
  }

  @Override public boolean isClosed() {
    return cursor.isClosed();
  }

  /** Merges Android cursors: each of {@code others} is a RealSQLCursor. */
  @Override public SQLCursor mergeWithCursors(SQLCursor... others) {
    // Slot 0 holds this cursor, so its rows come first, followed by each of the others in argument
    // order. For example, merging a 3-row cursor with a 2-row one gives 5 rows, and positions 3
    // and 4 come from the second.
    Cursor[] cursors = new Cursor[others.length + 1];
    cursors[0] = cursor;
    for (int i = 0; i < others.length; i++) {
      // Casts each argument, so any SQLCursor that is not a RealSQLCursor throws
      // ClassCastException here.
      cursors[i + 1] = ((RealSQLCursor) others[i]).cursor;
    }
    return new RealSQLCursor(new MergeCursor(cursors));
  }
}
