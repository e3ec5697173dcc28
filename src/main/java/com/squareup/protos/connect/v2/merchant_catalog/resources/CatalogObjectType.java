package com.squareup.protos.connect.v2.merchant_catalog.resources;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

/**
 * Represents the type of a `CatalogObject`.
 */
public enum CatalogObjectType implements WireEnum {
  /**
   * Denotes an Item.
   */
  ITEM(1),

  /**
   * Denotes an image.
   */
  IMAGE(2),

  /**
   * Denotes a Category.
   */
  CATEGORY(4),

  /**
   * Denotes an item variation.
   */
  ITEM_VARIATION(5),

  /**
   * Denotes a tax.
   */
  TAX(6),

  /**
   * Denotes a discount.
   */
  DISCOUNT(8),

  /**
   * Denotes a modifier list.
   */
  MODIFIER_LIST(10),

  /**
   * Denotes an individual option within a modifier list.
   */
  MODIFIER(12),

  /**
   * A pricing rule.
   */
  PRICING_RULE(33),

  /**
   * A product set.
   */
  PRODUCT_SET(34),

  /**
   * A time period.
   */
  TIME_PERIOD(35),

  /**
   * A measurement unit.
   */
  MEASUREMENT_UNIT(37),

  /**
   * A subscription plan.
   */
  SUBSCRIPTION_PLAN(38),

  /**
   * Denotes an Item Option.
   */
  ITEM_OPTION(39),

  /**
   * Denotes an Item Option Value.
   */
  ITEM_OPTION_VAL(40),

  /**
   * A custom attribute definition.
   */
  CUSTOM_ATTRIBUTE_DEFINITION(41)
  ;

  /**
   * Shared adapter used to encode and decode this enum as its number.
   */
  public static final ProtoAdapter<CatalogObjectType> ADAPTER = new ProtoAdapter_CatalogObjectType();

  /**
   * Wire number of this constant. It must match the case in fromValue, since that switch is the
   * only way back from a number to a constant.
   */
  private final int value;

  private CatalogObjectType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static CatalogObjectType fromValue(int value) {
    // Numbering has gaps (3, 7, 9, 11, 13 to 32, 36), so those values and any number added by a
    // newer schema fall to default and yield null. Callers must handle null rather than assume
    // every wire value maps to a constant.
    switch (value) {
      case 1: return ITEM;
      case 2: return IMAGE;
      case 4: return CATEGORY;
      case 5: return ITEM_VARIATION;
      case 6: return TAX;
      case 8: return DISCOUNT;
      case 10: return MODIFIER_LIST;
      case 12: return MODIFIER;
      case 33: return PRICING_RULE;
      case 34: return PRODUCT_SET;
      case 35: return TIME_PERIOD;
      case 37: return MEASUREMENT_UNIT;
      case 38: return SUBSCRIPTION_PLAN;
      case 39: return ITEM_OPTION;
      case 40: return ITEM_OPTION_VAL;
      case 41: return CUSTOM_ATTRIBUTE_DEFINITION;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  /**
   * Decoding goes through the static fromValue, so a number it maps to null is seen here as
   * unrecognized rather than decoded.
   */
  private static final class ProtoAdapter_CatalogObjectType extends EnumAdapter<CatalogObjectType> {
    ProtoAdapter_CatalogObjectType() {
      super(CatalogObjectType.class);
    }

    @Override protected CatalogObjectType fromValue(int value) {
      return CatalogObjectType.fromValue(value);
    }
  }
}
