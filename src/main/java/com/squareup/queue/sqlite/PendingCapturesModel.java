/*
 * Describes the pending_captures SQLite table and the SQL run on it: the schema, the column
 * accessors a row type must supply, three compiled write statements (insert, delete lowest _id,
 * delete all) and a Factory that builds read queries with matching row mappers. Every Mapper reads
 * columns by position, so SELECT * must keep the CREATE_TABLE order _id, entry_id, timestamp_ms,
 * data. A caller supplies a Creator through the Factory, and each Mapper calls it once per cursor
 * row to build the row object.
 */
package com.squareup.queue.sqlite;

import android.database.Cursor;

import shadow.androidx.sqlite.db.SupportSQLiteDatabase;
import shadow.androidx.sqlite.db.SupportSQLiteProgram;
import shadow.com.squareup.sqldelight.prerelease.RowMapper;
import shadow.com.squareup.sqldelight.prerelease.SqlDelightQuery;
import shadow.com.squareup.sqldelight.prerelease.SqlDelightStatement;
import shadow.com.squareup.sqldelight.prerelease.internal.TableSet;

public interface PendingCapturesModel {
  /**
   * The CHECK makes SQLite reject any row with a negative timestamp_ms, so InsertEntry fails on
   * such input.
   */
  String CREATE_TABLE = "CREATE TABLE pending_captures (\n  -- Alias for ROWID.\n  _id INTEGER PRIMARY KEY,\n\n  /*\n   * Identifier associated with the pending capture represented by this entry (currently for\n   * logging purposes only).\n   */\n  entry_id TEXT NOT NULL,\n\n  -- Timestamp of the pending capture, in milliseconds since epoch.\n  timestamp_ms INTEGER NOT NULL CHECK (timestamp_ms >= 0),\n\n  -- Binary representation of the pending capture.\n  data BLOB NOT NULL\n)";

  @Deprecated
  String DATA = "data";

  @Deprecated
  String ENTRY_ID = "entry_id";

  @Deprecated
  String TABLE_NAME = "pending_captures";

  @Deprecated
  String TIMESTAMP_MS = "timestamp_ms";

  @Deprecated
  String _ID = "_id";

  Long _id();

  byte[] data();

  String entry_id();

  long timestamp_ms();

  final class DeleteAllEntries extends SqlDelightStatement {
    public DeleteAllEntries(SupportSQLiteDatabase database) {
      // WHERE 1 is true for every row, so this empties the table; on an empty table it changes
      // nothing.
      super("pending_captures", database.compileStatement("DELETE FROM pending_captures\nWHERE 1"));
    }
  }

  final class DeleteFirstEntry extends SqlDelightStatement {
    public DeleteFirstEntry(SupportSQLiteDatabase database) {
      // Removes the row with the lowest _id; on an empty table MIN returns NULL, no row equals
      // NULL, and nothing is deleted.
      super("pending_captures", database.compileStatement(
          "DELETE FROM pending_captures\nWHERE _id = ( SELECT MIN(_id) FROM pending_captures )"));
    }
  }

  final class InsertEntry extends SqlDelightStatement {
    public InsertEntry(SupportSQLiteDatabase database) {
      // _id is left out so SQLite assigns the row id itself.
      super("pending_captures", database.compileStatement(
          "INSERT INTO pending_captures (entry_id, timestamp_ms, data)\nVALUES (?, ?, ?)"));
    }

    /**
     * Bind positions are 1-based and follow the column list: entry_id, then timestamp_ms, then
     * data.
     */
    public void bind(String entry_id, long timestamp_ms, byte[] data) {
      bindString(1, entry_id);
      bindLong(2, timestamp_ms);
      bindBlob(3, data);
    }
  }

  final class Factory<T extends PendingCapturesModel> {
    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    public SqlDelightQuery count() {
      return new SqlDelightQuery("SELECT COUNT(*)\nFROM pending_captures",
          new TableSet("pending_captures"));
    }

    public SqlDelightQuery ripenedCount(long timestamp_ms) {
      return new RipenedCountQuery(timestamp_ms);
    }

    public SqlDelightQuery firstEntry() {
      // Uses the same lowest-_id rule as DeleteFirstEntry, so if nothing changes in between, both
      // act on the same row; an empty table yields no rows.
      return new SqlDelightQuery(
          "SELECT *\nFROM pending_captures\nWHERE _id = ( SELECT MIN(_id) FROM pending_captures )",
          new TableSet("pending_captures"));
    }

    public SqlDelightQuery getEntry(String entry_id) {
      return new GetEntryQuery(entry_id);
    }

    public SqlDelightQuery oldestEntry() {
      // Matches the smallest timestamp rather than the lowest _id, so every row tied on that
      // timestamp comes back.
      return new SqlDelightQuery(
          "SELECT *\nFROM pending_captures\nWHERE timestamp_ms = ( SELECT MIN(timestamp_ms) FROM pending_captures )",
          new TableSet("pending_captures"));
    }

    public SqlDelightQuery allEntries() {
      return new SqlDelightQuery("SELECT *\nFROM pending_captures\nORDER BY timestamp_ms DESC",
          new TableSet("pending_captures"));
    }

    public RowMapper<Long> countMapper() {
      return new RowMapper<Long>() {
        @Override public Long map(Cursor cursor) {
          // COUNT(*) returns one row with a single column, hence index 0.
          return cursor.getLong(0);
        }
      };
    }

    public RowMapper<Long> ripenedCountMapper() {
      return new RowMapper<Long>() {
        @Override public Long map(Cursor cursor) {
          return cursor.getLong(0);
        }
      };
    }

    public Mapper<T> firstEntryMapper() {
      return new Mapper<>(this);
    }

    public Mapper<T> getEntryMapper() {
      return new Mapper<>(this);
    }

    public Mapper<T> oldestEntryMapper() {
      return new Mapper<>(this);
    }

    public Mapper<T> allEntriesMapper() {
      return new Mapper<>(this);
    }

    private final class GetEntryQuery extends SqlDelightQuery {
      private final String entry_id;

      GetEntryQuery(String entry_id) {
        // When several rows share an entry_id, the one with the largest timestamp_ms is returned
        // and LIMIT 1 drops the rest; no match yields no rows.
        super("SELECT *\nFROM pending_captures\nWHERE entry_id = ?1\nORDER BY timestamp_ms DESC\nLIMIT 1",
            new TableSet("pending_captures"));
        this.entry_id = entry_id;
      }

      @Override public void bindTo(SupportSQLiteProgram program) {
        program.bindString(1, entry_id);
      }
    }

    private final class RipenedCountQuery extends SqlDelightQuery {
      private final long timestamp_ms;

      RipenedCountQuery(long timestamp_ms) {
        // Counts rows at or before the cutoff: with rows at 100, 200 and 300 and a cutoff of 200,
        // the result is 2.
        super("SELECT COUNT(*)\nFROM pending_captures\nWHERE timestamp_ms <= ?1",
            new TableSet("pending_captures"));
        this.timestamp_ms = timestamp_ms;
      }

      @Override public void bindTo(SupportSQLiteProgram program) {
        program.bindLong(1, timestamp_ms);
      }
    }
  }

  final class Mapper<T extends PendingCapturesModel> implements RowMapper<T> {
    private final Factory<T> pendingCapturesModelFactory;

    public Mapper(Factory<T> pendingCapturesModelFactory) {
      this.pendingCapturesModelFactory = pendingCapturesModelFactory;
    }

    @Override public T map(Cursor cursor) {
      // Positions 0 to 3 follow the CREATE_TABLE order; _id is checked for NULL so that it maps to
      // a null Long instead of 0.
      return pendingCapturesModelFactory.creator.create(
          cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)),
          cursor.getString(1),
          cursor.getLong(2),
          cursor.getBlob(3));
    }
  }

  interface Creator<T extends PendingCapturesModel> {
    T create(Long _id, String entry_id, long timestamp_ms, byte[] data);
  }
}
