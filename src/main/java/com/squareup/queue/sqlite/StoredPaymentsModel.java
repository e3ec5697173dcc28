/*
 * Declares the SQLite schema and SQL for a stored-payments table, and the glue that turns its rows
 * into model objects. Factory holds a Creator and hands out query objects paired with row mappers.
 * Each Mapper reads columns by position and passes them to that Creator, so the column order of
 * every full-row SELECT must match CREATE_TABLE. The statement classes compile insert and delete
 * SQL against a given database. The interface-level mapper constants wrap the entry type's own
 * factory so callers get int counts, entries or id lists from a cursor already positioned on its
 * first row.
 */
package com.squareup.queue.sqlite;

import android.database.Cursor;

import shadow.androidx.sqlite.db.SupportSQLiteDatabase;
import shadow.androidx.sqlite.db.SupportSQLiteProgram;
import shadow.com.squareup.sqldelight.prerelease.RowMapper;
import shadow.com.squareup.sqldelight.prerelease.SqlDelightQuery;
import shadow.com.squareup.sqldelight.prerelease.SqlDelightStatement;
import shadow.com.squareup.sqldelight.prerelease.internal.TableSet;

public interface StoredPaymentsModel {
    /** Mappers of the store's queries, read at the first row of their cursor. */
    RowMapper<Integer> COUNT_MAPPER =
        cursor -> StoredPaymentsEntry.FACTORY.countMapper().map(cursor).intValue();
    /**
     * Reads COUNT(DISTINCT entry_id) from column 0 as a Long and narrows it with intValue, so rows
     * sharing one entry_id are counted once.
     */
    RowMapper<Integer> DISTINCT_COUNT_MAPPER =
        cursor -> StoredPaymentsEntry.FACTORY.distinctCountMapper().map(cursor).intValue();
    RowMapper<StoredPaymentsEntry> FIRST_ENTRY_MAPPER = StoredPaymentsEntry.FACTORY.firstEntryMapper();
    RowMapper<StoredPaymentsEntry> OLDEST_ENTRY_MAPPER =
        StoredPaymentsEntry.FACTORY.oldestEntryMapper();
    RowMapper<StoredPaymentsEntry> FETCH_ENTRY_RESULT_MAPPER =
        StoredPaymentsEntry.FACTORY.getEntryMapper();
    /**
     * Unlike the single-row mappers, this reads the current row and then every later row through
     * moveToNext, so it must be called with the cursor already on the first result row; ids a, b,
     * a in the table yield a two-element list from the DISTINCT query.
     */
    RowMapper<java.util.List<String>> ALL_DISTINCT_ENTRY_IDS_MAPPER = cursor -> {
        java.util.List<String> ids = new java.util.ArrayList<>();
        do {
            ids.add(StoredPaymentsEntry.FACTORY.allDistinctEntryIdsMapper().map(cursor));
        } while (cursor.moveToNext());
        return ids;
    };

    @Deprecated
    String TABLE_NAME = "stored_payments";

    @Deprecated
    String _ID = "_id";

    @Deprecated
    String ENTRY_ID = "entry_id";

    @Deprecated
    String TIMESTAMP_MS = "timestamp_ms";

    @Deprecated
    String DATA = "data";

    /**
     * Inserts must supply non-null entry_id, timestamp_ms and data, and a negative timestamp_ms
     * fails the CHECK constraint; _id, as INTEGER PRIMARY KEY, aliases SQLite's rowid and is
     * assigned when omitted.
     */
    String CREATE_TABLE = ""
            + "CREATE TABLE stored_payments (\n"
            + "  -- Alias for ROWID.\n"
            + "  _id INTEGER PRIMARY KEY,\n"
            + "\n"
            + "  -- Identifier associated with the stored payment represented by this entry."
            + " Possibly non-unique.\n"
            + "  entry_id TEXT NOT NULL,\n"
            + "\n"
            + "  -- Timestamp of the stored payment, in milliseconds since epoch.\n"
            + "  timestamp_ms INTEGER NOT NULL CHECK (timestamp_ms >= 0),\n"
            + "\n"
            + "  -- Binary representation of the stored payment.\n"
            + "  data BLOB NOT NULL\n"
            + ")";

    /**
     * Alias for ROWID.
     */
    Long _id();

    /**
     * Identifier associated with the stored payment represented by this entry. Possibly non-unique.
     */
    String entry_id();

    /**
     * Timestamp of the stored payment, in milliseconds since epoch.
     */
    long timestamp_ms();

    /**
     * Binary representation of the stored payment.
     */
    byte[] data();

    /**
     * Builds a model from one row's column values in table order; every Mapper made by a Factory
     * routes full-row results through it.
     */
    interface Creator<T extends StoredPaymentsModel> {
        T create(Long _id, String entry_id, long timestamp_ms, byte[] data);
    }

    /**
     * WHERE 1 is always true, so the compiled statement removes every row of the table named to
     * the superclass.
     */
    final class DeleteAllEntries extends SqlDelightStatement {
        public DeleteAllEntries(SupportSQLiteDatabase database) {
            super("stored_payments", database.compileStatement("DELETE FROM stored_payments\n"
                    + "WHERE 1"));
        }
    }

    /**
     * Removes only the row with the smallest _id, the same row firstEntry selects, so reading it
     * and then running this takes one entry off the front; on an empty table MIN is NULL and
     * nothing is deleted.
     */
    final class DeleteFirstEntry extends SqlDelightStatement {
        public DeleteFirstEntry(SupportSQLiteDatabase database) {
            super("stored_payments", database.compileStatement("DELETE FROM stored_payments\n"
                    + "WHERE _id = ( SELECT MIN(_id) FROM stored_payments )"));
        }
    }

    /**
     * _id is left out of the column list so SQLite assigns the rowid itself.
     */
    final class InsertEntry extends SqlDelightStatement {
        public InsertEntry(SupportSQLiteDatabase database) {
            super("stored_payments",
                    database.compileStatement(""
                            + "INSERT INTO stored_payments (entry_id, timestamp_ms, data)\n"
                            + "VALUES (?, ?, ?)"));
        }

        /**
         * Parameter indexes are 1-based and follow the VALUES order; call this before executing
         * the compiled insert.
         */
        public void bind(String entry_id, long timestamp_ms, byte[] data) {
            bindString(1, entry_id);
            bindLong(2, timestamp_ms);
            bindBlob(3, data);
        }
    }

    interface AllDistinctEntriesCreator<T extends AllDistinctEntriesModel> {
        T create(Long _id, String entry_id, long timestamp_ms, byte[] data);
    }

    interface AllDistinctEntriesModel {
        /**
         * Alias for ROWID.
         */
        Long _id();

        /**
         * Identifier associated with the stored payment represented by this entry. Possibly
         * non-unique.
         */
        String entry_id();

        /**
         * Timestamp of the stored payment, in milliseconds since epoch.
         */
        long timestamp_ms();

        /**
         * Binary representation of the stored payment.
         */
        byte[] data();
    }

    final class Mapper<T extends StoredPaymentsModel> implements RowMapper<T> {
        private final Factory<T> storedPaymentsModelFactory;

        public Mapper(Factory<T> storedPaymentsModelFactory) {
            this.storedPaymentsModelFactory = storedPaymentsModelFactory;
        }

        /**
         * Column 0 is checked for NULL because the Creator takes a boxed Long; indexes 1 to 3
         * assume entry_id, timestamp_ms and data in that order, as SELECT * on this table returns
         * them.
         */
        @Override public T map(Cursor cursor) {
            return storedPaymentsModelFactory.creator.create(
                    cursor.isNull(0) ? null : cursor.getLong(0),
                    cursor.getString(1),
                    cursor.getLong(2),
                    cursor.getBlob(3));
        }
    }

    final class AllDistinctEntriesMapper<T extends AllDistinctEntriesModel> implements
            RowMapper<T> {
        private final AllDistinctEntriesCreator<T> creator;

        public AllDistinctEntriesMapper(AllDistinctEntriesCreator<T> creator) {
            this.creator = creator;
        }

        /**
         * Same positional read as Mapper but through a caller-supplied creator, which works
         * because allDistinctEntries renames its MAX column back to timestamp_ms and keeps the
         * four-column order.
         */
        @Override public T map(Cursor cursor) {
            return creator.create(
                    cursor.isNull(0) ? null : cursor.getLong(0),
                    cursor.getString(1),
                    cursor.getLong(2),
                    cursor.getBlob(3));
        }
    }

    /**
     * Every mapper this factory returns reads through this one creator, so all its full-row
     * results share one model type.
     */
    final class Factory<T extends StoredPaymentsModel> {
        public final Creator<T> creator;

        public Factory(Creator<T> creator) {
            this.creator = creator;
        }

        public SqlDelightQuery count() {
            return new SqlDelightQuery(""
                    + "SELECT COUNT(*)\n"
                    + "FROM stored_payments", new TableSet("stored_payments"));
        }

        /**
         * COUNT(*) always yields exactly one row, 0 on an empty table, read here from column 0.
         */
        public RowMapper<Long> countMapper() {
            return new RowMapper<Long>() {
                @Override public Long map(Cursor cursor) {
                    return cursor.getLong(0);
                }
            };
        }

        public SqlDelightQuery distinctCount() {
            return new SqlDelightQuery(""
                    + "SELECT COUNT(DISTINCT entry_id)\n"
                    + "FROM stored_payments", new TableSet("stored_payments"));
        }

        public RowMapper<Long> distinctCountMapper() {
            return new RowMapper<Long>() {
                @Override public Long map(Cursor cursor) {
                    return cursor.getLong(0);
                }
            };
        }

        /**
         * Matches at most one row since _id is unique; an empty table gives an empty cursor.
         */
        public SqlDelightQuery firstEntry() {
            return new SqlDelightQuery(""
                    + "SELECT *\n"
                    + "FROM stored_payments\n"
                    + "WHERE _id = ( SELECT MIN(_id) FROM stored_payments )",
                    new TableSet("stored_payments"));
        }

        public Mapper<T> firstEntryMapper() {
            return new Mapper<T>(this);
        }

        /**
         * Gets the most recent entry with the given entry id.
         */
        public SqlDelightQuery getEntry(String entry_id) {
            // The id is held by GetEntryQuery and bound only when the query program is bound.
            return new GetEntryQuery(entry_id);
        }

        public Mapper<T> getEntryMapper() {
            return new Mapper<T>(this);
        }

        /**
         * Every row whose timestamp equals the minimum matches, so ties on timestamp_ms return
         * several rows and the mapper reads whichever one the cursor sits on.
         */
        public SqlDelightQuery oldestEntry() {
            return new SqlDelightQuery(""
                    + "SELECT *\n"
                    + "FROM stored_payments\n"
                    + "WHERE timestamp_ms = ( SELECT MIN(timestamp_ms) FROM stored_payments )",
                    new TableSet("stored_payments"));
        }

        public Mapper<T> oldestEntryMapper() {
            return new Mapper<T>(this);
        }

        /**
         * Gets all the distinct entries i.e. grouped by id and ordered by timestamp in descending
         * order.
         * Effectively (1..1) relationship of stored_payment and entry_id (will support only one
         * stored_payment per unique entry_id)
         */
        public SqlDelightQuery allDistinctEntries() {
            // With exactly one MAX aggregate, SQLite takes the bare _id and data columns from the
            // row holding the largest timestamp in each entry_id group; rows (1, "a", 100) and (2,
            // "a", 300) collapse to _id 2 with timestamp 300, and the groups are then listed
            // newest first.
            return new SqlDelightQuery(""
                    + "SELECT _id, entry_id, MAX(timestamp_ms) AS timestamp_ms, data\n"
                    + "FROM stored_payments\n"
                    + "GROUP BY entry_id\n"
                    + "ORDER BY timestamp_ms DESC", new TableSet("stored_payments"));
        }

        public <R extends AllDistinctEntriesModel> AllDistinctEntriesMapper<R>
        allDistinctEntriesMapper(AllDistinctEntriesCreator<R> creator) {
            return new AllDistinctEntriesMapper<R>(creator);
        }

        /**
         * Returns one row per distinct entry_id in column 0, which allDistinctEntryIdsMapper reads
         * one row at a time.
         */
        public SqlDelightQuery allDistinctEntryIds() {
            return new SqlDelightQuery(""
                    + "SELECT DISTINCT(entry_id)\n"
                    + "FROM stored_payments", new TableSet("stored_payments"));
        }

        public RowMapper<String> allDistinctEntryIdsMapper() {
            return new RowMapper<String>() {
                @Override public String map(Cursor cursor) {
                    return cursor.getString(0);
                }
            };
        }

        private final class GetEntryQuery extends SqlDelightQuery {
            private final String entry_id;

            GetEntryQuery(String entry_id) {
                // ?1 is the numbered parameter filled in bindTo; sorting by timestamp descending
                // with LIMIT 1 picks the latest of several rows sharing the id, and no match gives
                // an empty cursor.
                super("SELECT *\n"
                                + "FROM stored_payments\n"
                                + "WHERE entry_id = ?1\n"
                                + "ORDER BY timestamp_ms DESC\n"
                                + "LIMIT 1",
                        new TableSet("stored_payments"));
                this.entry_id = entry_id;
            }

            @Override public void bindTo(SupportSQLiteProgram statement) {
                statement.bindString(1, entry_id);
            }
        }
    }
}
