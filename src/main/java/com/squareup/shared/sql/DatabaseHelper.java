package com.squareup.shared.sql;

/** Opens the catalog's database for reading and writing. */
public interface DatabaseHelper {
  SQLDatabase getReadableDatabase();

  SQLDatabase getWritableDatabase();

  void close();
}
