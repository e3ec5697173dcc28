/*
 * Stores catalog objects as serialized blobs keyed by object id, with token, object type, item
 * type and sort text kept in separate columns so rows can be found, counted and ordered without
 * reading the blob. create builds the table and three indexes; insertOrReplace writes one row and
 * delete removes one by id. The select methods hand back open cursors for callers to read and
 * close, and the batch and item-type queries swap a %name% marker for a placeholder group before
 * running. Counts pass their cursor to Queries.intFromCountCursor. The single lazily created
 * instance holds no state, and the database is passed to each call.
 */
package com.squareup.shared.catalog;

import com.squareup.api.items.Item;
import com.squareup.shared.catalog.models.CatalogObjectType;
import com.squareup.shared.catalog.utils.LanguageUtils;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;

import java.util.Collection;
import java.util.List;

public class ObjectsTable {

  static final String NAME = "objects";

  static final String COLUMN_ID = "object_id";
  static final String COLUMN_TOKEN = "object_token";
  static final String COLUMN_OBJECT_TYPE = "object_type";
  static final String COLUMN_OBJECT = "object_blob";
  static final String COLUMN_ITEM_TYPE = "item_type";
  static final String COLUMN_SORT_TEXT = "sort_text";
  /**
   * Returns only the blob column of every row, with no ORDER BY, so row order is not defined.
   */
  private static final String READ_ALL_OBJECTS = "SELECT "
      + COLUMN_OBJECT + " FROM " + NAME;
  private static final String COUNT_ALL_OBJECTS = "SELECT count(*) FROM " + NAME;

  /**
   * PhraseLite fills the brace names when the enum loads, while markers such as %item_types%,
   * %tokens% and %ids% survive as literal text for the query methods to replace at call time.
   */
  public static enum Query implements HasQuery {
    /**
     * The object id is the primary key, so each id maps to at most one row; the token has no
     * unique constraint.
     */
    CREATE(PhraseLite.from("CREATE TABLE {table} ("//
        + "{object_id} TEXT PRIMARY KEY, "//
        + "{object_token} TEXT,"//
        + "{object_type} INTEGER, "//
        + "{item_type} INTEGER, "//
        + "{sort_text} TEXT, "//
        + "{object_blob} BLOB)")//
            .put("table", NAME)//
            .put("object_id", COLUMN_ID)//
            .put("object_token", COLUMN_TOKEN)//
            .put("object_type", COLUMN_OBJECT_TYPE)//
            .put("item_type", COLUMN_ITEM_TYPE)//
            .put("sort_text", COLUMN_SORT_TEXT)//
            .put("object_blob", COLUMN_OBJECT)//
            .format().toString()),
    CREATE_OBJECT_AND_ITEM_TYPE_INDEX(PhraseLite.from("CREATE INDEX {idx} ON {table}"//
        + "({object_type}, {item_type})")//
            .put("idx", "idx_object_and_item_type")//
            .put("table", NAME)//
            .put("object_type", COLUMN_OBJECT_TYPE)//
            .put("item_type", COLUMN_ITEM_TYPE)//
            .format().toString()),
    /**
     * Matches the ORDER BY of SELECT_OBJECTS_BY_TYPE, including NOCASE, so SQLite can use this
     * index both to filter on type and to return rows already sorted.
     */
    CREATE_TYPE_AND_SORT_TEXT_INDEX(PhraseLite.from("CREATE INDEX {idx} ON {table} "//
        + "({object_type}, {sort_text} COLLATE NOCASE ASC)")//
            .put("idx", "idx_object_type_and_sort_text")//
            .put("table", NAME)//
            .put("object_type", COLUMN_OBJECT_TYPE)//
            .put("sort_text", COLUMN_SORT_TEXT)//
            .format().toString()),
    CREATE_TOKEN_INDEX(PhraseLite.from("CREATE INDEX {idx} ON {table} ({object_token})")//
        .put("idx", "idx_object_token")//
        .put("table", NAME)//
        .put("object_token", COLUMN_TOKEN)//
        .format().toString()),
    /**
     * The ITEM object type is inlined as a quoted literal rather than bound, leaving %item_types%
     * as the only part filled by Queries.rawQueryWithItemTypes.
     */
    COUNT_ITEMS_WITH_TYPES(PhraseLite.from("SELECT count(*) FROM {table} WHERE "//
        + "{object_type} = '{item}' AND "//
        + "{item_type} IN (%item_types%)")//
            .put("table", NAME)//
            .put("object_type", COLUMN_OBJECT_TYPE)//
            .put("item", CatalogObjectType.ITEM.getProtoTypeValue())//
            .put("item_type", COLUMN_ITEM_TYPE)//
            .format().toString()),
    COUNT_OBJECTS_BY_TYPE(PhraseLite.from("SELECT count(*) FROM {table} WHERE "//
        + "{object_type} = ?")//
            .put("table", NAME)//
            .put("object_type", COLUMN_OBJECT_TYPE)//
            .format().toString()),
    DELETE(PhraseLite.from("DELETE from {table} WHERE {object_id} = ?")//
        .put("table", NAME)//
        .put("object_id", COLUMN_ID)//
        .format().toString()),
    /**
     * On an id conflict SQLite deletes the old row and inserts the new one, so writing an existing
     * id replaces all of its columns.
     */
    INSERT_OR_REPLACE(PhraseLite.from("INSERT OR REPLACE INTO {table} ("//
        + "{object_id}, {object_token}, {object_type}, {item_type}, {sort_text}, {object_blob}) "//
        + "VALUES (?, ?, ?, ?, ?, ?)")//
            .put("table", NAME)//
            .put("object_type", COLUMN_OBJECT_TYPE)//
            .put("item_type", COLUMN_ITEM_TYPE)//
            .put("object_id", COLUMN_ID)//
            .put("object_token", COLUMN_TOKEN)//
            .put("sort_text", COLUMN_SORT_TEXT)//
            .put("object_blob", COLUMN_OBJECT)//
            .format().toString()),
    SELECT_OBJECTS_BY_TYPE(PhraseLite.from("SELECT {object_blob} FROM {table} WHERE "//
        + "{object_type} = ? "//
        + "ORDER BY {sort_text} COLLATE NOCASE ASC")//
            .put("object_blob", COLUMN_OBJECT)//
            .put("table", NAME)//
            .put("object_type", COLUMN_OBJECT_TYPE)//
            .put("sort_text", COLUMN_SORT_TEXT)//
            .format().toString()),
    /**
     * Because the id is the primary key, the cursor holds zero or one row.
     */
    SELECT_OBJECT_BY_ID(PhraseLite.from("SELECT {object_blob} FROM {table} WHERE "//
        + "{object_id} = ?")//
            .put("object_blob", COLUMN_OBJECT)//
            .put("table", NAME)//
            .put("object_id", COLUMN_ID)//
            .format().toString()),
    /**
     * The token column is not unique, so this cursor can hold more than one row.
     */
    SELECT_OBJECT_BY_TOKEN(PhraseLite.from("SELECT {object_blob} FROM {table} WHERE "//
        + "{object_token} = ?")//
            .put("object_blob", COLUMN_OBJECT)//
            .put("table", NAME)//
            .put("object_token", COLUMN_TOKEN)//
            .format().toString()),
    /**
     * Returns the token beside each blob because an IN query returns rows in no set order, so
     * callers must match rows back by token.
     */
    SELECT_TOKENS_AND_OBJECTS_BY_TOKENS(PhraseLite.from("SELECT {object_token}, {object_blob} FROM {table} WHERE "//
        + "{object_token} IN (%tokens%)")//
            .put("table", NAME)//
            .put("object_token", COLUMN_TOKEN)//
            .put("object_blob", COLUMN_OBJECT)//
            .format().toString()),
    /**
     * Returns the id beside each blob so callers can match rows back to the ids they asked for.
     */
    SELECT_IDS_AND_OBJECTS_BY_IDS(PhraseLite.from("SELECT {object_id}, {object_blob} FROM {table} WHERE "//
        + "{object_id} IN (%ids%)")//
            .put("table", NAME)//
            .put("object_id", COLUMN_ID)//
            .put("object_blob", COLUMN_OBJECT)//
            .format().toString()),
    SELECT_IDS_FOR_ITEMS_WITH_TYPES(PhraseLite.from("SELECT {object_id} FROM {table} WHERE " //
        + "{object_type} = ?"//
        + "       AND {item_type} IN (%item_types%) ")//
            .put("table", NAME)//
            .put("object_id", COLUMN_ID)//
            .put("object_type", COLUMN_OBJECT_TYPE)//
            .put("item_type", COLUMN_ITEM_TYPE)//
            .format().toString()),
    SELECT_IDS_FOR_OBJECTS_OF_TYPE(PhraseLite.from("SELECT {object_id} FROM {table} WHERE " //
        + "{object_type} = ?")//
            .put("table", NAME)//
            .put("object_id", COLUMN_ID)//
            .put("object_type", COLUMN_OBJECT_TYPE)//
            .format().toString());

    private final String query;

    Query(String query) {
      this.query = query;
    }

    @Override public String getQuery() {
      return query;
    }
  }

  private static ObjectsTable INSTANCE;

  //==========================================================================
  // Public API
  //==========================================================================

  public static ObjectsTable instance() {
    if (INSTANCE == null) {
      INSTANCE = new ObjectsTable();
    }

    return INSTANCE;
  }

  public void create(SQLDatabase db) {
    db.execSQL(Query.CREATE.getQuery());
    db.execSQL(Query.CREATE_OBJECT_AND_ITEM_TYPE_INDEX.getQuery());
    db.execSQL(Query.CREATE_TYPE_AND_SORT_TEXT_INDEX.getQuery());
    db.execSQL(Query.CREATE_TOKEN_INDEX.getQuery());
  }

  /**
   * The type is bound as text; the column's INTEGER affinity makes SQLite compare it as a number.
   */
  int countObjectsWithType(SQLDatabase db, int objectType) {
    String[] args = new String[] {Integer.toString(objectType)};
    return Queries.intFromCountCursor(db.rawQuery(Query.COUNT_OBJECTS_BY_TYPE.getQuery(), args));
  }

  int countAllObjects(SQLDatabase db) {
    return Queries.intFromCountCursor(db.rawQuery(COUNT_ALL_OBJECTS, null));
  }

  int countItemsWithTypes(SQLDatabase db, List<Item.Type> itemTypes) {
    return Queries.intFromCountCursor(
        Queries.rawQueryWithItemTypes(db, Query.COUNT_ITEMS_WITH_TYPES.getQuery(), itemTypes));
  }

  void delete(SQLDatabase db, String id) {
    SQLStatementBuilder.forStatement(db, Query.DELETE.getQuery())//
        .bindString(id)//
        .execute();
  }

  /**
   * Values are bound in the same order as the column list in INSERT_OR_REPLACE, so changing either
   * requires changing both.
   */
  void insertOrReplace(SQLDatabase db, String id, String token, int objectType, Integer itemType,
      String sortText, byte[] blobData) {
    // Sort text is normalized before storage so the sort index and ORDER BY compare normalized
    // text.
    sortText = LanguageUtils.normalize(sortText);
    SQLStatementBuilder.forStatement(db, Query.INSERT_OR_REPLACE.getQuery())//
        .bindString(id)//
        .bindString(token)//
        .bindInt(objectType)//
        .bindInt(itemType)//
        .bindString(sortText)//
        .bindBlob(blobData)//
        .execute();
  }

  /**
   * Like the other select methods, returns the cursor unclosed, so the caller owns it and must
   * close it.
   */
  SQLCursor readAllObjects(SQLDatabase db) {
    return db.rawQuery(READ_ALL_OBJECTS, null);
  }

  SQLCursor selectObjectById(SQLDatabase db, String id) {
    String[] args = {id};
    return db.rawQuery(Query.SELECT_OBJECT_BY_ID.getQuery(), args);
  }

  SQLCursor selectObjectByToken(SQLDatabase db, String token) {
    String[] args = {token};
    return db.rawQuery(Query.SELECT_OBJECT_BY_TOKEN.getQuery(), args);
  }

  /**
   * Copies tokens into the args array in iteration order and sizes the placeholder group to match;
   * three tokens give three args and a group for three values.
   */
  SQLCursor selectObjectByTokens(SQLDatabase db, Collection<String> tokens) {
    String[] args = new String[tokens.size()];
    int i = 0;
    for (String token : tokens) {
      args[i++] = token;
    }

    return db.rawQuery(Query.SELECT_TOKENS_AND_OBJECTS_BY_TOKENS.getQuery()
        .replace("%tokens%", Queries.groupPlaceholder(tokens.size())), args);
  }

  /**
   * Same steps as selectObjectByTokens, applied to object ids.
   */
  SQLCursor selectObjectsByIds(SQLDatabase db, Collection<String> ids) {
    String[] args = new String[ids.size()];
    int i = 0;
    for (String id : ids) {
      args[i++] = id;
    }

    return db.rawQuery(Query.SELECT_IDS_AND_OBJECTS_BY_IDS.getQuery()
        .replace("%ids%", Queries.groupPlaceholder(ids.size())), args);
  }

  SQLCursor selectObjectsByType(SQLDatabase db, int objectType) {
    String[] args = {Integer.toString(objectType)};
    return db.rawQuery(Query.SELECT_OBJECTS_BY_TYPE.getQuery(), args);
  }

  /**
   * A null or empty type list means no item-type filter and returns every id of the object type;
   * otherwise the type argument is passed along with the item types so the IN list is filled as
   * well.
   */
  SQLCursor selectObjectIds(SQLDatabase db, int objectType,
      List<Item.Type> itemTypes) {
    String[] args = new String[] {Integer.toString(objectType)};

    if (itemTypes == null || itemTypes.isEmpty()) {
      return db.rawQuery(Query.SELECT_IDS_FOR_OBJECTS_OF_TYPE.getQuery(), args);
    } else {
      return Queries.rawQueryWithItemTypes(db, Query.SELECT_IDS_FOR_ITEMS_WITH_TYPES.getQuery(),
          itemTypes, args);
    }
  }
}
