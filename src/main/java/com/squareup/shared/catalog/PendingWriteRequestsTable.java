/*
 * Keeps serialized Requests queued for sending in a table keyed by a caller-supplied id. enqueue
 * adds a row and refuses an id that is already present, delete removes one row by id and reports
 * how many rows went, hasPutRequests reports whether any row exists, and readAll returns every row
 * in ascending id order. The single lazily created instance holds no state, and the database is
 * passed to each call.
 */
package com.squareup.shared.catalog;

import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;

/**
 * Pending requests.
 *
 * Each record represents a serialized {@link com.squareup.api.rpc.Request} queued for transmission.
 * Requests are read in order of {@link #COLUMN_ID}
 */
public class PendingWriteRequestsTable {
  public static final String NAME = "pending_write_requests";
  public static final String COLUMN_ID = "id";
  public static final String COLUMN_REQUEST = "request";

  public static enum Query implements HasQuery {
    /**
     * INTEGER PRIMARY KEY makes the id SQLite's rowid, which keeps ids unique and lets READ_ALL
     * order by the key directly.
     */
    CREATE(PhraseLite.from("CREATE TABLE {table} ("//
        + "{id} INTEGER PRIMARY KEY, "//
        + "{request} BLOB)")//
            .put("table", NAME)//
            .put("id", COLUMN_ID)//
            .put("request", COLUMN_REQUEST)//
            .format().toString()),//
    DELETE(PhraseLite.from("DELETE FROM {table} WHERE {id} = ?")//
        .put("table", NAME)//
        .put("id", COLUMN_ID)//
        .format().toString()),//
    /**
     * OR ABORT makes enqueueing an id that is already present fail the statement and leave the
     * existing row as it was, rather than replacing it.
     */
    ENQUEUE(PhraseLite.from("INSERT OR ABORT INTO {table} ("//
        + "{id}, {request}) "//
        + "VALUES (?, ?)")//
            .put("table", NAME)//
            .put("id", COLUMN_ID)//
            .put("request", COLUMN_REQUEST)//
            .format().toString()),//
    /**
     * Counts every row, so any stored request makes hasPutRequests return true.
     */
    HAS_PUT_REQUESTS(PhraseLite.from("SELECT COUNT(*) FROM {table}")//
        .put("table", NAME)//
        .format().toString()),
    READ_ALL(PhraseLite.from("SELECT {id}, {request} FROM {table} ORDER BY {id} ASC")//
        .put("table", NAME)//
        .put("id", COLUMN_ID)//
        .put("request", COLUMN_REQUEST)//
        .format().toString());

    private final String query;

    Query(String query) {
      this.query = query;
    }

    @Override public String getQuery() {
      return query;
    }
  }

  private static PendingWriteRequestsTable INSTANCE;

  public static PendingWriteRequestsTable instance() {
    if (INSTANCE == null) {
      INSTANCE = new PendingWriteRequestsTable();
    }

    return INSTANCE;
  }

  public void create(SQLDatabase db) {
    db.execSQL(Query.CREATE.getQuery());
  }

  public void enqueue(SQLDatabase db, long id, byte[] requestBlob) {
    SQLStatementBuilder.forStatement(db, Query.ENQUEUE.getQuery())//
        .bindLong(id)//
        .bindBlob(requestBlob)//
        .execute();
  }

  /**
   * Delete a single request from the table.
   *
   * @return the number of rows deleted.
   */
  public int delete(SQLDatabase db, long id) {
    // Returns 0 when no row has this id and 1 when one was removed, since the id is the primary
    // key.
    return SQLStatementBuilder.forStatement(db, Query.DELETE.getQuery())//
        .bindLong(id)//
        .executeUpdateDelete();
  }

  public boolean hasPutRequests(SQLDatabase db) {
    // Starts as null so the finally block closes the cursor only if rawQuery returned one.
    SQLCursor cursor = null;

    try {
      cursor = db.rawQuery(Query.HAS_PUT_REQUESTS.getQuery(), null);

      if (!cursor.moveToFirst()) {
        return false;
      } else {
        return cursor.getInt(0) > 0;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Read all pending requests. Column order will be {@link #COLUMN_ID}, {@link #COLUMN_REQUEST}
   */
  public SQLCursor readAll(SQLDatabase db) {
    // Rows come back in ascending id order, and the caller owns the returned cursor and must close
    // it.
    return db.rawQuery(Query.READ_ALL.getQuery(), null);
  }
}
