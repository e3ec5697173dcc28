package com.squareup.shared.sql;

/** Rows of a query, read one position at a time as with an Android cursor. */
public interface SQLCursor {
  boolean moveToFirst();

  boolean moveToNext();

  boolean moveToPosition(int position);

  int getCount();

  int getPosition();

  boolean isNull(int columnIndex);

  byte[] getBlob(int columnIndex);

  int getInt(int columnIndex);

  long getLong(int columnIndex);

  String getString(int columnIndex);

  int getColumnIndex(String columnName);

  void close();

  boolean isClosed();

  /** A cursor over this cursor's rows followed by those of {@code cursor}. */
  SQLCursor mergeWithCursors(SQLCursor... cursor);
}
