/*
 * Describes the local_payments_tasks table and the SQL used to read and change it. The interface
 * exposes the row's four columns as accessors. Factory turns a Creator into queries plus row
 * mappers, Mapper turns a cursor row into a model through that Creator, and the three statement
 * classes compile insert and delete SQL against a database. Reads select the row with the smallest
 * _id, rows by entry_id or timestamp, or counts, so the table serves as a first-in first-out queue
 * with extra lookups.
 */
package com.squareup.queue.sqlite;

import android.database.Cursor;

import shadow.androidx.sqlite.db.SupportSQLiteDatabase;
import shadow.androidx.sqlite.db.SupportSQLiteProgram;
import shadow.com.squareup.sqldelight.prerelease.RowMapper;
import shadow.com.squareup.sqldelight.prerelease.SqlDelightQuery;
import shadow.com.squareup.sqldelight.prerelease.SqlDelightStatement;
import shadow.com.squareup.sqldelight.prerelease.internal.TableSet;

public interface LocalPaymentModel {

  /** Column name for the {@linkplain Long primary key}. Alias for ROWID. */
  @Deprecated String _ID = "_id";
  Long _id();

  /** Column name for the {@link String local payment uuid identifier}. */
  @Deprecated String ENTRY_ID = "entry_id";
  String entry_id();

  /** Column name for the {@linkplain Long task timestamp}. */
  @Deprecated String TIMESTAMP_MS = "timestamp_ms";
  long timestamp_ms();

  /** Column name for the {@code Byte[]} containing the {@code Task}. */
  @Deprecated String DATA = "data";
  byte[] data();

  @Deprecated static final String TABLE_NAME = "local_payments_tasks";

  /**
   * The CHECK constraint makes an insert fail for a negative timestamp. entry_id has no UNIQUE
   * constraint, so several rows may share one id.
   */
  String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (\n"
      + "  -- Alias for ROWID.\n"
      + "  " + _ID + " INTEGER PRIMARY KEY,\n\n"
      + "  /*\n"
      + "   * Identifier associated with the " + TABLE_NAME +
      " represented by this entry (currently for logging purposes\n"
      + "   * only).\n"
      + "   */\n"
      + "  " + ENTRY_ID + " TEXT NOT NULL,\n\n"
      + "  -- Timestamp of the " + TABLE_NAME + ", in milliseconds since epoch.\n"
      + "  " + TIMESTAMP_MS + " INTEGER NOT NULL CHECK (" + TIMESTAMP_MS + " >= 0),\n\n"
      + "  -- Binary representation of the " + TABLE_NAME + ".\n"
      + "  " + DATA + " BLOB NOT NULL\n"
      + ")";

  interface Creator<T extends LocalPaymentModel> {
    T create(Long _id, String entry_id,long timestamp_ms, byte[] data);
  }

  final class Factory<T extends LocalPaymentModel> {

    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    /**
     * Counts every row; countMapper reads the single count column.
     */
    public SqlDelightQuery count() {
      return new SqlDelightQuery("SELECT COUNT(*)\nFROM local_payments_tasks", new TableSet("local_payments_tasks"));
    }

    public RowMapper<Long> countMapper() {
      return new RowMapper<Long>() {
        @Override public Long map(Cursor cursor) {
          return cursor.getLong(0);
        }
      };
    }

    /**
     * Counts rows whose timestamp is at or before the given time: with rows at 100, 200 and 300,
     * ripenedCount(200) gives 2.
     */
    public SqlDelightQuery ripenedCount(long timestamp_ms) {
      return new RipenedCountQuery(timestamp_ms);
    }

    public RowMapper<Long> ripenedCountMapper() {
      return new RowMapper<Long>() {
        @Override public Long map(Cursor cursor) {
          return cursor.getLong(0);
        }
      };
    }

    /**
     * Returns the row with the smallest _id. On an empty table MIN yields NULL, no row matches,
     * and the result is empty.
     */
    public SqlDelightQuery firstEntry() {
      return new SqlDelightQuery("SELECT *\n"
          + "FROM local_payments_tasks\n"
          + "WHERE _id = ( SELECT MIN(_id) FROM local_payments_tasks )",
          new TableSet("local_payments_tasks"));
    }

    public Mapper<T> firstEntryMapper() {
      return new Mapper<T>(this);
    }

    /**
     * Several rows can share an entry_id, so only the one with the latest timestamp is returned.
     */
    public SqlDelightQuery getEntry(String entry_id) {
      return new GetEntryQuery(entry_id);
    }

    public Mapper<T> getEntryMapper() {
      return new Mapper<T>(this);
    }

    /**
     * Ordered newest timestamp first, which need not match insertion order by _id.
     */
    public SqlDelightQuery allEntries() {
      return new SqlDelightQuery("SELECT *\n"
          + "FROM local_payments_tasks\n"
          + "ORDER BY timestamp_ms DESC",
          new TableSet("local_payments_tasks"));
    }

    public Mapper<T> allEntriesMapper() {
      return new Mapper<T>(this);
    }

    /**
     * Binds the id as parameter 1, which is the ?1 placeholder in the SQL.
     */
    private final class GetEntryQuery extends SqlDelightQuery {
      private final String entry_id;

      GetEntryQuery(String entry_id) {
        super("SELECT *\n"
            + "FROM local_payments_tasks\n"
            + "WHERE entry_id = ?1\n"
            + "ORDER BY timestamp_ms DESC\n"
            + "LIMIT 1",
            new TableSet("local_payments_tasks"));
        this.entry_id = entry_id;
      }

      @Override public void bindTo(SupportSQLiteProgram statement) {
        statement.bindString(1, entry_id);
      }
    }

    private final class RipenedCountQuery extends SqlDelightQuery {
      private final long timestamp_ms;

      RipenedCountQuery(long timestamp_ms) {
        super("SELECT COUNT(*)\n"
            + "FROM local_payments_tasks\n"
            + "WHERE timestamp_ms <= ?1", new TableSet("local_payments_tasks"));
        this.timestamp_ms = timestamp_ms;
      }

      @Override public void bindTo(SupportSQLiteProgram statement) {
        statement.bindLong(1, timestamp_ms);
      }
    }
  }

  /**
   * Reads columns by position 0 to 3, so it relies on SELECT * returning _id, entry_id,
   * timestamp_ms and data in CREATE_TABLE order. Every query that uses it selects all columns.
   */
  final class Mapper<T extends LocalPaymentModel> implements RowMapper<T> {
    private final Factory<T> localPaymentModelFactory;

    public Mapper(Factory<T> localPaymentModelFactory) {
      this.localPaymentModelFactory = localPaymentModelFactory;
    }

    /**
     * _id is checked for NULL because the creator takes a boxed Long.
     */
    @Override public T map(Cursor cursor) {
      return localPaymentModelFactory.creator.create(
          cursor.isNull(0) ? null : cursor.getLong(0),
          cursor.getString(1),
          cursor.getLong(2),
          cursor.getBlob(3)
      );
    }
  }

  /**
   * _id is left out so SQLite assigns a new row id, which is what firstEntry and DeleteFirstEntry
   * order by.
   */
  final class InsertEntry extends SqlDelightStatement {
    public InsertEntry(SupportSQLiteDatabase database) {
      super("local_payments_tasks", database.compileStatement("INSERT INTO local_payments_tasks (entry_id, timestamp_ms, data)\n"
          + "VALUES (?, ?, ?)"));
    }

    public void bind(String entry_id, long timestamp_ms, byte[] data) {
      bindString(1, entry_id);
      bindLong(2, timestamp_ms);
      bindBlob(3, data);
    }
  }

  /**
   * WHERE 1 is always true, so every row is deleted.
   */
  final class DeleteAllEntries extends SqlDelightStatement {
    public DeleteAllEntries(SupportSQLiteDatabase database) {
      super("local_payments_tasks", database.compileStatement("DELETE FROM local_payments_tasks\n"
          + "WHERE 1"));
    }
  }

  /**
   * Removes the same row that firstEntry returns; on an empty table it deletes nothing.
   */
  final class DeleteFirstEntry extends SqlDelightStatement {
    public DeleteFirstEntry(SupportSQLiteDatabase database) {
      super("local_payments_tasks", database.compileStatement("DELETE FROM local_payments_tasks\n"
          + "WHERE _id = ( SELECT MIN(_id) FROM local_payments_tasks )"));
    }
  }
}
