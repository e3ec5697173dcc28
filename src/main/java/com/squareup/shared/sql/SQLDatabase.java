package com.squareup.shared.sql;

/** The SQL database the catalog stores its tables in (SQLite on a device). */
public interface SQLDatabase {
  void beginTransaction();

  void setTransactionSuccessful();

  void endTransaction();

  SQLStatement compileStatement(String sql);

  void execSQL(String sql);

  SQLCursor rawQuery(String sql, String[] selectionArgs);
}
