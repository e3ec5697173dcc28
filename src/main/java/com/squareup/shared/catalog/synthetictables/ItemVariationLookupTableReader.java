/*
 * Looks up catalog variations by SKU and groups SKU clashes for an item being edited.
 * getInfoForSku runs a case-insensitive join of the variation lookup table with the library table,
 * filtered by item type. It turns each row into a SkuLookupInfo and sorts the results by item and
 * variation. findDuplicateSkuInfoForItem calls findDuplicateSkuInfoForNormalizedSku once per
 * distinct SKU of the item; each call combines the item's own in-memory variations with stored
 * variations of other items, and the per-SKU results are merged into one DuplicateSkuInfo. The
 * helper must be set by onRegistered before any lookup runs.
 */
package com.squareup.shared.catalog.synthetictables;

import com.squareup.api.items.Item;
import com.squareup.api.items.ItemVariation;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.HasQuery;
import com.squareup.shared.catalog.Queries;
import com.squareup.shared.catalog.utils.ChainComparison;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.catalog.utils.PreconditionUtils;
import com.squareup.shared.catalog.utils.StringUtils;
import com.squareup.shared.sql.DatabaseHelper;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ItemVariationLookupTableReader implements SyntheticTableReader {
  private static Money PRICE_NOT_AVAILABLE = null;
  private static Item.Type ITEM_TYPE_NOT_AVAILABLE = null;

  /**
   * Set by onRegistered; every lookup reads through it, so no query may run before registration.
   */
  private DatabaseHelper helper;

  /**
   * The lookup table and the library table, both read by the join in LOOKUP_ITEM_FOR_SKU.
   */
  private final List<SyntheticTable> sourceTables;

  public ItemVariationLookupTableReader(ItemVariationLookupTable table, LibraryTable library_table) {
    sourceTables = Arrays.asList((SyntheticTable) table, library_table);
  }

  @Override public void onRegistered(DatabaseHelper helper) {
    this.helper = helper;
  }

  @Override public List<SyntheticTable> sourceTables() {
    return sourceTables;
  }

  /**
   * Returns every stored variation whose SKU matches sku ignoring case and whose item type is in
   * types, sorted by SkuLookupInfo.compareTo; the list is empty when nothing matches.
   */
  public List<SkuLookupInfo> getInfoForSku(String sku, List<Item.Type> types) {
    SQLDatabase db = helper.getReadableDatabase();

    String[] args = {
        sku
    };
    // The single ? is bound to sku, and the types list goes to rawQueryWithItemTypes for the
    // %item_types% part of the query.
    SQLCursor cursor = Queries.rawQueryWithItemTypes(db, Query.LOOKUP_ITEM_FOR_SKU.getQuery(), types, args);

    List<SkuLookupInfo> infos;
    // The finally closes the cursor even when reading or converting a row throws.
    try {
      infos = new ArrayList<SkuLookupInfo>();
      while (cursor.moveToNext()) {
        // Column 0 holds the stored SKU, but each result keeps the caller's sku, so a row stored
        // as ABC and found by abc reports abc.
        String itemId = cursor.getString(1);
        String variationId = cursor.getString(2);
        String itemName = cursor.getString(3);
        String variationName = cursor.getString(4);
        // A NULL amount means no price and leaves price null; the currency column is read only
        // when an amount is present.
        Long priceAmount = cursor.isNull(5) ? null : cursor.getLong(5);
        Money price = null;
        if (priceAmount != null) {
          Integer code = cursor.getInt(6);
          CurrencyCode currencyCode = PreconditionUtils.nonNull(CurrencyCode.fromValue(code),
              "currencyCode");
          price = new Money.Builder().amount(priceAmount).currency_code(currencyCode).build();
        }
        Item.Type type = Item.Type.fromValue(cursor.getInt(7));
        int ordinal = cursor.getInt(8);
        // Column 9 is the item's variation count, so a count of 1 marks a single-variation item
        // and a count of 3 does not.
        boolean isSingleVariation = cursor.getInt(9) == 1;
        SkuLookupInfo info = new SkuLookupInfo(sku, itemId, variationId, itemName,
            variationName, price, type, ordinal, isSingleVariation);
        infos.add(info);
      }
      Collections.sort(infos);
    } finally {
      cursor.close();
    }

    return infos;
  }

  public enum Query implements HasQuery {
    /**
     * PhraseLite fills in the column names when the class loads; the column order in the SELECT
     * fixes the cursor indexes 0 to 9 that getInfoForSku reads.
     */
    LOOKUP_ITEM_FOR_SKU(PhraseLite.from(""
        + "SELECT {sku}, {item_id}, {variation_id}, {item_name}, {variation_name}, "
        + "{price_amt}, {price_currency}, {item_type}, {variation_ordinal}, {variation_count} "
        + "FROM {sku_name} "
        + "JOIN {library_name} ON {library_item_id} = {item_id} "
        + "WHERE {sku} = ? COLLATE NOCASE and {item_type} IN (%item_types%)")
        .put("sku_name", "variation_lookup")
        .put("library_name", "library")
        .put("sku", "sku")
        .put("item_id", "item_id")
        .put("variation_id", "variation_id")
        .put("item_name", "name")
        .put("variation_name", "variation_name")
        .put("price_amt", "variation_price_amount")
        .put("price_currency", "variation_price_currency")
        .put("item_type", "item_type")
        .put("variation_ordinal", "variation_ordinal")
        .put("variation_count", "variations")
        .put("library_item_id", "object_id")
        .format().toString());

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
   * One variation matched under a SKU, either read from the database or built from the caller's
   * unsaved variation data.
   */
  public static class SkuLookupInfo implements Comparable<SkuLookupInfo> {
    public final String sku;
    public final String itemId;
    public final String variationId;
    public final String itemName;
    public final String variationName;
    public final Money variationPrice;
    public final Item.Type type;
    public final int variationOrdinal;
    public final boolean isSingleVariation;

    public SkuLookupInfo(String sku, String itemId, String variationId, String itemName,
        String variationName, Money variationPrice, Item.Type type,
        int variationOrdinal, boolean isSingleVariation) {
      this.sku = sku;
      this.itemId = itemId;
      this.variationId = variationId;
      this.itemName = itemName;
      this.variationName = variationName;
      this.variationPrice = variationPrice;
      this.type = type;
      this.variationOrdinal = variationOrdinal;
      this.isSingleVariation = isSingleVariation;
    }

    /**
     * Orders by item name, then item id, then variation ordinal, variation name and variation id,
     * so the variations of one item stay together in ordinal order.
     */
    @Override
    public int compareTo(SkuLookupInfo another) {
      return ChainComparison.start()
          .compare(itemName, another.itemName)
          .compare(itemId, another.itemId)
          .compare(variationOrdinal, another.variationOrdinal)
          .compare(variationName, another.variationName)
          .compare(variationId, another.variationId)
          .result();
    }
  }

  /**
   * For one SKU, collects the caller's variations whose SKU equals it exactly, plus stored
   * variations of other items that match it ignoring case and pass the type filter; a blank SKU
   * gives an empty result.
   */
  public DuplicateSkuInfo findDuplicateSkuInfoForNormalizedSku(String sku, String itemId,
      String itemName, List<Item.Type> itemTypes, Map<String, String> variationNamesById,
      Map<String, String> skusByVariationId) {
    DuplicateSkuInfo duplicates = new DuplicateSkuInfo();

    if (StringUtils.isBlank(sku)) {
      return duplicates;
    }

    // Entries for the caller's own variations take the default ordinal, and they count as
    // single-variation only when the item has exactly one variation.
    for (String id : variationNamesById.keySet()) {
      String variationName = variationNamesById.get(id);
      String normalizedSku = skusByVariationId.get(id);

      if (normalizedSku.equals(sku)) {
        duplicates.addSkuLookupInfo(normalizedSku, new SkuLookupInfo(normalizedSku, itemId, id,
            itemName, variationName, PRICE_NOT_AVAILABLE, ITEM_TYPE_NOT_AVAILABLE,
            ItemVariation.DEFAULT_ORDINAL, variationNamesById.size() == 1));
      }
    }

    // Rows belonging to itemId itself are dropped below, because the maps above already stand for
    // that item's current variations and the stored copies would count twice.
    List<SkuLookupInfo> infos = getInfoForSku(sku, itemTypes);
    for (SkuLookupInfo info : infos) {
      if (!info.itemId.equals(itemId)) {
        duplicates.addSkuLookupInfo(sku, info);
      }
    }
    return duplicates;
  }

  /**
   * Builds a DuplicateSkuInfo that covers every distinct SKU of the item;
   * getAllDuplicateNormalizedSkus then tells which of those SKUs clash.
   */
  public DuplicateSkuInfo findDuplicateSkuInfoForItem(String itemId, String itemName,
      List<Item.Type> itemTypes, Map<String, String> variationNamesById,
      Map<String, String> skusByVariationId) {
    DuplicateSkuInfo info = new DuplicateSkuInfo();
    // The HashSet removes repeated SKUs, so each call fills a different key and merge never sees
    // the same SKU twice. For example, two variations that both have SKU A lead to one call for A,
    // and that call holds both.
    for (String sku : new HashSet<String>(skusByVariationId.values())) {
      info.merge(findDuplicateSkuInfoForNormalizedSku(sku, itemId, itemName, itemTypes,
          variationNamesById, skusByVariationId));
    }
    return info;
  }

  /**
   * The first key is the normalized SKU. The values are a list of SkuLookupInfos representing
   * conflicting items.
   */
  public static class DuplicateSkuInfo {
    /**
     * Insertion order is kept, so SKUs come back in the order they were first added.
     */
    private final Map<String, List<SkuLookupInfo>> skuLookupInfosByNormalizedSkus =
        new LinkedHashMap<String, List<SkuLookupInfo>>();

    private final Map<String, String> skusByNormalizedSkus = new LinkedHashMap<String, String>();

    /**
     * Splits one SKU's entries by item id, keeping first-seen order; an unknown SKU gives an empty
     * map rather than null.
     */
    public Map<String, List<SkuLookupInfo>> getSkuLookupInfosByItemIdsForNormalizedSku(
        String normalizedSku) {
      Map<String, List<SkuLookupInfo>> skuLookupInfosByItemIds =
          new LinkedHashMap<String, List<SkuLookupInfo>>();

      List<SkuLookupInfo> skuLookupInfos = skuLookupInfosByNormalizedSkus.get(normalizedSku);

      if (skuLookupInfos == null) {
        return skuLookupInfosByItemIds;
      }

      for (SkuLookupInfo skuLookupInfo : skuLookupInfos) {
        if (!skuLookupInfosByItemIds.containsKey(skuLookupInfo.itemId)) {
          skuLookupInfosByItemIds.put(skuLookupInfo.itemId, new ArrayList<SkuLookupInfo>());
        }
        skuLookupInfosByItemIds.get(skuLookupInfo.itemId).add(skuLookupInfo);
      }

      return skuLookupInfosByItemIds;
    }

    /**
     * A SKU counts as a duplicate once it has two entries, whether those are two variations of the
     * caller's item or one of them and a stored variation of another item; a single entry is not a
     * clash.
     */
    public List<String> getAllDuplicateNormalizedSkus() {
      List<String> duplicates = new ArrayList<String>();
      for (String normalizedSku : skuLookupInfosByNormalizedSkus.keySet()) {
        if (skuLookupInfosByNormalizedSkus.get(normalizedSku).size() >= 2) {
          duplicates.add(normalizedSku);
        }
      }
      return duplicates;
    }

    private void addSkuLookupInfo(String normalizedSku, SkuLookupInfo skuLookupInfo) {
      if (!skuLookupInfosByNormalizedSkus.containsKey(normalizedSku)) {
        skuLookupInfosByNormalizedSkus.put(normalizedSku, new ArrayList<SkuLookupInfo>());
      }

      skuLookupInfosByNormalizedSkus.get(normalizedSku).add(skuLookupInfo);
    }

    /**
     * Adds the other instance's per-SKU lists to this one, sharing the list objects rather than
     * copying them, and throws IllegalStateException when both hold the same SKU instead of
     * combining their lists.
     */
    private void merge(DuplicateSkuInfo other) {
      // Make sure other doesn't contain any of the SKUs already in this DuplicateSkuInfo.
      for (String sku : other.skuLookupInfosByNormalizedSkus.keySet()) {
        if (skuLookupInfosByNormalizedSkus.containsKey(sku)) {
          throw new IllegalStateException("SKU " + sku + " exists in both " + this + " and "
              + other);
        }
      }
      skuLookupInfosByNormalizedSkus.putAll(other.skuLookupInfosByNormalizedSkus);
    }
  }
}
