/*
 * Keeps one SQL row per item variation with its inventory tracking flag, alert flag, alert
 * threshold, a deleted marker and the server timestamp, fed only from synced (non-local) catalog
 * changes. applyUpdates writes every updated variation with INSERT OR REPLACE, and applyDeletes
 * marks existing rows as deleted and restamps them instead of removing them, so a reader asking
 * for rows newer than a timestamp also sees deletions. Each batch runs in a single transaction,
 * and create must have built the table and its timestamp index before either runs. The SQL lives
 * in the Query enum, built once from the column constants.
 */
package com.squareup.shared.catalog.synthetictables;

import com.squareup.shared.catalog.DeletedCatalogObjects;
import com.squareup.shared.catalog.HasQuery;
import com.squareup.shared.catalog.UpdatedCatalogObjects;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.catalog.utils.PreconditionUtils;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;

import java.util.List;

/**
 * Maintains persistent information about sku/variation specific inventory alerts.
 * Local edits are not applied to this table.
 */
public class ItemVariationInventoryAlertConfigTable implements SyntheticTable {

  /**
   * Package-visible so the reader in this package builds its SELECT from the same table and column
   * names; renaming one here changes both queries.
   */
  static final String NAME = "variation_alert_config";
  private static final long VERSION = 1;

  static final String COLUMN_VARIATION_ID = "variation_id";
  static final String COLUMN_VARIATION_TOKEN = "variation_token";
  static final String COLUMN_ITEM_ID = "item_id";
  static final String COLUMN_INVENTORY_TRACKING_STATE = "inventory_tracking_state";
  static final String COLUMN_INVENTORY_ALERT_TYPE = "inventory_alert_type";
  static final String COLUMN_INVENTORY_ALERT_THRESHOLD = "inventory_alert_threshold";
  static final String COLUMN_DELETED = "deleted";
  /**
   * Copied from the backing object's timestamp on every write or delete, so it moves forward
   * whenever the server sends a change for the variation.
   */
  static final String COLUMN_SERVER_TIMESTAMP = "server_timestamp";

  /**
   * The index is created on the table, so the table must exist first.
   */
  @Override public void create(SQLDatabase db) {
    db.execSQL(Query.CREATE.getQuery());
    db.execSQL(Query.CREATE_TIMESTAMP_INDEX.getQuery());
  }

  @Override public void applyUpdates(SQLDatabase db, UpdatedCatalogObjects updates,
      boolean fromCache, boolean inFlux) {
    // Local edits are skipped so the table only reflects server state; an empty batch returns
    // before a transaction is opened.
    if (updates.isLocalEdit || updates.updatedVariationsByItemId.isEmpty()) {
      return;
    }

    // If any row write throws, setTransactionSuccessful is never reached and endTransaction rolls
    // back the whole batch, not just the failing row.
    db.beginTransaction();
    try {
      for (List<CatalogItemVariation> variations : updates.updatedVariationsByItemId.values()) {
        for (CatalogItemVariation variation : variations) {
          replaceVariationAlertConfig(db, variation);
        }
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Writes a complete row with flags stored as 1 or 0 and deleted reset to 0, so a variation
   * re-sent after a delete becomes live again; e.g. tracked, alert on, threshold 5, timestamp 1000
   * gives (id, token, itemId, 1, 1, 5, 0, 1000).
   */
  private void replaceVariationAlertConfig(SQLDatabase database, CatalogItemVariation variation) {
    String variationId = variation.getId();
    String variationToken = variation.getMerchantCatalogObjectToken();
    String itemId = variation.getItemId();
    int inventoryTrackingState = variation.isInventoryTracked() ? 1 : 0;
    int inventoryAlertType = variation.isInventoryAlertEnabled() ? 1 : 0;
    long inventoryAlertThreshold = variation.getInventoryAlertThreshold();
    int deleted = 0;
    // The timestamp is checked through PreconditionUtils.nonNull before any binding, because the
    // reader's incremental query filters on this column.
    long serverTimestamp = PreconditionUtils.nonNull(variation.getBackingObject().timestamp,
        "ObjectWrapper timestamp");

    // Values are bound positionally, so this order must match the eight columns listed in
    // REPLACE_VARIATION_ALERT_CONFIG.
    SQLStatementBuilder.forStatement(database, Query.REPLACE_VARIATION_ALERT_CONFIG.getQuery())
        .bindString(variationId)
        .bindString(variationToken)
        .bindString(itemId)
        .bindInt(inventoryTrackingState)
        .bindInt(inventoryAlertType)
        .bindLong(inventoryAlertThreshold)
        .bindInt(deleted)
        .bindLong(serverTimestamp)
        .execute();
  }

  @Override public void applyDeletes(SQLDatabase db, DeletedCatalogObjects deletes) {
    // Same guards as applyUpdates: local deletes and empty batches change nothing.
    if (deletes.isLocalEdit || deletes.deletedVariations.isEmpty()) {
      return;
    }
    db.beginTransaction();
    try {
      for (CatalogItemVariation variation : deletes.deletedVariations) {
        applyDelete(db, variation);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Soft delete: the UPDATE only touches an existing row, so a variation never stored here matches
   * nothing and no row is created for it.
   */
  private void applyDelete(SQLDatabase database, CatalogItemVariation deletedVariation) {
    boolean deleted = true;
    String variationId = deletedVariation.getId();
    long serverTimestamp = PreconditionUtils.nonNull(deletedVariation.getBackingObject().timestamp,
        "ObjectWrapper timestamp");
    // Bound in placeholder order: the deleted flag, the new timestamp, then the variation id for
    // the WHERE clause.
    SQLStatementBuilder.forStatement(database, Query.UPDATE_VARIATION_DELETED.getQuery())
        .bindInt(deleted ? 1 : 0)
        .bindLong(serverTimestamp)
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
    /**
     * variation_id is the primary key, which is what makes INSERT OR REPLACE overwrite the earlier
     * row for the same variation.
     */
    CREATE(PhraseLite.from(
            "CREATE TABLE {table} ("
            + "{variation_id} TEXT PRIMARY KEY, "
            + "{variation_token} TEXT, "
            + "{item_id} TEXT, "
            + "{tracking_state} INTEGER, "
            + "{alert_type} INTEGER, "
            + "{alert_threshold} INTEGER, "
            + "{deleted} INTEGER, "
            + "{server_timestamp} INTEGER)")
            .put("table", NAME)
            .put("variation_id", COLUMN_VARIATION_ID)
            .put("variation_token", COLUMN_VARIATION_TOKEN)
            .put("item_id", COLUMN_ITEM_ID)
            .put("tracking_state", COLUMN_INVENTORY_TRACKING_STATE)
            .put("alert_type", COLUMN_INVENTORY_ALERT_TYPE)
            .put("alert_threshold", COLUMN_INVENTORY_ALERT_THRESHOLD)
            .put("deleted", COLUMN_DELETED)
            .put("server_timestamp", COLUMN_SERVER_TIMESTAMP)
            .format()
            .toString()),
    /**
     * Supports the reader's range query on server_timestamp.
     */
    CREATE_TIMESTAMP_INDEX(PhraseLite.from("CREATE INDEX idx_timestamp ON {table} ({server_timestamp}) ")
            .put("table", NAME)
            .put("server_timestamp", COLUMN_SERVER_TIMESTAMP)
            .format()
            .toString()),
    REPLACE_VARIATION_ALERT_CONFIG(
        PhraseLite.from("INSERT OR REPLACE INTO {table} "
            + "("
            + "{variation_id}, "
            + "{variation_token}, "
            + "{item_id}, "
            + "{tracking_state}, "
            + "{alert_type}, "
            + "{alert_threshold}, "
            + "{deleted}, "
            + "{server_timestamp}"
            + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)")
            .put("table", NAME)
            .put("variation_id", COLUMN_VARIATION_ID)
            .put("variation_token", COLUMN_VARIATION_TOKEN)
            .put("item_id", COLUMN_ITEM_ID)
            .put("tracking_state", COLUMN_INVENTORY_TRACKING_STATE)
            .put("alert_type", COLUMN_INVENTORY_ALERT_TYPE)
            .put("alert_threshold", COLUMN_INVENTORY_ALERT_THRESHOLD)
            .put("deleted", COLUMN_DELETED)
            .put("server_timestamp", COLUMN_SERVER_TIMESTAMP)
            .format()
            .toString()),
    /**
     * Sets the flag and timestamp together so a deletion counts as a newer change for
     * timestamp-based readers.
     */
    UPDATE_VARIATION_DELETED(
        PhraseLite.from("UPDATE {table} SET {deleted} = ?, {server_timestamp} = ? "
            + "WHERE {variation_id} = ?")
            .put("table", NAME)
            .put("deleted", COLUMN_DELETED)
            .put("server_timestamp", COLUMN_SERVER_TIMESTAMP)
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
