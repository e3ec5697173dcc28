/*
 * Maintains a lookup table with one row per variation holding its SKU, item id, name, price
 * amount, currency code value and ordinal, indexed by item id and case-insensitively by SKU.
 * applyUpdates upserts each variation with a non-empty SKU and, depending on the fromCache flag,
 * deletes the row of a variation whose SKU is empty. applyDeletes first removes all rows of
 * deleted items by item id, then removes single variations whose item was not in that set. Rows
 * are removed outright, and local edits are not filtered out here. The SQL comes from the Query
 * enum.
 */
package com.squareup.shared.catalog.synthetictables;

import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.DeletedCatalogObjects;
import com.squareup.shared.catalog.HasQuery;
import com.squareup.shared.catalog.UpdatedCatalogObjects;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;

import java.util.List;
import java.util.Map;

public class ItemVariationLookupTable implements SyntheticTable {
  static final String NAME = "variation_lookup";
  private static final long VERSION = 3;

  static final String COLUMN_SKU = "sku";
  static final String COLUMN_ITEM_ID = "item_id";
  static final String COLUMN_VARIATION_ID = "variation_id";
  static final String COLUMN_VARIATION_NAME = "variation_name";
  static final String COLUMN_VARIATION_PRICE_AMOUNT = "variation_price_amount";
  static final String COLUMN_VARIATION_PRICE_CURRENCY = "variation_price_currency";
  static final String COLUMN_VARIATION_ORDINAL = "variation_ordinal";

  private static final String EMPTY_STRING = "";

  @Override public void create(SQLDatabase db) {
    db.execSQL(Query.CREATE.getQuery());
    db.execSQL(Query.CREATE_ITEM_ID_INDEX.getQuery());
    db.execSQL(Query.CREATE_SKU_INDEX.getQuery());
  }

  /**
   * Unlike the alert-config table, local edits are not skipped here; only an empty batch returns
   * early.
   */
  @Override public void applyUpdates(SQLDatabase db, UpdatedCatalogObjects updates,
      boolean fromCache, boolean inFlux) {
    if (updates.updatedVariationsByItemId.isEmpty()) {
      return;
    }

    // fromCache is what arrives in updateItemVariationLookup as its isLocalEdit parameter.
    updateItemVariationLookup(db, updates.updatedVariationsByItemId, fromCache);
  }

  @Override public void applyDeletes(SQLDatabase db, DeletedCatalogObjects deletes) {
    // One statement per deleted item removes every variation row carrying that item id.
    if (!deletes.deletedItemIds.isEmpty()) {
      for (String itemId : deletes.deletedItemIds) {
        deleteByItemId(db, itemId);
      }
    }
    // Variations whose item was deleted above are already gone; delete the rest one by one.
    if (!deletes.deletedVariationItemIds.isEmpty()) {
      // deletedVariationItemIds maps each deleted variation id to its item id, which is how rows
      // already removed with their item are recognised.
      for (String variationId : deletes.deletedVariationItemIds.keySet()) {
        String itemId = deletes.deletedVariationItemIds.get(variationId);
        if (!deletes.deletedItemIds.contains(itemId)) {
          deleteByVariationId(db, variationId);
        }
      }
    }
  }

  /**
   * No transaction is opened in this class; each upsert or delete is executed as its own
   * statement.
   */
  private void updateItemVariationLookup(SQLDatabase db,
      Map<String, List<CatalogItemVariation>> updates, boolean isLocalEdit) {
    for (List<CatalogItemVariation> variations : updates.values()) {
      for (CatalogItemVariation variation : variations) {
        // A variation with an empty SKU gets no row: if its SKU changed from "ABC" to "" and the
        // flag is false, the old row is deleted so a search for "ABC" stops finding it; if the
        // flag is true, an existing row is left untouched.
        if (variation.getSku().equals(EMPTY_STRING)) {
          if (!isLocalEdit) {
            deleteByVariationId(db, variation.getId());
          }
        } else {
          upsert(db, variation);
        }
      }
    }
  }

  /**
   * Inserts or replaces the lookup row for the given variation.
   */
  private void upsert(SQLDatabase db, CatalogItemVariation variation) {
    // The ternaries pick null for both price values when getPrice returns null, otherwise the
    // amount and the numeric value of the currency code.
    Money price = variation.getPrice();
    // Bound positionally in the column order of UPSERT_VARIATION: SKU, item id, variation id,
    // name, amount, currency, ordinal.
    SQLStatementBuilder.forStatement(db, Query.UPSERT_VARIATION.getQuery())
        .bindString(variation.getSku())
        .bindString(variation.getItemId())
        .bindString(variation.getId())
        .bindString(variation.getName())
        .bindLong(price == null ? null : price.amount)
        .bindInt(price == null ? null : price.currency_code.getValue())
        .bindInt(variation.getOrdinal())
        .execute();
  }

  private void deleteByItemId(SQLDatabase db, String itemId) {
    SQLStatementBuilder.forStatement(db, Query.DELETE_BY_ITEM_ID.getQuery())
        .bindString(itemId)
        .execute();
  }

  private void deleteByVariationId(SQLDatabase db, String variationId) {
    SQLStatementBuilder.forStatement(db, Query.DELETE_BY_VARIATION_ID.getQuery())
        .bindString(variationId)
        .execute();
  }

  /**
   * Returns the SKU of the first matching row, or null when the variation has no row; the cursor
   * is closed in both cases.
   */
  private String getSkuForVariationId(SQLDatabase db, String variationId) {
    String[] args = { variationId };
    SQLCursor cursor = db.rawQuery(Query.LOOKUP_SKU_FOR_VARIATION_ID.getQuery(), args);
    try {
      if (cursor.moveToNext()) {
        return cursor.getString(0);
      }
    } finally {
      cursor.close();
    }
    return null;
  }

  @Override public String tableName() {
    return NAME;
  }

  @Override public long tableVersion() {
    return VERSION;
  }

  public enum Query implements HasQuery {
    /**
     * variation_id is the primary key, so a variation has at most one row, while the SKU column is
     * not unique and several variations may share one.
     */
    CREATE(PhraseLite.from(
        "CREATE TABLE {table} ("
        + "{sku} TEXT, "
        + "{item_id} TEXT, "
        + "{variation_id} TEXT PRIMARY KEY, "
        + "{variation_name} TEXT, "
        + "{variation_price_amt} INTEGER, "
        + "{variation_price_currency} INTEGER, "
        + "{variation_ordinal} INTEGER)")
        .put("table", NAME)
        .put("sku", COLUMN_SKU)
        .put("item_id", COLUMN_ITEM_ID)
        .put("variation_id", COLUMN_VARIATION_ID)
        .put("variation_name", COLUMN_VARIATION_NAME)
        .put("variation_price_amt", COLUMN_VARIATION_PRICE_AMOUNT)
        .put("variation_price_currency", COLUMN_VARIATION_PRICE_CURRENCY)
        .put("variation_ordinal", COLUMN_VARIATION_ORDINAL)
        .format()
        .toString()),
    CREATE_ITEM_ID_INDEX(PhraseLite.from("CREATE INDEX {idx} ON {table} ({item_id})")
        .put("idx", "idx_item_id")
        .put("table", NAME)
        .put("item_id", COLUMN_ITEM_ID)
        .format()
        .toString()),
    /**
     * COLLATE NOCASE lets SKU lookups that compare case-insensitively use this index.
     */
    CREATE_SKU_INDEX(PhraseLite.from("CREATE INDEX {idx} ON {table} ({sku} COLLATE NOCASE)")
        .put("idx", "idx_sku")
        .put("table", NAME)
        .put("sku", COLUMN_SKU)
        .format()
        .toString()),
    UPSERT_VARIATION(PhraseLite.from(
        "INSERT OR REPLACE INTO {table} "
        + "("
        + "{sku}, "
        + "{item_id}, "
        + "{variation_id}, "
        + "{variation_name}, "
        + "{price_amt}, "
        + "{price_currency}, "
        + "{variation_ordinal}"
        + ") VALUES (?, ?, ?, ?, ?, ?, ?)")
        .put("table", NAME)
        .put("sku", COLUMN_SKU)
        .put("item_id", COLUMN_ITEM_ID)
        .put("variation_id", COLUMN_VARIATION_ID)
        .put("variation_name", COLUMN_VARIATION_NAME)
        .put("price_amt", COLUMN_VARIATION_PRICE_AMOUNT)
        .put("price_currency", COLUMN_VARIATION_PRICE_CURRENCY)
        .put("variation_ordinal", COLUMN_VARIATION_ORDINAL)
        .format()
        .toString()),
    /**
     * Removes every row of an item at once, which is why applyDeletes skips variations of items
     * deleted here.
     */
    DELETE_BY_ITEM_ID(PhraseLite.from("DELETE FROM {table} WHERE {item_id} = ?")
        .put("table", NAME)
        .put("item_id", COLUMN_ITEM_ID)
        .format()
        .toString()),
    DELETE_BY_VARIATION_ID(PhraseLite.from("DELETE FROM {table} WHERE {variation_id} = ?")
        .put("table", NAME)
        .put("variation_id", COLUMN_VARIATION_ID)
        .format()
        .toString()),
    LOOKUP_SKU_FOR_VARIATION_ID(PhraseLite.from(
        "SELECT {sku} FROM {table} WHERE {variation_id} = ? LIMIT 1")
        .put("table", NAME)
        .put("sku", COLUMN_SKU)
        .put("variation_id", COLUMN_VARIATION_ID)
        .format()
        .toString()),
    ;
    private final String query;

    Query(String query) {
      this.query = query;
    }

    @Override public String getQuery() {
      return query;
    }
  }
}
