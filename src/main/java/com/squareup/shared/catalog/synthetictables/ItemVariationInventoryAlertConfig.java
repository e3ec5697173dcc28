/*
 * Immutable row value: every field is public, final and set once from the constructor argument of
 * the same name, so readers take fields directly and nothing is computed.
 */
package com.squareup.shared.catalog.synthetictables;

/** A variation's stock alert settings as the inventory alert table holds them. */
public final class ItemVariationInventoryAlertConfig {
  public final String variationId;
  public final String variationToken;
  public final String itemId;
  public final boolean inventoryTracked;
  public final boolean inventoryAlertEnabled;
  public final long inventoryAlertThreshold;
  public final boolean deleted;
  public final long serverTimestamp;

  /**
   * Arguments come in field order; nothing here checks them, so the ids and the token pass through
   * as given, null included.
   */
  public ItemVariationInventoryAlertConfig(String variationId, String variationToken,
      String itemId, boolean inventoryTracked, boolean inventoryAlertEnabled,
      long inventoryAlertThreshold, boolean deleted, long serverTimestamp) {
    this.variationId = variationId;
    this.variationToken = variationToken;
    this.itemId = itemId;
    this.inventoryTracked = inventoryTracked;
    this.inventoryAlertEnabled = inventoryAlertEnabled;
    this.inventoryAlertThreshold = inventoryAlertThreshold;
    this.deleted = deleted;
    this.serverTimestamp = serverTimestamp;
  }
}
