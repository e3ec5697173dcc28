package com.squareup.shared.catalog.connectv2.tables;

import com.squareup.shared.catalog.HasQuery;
import com.squareup.shared.catalog.Queries;
import com.squareup.shared.catalog.utils.LanguageUtils;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;

import java.util.Collection;
import java.util.Iterator;

/**
 * Used to store {@link DatabaseObject} in sql as protobuf.
 *
 * <pre>
 * +-----------+-----------+-----------+-----------+
 * | object_id | type      | sort_text | blob      |
 * +-----------+-----------+-----------+-----------+
 * |     1     | option    | Color     | (bytes)   |
 * |     2     | variation | Black     | (bytes)   |
 * |     3     | item      | White     | (bytes)   |
 * +-----------+-----------+-----------+-----------+
 * </pre>
 * <p>
 * object_id is {@link DatabaseObject#getId()}. Primary index for catalog objects.
 * object_type is {@link DatabaseObjectType#getValue()}.
 * object_type is indexed with sort_text to allow for sorting in select operations.
 * object_blob is the underlying {@link DatabaseObject} as a protobuf blob.
 */
public class ConnectV2ObjectsTable {
    public static final String NAME = "connectv2_objects";

    // Catalog object id, and primary index into catalog objects.
    public static final String COLUMN_ID = "connectv2_object_id";
    // Stores {@link DatabaseObject#getSortText()} as a convenience for sorting objects
    static final String COLUMN_SORT_TEXT = "connectv2_sort_text";
    // Stores {@link DatabaseObject#getObjectType()} as a convenience for getting objects by type,
    // and retrieving all object types available in the database
    static final String COLUMN_OBJECT_TYPE = "connectv2_object_type";
    // Stores the {@link DatabaseObject} as a blob protobuf.
    public static final String COLUMN_OBJECT = "connectv2_object_blob";

    private static ConnectV2ObjectsTable INSTANCE;

    /**
     * Lazy singleton with no synchronization; concurrent first calls may each build an instance.
     */
    public static ConnectV2ObjectsTable instance() {
        if (INSTANCE == null) {
            INSTANCE = new ConnectV2ObjectsTable();
        }
        return INSTANCE;
    }

    public enum Query implements HasQuery {
        CREATE(PhraseLite.from("CREATE TABLE {table} ("
                + "{object_id} TEXT PRIMARY KEY,"
                + "{object_type} INTEGER, "
                + "{sort_text} TEXT, "
                + "{object_blob} BLOB)") // Serialized object backed by protobuf api
                .put("table", NAME)
                .put("object_id", COLUMN_ID)
                .put("object_type", COLUMN_OBJECT_TYPE)
                .put("sort_text", COLUMN_SORT_TEXT)
                .put("object_blob", COLUMN_OBJECT)
                .format()
                .toString()),

        /**
         * Index on (type, sort_text NOCASE) matches SELECT_OBJECTS_BY_TYPE, which filters by type
         * and orders by sort_text with the same collation.
         */
        CREATE_TYPE_AND_SORT_TEXT_INDEX(
                PhraseLite.from("CREATE INDEX {idx} "
                        + "ON {table} ({object_type}, {sort_text} COLLATE NOCASE ASC)")
                        .put("idx", "idx_" + COLUMN_OBJECT_TYPE + "_and_sort_text")
                        .put("table", NAME)
                        .put("object_type", COLUMN_OBJECT_TYPE)
                        .put("sort_text", COLUMN_SORT_TEXT)
                        .format()
                        .toString()), // Used in `order by` conditions

        DELETE(PhraseLite.from("DELETE from {table} WHERE {object_id} = ?")
                .put("table", NAME)
                .put("object_id", COLUMN_ID)
                .format()
                .toString()),

        DELETE_BY_TYPE(PhraseLite.from("DELETE from {table} WHERE {object_type} = ?")
                .put("table", NAME)
                .put("object_type", COLUMN_OBJECT_TYPE)
                .format()
                .toString()),

        /**
         * INSERT OR REPLACE keyed on the TEXT primary key, so writing an existing id overwrites
         * its type, sort text and blob instead of failing.
         */
        INSERT_OR_REPLACE(PhraseLite.from("INSERT OR REPLACE INTO {table} " +
                "({object_id}, {object_type}, {sort_text}, {object_blob}) VALUES (?, ?, ?, ?)")
                .put("table", NAME)
                .put("object_type", COLUMN_OBJECT_TYPE)
                .put("object_id", COLUMN_ID)
                .put("sort_text", COLUMN_SORT_TEXT)
                .put("object_blob", COLUMN_OBJECT)
                .format()
                .toString()),

        // -------------------------------------------------
        //    O B J E C T   S E L E C T   Q U E R I E S
        // -------------------------------------------------
        SELECT_OBJECTS_BY_TYPE(PhraseLite.from("SELECT {object_type}, {object_blob}" +
                " FROM {table} " +
                "WHERE {object_type} = ? " +
                "ORDER BY {sort_text} COLLATE NOCASE ASC")
                .put("object_blob", COLUMN_OBJECT)
                .put("table", NAME)
                .put("object_type", COLUMN_OBJECT_TYPE)
                .put("sort_text", COLUMN_SORT_TEXT)
                .format()
                .toString()),

        /**
         * "%ids%" is left unformatted here and is filled in per call by selectObjectsByIds, since
         * the number of ids is only known then.
         */
        SELECT_IDS_AND_OBJECTS_BY_IDS(PhraseLite.from("SELECT {object_type}, {object_blob}, {object_id}" +
                " FROM {table} WHERE {object_id} IN (%ids%) AND {object_type} = ?")
                .put("table", NAME)
                .put("object_id", COLUMN_ID)
                .put("object_blob", COLUMN_OBJECT)
                .put("object_type", COLUMN_OBJECT_TYPE)
                .format()
                .toString()),

        // TODO we are relying on the id being globally unique here
        // across type. Is that wise?
        SELECT_OBJECT_BY_ID(PhraseLite.from("SELECT {object_type}, {object_blob}" +
                " FROM {table} WHERE {object_id} = ? AND {object_type} = ?")
                .put("object_type", COLUMN_OBJECT_TYPE)
                .put("object_blob", COLUMN_OBJECT)
                .put("table", NAME)
                .put("object_id", COLUMN_ID)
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

    /**
     * The index is created after the table because it refers to the table's columns.
     */
    public void create(SQLDatabase database) {
        database.execSQL(Query.CREATE.getQuery());
        database.execSQL(Query.CREATE_TYPE_AND_SORT_TEXT_INDEX.getQuery());
    }

    public void delete(SQLDatabase database, String uid) {
        SQLStatementBuilder.forStatement(database, Query.DELETE.getQuery())
                .bindString(uid)
                .execute();
    }

    public void deleteAllObjectsWithType(SQLDatabase database, long objectType) {
        SQLStatementBuilder.forStatement(database, Query.DELETE_BY_TYPE.getQuery())
                .bindLong(objectType)
                .execute();
    }

    public void insertOrReplace(SQLDatabase database, String uid, long type, String sortText, byte[] obj) {
        // TODO collation? Add trigger to build into some auto-maintained column?
        String normalizedSortText = LanguageUtils.normalize(sortText);
        SQLStatementBuilder.forStatement(database, Query.INSERT_OR_REPLACE.getQuery())
                .bindString(uid)
                .bindLong(type)
                .bindString(normalizedSortText)
                .bindBlob(obj)
                .execute();
    }

    /**
     * Both id and type must match, so an id stored under a different type gives an empty cursor.
     * The type is bound as its decimal string.
     */
    public SQLCursor selectObjectById(SQLDatabase db, String id, long objectType) {
        String query = Query.SELECT_OBJECT_BY_ID.getQuery();
        String[] args = new String[] {id, Long.toString(objectType)};
        return db.rawQuery(query, args);
    }

    public SQLCursor selectObjectsByType(SQLDatabase db, long objectType) {
        String query = Query.SELECT_OBJECTS_BY_TYPE.getQuery();
        String[] args = new String[] {Long.toString(objectType)};
        return db.rawQuery(query, args);
    }

    // Given a list of object ids, return a list of objects with
    // those ids.
    // TODO the objects Type part is redundant here and could be
    // a bug.
    public SQLCursor selectObjectsByIds(SQLDatabase db,
                                        Collection<String> fks,
                                        long objectType) {
        // Builds one bind argument per id plus one more for the object type, so N ids give N + 1
        // args, with the type last to match the trailing "?" after the IN list.
        String[] args = new String[fks.size() + 1];
        Iterator<String> fkIterator = fks.iterator();
        int idx = 0;
        while (fkIterator.hasNext()) {
            args[idx] = fkIterator.next();
            idx++;
        }
        // Set objectType in final slot.
        args[idx] = Long.toString(objectType);

        // The "%ids%" marker is swapped for one "?" per id. With an empty collection the IN list
        // has no placeholders and args holds only the type.
        String query = Query.SELECT_IDS_AND_OBJECTS_BY_IDS.getQuery()
                .replace("%ids%", Queries.groupPlaceholder(fks.size()));
        return db.rawQuery(query, args);
    }
}
