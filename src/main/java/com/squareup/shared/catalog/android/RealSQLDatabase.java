/*
 * Adapts an Android SQLiteDatabase to the library's SQLDatabase interface, passing transaction and
 * SQL calls straight through and wrapping compiled statements and query cursors in the matching
 * Real adapters.
 */
package com.squareup.shared.catalog.android;

import android.database.sqlite.SQLiteDatabase;

import com.squareup.shared.catalog.utils.PreconditionUtils;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatement;

public class RealSQLDatabase implements SQLDatabase {

  private final SQLiteDatabase db;

  public RealSQLDatabase(SQLiteDatabase db) {
    // A null database is rejected here, so every later call can use db directly.
    this.db = PreconditionUtils.nonNull(db, "db");
  }

  @Override public void beginTransaction() {
    db.beginTransaction();
  }

  @Override public void setTransactionSuccessful() {
    db.setTransactionSuccessful();
  }

  @Override public void endTransaction() {
    db.endTransaction();
  }

  @Override public SQLStatement compileStatement(String sql) {
    return new RealSQLStatement(db.compileStatement(sql));
  }

  @Override public void execSQL(String sql) {
    db.execSQL(sql);
  }

  @Override public SQLCursor rawQuery(String sql, String[] selectionArgs) {
    return new RealSQLCursor(db.rawQuery(sql, selectionArgs));
  }
}
