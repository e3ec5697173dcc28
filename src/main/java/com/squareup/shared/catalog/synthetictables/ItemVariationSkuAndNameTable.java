/*
 * Keeps a SQLite table with one row per item variation, holding its SKU, its item id and a string
 * of search words, indexed for case-insensitive SKU and word lookups. create builds the table and
 * its three indexes, applyUpdates upserts each updated variation, and applyDeletes removes rows by
 * variation id. Because variation_id is the primary key and the write is INSERT OR REPLACE,
 * applying the same variation again overwrites its row instead of adding another.
 */
package com.squareup.shared.catalog.synthetictables;

import com.squareup.shared.catalog.DeletedCatalogObjects;
import com.squareup.shared.catalog.HasQuery;
import com.squareup.shared.catalog.UpdatedCatalogObjects;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.catalog.utils.StringUtils;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;

import java.util.List;
import java.util.Map;

public class ItemVariationSkuAndNameTable implements SyntheticTable {

  static final String NAME = "variation_sku_name";

  /**
   * Returned by tableVersion; a subclass may return its own.
   */
  private static final long VERSION = 2L;

  static final String COLUMN_SKU = "sku";

  static final String COLUMN_ITEM_ID = "item_id";

  static final String COLUMN_VARIATION_ID = "variation_id";

  static final String COLUMN_VARIATION_SEARCH_WORDS = "variation_search_words";

  /**
   * The table must exist before its indexes can be built on it.
   */
  @Override public void create(SQLDatabase db) {
    db.execSQL(Query.CREATE.getQuery());
    db.execSQL(Query.CREATE_ITEM_ID_INDEX.getQuery());
    db.execSQL(Query.CREATE_SKU_INDEX.getQuery());
    db.execSQL(Query.CREATE_VARIATION_NAME_INDEX.getQuery());
  }

  @Override
  public void applyUpdates(SQLDatabase db, UpdatedCatalogObjects updates, boolean syncing,
      boolean isFullUpdate) {

    // Only variations are read here, so updates that touch items alone leave this table unchanged.
    Map<String, List<CatalogItemVariation>> variations = updates.updatedVariationsByItemId;
    if (!variations.isEmpty()) {
      for (List<CatalogItemVariation> item_variations : variations.values()) {
        for (CatalogItemVariation variation : item_variations) {
          upsert(db, variation);
        }
      }
    }
  }

  /**
   * Each key of deletedVariationItemIds is used as a variation id; the map's values are not read
   * here.
   */
  @Override public void applyDeletes(SQLDatabase db, DeletedCatalogObjects deletes) {
    if (!deletes.deletedVariationItemIds.isEmpty()) {
      for (String variation_id : deletes.deletedVariationItemIds.keySet()) {
        deleteByVariationId(db, variation_id);
      }
    }
  }

  /**
   * Binds follow the column order of UPSERT_VARIATION (SKU, item id, variation id, search words);
   * changing that order would write values into the wrong columns.
   */
  private void upsert(SQLDatabase db, CatalogItemVariation variation) {
    // Only the variation's own keywords are stored, with nothing taken from its parent item.
    String words = StringUtils.joinWordsWithLeadingWhitespace(
        variation.searchKeywords());

    SQLStatementBuilder.forStatement(db, Query.UPSERT_VARIATION.getQuery())
        .bindString(variation.getSku())
        .bindString(variation.getItemId())
        .bindString(variation.getId())
        .bindString(words)
        .execute();
  }

  private void deleteByVariationId(SQLDatabase db, String variationId) {
    SQLStatementBuilder.forStatement(db, Query.DELETE_BY_VARIATION_ID.getQuery())
        .bindString(variationId)
        .execute();
  }

  @Override public String tableName() {
    return NAME;
  }

  @Override public long tableVersion() {
    return VERSION;
  }

  public enum Query implements HasQuery {
    CREATE(PhraseLite.from(""
        + "CREATE TABLE {table} ("
        + "{sku} TEXT, "
        + "{item_id} TEXT, "
        + "{variation_id} TEXT PRIMARY KEY, "
        + "{search_words} TEXT)")
        .put("table", NAME)
        .put("sku", COLUMN_SKU)
        .put("item_id", COLUMN_ITEM_ID)
        .put("variation_id", COLUMN_VARIATION_ID)
        .put("search_words", COLUMN_VARIATION_SEARCH_WORDS)
        .format().toString()),

    CREATE_ITEM_ID_INDEX(PhraseLite.from(""
        + "CREATE INDEX {idx} ON {table} ({item_id})")
        .put("idx", "idx_" + NAME + "_" + COLUMN_ITEM_ID)
        .put("table", NAME)
        .put("item_id", COLUMN_ITEM_ID)
        .format().toString()),

    /**
     * NOCASE lets this index serve lookups that compare with COLLATE NOCASE, so abc and ABC reach
     * the same rows.
     */
    CREATE_SKU_INDEX(PhraseLite.from(""
        + "CREATE INDEX {idx} ON {table} ({sku} COLLATE NOCASE)")
        .put("idx", "idx_" + NAME + "_" + COLUMN_SKU)
        .put("table", NAME)
        .put("sku", COLUMN_SKU)
        .format().toString()),

    CREATE_VARIATION_NAME_INDEX(PhraseLite.from(""
        + "CREATE INDEX {idx} ON {table} ({search_words} COLLATE NOCASE)")
        .put("idx", "idx_" + NAME + "_name")
        .put("table", NAME)
        .put("search_words", COLUMN_VARIATION_SEARCH_WORDS)
        .format().toString()),

    UPSERT_VARIATION(PhraseLite.from(""
        + "INSERT OR REPLACE INTO {table} ({sku}, {item_id}, {variation_id}, {search_words}) "
        + "VALUES (?, ?, ?, ?)")
        .put("table", NAME)
        .put("sku", COLUMN_SKU)
        .put("item_id", COLUMN_ITEM_ID)
        .put("variation_id", COLUMN_VARIATION_ID)
        .put("search_words", COLUMN_VARIATION_SEARCH_WORDS)
        .format().toString()),

    DELETE_BY_VARIATION_ID(PhraseLite.from(""
        + "DELETE FROM {table} WHERE {variation_id} = ?")
        .put("table", NAME)
        .put("variation_id", COLUMN_VARIATION_ID)
        .format().toString());

    private final String query;

    Query(String query) {
      this.query = query;
    }

    @Override public String getQuery() {
      return query;
    }
  }
}
