/*
 * Wraps an SQL cursor over library rows and turns the current row into a LibraryEntry. The
 * constructor looks up every column index once; getLibraryEntry then reads all of them for the
 * current row and picks a LibraryEntry factory from the object_type column. That column holds a
 * type's position in orderedLibraryTypes as a string, the same form objectTypeToOrderedLibraryType
 * produces. All SQLCursor methods forward to the wrapped cursor, so moving or closing this object
 * moves or closes that cursor, and the search filter simply travels with it.
 */
package com.squareup.shared.catalog.synthetictables;

import com.squareup.api.items.Discount;
import com.squareup.api.items.Item;
import com.squareup.api.items.TicketGroup;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.shared.catalog.connectv2.models.CatalogMeasurementUnit;
import com.squareup.shared.catalog.models.CatalogObjectType;
import com.squareup.shared.catalog.utils.PreconditionUtils;
import com.squareup.shared.catalog.utils.StringUtils;
import com.squareup.shared.sql.SQLCursor;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LibraryCursor implements SQLCursor {

  /**
   * getLibraryEntry decodes object_type by position in this list, so each type's position must
   * match the values written with objectTypeToOrderedLibraryType. ITEM_CATEGORY is 0 and
   * TICKET_GROUP is 5.
   */
  private static final List<CatalogObjectType> orderedLibraryTypes =
      Collections.unmodifiableList(Arrays.asList(
      CatalogObjectType.ITEM_CATEGORY,
      CatalogObjectType.ITEM,
      CatalogObjectType.DISCOUNT,
      CatalogObjectType.ITEM_MODIFIER_LIST,
      CatalogObjectType.DINING_OPTION,
      CatalogObjectType.TICKET_GROUP));

  /**
   * Converts the passed in {@link CatalogObjectType} into a string of its index in the library
   * sort order.
   */
  public static String objectTypeToOrderedLibraryType(CatalogObjectType type) {
    // For example, DISCOUNT gives "2". With six entries every index is one digit, so comparing
    // these strings gives the same order as comparing the numbers.
    int index = orderedLibraryTypes.indexOf(type);
    if (index == -1) {
      throw new IllegalArgumentException(type + " not supported in library.");
    }

    return Integer.toString(index);
  }

  private final SQLCursor cursor;
  private final String searchFilter;

  private final int objectIdColumnIndex;
  private final int objectTypeColumnIndex;
  private final int nameColumnIndex;
  private final int imageIdColumnIndex;
  private final int imageUrlColumnIndex;
  private final int variationsCountColumnIndex;
  private final int priceAmountColumnIndex;
  private final int priceCurrencyColumnIndex;
  private final int durationColumnIndex;
  private final int discountPercentageColumnIndex;
  private final int discountTypeNameColumnIndex;
  private final int abbreviationColumnIndex;
  private final int colorColumnIndex;
  private final int defaultVariationIdColumnIndex;
  private final int itemTypeColumnIndex;
  private final int categoryIdIndex;
  private final int ordinalColumnIndex;
  private final int namingMethodColumnIndex;
  private final int measurementUnitBlobColumnIndex;

  /**
   * Wraps the same underlying cursor and search filter as the given library cursor.
   */
  public LibraryCursor(LibraryCursor cursor) {
    // The new object shares the underlying cursor and its position with the one passed in, so
    // calling close() on either closes both.
    this(cursor.cursor, cursor.searchFilter);
  }

  public LibraryCursor(SQLCursor cursor, String searchFilter) {
    this.cursor = cursor;
    this.searchFilter = searchFilter;

    // Indexes are resolved once here and reused for every row. Only the measurement-unit column is
    // later checked for -1, so that one column may be missing.
    this.objectIdColumnIndex = getColumnIndex("object_id");
    this.objectTypeColumnIndex = getColumnIndex("object_type");
    this.nameColumnIndex = getColumnIndex("name");
    this.imageIdColumnIndex = getColumnIndex("image_id");
    this.imageUrlColumnIndex = getColumnIndex("image_url");
    this.variationsCountColumnIndex = getColumnIndex("variations");
    this.priceAmountColumnIndex = getColumnIndex("price_amount");
    this.priceCurrencyColumnIndex = getColumnIndex("price_currency");
    this.durationColumnIndex = getColumnIndex("duration");
    this.discountPercentageColumnIndex = getColumnIndex("discount_percentage");
    this.discountTypeNameColumnIndex = getColumnIndex("discount_type");
    this.abbreviationColumnIndex = getColumnIndex("abbreviation");
    this.colorColumnIndex = getColumnIndex("color");
    this.defaultVariationIdColumnIndex = getColumnIndex("default_variation");
    this.itemTypeColumnIndex = getColumnIndex("item_type");
    this.categoryIdIndex = getColumnIndex("category_id");
    this.ordinalColumnIndex = getColumnIndex("ordinal");
    this.namingMethodColumnIndex = getColumnIndex("naming_method");
    this.measurementUnitBlobColumnIndex = getColumnIndex("connectv2_object_blob");
  }

  public LibraryEntry getLibraryEntry() {
    final String rawId = getString(objectIdColumnIndex);
    // A non-numeric value makes parseInt throw, and an index outside 0 to 5 makes the list lookup
    // below throw.
    final int rawType = Integer.parseInt(getString(objectTypeColumnIndex));
    final CatalogObjectType type = orderedLibraryTypes.get(rawType);

    String name = getString(nameColumnIndex);
    String imageId = getStringOrNull(imageIdColumnIndex);
    String imageUrl = getStringOrNull(imageUrlColumnIndex);

    // -1 marks a missing variation count; ordinal below uses -1 the same way, while a missing
    // duration becomes 0.
    int variations = isNull(variationsCountColumnIndex)
        ? -1
        : getInt(variationsCountColumnIndex);
    long duration = isNull(durationColumnIndex)
        ? 0
        : getLong(durationColumnIndex);
    int ordinal = isNull(ordinalColumnIndex) ? -1 : getInt(ordinalColumnIndex);
    String categoryId = getStringOrNull(categoryIdIndex);

    // The currency column is read only when an amount is present; a currency value that
    // CurrencyCode.fromValue cannot map is passed to PreconditionUtils.nonNull labelled
    // "currencyCode".
    Long priceAmount = isNull(priceAmountColumnIndex) ? null : getLong(priceAmountColumnIndex);
    Money priceMoney = priceAmount != null
        ? new Money.Builder().amount(priceAmount)
        .currency_code(PreconditionUtils.nonNull(
            CurrencyCode.fromValue(getInt(priceCurrencyColumnIndex)),
            "currencyCode"))
        .build()
        : null;

    String discountPercentage = getStringOrNull(discountPercentageColumnIndex);
    // A row with no discount type defaults to FIXED.
    Discount.DiscountType discountType = isNull(discountTypeNameColumnIndex)
        ? Discount.DiscountType.FIXED
        : Discount.DiscountType.fromValue(getInt(discountTypeNameColumnIndex));

    String abbreviation = getStringOrNull(abbreviationColumnIndex);
    String color = getStringOrNull(colorColumnIndex);
    String defaultVariation = getStringOrNull(defaultVariationIdColumnIndex);

    TicketGroup.NamingMethod namingMethod = isNull(namingMethodColumnIndex) ?
        TicketGroup.DEFAULT_NAMING_METHOD
        : TicketGroup.NamingMethod.fromValue(getInt(namingMethodColumnIndex));

    // Every column is read before the type is known, so the fields a type does not use are still
    // read and then dropped by its factory.
    CatalogMeasurementUnit catalogMeasurementUnit = getCatalogMeasurementUnitOrNull();

    // ITEM and DINING_OPTION both fall through to forItem at the end, since neither has its own
    // branch.
    if (type == CatalogObjectType.DISCOUNT) {
      return LibraryEntry
          .forDiscount(rawId, name, discountPercentage, priceMoney, color, discountType);
    } else if (type == CatalogObjectType.ITEM_CATEGORY) {
      return LibraryEntry.forCategory(rawId, name, abbreviation, color);
    } else if (type == CatalogObjectType.ITEM_MODIFIER_LIST) {
      return LibraryEntry.forModifierList(rawId, name, variations, ordinal);
    } else if (type == CatalogObjectType.TICKET_GROUP) {
      return LibraryEntry.forTicketGroup(rawId, name, variations, ordinal, namingMethod);
    }

    return LibraryEntry
        .forItem(rawId, name, imageId, imageUrl, priceMoney, variations, duration, defaultVariation,
            abbreviation, color,
            isNull(itemTypeColumnIndex) ? null : Item.Type.fromValue(getInt(itemTypeColumnIndex)),
            categoryId, catalogMeasurementUnit);
  }

  @Override public boolean moveToFirst() {
    return cursor.moveToFirst();
  }

  @Override public boolean moveToNext() {
    return cursor.moveToNext();
  }

  @Override public boolean moveToPosition(int position) {
    return cursor.moveToPosition(position);
  }

  @Override public int getCount() {
    return cursor.getCount();
  }

  @Override public boolean isNull(int columnIndex) {
    return cursor.isNull(columnIndex);
  }

  @Override public String getString(int columnIndex) {
    return cursor.getString(columnIndex);
  }

  @Override public long getLong(int columnIndex) {
    return cursor.getLong(columnIndex);
  }

  @Override public int getInt(int columnIndex) {
    return cursor.getInt(columnIndex);
  }

  @Override public byte[] getBlob(int columnIndex) {
    return cursor.getBlob(columnIndex);
  }

  @Override public int getColumnIndex(String columnName) {
    return cursor.getColumnIndex(columnName);
  }

  public String getSearchFilter() {
    return StringUtils.nullToEmpty(searchFilter);
  }

  public boolean hasSearchFilter() {
    return !StringUtils.isBlank(searchFilter);
  }

  @Override public int getPosition() {
    return cursor.getPosition();
  }

  @Override public void close() {
    cursor.close();
  }

  @Override public boolean isClosed() {
    return cursor.isClosed();
  }

  /**
   * Returns the wrapped cursor's merge result unwrapped, so the result has no getLibraryEntry and
   * no search filter.
   */
  @Override public SQLCursor mergeWithCursors(SQLCursor... other) {
    return cursor.mergeWithCursors(other);
  }

  private String getStringOrNull(int columnIndex) {
    return isNull(columnIndex) ? null : getString(columnIndex);
  }

  private CatalogMeasurementUnit getCatalogMeasurementUnitOrNull() {
    // The -1 check lets a cursor without the connectv2_object_blob column yield null instead of
    // failing.
    if (measurementUnitBlobColumnIndex != -1 &&
        !isNull(measurementUnitBlobColumnIndex)) {
      byte[] catalogObjectBlob = getBlob(measurementUnitBlobColumnIndex);
      try {
        // The blob is decoded as a whole CatalogObject and wrapped as a measurement unit; a decode
        // IOException is rethrown unchecked.
        return catalogObjectBlob == null ? null
            : new CatalogMeasurementUnit(CatalogObject.ADAPTER.decode(catalogObjectBlob));
      } catch (IOException ex) {
        throw new RuntimeException(ex);
      }
    }
    return null;
  }
}
