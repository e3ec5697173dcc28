/*
 * Keeps a table of typed reference rows between catalog objects and answers lookups over it. Each
 * query is built once when the Query enum loads, by filling PhraseLite placeholders with table and
 * column names. Methods then bind their arguments in positional order and run the query on the
 * SQLDatabase the caller passes in. write adds one row per reference, and deleteAllReferences
 * drops every row from one id. Methods that return a cursor hand it to the caller to close.
 * countReferrers, countRelatedItems and findFirstReferentId return plain values instead.
 */
package com.squareup.shared.catalog;

import com.squareup.api.items.Item;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The references between catalog objects: one row for each id an object refers to, with the
 * types of both ends (see {@link com.squareup.shared.catalog.models.CatalogObject#getRelations}).
 * A membership (join) object refers to both objects it joins, so the many-to-many lookups go from
 * an object through the joins that refer to it to the objects the joins refer to.
 */
public class ReferencesTable {
  static final String NAME = "object_references";
  /**
   * The type columns hold integer type codes and the id columns hold text ids; both directions of
   * a reference are stored as a pair.
   */
  static final String COLUMN_FROM_TYPE = "from_type";
  static final String COLUMN_FROM_ID = "from_id";
  static final String COLUMN_TO_TYPE = "to_type";
  static final String COLUMN_TO_ID = "to_id";

  /** Objects (o) with the joins that refer to them (to) from joins that refer to an id (from). */
  private static final String JOINED_OBJECTS = PhraseLite.from(""
      + "FROM {objects} o "
      + "JOIN {table} r_to ON r_to.{to_id} = o.{object_id} "
      + "AND r_to.{from_type} = ? AND r_to.{to_type} = ? "
      + "JOIN {table} r_from ON r_from.{from_id} = r_to.{from_id} "
      + "AND r_from.{from_type} = r_to.{from_type} AND r_from.{to_type} = ? AND r_from.{to_id} = ? ")
      .put("objects", ObjectsTable.NAME)
      .put("object_id", ObjectsTable.COLUMN_ID)
      .put("table", NAME)
      .put("from_type", COLUMN_FROM_TYPE)
      .put("from_id", COLUMN_FROM_ID)
      .put("to_type", COLUMN_TO_TYPE)
      .put("to_id", COLUMN_TO_ID)
      .format()
      .toString();

  /**
   * Its %item_types% marker is left in the SQL for Queries.rawQueryWithItemTypes, which
   * joinedObjects calls whenever item types are given.
   */
  private static final String ITEM_TYPE_FILTER =
      "AND o." + ObjectsTable.COLUMN_ITEM_TYPE + " IN (%item_types%) ";

  /**
   * Case-insensitive ascending sort. It has to come after any filter, which is why resolve appends
   * it after ITEM_TYPE_FILTER.
   */
  private static final String ORDER_BY_SORT_TEXT =
      "ORDER BY o." + ObjectsTable.COLUMN_SORT_TEXT + " COLLATE NOCASE ASC";

  /**
   * Each constant's SQL is formatted once. The %...% markers in some of them are replaced on each
   * call with placeholders sized to the list passed in.
   */
  public enum Query implements HasQuery {
    /**
     * The table has no primary key or unique constraint, so writing the same reference twice
     * stores two rows.
     */
    CREATE(PhraseLite.from("CREATE TABLE {table} ("
        + "{from_type} INTEGER, "
        + "{from_id} TEXT, "
        + "{to_type} INTEGER, "
        + "{to_id} TEXT)")
        .put("table", NAME)
        .put("from_type", COLUMN_FROM_TYPE)
        .put("from_id", COLUMN_FROM_ID)
        .put("to_type", COLUMN_TO_TYPE)
        .put("to_id", COLUMN_TO_ID)
        .format().toString()),
    /**
     * Leads with from_id, which suits lookups that start from the referring object, such as
     * DELETE_FROM, FIRST_REFERENT_ID and the r_from join.
     */
    CREATE_FROM_INDEX(PhraseLite.from("CREATE INDEX {idx} ON {table} ({from_id}, {to_type})")
        .put("idx", "idx_references_from")
        .put("table", NAME)
        .put("from_id", COLUMN_FROM_ID)
        .put("to_type", COLUMN_TO_TYPE)
        .format().toString()),
    /**
     * Leads with to_id, which suits lookups of who refers to an id, such as COUNT_REFERRERS and
     * REFERRERS.
     */
    CREATE_TO_INDEX(PhraseLite.from("CREATE INDEX {idx} ON {table} ({to_id}, {from_type})")
        .put("idx", "idx_references_to")
        .put("table", NAME)
        .put("to_id", COLUMN_TO_ID)
        .put("from_type", COLUMN_FROM_TYPE)
        .format().toString()),
    INSERT(PhraseLite.from("INSERT INTO {table} ({from_type}, {from_id}, {to_type}, {to_id}) "
        + "VALUES (?, ?, ?, ?)")
        .put("table", NAME)
        .put("from_type", COLUMN_FROM_TYPE)
        .put("from_id", COLUMN_FROM_ID)
        .put("to_type", COLUMN_TO_TYPE)
        .put("to_id", COLUMN_TO_ID)
        .format().toString()),
    /**
     * Removes every reference the id makes, of any type; rows in which other objects refer to this
     * id are kept.
     */
    DELETE_FROM(PhraseLite.from("DELETE FROM {table} WHERE {from_id} = ?")
        .put("table", NAME)
        .put("from_id", COLUMN_FROM_ID)
        .format().toString()),
    COUNT_REFERRERS(PhraseLite.from("SELECT COUNT(*) FROM {table} "
        + "WHERE {from_type} = ? AND {to_type} = ? AND {to_id} = ?")
        .put("table", NAME)
        .put("from_type", COLUMN_FROM_TYPE)
        .put("to_type", COLUMN_TO_TYPE)
        .put("to_id", COLUMN_TO_ID)
        .format().toString()),
    /**
     * LIMIT 1 with no ORDER BY, so when several rows match, which id comes back is not fixed.
     */
    FIRST_REFERENT_ID(PhraseLite.from("SELECT {to_id} FROM {table} "
        + "WHERE {from_type} = ? AND {from_id} = ? AND {to_type} = ? LIMIT 1")
        .put("table", NAME)
        .put("from_type", COLUMN_FROM_TYPE)
        .put("from_id", COLUMN_FROM_ID)
        .put("to_type", COLUMN_TO_TYPE)
        .put("to_id", COLUMN_TO_ID)
        .format().toString()),
    RESOLVE("SELECT o." + ObjectsTable.COLUMN_OBJECT + " " + JOINED_OBJECTS),
    /**
     * Uses the same joins as RESOLVE but only counts them, so no ORDER BY is needed.
     */
    COUNT_RESOLVED("SELECT COUNT(*) " + JOINED_OBJECTS),
    /**
     * The subquery finds joins of the given type that refer to both fromId and an object of the
     * target type. The left join keeps every object of the target type, with null join columns
     * when no join links it. An object linked by two joins appears in two rows.
     */
    RESOLVE_OUTER(PhraseLite.from(""
        + "SELECT o.{object_blob}, j.{object_id}, j.{object_blob} FROM {objects} o "
        + "LEFT OUTER JOIN (SELECT r_to.{to_id} AS target_id, jo.{object_id}, jo.{object_blob} "
        + "FROM {table} r_to "
        + "JOIN {table} r_from ON r_from.{from_id} = r_to.{from_id} "
        + "AND r_from.{to_type} = ? AND r_from.{to_id} = ? "
        + "JOIN {objects} jo ON jo.{object_id} = r_to.{from_id} "
        + "WHERE r_to.{from_type} = ? AND r_to.{to_type} = ?) j ON j.target_id = o.{object_id} "
        + "WHERE o.{object_type} = ? "
        + "ORDER BY o.{sort_text} COLLATE NOCASE ASC")
        .put("objects", ObjectsTable.NAME)
        .put("object_id", ObjectsTable.COLUMN_ID)
        .put("object_blob", ObjectsTable.COLUMN_OBJECT)
        .put("object_type", ObjectsTable.COLUMN_OBJECT_TYPE)
        .put("sort_text", ObjectsTable.COLUMN_SORT_TEXT)
        .put("table", NAME)
        .put("from_type", COLUMN_FROM_TYPE)
        .put("from_id", COLUMN_FROM_ID)
        .put("to_type", COLUMN_TO_TYPE)
        .put("to_id", COLUMN_TO_ID)
        .format().toString()),
    /**
     * The join's own type is not checked here: any object that refers to both fromId and an id of
     * toType links them, and the ids are not matched against the objects table. The trailing space
     * lets the join-id clause be appended.
     */
    RELATED_IDS(PhraseLite.from(""
        + "SELECT r_to.{to_id} FROM {table} r_to "
        + "JOIN {table} r_from ON r_from.{from_id} = r_to.{from_id} "
        + "WHERE r_from.{to_type} = ? AND r_from.{to_id} = ? AND r_to.{to_type} = ? ")
        .put("table", NAME)
        .put("from_id", COLUMN_FROM_ID)
        .put("to_type", COLUMN_TO_TYPE)
        .put("to_id", COLUMN_TO_ID)
        .format().toString()),
    /**
     * The outer select binds the join type twice, once for the object type and once for from_type.
     * The subquery does not filter on to_type. The trailing space lets the join-id clause be
     * appended to the outer WHERE.
     */
    MEMBERSHIPS(PhraseLite.from(""
        + "SELECT {object_blob} FROM {objects} WHERE {object_type} = ? AND {object_id} IN "
        + "(SELECT {from_id} FROM {table} WHERE {from_type} = ? AND {to_id} = ?) ")
        .put("objects", ObjectsTable.NAME)
        .put("object_id", ObjectsTable.COLUMN_ID)
        .put("object_blob", ObjectsTable.COLUMN_OBJECT)
        .put("object_type", ObjectsTable.COLUMN_OBJECT_TYPE)
        .put("table", NAME)
        .put("from_type", COLUMN_FROM_TYPE)
        .put("from_id", COLUMN_FROM_ID)
        .put("to_id", COLUMN_TO_ID)
        .format().toString()),
    /**
     * %ids% becomes one placeholder for each id, bound after the from type and the to type.
     */
    REFERRERS(PhraseLite.from(""
        + "SELECT {object_blob} FROM {objects} WHERE {object_id} IN "
        + "(SELECT {from_id} FROM {table} WHERE {from_type} = ? AND {to_type} = ? "
        + "AND {to_id} IN (%ids%)) ORDER BY {sort_text} COLLATE NOCASE ASC")
        .put("objects", ObjectsTable.NAME)
        .put("object_id", ObjectsTable.COLUMN_ID)
        .put("object_blob", ObjectsTable.COLUMN_OBJECT)
        .put("sort_text", ObjectsTable.COLUMN_SORT_TEXT)
        .put("table", NAME)
        .put("from_type", COLUMN_FROM_TYPE)
        .put("from_id", COLUMN_FROM_ID)
        .put("to_type", COLUMN_TO_TYPE)
        .put("to_id", COLUMN_TO_ID)
        .format().toString()),
    /**
     * %types% becomes one placeholder for each type, bound after from_type and from_id.
     */
    REFERENCES_OF_TYPES(PhraseLite.from("SELECT {to_type}, {to_id} FROM {table} "
        + "WHERE {from_type} = ? AND {from_id} = ? AND {to_type} IN (%types%)")
        .put("table", NAME)
        .put("from_type", COLUMN_FROM_TYPE)
        .put("from_id", COLUMN_FROM_ID)
        .put("to_type", COLUMN_TO_TYPE)
        .put("to_id", COLUMN_TO_ID)
        .format().toString());

    private final String query;

    Query(String query) {
      this.query = query;
    }

    @Override public String getQuery() {
      return query;
    }
  }

  /**
   * Created on the first call to instance; the class has no instance fields, so every instance
   * behaves the same.
   */
  private static ReferencesTable INSTANCE;

  public static ReferencesTable instance() {
    if (INSTANCE == null) {
      INSTANCE = new ReferencesTable();
    }
    return INSTANCE;
  }

  /**
   * The table is created before its indexes, which need it to exist.
   */
  public void create(SQLDatabase db) {
    db.execSQL(Query.CREATE.getQuery());
    db.execSQL(Query.CREATE_FROM_INDEX.getQuery());
    db.execSQL(Query.CREATE_TO_INDEX.getQuery());
  }

  /**
   * Binds in the column order of INSERT and does not check for an existing row; clearing an
   * object's old rows with deleteAllReferences before writing new ones avoids duplicate rows.
   */
  public void write(SQLDatabase db, int fromType, String fromId, int toType, String toId) {
    SQLStatementBuilder.forStatement(db, Query.INSERT.getQuery())
        .bindInt(fromType)
        .bindString(fromId)
        .bindInt(toType)
        .bindString(toId)
        .execute();
  }

  public void deleteAllReferences(SQLDatabase db, String fromId) {
    SQLStatementBuilder.forStatement(db, Query.DELETE_FROM.getQuery())
        .bindString(fromId)
        .execute();
  }

  /** The number of objects of {@code fromType} that refer to {@code toId} as {@code toType}. */
  public int countReferrers(SQLDatabase db, int fromType, int toType, String toId) {
    // The three strings bind to from_type, to_type and to_id in that order. Integer types are
    // passed as strings because rawQuery takes string arguments.
    return Queries.intFromCountCursor(db.rawQuery(Query.COUNT_REFERRERS.getQuery(),
        new String[] {Integer.toString(fromType), Integer.toString(toType), toId}));
  }

  /** The first id of {@code toType} that {@code fromId} refers to, or null. */
  public String findFirstReferentId(SQLDatabase db, int fromType, int toType, String fromId) {
    SQLCursor cursor = db.rawQuery(Query.FIRST_REFERENT_ID.getQuery(),
        new String[] {Integer.toString(fromType), fromId, Integer.toString(toType)});
    try {
      // moveToFirst is false when no row matched, which gives null; the finally block closes the
      // cursor either way.
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    } finally {
      cursor.close();
    }
  }

  /** Rows of (to_type, to_id): what {@code fromId} refers to among {@code toTypes}. */
  public SQLCursor findAllIdsForRelationship(SQLDatabase db, int fromType, List<Integer> toTypes,
      String fromId) {
    // Arguments follow the order of the placeholders. For example, fromType 3, fromId "a" and
    // toTypes [1, 2] give ["3", "a", "1", "2"] and an IN list sized for two.
    List<String> args = new ArrayList<>();
    args.add(Integer.toString(fromType));
    args.add(fromId);
    for (Integer toType : toTypes) {
      args.add(Integer.toString(toType));
    }
    String query = Query.REFERENCES_OF_TYPES.getQuery()
        .replace("%types%", Queries.groupPlaceholder(toTypes.size()));
    return db.rawQuery(query, args.toArray(new String[0]));
  }

  /** Blobs of the objects of {@code fromType} that refer to any of {@code toIds}. */
  public SQLCursor findReferrers(SQLDatabase db, int fromType, int toType, List<String> toIds) {
    List<String> args = new ArrayList<>();
    args.add(Integer.toString(fromType));
    args.add(Integer.toString(toType));
    // The ids come after the two types, matching the order of the placeholders in REFERRERS.
    args.addAll(toIds);
    String query = Query.REFERRERS.getQuery()
        .replace("%ids%", Queries.groupPlaceholder(toIds.size()));
    return db.rawQuery(query, args.toArray(new String[0]));
  }

  /**
   * Blobs of the objects of {@code toType} joined by objects of {@code joinType} to {@code fromId}
   * (of {@code fromType}), of the given item types when those are given.
   */
  public SQLCursor resolve(SQLDatabase db, int joinType, int toType, int fromType, String fromId,
      List<Item.Type> itemTypes) {
    // The filter goes between the joins and ORDER BY. Null item types means no filter at all, not
    // a filter that matches nothing.
    return joinedObjects(db, Query.RESOLVE.getQuery() + (itemTypes == null ? "" : ITEM_TYPE_FILTER)
        + ORDER_BY_SORT_TEXT, joinType, toType, fromType, fromId, itemTypes);
  }

  /** The number of objects {@link #resolve} finds. */
  public int countRelatedItems(SQLDatabase db, int joinType, int toType, int fromType,
      String fromId, List<Item.Type> itemTypes) {
    // Uses the same joins and filter as resolve, without the sort, so the count matches the number
    // of rows resolve returns.
    return Queries.intFromCountCursor(joinedObjects(db,
        Query.COUNT_RESOLVED.getQuery() + (itemTypes == null ? "" : ITEM_TYPE_FILTER),
        joinType, toType, fromType, fromId, itemTypes));
  }

  /**
   * Every object of {@code targetType}: column 0 its blob, then the id (1) and blob (2) of the
   * join of {@code joinType} that joins it to {@code fromId}, null when there is none.
   */
  public SQLCursor resolveOuter(SQLDatabase db, int joinType, int fromType, String fromId,
      int targetType) {
    // targetType is bound twice: once to pick joins that reach the target, and once to choose the
    // rows of o.
    return db.rawQuery(Query.RESOLVE_OUTER.getQuery(), new String[] {
        Integer.toString(fromType), fromId, Integer.toString(joinType),
        Integer.toString(targetType), Integer.toString(targetType)
    });
  }

  /** Blobs of the joins of {@code joinType} that refer to {@code fromId}, among the given ids. */
  public SQLCursor resolveMembershipsWithPossibleIds(SQLDatabase db, int joinType, String fromId,
      List<String> possibleJoinIds) {
    List<String> args = new ArrayList<>();
    args.add(Integer.toString(joinType));
    // joinType is bound twice, first for the join object's type and then for from_type in the
    // subquery.
    args.add(Integer.toString(joinType));
    args.add(fromId);
    String query = Query.MEMBERSHIPS.getQuery();
    // Null means no restriction. The appended clause narrows the outer select to the given join
    // ids, which are bound after the arguments already added.
    if (possibleJoinIds != null) {
      query += "AND " + ObjectsTable.COLUMN_ID + " IN ("
          + Queries.groupPlaceholder(possibleJoinIds.size()) + ")";
      args.addAll(possibleJoinIds);
    }
    return db.rawQuery(query, args.toArray(new String[0]));
  }

  /** Ids of {@code toType} joined to {@code fromId} by the joins among the given ids. */
  public SQLCursor resolveRelatedIdsWithPossibleIds(SQLDatabase db, int toType, int fromType,
      String fromId, List<String> possibleJoinIds) {
    List<String> args = new ArrayList<>();
    Collections.addAll(args, Integer.toString(fromType), fromId, Integer.toString(toType));
    String query = Query.RELATED_IDS.getQuery();
    if (possibleJoinIds != null) {
      // The restriction applies to the join row r_to, so only the listed join objects can link
      // fromId to a result.
      query += "AND r_to." + COLUMN_FROM_ID + " IN ("
          + Queries.groupPlaceholder(possibleJoinIds.size()) + ")";
      args.addAll(possibleJoinIds);
    }
    return db.rawQuery(query, args.toArray(new String[0]));
  }

  /** Ids of {@code toType} joined to {@code fromId} (of {@code fromType}). */
  public SQLCursor resolveIdsForRelationship(SQLDatabase db, int toType, int fromType,
      String fromId) {
    // Passing null skips the join-id restriction.
    return resolveRelatedIdsWithPossibleIds(db, toType, fromType, fromId, null);
  }

  private static SQLCursor joinedObjects(SQLDatabase db, String query, int joinType, int toType,
      int fromType, String fromId, List<Item.Type> itemTypes) {
    // The order matches the four placeholders in JOINED_OBJECTS; when item types are given, they
    // go to Queries.rawQueryWithItemTypes along with these arguments.
    String[] args = {
        Integer.toString(joinType), Integer.toString(toType), Integer.toString(fromType), fromId
    };
    return itemTypes == null ? db.rawQuery(query, args)
        : Queries.rawQueryWithItemTypes(db, query, itemTypes, args);
  }
}
