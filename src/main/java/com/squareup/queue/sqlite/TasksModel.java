/*
 * Declares the SQLite schema and SQL for a tasks table and the types that map its rows to model
 * objects. Factory pairs each query with a row mapper; Mapper reads the five columns by position
 * and passes them to the Factory's Creator, so every full-row SELECT must keep CREATE_TABLE's
 * column order. The statement classes compile insert and delete SQL against a given database. Rows
 * flagged with is_local_payment = 1 get their own count, time-bounded count and listing queries.
 */
package com.squareup.queue.sqlite;

import android.database.Cursor;

import shadow.androidx.sqlite.db.SupportSQLiteDatabase;
import shadow.androidx.sqlite.db.SupportSQLiteProgram;
import shadow.com.squareup.sqldelight.prerelease.RowMapper;
import shadow.com.squareup.sqldelight.prerelease.SqlDelightQuery;
import shadow.com.squareup.sqldelight.prerelease.SqlDelightStatement;
import shadow.com.squareup.sqldelight.prerelease.internal.TableSet;

public interface TasksModel {
    @Deprecated
    String TABLE_NAME = "tasks";

    @Deprecated
    String _ID = "_id";

    @Deprecated
    String ENTRY_ID = "entry_id";

    @Deprecated
    String TIMESTAMP_MS = "timestamp_ms";

    @Deprecated
    String IS_LOCAL_PAYMENT = "is_local_payment";

    @Deprecated
    String DATA = "data";

    /**
     * Inserts fail when entry_id or data is null, when timestamp_ms is negative, or when
     * is_local_payment is anything but 0 or 1.
     */
    String CREATE_TABLE = ""
            + "CREATE TABLE tasks (\n"
            + "  -- Alias for ROWID.\n"
            + "  _id INTEGER PRIMARY KEY,\n"
            + "\n"
            + "  /*\n"
            + "   * Identifier associated with the task represented by this entry (currently for"
            + " logging purposes\n"
            + "   * only).\n"
            + "   */\n"
            + "  entry_id TEXT NOT NULL,\n"
            + "\n"
            + "  -- Timestamp of the task, in milliseconds since epoch.\n"
            + "  timestamp_ms INTEGER NOT NULL CHECK (timestamp_ms >= 0),\n"
            + "\n"
            + "  -- True (i.e., 1) if the task represents a local payment.\n"
            + "  is_local_payment INTEGER NOT NULL CHECK (is_local_payment IN (0, 1)),\n"
            + "\n"
            + "  -- Binary representation of the task.\n"
            + "  data BLOB NOT NULL\n"
            + ")";

    /**
     * Alias for ROWID.
     */
    Long _id();

    /**
     * Identifier associated with the task represented by this entry (currently for logging
     * purposes only).
     */
    String entry_id();

    /**
     * Timestamp of the task, in milliseconds since epoch.
     */
    long timestamp_ms();

    /**
     * True (i.e., 1) if the task represents a local payment.
     */
    long is_local_payment();

    /**
     * Binary representation of the task.
     */
    byte[] data();

    /**
     * Receives one row's values in table order; is_local_payment arrives as a long holding 0 or 1.
     */
    interface Creator<T extends TasksModel> {
        T create(Long _id, String entry_id, long timestamp_ms, long is_local_payment,
                byte[] data);
    }

    final class DeleteAllEntries extends SqlDelightStatement {
        public DeleteAllEntries(SupportSQLiteDatabase database) {
            // WHERE 1 is always true, so every row is deleted.
            super("tasks", database.compileStatement("DELETE FROM tasks\n"
                    + "WHERE 1"));
        }
    }

    final class DeleteFirstEntry extends SqlDelightStatement {
        public DeleteFirstEntry(SupportSQLiteDatabase database) {
            // Targets the smallest _id, the same row firstEntry reads, so the two together take
            // one entry off the front; on an empty table nothing is deleted.
            super("tasks", database.compileStatement("DELETE FROM tasks\n"
                    + "WHERE _id = ( SELECT MIN(_id) FROM tasks )"));
        }
    }

    final class InsertEntry extends SqlDelightStatement {
        public InsertEntry(SupportSQLiteDatabase database) {
            // _id is omitted so SQLite assigns the rowid.
            super("tasks", database.compileStatement(""
                    + "INSERT INTO tasks (entry_id, timestamp_ms, is_local_payment, data)\n"
                    + "VALUES (?, ?, ?, ?)"));
        }

        /**
         * Indexes are 1-based in VALUES order; is_local_payment must be 0 or 1 to satisfy the
         * CHECK.
         */
        public void bind(String entry_id, long timestamp_ms, long is_local_payment,
                byte[] data) {
            bindString(1, entry_id);
            bindLong(2, timestamp_ms);
            bindLong(3, is_local_payment);
            bindBlob(4, data);
        }
    }

    final class Mapper<T extends TasksModel> implements RowMapper<T> {
        private final Factory<T> tasksModelFactory;

        public Mapper(Factory<T> tasksModelFactory) {
            this.tasksModelFactory = tasksModelFactory;
        }

        /**
         * Index 0 is checked for NULL because the Creator takes a boxed Long; 1 through 4 are
         * entry_id, timestamp_ms, is_local_payment and data, as SELECT * returns them.
         */
        @Override public T map(Cursor cursor) {
            return tasksModelFactory.creator.create(
                    cursor.isNull(0) ? null : cursor.getLong(0),
                    cursor.getString(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getBlob(4));
        }
    }

    final class Factory<T extends TasksModel> {
        public final Creator<T> creator;

        public Factory(Creator<T> creator) {
            this.creator = creator;
        }

        public SqlDelightQuery count() {
            return new SqlDelightQuery(""
                    + "SELECT COUNT(*)\n"
                    + "FROM tasks", new TableSet("tasks"));
        }

        public RowMapper<Long> countMapper() {
            return new RowMapper<Long>() {
                @Override public Long map(Cursor cursor) {
                    return cursor.getLong(0);
                }
            };
        }

        /**
         * COUNT(*) always returns one row, so the paired mapper reads column 0 and gets 0 when no
         * local payments exist.
         */
        public SqlDelightQuery localPaymentsCount() {
            return new SqlDelightQuery(""
                    + "SELECT COUNT(*)\n"
                    + "FROM tasks\n"
                    + "WHERE is_local_payment = 1", new TableSet("tasks"));
        }

        public RowMapper<Long> localPaymentsCountMapper() {
            return new RowMapper<Long>() {
                @Override public Long map(Cursor cursor) {
                    return cursor.getLong(0);
                }
            };
        }

        /**
         * Counts local payments stamped at or before the given time; with local rows at 100, 200
         * and 300, passing 200 gives 2.
         */
        public SqlDelightQuery ripenedLocalPaymentsCount(long timestamp_ms) {
            return new RipenedLocalPaymentsCountQuery(timestamp_ms);
        }

        public RowMapper<Long> ripenedLocalPaymentsCountMapper() {
            return new RowMapper<Long>() {
                @Override public Long map(Cursor cursor) {
                    return cursor.getLong(0);
                }
            };
        }

        /**
         * Matches at most one row, since _id is unique.
         */
        public SqlDelightQuery firstEntry() {
            return new SqlDelightQuery(""
                    + "SELECT *\n"
                    + "FROM tasks\n"
                    + "WHERE _id = ( SELECT MIN(_id) FROM tasks )", new TableSet("tasks"));
        }

        public Mapper<T> firstEntryMapper() {
            return new Mapper<T>(this);
        }

        /**
         * Gets the most recent entry with the given entry id.
         */
        public SqlDelightQuery getEntry(String entry_id) {
            return new GetEntryQuery(entry_id);
        }

        public Mapper<T> getEntryMapper() {
            return new Mapper<T>(this);
        }

        /**
         * Newest first; rows with equal timestamps come back in no defined order.
         */
        public SqlDelightQuery allLocalPaymentEntries() {
            return new SqlDelightQuery(""
                    + "SELECT *\n"
                    + "FROM tasks\n"
                    + "WHERE is_local_payment = 1\n"
                    + "ORDER BY timestamp_ms DESC", new TableSet("tasks"));
        }

        public Mapper<T> allLocalPaymentEntriesMapper() {
            return new Mapper<T>(this);
        }

        /**
         * Same ordering as allLocalPaymentEntries without the local-payment filter, so rows stored
         * with timestamp 0 sort last.
         */
        public SqlDelightQuery allEntries() {
            return new SqlDelightQuery(""
                    + "SELECT *\n"
                    + "FROM tasks\n"
                    + "ORDER BY timestamp_ms DESC", new TableSet("tasks"));
        }

        public Mapper<T> allEntriesMapper() {
            return new Mapper<T>(this);
        }

        private final class GetEntryQuery extends SqlDelightQuery {
            private final String entry_id;

            GetEntryQuery(String entry_id) {
                // Picks the newest of the rows sharing entry_id; TasksConverter writes "none" for
                // every non-local task, so that id can match many rows and only the latest is
                // returned.
                super("SELECT *\n"
                                + "FROM tasks\n"
                                + "WHERE entry_id = ?1\n"
                                + "ORDER BY timestamp_ms DESC\n"
                                + "LIMIT 1",
                        new TableSet("tasks"));
                this.entry_id = entry_id;
            }

            @Override public void bindTo(SupportSQLiteProgram statement) {
                statement.bindString(1, entry_id);
            }
        }

        private final class RipenedLocalPaymentsCountQuery extends SqlDelightQuery {
            private final long timestamp_ms;

            RipenedLocalPaymentsCountQuery(long timestamp_ms) {
                // ?1 is bound in bindTo as a long, and <= makes the time bound inclusive.
                super(""
                                + "SELECT COUNT(*)\n"
                                + "FROM tasks\n"
                                + "WHERE timestamp_ms <= ?1\n"
                                + "  AND is_local_payment = 1",
                        new TableSet("tasks"));
                this.timestamp_ms = timestamp_ms;
            }

            @Override public void bindTo(SupportSQLiteProgram statement) {
                statement.bindLong(1, timestamp_ms);
            }
        }
    }
}
