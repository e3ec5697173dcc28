/*
 * Forwards each SQLStatement call to an Android SQLiteStatement.
 */
package com.squareup.shared.catalog.android;

import android.database.sqlite.SQLiteStatement;
import com.squareup.shared.sql.SQLStatement;

/** Adapts an Android SQLiteStatement to SQLStatement. */
public class RealSQLStatement implements SQLStatement {
  private final SQLiteStatement statement;

  public RealSQLStatement(SQLiteStatement statement) {
    this.statement = statement;
  }

  /**
   * SQLStatement takes the value first and the index second, while Android takes them the other
   * way round. The index is passed through unchanged, so it stays 1-based as SQLite's bind indexes
   * are.
   */
  @Override public void bindString(String value, int index) {
    statement.bindString(index, value);
  }

  @Override public void bindLong(long value, int index) {
    statement.bindLong(index, value);
  }

  @Override public void bindBlob(byte[] value, int index) {
    statement.bindBlob(index, value);
  }

  @Override public void bindNull(int index) {
    statement.bindNull(index);
  }

  @Override public void execute() {
    statement.execute();
  }

  /**
   * Returns the number of rows the UPDATE or DELETE changed.
   */
  @Override public int executeUpdateDelete() {
    return statement.executeUpdateDelete();
  }
}
