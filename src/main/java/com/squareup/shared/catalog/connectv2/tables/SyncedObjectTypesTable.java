/*
 * Keeps a one-column SQL table of object type codes. The Query enum builds each SQL string once
 * from templates with the table and column names filled in. create must run before the other
 * methods. insert and delete each bind a single long, and readAllObjectTypes returns a cursor over
 * every stored code in ascending order.
 */
package com.squareup.shared.catalog.connectv2.tables;

import com.squareup.shared.catalog.HasQuery;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;

/**
 * Stores {@link DatabaseObjectType} values to indicate which objects
 * are available in the {@link ConnectV2ObjectsTable}.
 *
 * <pre>
 * +-------------+
 * | object_type |
 * +-------------+
 * |     1       |
 * |     2       |
 * |     3       |
 * +-------------+
 * </pre>
 */
public class SyncedObjectTypesTable {
    public static String NAME = "connectv2_synced_object_types";
    public static String COLUMN_OBJECT_TYPE = "object_type";

    private static SyncedObjectTypesTable INSTANCE;

    /**
     * Creates one shared instance on the first call; later calls return the same object.
     */
    public static SyncedObjectTypesTable instance() {
        if (INSTANCE == null) {
            INSTANCE = new SyncedObjectTypesTable();
        }
        return INSTANCE;
    }

    public enum Query implements HasQuery {
        /**
         * The INTEGER PRIMARY KEY column makes the type code the row key, so each code can appear
         * at most once.
         */
        CREATE(PhraseLite.from("CREATE TABLE {table} ({object_type} INTEGER PRIMARY KEY)")
                .put("table", NAME)
                .put("object_type", COLUMN_OBJECT_TYPE)
                .format()
                .toString()),

        DELETE(PhraseLite.from("DELETE from {table} WHERE {object_type} = ?")
                .put("table", NAME)
                .put("object_type", COLUMN_OBJECT_TYPE)
                .format()
                .toString()),

        /**
         * Has no conflict clause, so inserting a type code already present fails on the primary
         * key instead of replacing the row.
         */
        INSERT(PhraseLite.from("INSERT INTO {table} ({object_type}) VALUES (?)")
                .put("table", NAME)
                .put("object_type", COLUMN_OBJECT_TYPE)
                .format()
                .toString()),

        /**
         * Ordering by the code gives callers the types in ascending numeric order, for example 1,
         * 2, 3.
         */
        READ_ALL_OBJECT_TYES(PhraseLite.from("SELECT {object_type} FROM {table} ORDER BY {object_type} ASC")
                .put("table", NAME)
                .put("object_type", COLUMN_OBJECT_TYPE)
                .format()
                .toString());

        private final String query;

        Query(String query) {
            this.query = query;
        }

        @Override
        public String getQuery() {
            return query;
        }
    }

    public void create(SQLDatabase database) {
        database.execSQL(Query.CREATE.getQuery());
    }

    /**
     * Delete an object type from the synced object types table.
     */
    public void delete(SQLDatabase database, long objectType) {
        SQLStatementBuilder.forStatement(database, Query.DELETE.getQuery())
                .bindLong(objectType)
                .execute();
    }

    /**
     * Add an object type to the synced object types table.
     */
    public void insert(SQLDatabase db, long objectType) {
        SQLStatementBuilder.forStatement(db, Query.INSERT.getQuery())
                .bindLong(objectType)
                .execute();
    }

    public SQLCursor readAllObjectTypes(SQLDatabase db) {
        // Passes null for the arguments because this query has no placeholders to bind.
        return db.rawQuery(Query.READ_ALL_OBJECT_TYES.getQuery(), null);
    }
}
