/*
 * Keeps catalog sync bookkeeping (session id, client state sequence, applied server version, last
 * sync time and an incomplete-sync flag) in a one-row SQL table. create builds the table and seeds
 * that row, and every accessor then reads or overwrites one column of it through generic UPDATE
 * and SELECT templates filled with the column name. Numeric reads go through readJavaLong, with
 * readLong mapping a missing value to 0, and the timestamp travels as ISO-8601 text. A single
 * lazily created instance is shared, and the database is passed to each call.
 */
package com.squareup.shared.catalog;

import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.catalog.utils.TimeUtils;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;

import java.util.Date;

public class MetadataTable {

  public static final String NAME = "catalog_metadata";

  public static final String COLUMN_SESSION_ID = "session_id";
  public static final String COLUMN_CLIENT_STATE_SEQ = "seq";
  public static final String COLUMN_COGS_APPLIED_SERVER_VERSION = "cogs_server_version";
  public static final String COLUMN_LAST_SYNC_TIMESTAMP = "last_sync_timestamp";
  public static final String COLUMN_VERSION_SYNC_INCOMPLETE = "version_sync_incomplete";

  /**
   * Table and column names are filled in once by PhraseLite when the enum loads; UPDATE_COLUMN and
   * SELECT_COLUMN keep a %s slot that the helpers fill with a column name through String.format on
   * each call.
   */
  public static enum Query implements HasQuery {
    CREATE(PhraseLite.from("CREATE TABLE {table} ("//
        + "{session_id} INTEGER, "//
        + "{seq} INTEGER, "//
        + "{cogs_server_version} INTEGER, "//
        + "{timestamp} STRING, "//
        + "{sync_incomplete} INTEGER)")//
            .put("table", NAME)//
            .put("session_id", COLUMN_SESSION_ID)//
            .put("seq", COLUMN_CLIENT_STATE_SEQ)//
            .put("cogs_server_version", COLUMN_COGS_APPLIED_SERVER_VERSION)//
            .put("timestamp", COLUMN_LAST_SYNC_TIMESTAMP)//
            .put("sync_incomplete", COLUMN_VERSION_SYNC_INCOMPLETE)//
            .format().toString()),
    /**
     * Seeds the one row that all accessors use: seq, server version and the incomplete flag start
     * at 0, while session id and timestamp start as SQL null.
     */
    INSERT_INITIAL_ROW(PhraseLite.from("INSERT INTO {table} (" //
        + "{session_id}, "//
        + "{seq}, "//
        + "{cogs_server_version}, "//
        + "{timestamp}, "//
        + "{sync_incomplete}) "//
        + "VALUES (null, 0, 0, null, 0)")//
            .put("table", NAME)//
            .put("session_id", COLUMN_SESSION_ID)//
            .put("seq", COLUMN_CLIENT_STATE_SEQ)//
            .put("cogs_server_version", COLUMN_COGS_APPLIED_SERVER_VERSION)//
            .put("timestamp", COLUMN_LAST_SYNC_TIMESTAMP)//
            .put("sync_incomplete", COLUMN_VERSION_SYNC_INCOMPLETE)//
            .format().toString()),
    /**
     * With no WHERE clause the update writes every row, which relies on the table holding only the
     * row inserted by create.
     */
    UPDATE_COLUMN(PhraseLite.from("UPDATE {table} SET %s = ?")//
        .put("table", NAME)//
        .format().toString()),
    SELECT_COLUMN(PhraseLite.from("SELECT %s FROM {table}")//
        .put("table", NAME)//
        .format().toString());

    private final String query;

    Query(String query) {
      this.query = query;
    }

    @Override public String getQuery() {
      return query;
    }
  }

  private static MetadataTable INSTANCE;

  //==========================================================================
  // Public API
  //==========================================================================

  public static MetadataTable instance() {
    // Created on first call and reused after that.
    if (INSTANCE == null) {
      INSTANCE = new MetadataTable();
    }

    return INSTANCE;
  }

  /**
   * The seed row has to be inserted here, because the UPDATE statements only change existing rows
   * and would write nothing into an empty table.
   */
  public void create(SQLDatabase db) {
    db.execSQL(Query.CREATE.getQuery());
    db.execSQL(Query.INSERT_INITIAL_ROW.getQuery());
  }

  public void updateSessionId(long sessionId, SQLDatabase db) {
    writeLong(sessionId, COLUMN_SESSION_ID, db);
  }

  /**
   * Returns a boxed Long so a session id that was never written (still the seeded null) comes back
   * as null rather than 0.
   */
  public Long selectSessionId(SQLDatabase db) {
    return readJavaLong(COLUMN_SESSION_ID, db);
  }

  public void updateCogsAppliedServerVersion(long serverVersion, SQLDatabase db) {
    writeLong(serverVersion, COLUMN_COGS_APPLIED_SERVER_VERSION, db);
  }

  public long selectCogsAppliedServerVersion(SQLDatabase db) {
    return readLong(COLUMN_COGS_APPLIED_SERVER_VERSION, db);
  }

  public void updateSyncIncomplete(boolean isIncomplete, SQLDatabase db) {
    // Stored as 1 or 0; selectSyncIncomplete treats only the value 1 as true.
    writeLong(isIncomplete ? 1 : 0, COLUMN_VERSION_SYNC_INCOMPLETE, db);
  }

  public boolean selectSyncIncomplete(SQLDatabase db) {
    return readLong(COLUMN_VERSION_SYNC_INCOMPLETE, db) == 1;
  }

  public void updateSyncTimestamp(Date timestamp, SQLDatabase db) {
    // Written as ISO-8601 text and read back with tryParseIso8601Date; the seeded row holds null
    // here.
    writeString(TimeUtils.asIso8601(timestamp), COLUMN_LAST_SYNC_TIMESTAMP, db);
  }

  public Date selectSyncTimestamp(SQLDatabase db) {
    return TimeUtils.tryParseIso8601Date(readString(COLUMN_LAST_SYNC_TIMESTAMP, db));
  }

  public void updateClientStateSeq(long seq, SQLDatabase db) {
    writeLong(seq, COLUMN_CLIENT_STATE_SEQ, db);
  }

  public long selectClientStateSeq(SQLDatabase db) {
    return readLong(COLUMN_CLIENT_STATE_SEQ, db);
  }

  //==========================================================================
  // Helpers
  //==========================================================================

  private void writeLong(long l, String column, SQLDatabase db) {
    SQLStatementBuilder.forStatement(
            db, String.format(Query.UPDATE_COLUMN.getQuery(), column))//
        .bindLong(l)//
        .execute();
  }

  /**
   * Maps a missing row or SQL null to 0, so a freshly created table yields seq 0 and server
   * version 0 either way.
   */
  private long readLong(String column, SQLDatabase db) {
    Long l = readJavaLong(column, db);
    return l == null ? 0 : l;
  }

  /**
   * Reads column 0 of the first row and returns null when there is no row or the value is SQL
   * null; the finally block closes the cursor on every path, including both early returns.
   */
  private Long readJavaLong(String column, SQLDatabase db) {
    SQLCursor cursor = db.rawQuery(String.format(Query.SELECT_COLUMN.getQuery(), column), null);
    try {
      if (!cursor.moveToFirst()) {
        return null;
      }

      if (cursor.isNull(0)) {
        return null;
      }

      return Long.valueOf(cursor.getLong(0));
    } finally {
      cursor.close();
    }
  }

  private void writeString(String s, String column, SQLDatabase db) {
    SQLStatementBuilder.forStatement(db, String.format(Query.UPDATE_COLUMN.getQuery(), column))//
        .bindString(s)//
        .execute();
  }

  /**
   * Same shape as readJavaLong, returning the text of column 0 or null for a missing row or SQL
   * null value.
   */
  private String readString(String column, SQLDatabase db) {
    SQLCursor cursor = db.rawQuery(String.format(Query.SELECT_COLUMN.getQuery(), column), null);
    try {
      if (!cursor.moveToFirst()) {
        return null;
      }

      if (cursor.isNull(0)) {
        return null;
      }

      return cursor.getString(0);
    } finally {
      cursor.close();
    }
  }
}
