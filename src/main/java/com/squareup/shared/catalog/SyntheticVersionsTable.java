/*
 * Keeps a small SQL table that records each synthetic table's name and integer version. The Query
 * constants hold fixed SQL built once by substituting the table and column names into templates.
 * create makes the table and fills it, clearAllAndWriteVersions replaces every row inside one
 * transaction, and readAllVersions loads the rows back into a name-to-version map.
 */
package com.squareup.shared.catalog;

import com.squareup.shared.catalog.synthetictables.SyntheticTable;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Used to track version values of synthetic tables. */
public class SyntheticVersionsTable {

  private static SyntheticVersionsTable INSTANCE;

  /**
   * Lazily creates the shared instance on the first call; the class has no instance fields, so
   * every caller shares the same query logic.
   */
  public static SyntheticVersionsTable instance() {
    if (INSTANCE == null) {
      INSTANCE = new SyntheticVersionsTable();
    }
    return INSTANCE;
  }

  public static final String NAME = "synthetic_table_versions";
  public static final String COLUMN_TABLE_NAME = "table_name";
  public static final String COLUMN_TABLE_VERSION = "table_version";

  /**
   * Each constant's SQL text is built when the enum is initialised; WRITE_VERSIONS has two
   * placeholders, bound in order as name, then version.
   */
  public static enum Query implements HasQuery {
    CREATE(
        PhraseLite.from("CREATE TABLE {table} ({table_name} STRING, {table_version} INTEGER)") //
            .put("table", NAME) //
            .put(COLUMN_TABLE_NAME, COLUMN_TABLE_NAME) //
            .put(COLUMN_TABLE_VERSION, COLUMN_TABLE_VERSION) //
            .format()
            .toString()),
    DELETE_FROM_TABLE(PhraseLite.from("DELETE FROM {table}") //
        .put("table", NAME) //
        .format()
        .toString()),
    READ_VERSIONS(PhraseLite.from("SELECT * FROM {table}") //
        .put("table", NAME)
        .format()
        .toString()),
    WRITE_VERSIONS(PhraseLite.from(
        "INSERT OR REPLACE INTO {table} ({table_name}, {table_version}) VALUES (?, ?)") //
        .put("table", NAME) //
        .put(COLUMN_TABLE_NAME, COLUMN_TABLE_NAME) //
        .put(COLUMN_TABLE_VERSION, COLUMN_TABLE_VERSION) //
        .format()
        .toString());

    private final String query;

    Query(String query) {
      this.query = query;
    }

    @Override public String getQuery() {
      return query;
    }
  }

  public void create(SQLDatabase db, Set<SyntheticTable> tables) {
    db.execSQL(Query.CREATE.getQuery());
    clearAllAndWriteVersions(db, tables);
  }

  public Map<String, Long> readAllVersions(SQLDatabase db) {
    // Column 0 is read as the name and column 1 as the version, which relies on SELECT * returning
    // columns in the order CREATE declared them; a repeated name keeps the last row read, and the
    // LinkedHashMap keeps row order.
    final SQLCursor cursor = db.rawQuery(Query.READ_VERSIONS.getQuery(), null);
    try {
      final Map<String, Long> versions = new LinkedHashMap<>();
      while (cursor.moveToNext()) {
        versions.put(cursor.getString(0), cursor.getLong(1));
      }
      return versions;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  public void clearAllAndWriteVersions(SQLDatabase db, Set<SyntheticTable> tables) {
    // Success is marked only after the delete and every insert finish, so if any step throws,
    // endTransaction runs without it, and with the Android-backed database the whole replacement
    // is rolled back and the old rows stay.
    db.beginTransaction();
    try {
      db.execSQL(Query.DELETE_FROM_TABLE.getQuery());

      for (SyntheticTable table : tables) {
        SQLStatementBuilder.forStatement(db, Query.WRITE_VERSIONS.getQuery()) //
            .bindString(table.tableName()) //
            .bindLong(table.tableVersion()) //
            .execute();
      }

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
