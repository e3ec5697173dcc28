/*
 * Defines a protobuf enum of 18 constants numbered 0 through 17, and works the same way as the
 * other enum in this package. getValue() supplies the wire number, fromValue(int) maps a number
 * back through an explicit switch, and the nested adapter uses that lookup when it decodes.
 */
package com.squareup.protos.precog;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

/**
 * Every constant has a number that is the same as its declaration position, from
 * PRODUCT_INTENT_UNKNOWN at 0 to PRODUCT_INTENT_RETAIL at 17.
 */
public enum ProductIntent implements WireEnum {
  PRODUCT_INTENT_UNKNOWN(0),

  PRODUCT_INTENT_APPOINTMENTS(1),

  PRODUCT_INTENT_ECOMMERCE(2),

  PRODUCT_INTENT_EMPLOYEES(3),

  PRODUCT_INTENT_INVOICES(4),

  PRODUCT_INTENT_MOBILE_POS(5),

  PRODUCT_INTENT_PARTNER_POS(6),

  PRODUCT_INTENT_PAYROLL(7),

  PRODUCT_INTENT_POS(8),

  PRODUCT_INTENT_RESTAURANT_POS(9),

  PRODUCT_INTENT_RETAIL_POS(10),

  PRODUCT_INTENT_SERVICES_POS(11),

  PRODUCT_INTENT_TERMINAL(12),

  PRODUCT_INTENT_VIRTUAL_TERMINAL(13),

  PRODUCT_INTENT_CAPITAL(14),

  PRODUCT_INTENT_DEVELOPERS(15),

  PRODUCT_INTENT_RESTAURANTS(16),

  PRODUCT_INTENT_RETAIL(17);

  public static final ProtoAdapter<ProductIntent> ADAPTER = new ProtoAdapter_ProductIntent();

  private final int value;

  ProductIntent(int value) {
    this.value = value;
  }

  /**
   * For example, 9 returns PRODUCT_INTENT_RESTAURANT_POS. Any new constant needs a matching case
   * here as well.
   */
  public static ProductIntent fromValue(int value) {
    switch (value) {
      case 0: return PRODUCT_INTENT_UNKNOWN;
      case 1: return PRODUCT_INTENT_APPOINTMENTS;
      case 2: return PRODUCT_INTENT_ECOMMERCE;
      case 3: return PRODUCT_INTENT_EMPLOYEES;
      case 4: return PRODUCT_INTENT_INVOICES;
      case 5: return PRODUCT_INTENT_MOBILE_POS;
      case 6: return PRODUCT_INTENT_PARTNER_POS;
      case 7: return PRODUCT_INTENT_PAYROLL;
      case 8: return PRODUCT_INTENT_POS;
      case 9: return PRODUCT_INTENT_RESTAURANT_POS;
      case 10: return PRODUCT_INTENT_RETAIL_POS;
      case 11: return PRODUCT_INTENT_SERVICES_POS;
      case 12: return PRODUCT_INTENT_TERMINAL;
      case 13: return PRODUCT_INTENT_VIRTUAL_TERMINAL;
      case 14: return PRODUCT_INTENT_CAPITAL;
      case 15: return PRODUCT_INTENT_DEVELOPERS;
      case 16: return PRODUCT_INTENT_RESTAURANTS;
      case 17: return PRODUCT_INTENT_RETAIL;
      // Numbers outside 0 to 17 return null instead of raising an error.
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ProductIntent extends EnumAdapter<ProductIntent> {
    ProtoAdapter_ProductIntent() {
      super(ProductIntent.class);
    }

    /**
     * Decoding goes through the static switch, so the null result for an unknown number passes
     * through unchanged.
     */
    @Override protected ProductIntent fromValue(int value) {
      return ProductIntent.fromValue(value);
    }
  }
}
