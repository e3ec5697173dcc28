/*
 * Holds one library row's display data in a single immutable shape shared by items, discounts,
 * categories, modifier lists and ticket groups. Instances come only from the five static
 * factories, each of which fixes the type and fills the fields that type does not use with null, 0
 * or 1. The getters mostly return fields as stored, with fallbacks for the abbreviation and the
 * image URL. Equality and hashing use objectId alone.
 */
package com.squareup.shared.catalog.synthetictables;

import com.squareup.api.items.Discount;
import com.squareup.api.items.Item;
import com.squareup.api.items.TicketGroup;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.connectv2.models.CatalogMeasurementUnit;
import com.squareup.shared.catalog.models.CatalogObjectType;
import com.squareup.shared.catalog.utils.StringUtils;

/**
 * Simple struct-like object for sharing information about a library object across types.
 */
public final class LibraryEntry {
  /**
   * Always one of ITEM_CATEGORY, DISCOUNT, ITEM, ITEM_MODIFIER_LIST or TICKET_GROUP, the only
   * types the factories set.
   */
  private final CatalogObjectType type;
  private final String objectId;
  private final String name;
  private final String imageId;
  private final String imageUrl;
  private final Money price;
  private final String percentage;
  /**
   * Holds the variation count for items and the template count for modifier lists and ticket
   * groups; categories and discounts store 1.
   */
  private final int variations;
  private final long duration;
  private final String defaultVariationId;
  private final String abbreviation;
  private final String color;
  private final Discount.DiscountType discountType;
  private final Item.Type itemType;
  /**
   * Only modifier lists and ticket groups set this; every other type stores 0.
   */
  private final int ordinal;
  private final String categoryId;
  private final TicketGroup.NamingMethod namingMethod;
  private final CatalogMeasurementUnit measurementUnit;

  private LibraryEntry(CatalogObjectType type, String objectId, String name, String imageId,
      String imageUrl, Money price, String percentage, int variations, long duration,
      String defaultVariationId, String abbreviation, String color,
      Discount.DiscountType discountType, Item.Type itemType, int ordinal, String categoryId,
      TicketGroup.NamingMethod namingMethod, CatalogMeasurementUnit measurementUnit) {
    this.type = type;
    this.objectId = objectId;
    this.name = name;
    this.imageId = imageId;
    this.imageUrl = imageUrl;
    this.price = price;
    this.percentage = percentage;
    this.variations = variations;
    this.duration = duration;
    this.defaultVariationId = defaultVariationId;
    this.abbreviation = abbreviation;
    this.color = color;
    this.discountType = discountType;
    this.itemType = itemType;
    this.ordinal = ordinal;
    this.categoryId = categoryId;
    this.namingMethod = namingMethod;
    this.measurementUnit = measurementUnit;
  }

  /**
   * Stores a variation count of 1 and leaves the price, image and discount fields null.
   */
  public static LibraryEntry forCategory(String objectId, String name, String abbreviation,
      String color) {
    return new LibraryEntry(CatalogObjectType.ITEM_CATEGORY, objectId, name, null, null, null, null,
        1, 0, null, abbreviation, color, null, null, 0, null, null, null);
  }

  public static LibraryEntry forDiscount(String objectId, String name, String percentage,
      Money price, String color, Discount.DiscountType discountType) {
    return new LibraryEntry(CatalogObjectType.DISCOUNT, objectId, name, null, null, price,
        percentage, 1, 0, null, null, color, discountType, null, 0, null, null, null);
  }

  /**
   * The defaultItem argument becomes defaultVariationId, and ordinal is fixed at 0 whatever the
   * row held.
   */
  public static LibraryEntry forItem(String objectId, String name, String imageId, String imageUrl,
      Money price, int variations, long duration, String defaultItem, String abbreviation,
      String color, Item.Type itemType, String categoryId, CatalogMeasurementUnit measurementUnit) {
    return new LibraryEntry(CatalogObjectType.ITEM, objectId, name, imageId, imageUrl, price, null,
        variations, duration, defaultItem, abbreviation, color, null, itemType, 0, categoryId, null, measurementUnit);
  }

  /**
   * The template count shares the variations field, so getVariations and getTicketTemplateCount
   * return the same number.
   */
  public static LibraryEntry forModifierList(String objectId, String name, int templateCount,
      int ordinal) {
    return new LibraryEntry(CatalogObjectType.ITEM_MODIFIER_LIST, objectId, name, null, null, null,
        null, templateCount, 0, null, null, null, null, null, ordinal, null, null, null);
  }

  public static LibraryEntry forTicketGroup(String objectId, String name, int templateCount,
      int ordinal, TicketGroup.NamingMethod namingMethod) {
    return new LibraryEntry(CatalogObjectType.TICKET_GROUP, objectId, name, null, null, null,
        null, templateCount, 0, null, null, null, null, null, ordinal, null, namingMethod, null);
  }

  public CatalogObjectType getType() {
    return type;
  }

  public String getObjectId() {
    return objectId;
  }

  public String getName() {
    return name;
  }

  /**
   * A blank stored abbreviation falls back to one derived from the name by StringUtils.abbreviate,
   * so a category or item with none still gets a label.
   */
  public String getAbbreviation() {
    return StringUtils.isBlank(abbreviation) ? StringUtils.abbreviate(getName()) : abbreviation;
  }

  public String getColor() {
    return color;
  }

  /**
   * The URL counts only when an image id exists: an entry with a URL but a blank imageId returns
   * null.
   */
  public String getImageUrl() {
    return StringUtils.isBlank(imageId) ? null : imageUrl;
  }

  public Money getPrice() {
    return price;
  }

  public String getPercentage() {
    return percentage;
  }

  public Discount.DiscountType getDiscountType() {
    return discountType;
  }

  public int getVariations() {
    return variations;
  }

  public int getTicketTemplateCount() {
    return variations;
  }

  public String getDefaultVariationId() {
    return defaultVariationId;
  }

  public Item.Type getItemType() {
    return itemType;
  }

  public int getOrdinal() {
    return ordinal;
  }

  /**
   * False for every non-item entry, since only forItem sets itemType.
   */
  public boolean isGiftCard() {
    return itemType == Item.Type.GIFT_CARD;
  }

  public String getCategoryId() {
    return categoryId;
  }

  public TicketGroup.NamingMethod getNamingMethod() {
    return namingMethod;
  }

  public CatalogMeasurementUnit getCatalogMeasurementUnit() {
    return measurementUnit;
  }

  public boolean hasCatalogMeasurementUnit() {
    return getCatalogMeasurementUnit() != null;
  }

  /**
   * Equality ignores type and every other field, so two entries with the same id compare equal
   * even when their types differ. objectId must be non-null for this and for hashCode.
   */
  @Override public boolean equals(Object obj) {
    if (!(obj instanceof LibraryEntry)) {
      return false;
    }
    LibraryEntry other = (LibraryEntry) obj;
    return objectId.equals(other.getObjectId());
  }

  @Override public int hashCode() {
    return objectId.hashCode();
  }

  /**
   * 0 for every entry not built by forItem.
   */
  public long getDuration() {
    return duration;
  }
}
