/*
 * Keeps the library and library_variations tables in step with catalog changes. applyUpdates
 * writes one row per changed object and one per changed variation, then recomputes the variation
 * columns of each touched item from the side table; applyDeletes removes rows and recomputes items
 * that lost variations. Rows are written with INSERT OR REPLACE keyed on the object id, which
 * rewrites the whole row, so an item's variation columns are filled again after every upsert of
 * it. Image URLs are copied onto every row that points at the image.
 */
package com.squareup.shared.catalog.synthetictables;

import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.DeletedCatalogObjects;
import com.squareup.shared.catalog.UpdatedCatalogObjects;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemCategory;
import com.squareup.shared.catalog.models.CatalogItemImage;
import com.squareup.shared.catalog.models.CatalogItemModifierList;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.models.CatalogObjectType;
import com.squareup.shared.catalog.models.CatalogTicketGroup;
import com.squareup.shared.catalog.utils.LanguageUtils;
import com.squareup.shared.catalog.utils.StringUtils;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;

import java.util.List;

/**
 * The library: one row for each category, item, discount, modifier list and ticket group, with
 * what the item lists show of it (name, image, price, variation count, colour, ...), the words a
 * search matches ({@code search_words}, each word after a space) and the alphabetical section of
 * its name. {@link LibraryTableReader} reads it. An item's variation columns are worked out from
 * all its variations, which the table keeps in {@link #VARIATIONS_NAME} beside it.
 */
public class LibraryTable implements SyntheticTable {
  static final String NAME = "library";
  static final String VARIATIONS_NAME = "library_variations";
  private static final long VERSION = 1;

  static final String COLUMN_ID = "_id";
  static final String COLUMN_OBJECT_ID = "object_id";
  static final String COLUMN_OBJECT_TYPE = "object_type";
  static final String COLUMN_ITEM_TYPE = "item_type";
  static final String COLUMN_NAME = "name";
  static final String COLUMN_IMAGE_ID = "image_id";
  static final String COLUMN_IMAGE_URL = "image_url";
  static final String COLUMN_VARIATIONS = "variations";
  static final String COLUMN_PRICE_AMOUNT = "price_amount";
  static final String COLUMN_PRICE_CURRENCY = "price_currency";
  static final String COLUMN_DURATION = "duration";
  static final String COLUMN_DISCOUNT_PERCENTAGE = "discount_percentage";
  static final String COLUMN_DISCOUNT_TYPE = "discount_type";
  static final String COLUMN_ABBREVIATION = "abbreviation";
  static final String COLUMN_COLOR = "color";
  static final String COLUMN_DEFAULT_VARIATION = "default_variation";
  static final String COLUMN_SEARCH_WORDS = "search_words";
  static final String COLUMN_CATEGORY_ID = "category_id";
  static final String COLUMN_ORDINAL = "ordinal";
  static final String COLUMN_NAMING_METHOD = "naming_method";
  static final String COLUMN_MEASUREMENT_UNIT_TOKEN = "measurement_unit_token";
  static final String COLUMN_COLLATION_SECTION_INDEX = "collation_section_index";
  static final String COLUMN_AVAILABLE_FOR_PICKUP = "available_for_pickup";

  /**
   * object_id is UNIQUE, so INSERT OR REPLACE on the same id removes the old row and inserts a new
   * one: _id changes, and the columns the insert does not list (variations, default_variation,
   * duration, measurement_unit_token) come back NULL until updateItemVariations sets them.
   */
  private static final String CREATE = "CREATE TABLE " + NAME + " ("
      + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
      + COLUMN_OBJECT_ID + " TEXT UNIQUE NOT NULL, "
      + COLUMN_OBJECT_TYPE + " TEXT NOT NULL, "
      + COLUMN_ITEM_TYPE + " INTEGER, "
      + COLUMN_NAME + " TEXT, "
      + COLUMN_IMAGE_ID + " TEXT, "
      + COLUMN_IMAGE_URL + " TEXT, "
      + COLUMN_VARIATIONS + " INTEGER, "
      + COLUMN_PRICE_AMOUNT + " INTEGER, "
      + COLUMN_PRICE_CURRENCY + " INTEGER, "
      + COLUMN_DURATION + " INTEGER, "
      + COLUMN_DISCOUNT_PERCENTAGE + " TEXT, "
      + COLUMN_DISCOUNT_TYPE + " INTEGER, "
      + COLUMN_ABBREVIATION + " TEXT, "
      + COLUMN_COLOR + " TEXT, "
      + COLUMN_DEFAULT_VARIATION + " TEXT, "
      + COLUMN_SEARCH_WORDS + " TEXT, "
      + COLUMN_CATEGORY_ID + " TEXT, "
      + COLUMN_ORDINAL + " INTEGER, "
      + COLUMN_NAMING_METHOD + " INTEGER, "
      + COLUMN_MEASUREMENT_UNIT_TOKEN + " TEXT, "
      + COLUMN_COLLATION_SECTION_INDEX + " INTEGER, "
      + COLUMN_AVAILABLE_FOR_PICKUP + " INTEGER)";

  /**
   * Covers queries that pick rows by object type and then by section index, the two columns in
   * index order.
   */
  private static final String CREATE_TYPE_INDEX = "CREATE INDEX idx_library_type ON " + NAME
      + " (" + COLUMN_OBJECT_TYPE + ", " + COLUMN_COLLATION_SECTION_INDEX + ")";
  /**
   * Lets rows be found by category id without a full scan.
   */
  private static final String CREATE_CATEGORY_INDEX = "CREATE INDEX idx_library_category ON "
      + NAME + " (" + COLUMN_CATEGORY_ID + ")";

  /**
   * variation_id is the primary key, so writing a variation again replaces its row; item_id is all
   * that links a variation to its library row.
   */
  private static final String CREATE_VARIATIONS = "CREATE TABLE " + VARIATIONS_NAME + " ("
      + "variation_id TEXT PRIMARY KEY, item_id TEXT NOT NULL, ordinal INTEGER, "
      + "price_amount INTEGER, price_currency INTEGER, duration INTEGER, "
      + "measurement_unit_token TEXT)";
  /**
   * Serves the per-item select and the per-item deletes, which all filter on item_id.
   */
  private static final String CREATE_VARIATIONS_INDEX = "CREATE INDEX idx_library_variations_item "
      + "ON " + VARIATIONS_NAME + " (item_id)";

  /**
   * Eighteen columns, bound in this order by upsert(); the variation-derived columns are left out
   * because they depend on all of an item's variations, not on the item alone.
   */
  private static final String UPSERT = "INSERT OR REPLACE INTO " + NAME + " ("
      + COLUMN_OBJECT_ID + ", " + COLUMN_OBJECT_TYPE + ", " + COLUMN_ITEM_TYPE + ", "
      + COLUMN_NAME + ", " + COLUMN_IMAGE_ID + ", " + COLUMN_IMAGE_URL + ", "
      + COLUMN_PRICE_AMOUNT + ", " + COLUMN_PRICE_CURRENCY + ", "
      + COLUMN_DISCOUNT_PERCENTAGE + ", " + COLUMN_DISCOUNT_TYPE + ", "
      + COLUMN_ABBREVIATION + ", " + COLUMN_COLOR + ", " + COLUMN_SEARCH_WORDS + ", "
      + COLUMN_CATEGORY_ID + ", " + COLUMN_ORDINAL + ", " + COLUMN_NAMING_METHOD + ", "
      + COLUMN_COLLATION_SECTION_INDEX + ", " + COLUMN_AVAILABLE_FOR_PICKUP
      + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  private static final String UPSERT_VARIATION = "INSERT OR REPLACE INTO " + VARIATIONS_NAME
      + " (variation_id, item_id, ordinal, price_amount, price_currency, duration, "
      + "measurement_unit_token) VALUES (?, ?, ?, ?, ?, ?, ?)";

  private static final String DELETE_BY_ID = "DELETE FROM " + NAME + " WHERE "
      + COLUMN_OBJECT_ID + " = ?";
  private static final String DELETE_VARIATION = "DELETE FROM " + VARIATIONS_NAME
      + " WHERE variation_id = ?";
  private static final String DELETE_VARIATIONS_OF_ITEM = "DELETE FROM " + VARIATIONS_NAME
      + " WHERE item_id = ?";
  /**
   * %ids% is replaced by one ? per kept variation before binding; the item id binds first, then
   * the variation ids.
   */
  private static final String DELETE_OTHER_VARIATIONS_OF_ITEM = "DELETE FROM " + VARIATIONS_NAME
      + " WHERE item_id = ? AND variation_id NOT IN (%ids%)";
  /**
   * Ordinal with the id as tie-break makes the first row, taken as the default variation, the same
   * each time; in SQLite a NULL ordinal sorts before any number.
   */
  private static final String SELECT_VARIATIONS_OF_ITEM = "SELECT variation_id, price_amount, "
      + "price_currency, duration, measurement_unit_token FROM " + VARIATIONS_NAME
      + " WHERE item_id = ? ORDER BY ordinal, variation_id";
  private static final String UPDATE_ITEM_VARIATIONS = "UPDATE " + NAME + " SET "
      + COLUMN_VARIATIONS + " = ?, " + COLUMN_DEFAULT_VARIATION + " = ?, "
      + COLUMN_PRICE_AMOUNT + " = ?, " + COLUMN_PRICE_CURRENCY + " = ?, "
      + COLUMN_DURATION + " = ?, " + COLUMN_MEASUREMENT_UNIT_TOKEN + " = ? WHERE "
      + COLUMN_OBJECT_ID + " = ?";
  /**
   * Matches on image id, so every row that shows the image gets the new URL.
   */
  private static final String UPDATE_IMAGE_URL = "UPDATE " + NAME + " SET " + COLUMN_IMAGE_URL
      + " = ? WHERE " + COLUMN_IMAGE_ID + " = ?";

  @Override public void create(SQLDatabase db) {
    db.execSQL(CREATE);
    db.execSQL(CREATE_TYPE_INDEX);
    db.execSQL(CREATE_CATEGORY_INDEX);
    // The variations table is rebuilt with the library, which is dropped by its name only.
    db.execSQL("DROP TABLE IF EXISTS " + VARIATIONS_NAME);
    db.execSQL(CREATE_VARIATIONS);
    db.execSQL(CREATE_VARIATIONS_INDEX);
  }

  /**
   * Order matters: object rows are written before image URLs are copied onto them, and variation
   * rows are written and pruned before the item columns are recomputed from them.
   */
  @Override public void applyUpdates(SQLDatabase db, UpdatedCatalogObjects updates,
      boolean syncing, boolean isCompleteList) {
    for (CatalogItemCategory category : updates.updatedCategoriesById.values()) {
      upsert(db, category.getId(), CatalogObjectType.ITEM_CATEGORY, null, category.getName(), null,
          null, null, null, null, category.getAbbreviation(), category.getColor(),
          category.searchKeywords(), null, category.getOrdinal(), null, null);
    }
    // Only discounts carry an amount into the price columns; their percentage and type go to their
    // own columns, and a null type stays null.
    for (CatalogDiscount discount : updates.updatedDiscountsById.values()) {
      upsert(db, discount.getId(), CatalogObjectType.DISCOUNT, null, discount.getName(), null,
          null, discount.getAmount(), discount.getPercentage(),
          discount.getDiscountType() == null ? null : discount.getDiscountType().getValue(), null,
          discount.getColor(), discount.searchKeywords(), null, null, null, null);
    }
    for (CatalogItemModifierList list : updates.updatedItemModifierListsById.values()) {
      upsert(db, list.getId(), CatalogObjectType.ITEM_MODIFIER_LIST, null, list.getName(), null,
          null, null, null, null, null, null, list.searchKeywords(), null, list.getOrdinal(), null,
          null);
    }
    // Search words for ticket groups come from the group's name through StringUtils, not from a
    // keyword list.
    for (CatalogTicketGroup group : updates.updatedTicketGroupsById.values()) {
      upsert(db, group.getId(), CatalogObjectType.TICKET_GROUP, null, group.getName(), null, null,
          null, null, null, null, null,
          StringUtils.normalizedKeywordsForWordPrefixSearchWithSpecialCharactersIgnored(
              group.getName()), null, group.getOrdinal(),
          group.getNamingMethod() == null ? null : group.getNamingMethod().getValue(), null);
    }
    for (CatalogItem item : updates.updatedItemsById.values()) {
      String imageId = item.getImageId();
      // The URL comes from the image if it changed in this batch, else from any stored row already
      // showing that image, else stays null; for example, an item moved to image X picks up the
      // URL another item already stored for X.
      CatalogItemImage image = imageId == null ? null : updates.updatedImagesById.get(imageId);
      String imageUrl = image != null ? image.getUrl()
          : imageId == null ? null : storedImageUrl(db, imageId);
      // The price is left null here because an item's price is set only from its variations.
      upsert(db, item.getId(), CatalogObjectType.ITEM, item.getItemType().getValue(),
          item.getName(), imageId, imageUrl, null, null, null,
          item.getAbbreviation(), item.getColor(), item.searchKeywords(),
          item.getMenuCategoryId(), null, null, item.isAvailableForPickup());
    }
    // Images updated without their items still reach every row that shows them; rows written just
    // above get the same URL again.
    for (CatalogItemImage image : updates.updatedImagesById.values()) {
      SQLStatementBuilder.forStatement(db, UPDATE_IMAGE_URL)
          .bindString(image.getUrl())
          .bindString(image.getId())
          .execute();
    }
    for (List<CatalogItemVariation> variations : updates.updatedVariationsByItemId.values()) {
      for (CatalogItemVariation variation : variations) {
        Money price = variation.getPrice();
        // A variation without a price stores NULL amount and currency; one with a price but no
        // currency stores the amount only.
        SQLStatementBuilder.forStatement(db, UPSERT_VARIATION)
            .bindString(variation.getId())
            .bindString(variation.getItemId())
            .bindInt(variation.getOrdinal())
            .bindLong(price == null ? null : price.amount)
            .bindInt(price == null || price.currency_code == null ? null
                : price.currency_code.getValue())
            .bindLong(variation.getDuration())
            .bindString(variation.getCatalogMeasurementUnitToken())
            .execute();
      }
    }
    // A complete list of an item's variations replaces the ones kept before.
    if (isCompleteList) {
      // Example: item A sent with v1 and v2 runs DELETE ... WHERE item_id = ? AND variation_id NOT
      // IN (?, ?) bound to A, v1, v2, which drops any v3 kept from before.
      for (String itemId : updates.updatedVariationsByItemId.keySet()) {
        List<CatalogItemVariation> variations = updates.updatedVariationsByItemId.get(itemId);
        String[] args = new String[variations.size() + 1];
        args[0] = itemId;
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < variations.size(); i++) {
          args[i + 1] = variations.get(i).getId();
          placeholders.append(i == 0 ? "?" : ", ?");
        }
        SQLStatementBuilder statement = SQLStatementBuilder.forStatement(db,
            DELETE_OTHER_VARIATIONS_OF_ITEM.replace("%ids%", placeholders));
        for (String arg : args) {
          statement.bindString(arg);
        }
        statement.execute();
      }
    }
    // Every upserted item is recomputed, since the replace cleared its variation columns even when
    // its variations did not change.
    for (String itemId : updates.updatedItemsById.keySet()) {
      updateItemVariations(db, itemId);
    }
    // Covers items whose variations changed but which were not upserted themselves; skipping the
    // upserted ones avoids recomputing them twice.
    for (String itemId : updates.updatedVariationsByItemId.keySet()) {
      if (!updates.updatedItemsById.containsKey(itemId)) {
        updateItemVariations(db, itemId);
      }
    }
  }

  @Override public void applyDeletes(SQLDatabase db, DeletedCatalogObjects deletes) {
    // An item's own row and all its variation rows go together.
    for (String itemId : deletes.deletedItemIds) {
      deleteById(db, itemId);
      SQLStatementBuilder.forStatement(db, DELETE_VARIATIONS_OF_ITEM).bindString(itemId).execute();
    }
    // Keys are deleted variation ids; values are the items those variations belonged to.
    for (String variationId : deletes.deletedVariationItemIds.keySet()) {
      SQLStatementBuilder.forStatement(db, DELETE_VARIATION).bindString(variationId).execute();
    }
    // Items that lost variations but still exist get their count, default and price recomputed
    // from what is left; an item listed for several variations is recomputed once per entry.
    for (String itemId : deletes.deletedVariationItemIds.values()) {
      if (!deletes.deletedItemIds.contains(itemId)) {
        updateItemVariations(db, itemId);
      }
    }
    // The other kinds have only their library row to remove.
    for (String id : deletes.deletedCategoryIds) {
      deleteById(db, id);
    }
    for (String id : deletes.deletedDiscountIds) {
      deleteById(db, id);
    }
    for (String id : deletes.deletedModifierListIds) {
      deleteById(db, id);
    }
    for (String id : deletes.deletedTicketGroupIds) {
      deleteById(db, id);
    }
  }

  @Override public String tableName() {
    return NAME;
  }

  @Override public long tableVersion() {
    return VERSION;
  }

  private static void upsert(SQLDatabase db, String id, CatalogObjectType type, Integer itemType,
      String name, String imageId, String imageUrl, Money price, String discountPercentage,
      Integer discountType, String abbreviation, String color, List<String> searchKeywords,
      String categoryId, Integer ordinal, Integer namingMethod, Boolean availableForPickup) {
    // Values bind in UPSERT's column order: the type as LibraryCursor's ordered-type text, the
    // keywords joined into one string, the section index computed from the name, and availability
    // as 1, 0 or NULL.
    SQLStatementBuilder.forStatement(db, UPSERT)
        .bindString(id)
        .bindString(LibraryCursor.objectTypeToOrderedLibraryType(type))
        .bindInt(itemType)
        .bindString(name)
        .bindString(imageId)
        .bindString(imageUrl)
        .bindLong(price == null ? null : price.amount)
        .bindInt(price == null || price.currency_code == null ? null
            : price.currency_code.getValue())
        .bindString(discountPercentage)
        .bindInt(discountType)
        .bindString(abbreviation)
        .bindString(color)
        .bindString(StringUtils.joinWordsWithLeadingWhitespace(searchKeywords))
        .bindString(categoryId)
        .bindInt(ordinal)
        .bindInt(namingMethod)
        .bindInt(LanguageUtils.collationSectionIndex(name))
        .bindInt(availableForPickup == null ? null : availableForPickup ? 1 : 0)
        .execute();
  }

  /**
   * Sets an item's variation count and, from its first variation (by ordinal), the default
   * variation, its duration and measurement unit, and the price when it has only that one.
   */
  private static void updateItemVariations(SQLDatabase db, String itemId) {
    // With zero variations, count stays 0 and every variation column is NULL. The UPDATE changes
    // nothing while the item has no library row, so variations that arrive before their item take
    // effect once the item is upserted and recomputed.
    int count = 0;
    String defaultVariation = null;
    Long priceAmount = null;
    Integer priceCurrency = null;
    Long duration = null;
    String unit = null;
    SQLCursor cursor = db.rawQuery(SELECT_VARIATIONS_OF_ITEM, new String[] {itemId});
    try {
      while (cursor.moveToNext()) {
        // Only the first row by ordinal supplies values; later rows are just counted.
        if (count == 0) {
          defaultVariation = cursor.getString(0);
          priceAmount = cursor.isNull(1) ? null : cursor.getLong(1);
          priceCurrency = cursor.isNull(2) ? null : cursor.getInt(2);
          duration = cursor.isNull(3) ? null : cursor.getLong(3);
          unit = cursor.isNull(4) ? null : cursor.getString(4);
        }
        count++;
      }
    } finally {
      // Closed in finally so the cursor is released even when reading fails.
      cursor.close();
    }
    // Example: one variation priced 500 gives price_amount 500; three variations give a NULL price
    // but still take the first one's duration and unit.
    boolean single = count == 1;
    SQLStatementBuilder.forStatement(db, UPDATE_ITEM_VARIATIONS)
        .bindInt(count)
        .bindString(defaultVariation)
        .bindLong(single ? priceAmount : null)
        .bindInt(single ? priceCurrency : null)
        .bindLong(duration)
        .bindString(unit)
        .bindString(itemId)
        .execute();
  }

  private static String storedImageUrl(SQLDatabase db, String imageId) {
    // Returns the first non-null URL stored for the image on any row, or null when no row has one.
    SQLCursor cursor = db.rawQuery("SELECT " + COLUMN_IMAGE_URL + " FROM " + NAME + " WHERE "
        + COLUMN_IMAGE_ID + " = ? AND " + COLUMN_IMAGE_URL + " IS NOT NULL LIMIT 1",
        new String[] {imageId});
    try {
      return cursor.moveToNext() ? cursor.getString(0) : null;
    } finally {
      cursor.close();
    }
  }

  private static void deleteById(SQLDatabase db, String id) {
    // Removes at most one row, since object_id is unique; an unknown id deletes nothing.
    SQLStatementBuilder.forStatement(db, DELETE_BY_ID).bindString(id).execute();
  }
}
