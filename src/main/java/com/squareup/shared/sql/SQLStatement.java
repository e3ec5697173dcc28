package com.squareup.shared.sql;

/** A compiled statement; parameter indexes are one-based, as in SQLite. */
public interface SQLStatement {
  void bindString(String value, int index);

  void bindLong(long value, int index);

  void bindBlob(byte[] value, int index);

  void bindNull(int index);

  void execute();

  int executeUpdateDelete();
}
