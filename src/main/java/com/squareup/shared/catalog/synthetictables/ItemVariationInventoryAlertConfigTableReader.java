/*
 * Reads the variation alert-config table for incremental consumers, returning every row whose
 * server timestamp is strictly greater than a given value, including rows flagged as deleted. It
 * reports the alert-config table as its only source table, and onRegistered must supply the
 * DatabaseHelper before allVariationInventoryAlertConfigs is called, since that method opens the
 * database through it. Rows are decoded by column position in the order of the SELECT in the Query
 * enum.
 */
package com.squareup.shared.catalog.synthetictables;

import com.squareup.shared.catalog.HasQuery;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.sql.DatabaseHelper;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Provides access to Inventory Alert information for an Item Variation.
 */
public class ItemVariationInventoryAlertConfigTableReader implements SyntheticTableReader {
  /**
   * Fixed single-element list naming the table this reader depends on.
   */
  private final List<SyntheticTable> sourceTables;
  /**
   * Null until onRegistered is called.
   */
  private DatabaseHelper helper;

  public ItemVariationInventoryAlertConfigTableReader(ItemVariationInventoryAlertConfigTable
      itemVariationInventoryAlertConfigTable) {
    sourceTables = Collections.<SyntheticTable>singletonList(itemVariationInventoryAlertConfigTable);
  }

  @Override public void onRegistered(DatabaseHelper helper) {
    this.helper = helper;
  }

  @Override public List<SyntheticTable> sourceTables() {
    return sourceTables;
  }

  /**
   * Gets all variation inventory alert configs updated after the given server timestamp.
   */
  public List<ItemVariationInventoryAlertConfig> allVariationInventoryAlertConfigs(long timestamp) {
    SQLDatabase db = helper.getReadableDatabase();

    // Bound as text to the single placeholder; because the comparison is strictly greater, passing
    // the largest timestamp from a previous call returns only rows changed since then.
    String[] args = { Long.toString(timestamp) };
    SQLCursor cursor = db.rawQuery(Query.ALL_VARIATION_ALERT_CONFIGS_UPDATED_AFTER_TIMESTAMP.getQuery(), args);
    List<ItemVariationInventoryAlertConfig> results;
    try {
      // Stays empty when no row matches.
      results = new LinkedList<>();
      // Column positions 0 to 7 follow the SELECT list; each flag is true only when the stored
      // value is exactly 1.
      while (cursor.moveToNext()) {
        String variationId = cursor.getString(0);
        String variationToken = cursor.getString(1);
        String itemId = cursor.getString(2);
        boolean inventoryTrackingState = 1 == cursor.getInt(3);
        boolean inventoryAlertType = 1 == cursor.getInt(4);
        long inventoryAlertThreshold = cursor.getLong(5);
        boolean deleted = 1 == cursor.getInt(6);
        long serverTimestamp = cursor.getLong(7);
        results.add(new ItemVariationInventoryAlertConfig(variationId, variationToken, itemId,
            inventoryTrackingState, inventoryAlertType, inventoryAlertThreshold, deleted,
            serverTimestamp));
      }
    } finally {
      // Closed in finally so a failure while building a config does not leave the cursor open.
      cursor.close();
    }
    return results;
  }

  public enum Query implements HasQuery {
    /**
     * No ORDER BY, so the query does not fix the order of the returned rows.
     */
    ALL_VARIATION_ALERT_CONFIGS_UPDATED_AFTER_TIMESTAMP(
        PhraseLite.from("SELECT {variation_id}, {variation_token}, {item_id}, {tracking_state}, "
            + "{alert_type}, {alert_threshold}, {deleted}, {server_timestamp} "
            + "FROM {table} WHERE {server_timestamp} > ?")
            .put("table", ItemVariationInventoryAlertConfigTable.NAME)
            .put("variation_id", ItemVariationInventoryAlertConfigTable.COLUMN_VARIATION_ID)
            .put("variation_token", ItemVariationInventoryAlertConfigTable.COLUMN_VARIATION_TOKEN)
            .put("item_id", ItemVariationInventoryAlertConfigTable.COLUMN_ITEM_ID)
            .put("tracking_state",
                ItemVariationInventoryAlertConfigTable.COLUMN_INVENTORY_TRACKING_STATE)
            .put("alert_type", ItemVariationInventoryAlertConfigTable.COLUMN_INVENTORY_ALERT_TYPE)
            .put("alert_threshold",
                ItemVariationInventoryAlertConfigTable.COLUMN_INVENTORY_ALERT_THRESHOLD)
            .put("deleted", ItemVariationInventoryAlertConfigTable.COLUMN_DELETED)
            .put("server_timestamp",
                ItemVariationInventoryAlertConfigTable.COLUMN_SERVER_TIMESTAMP)
            .format()
            .toString())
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
