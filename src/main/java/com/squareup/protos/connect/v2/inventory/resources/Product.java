package com.squareup.protos.connect.v2.inventory.resources;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

/**
 * The product that the record comes from.
 */
public enum Product implements WireEnum {
  /**
   * Must not be used.
   */
  PRODUCT_DO_NOT_USE(-1),

  /**
   * Square POS.
   */
  SQUARE_POS(0),

  /**
   * External APIs.
   */
  EXTERNAL_API(1),

  /**
   * Billing.
   */
  BILLING(2),

  /**
   * Appointments.
   */
  APPOINTMENTS(3),

  /**
   * Invoices.
   */
  INVOICES(4),

  /**
   * Online Store.
   */
  ONLINE_STORE(5),

  /**
   * Payroll.
   */
  PAYROLL(6),

  /**
   * Dashboard.
   */
  DASHBOARD(8),

  /**
   * Item Library Import.
   */
  ITEM_LIBRARY_IMPORT(9),

  /**
   * Other product sources.
   */
  OTHER(7);

  public static final ProtoAdapter<Product> ADAPTER = new ProtoAdapter_Product();

  private final int value;

  private Product(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Product fromValue(int value) {
    // Matches on the wire number, not declaration order: OTHER is 7 but is declared after
    // DASHBOARD (8) and ITEM_LIBRARY_IMPORT (9), so ordinal() differs from getValue(). Any other
    // number gives null.
    switch (value) {
      case -1: return PRODUCT_DO_NOT_USE;
      case 0: return SQUARE_POS;
      case 1: return EXTERNAL_API;
      case 2: return BILLING;
      case 3: return APPOINTMENTS;
      case 4: return INVOICES;
      case 5: return ONLINE_STORE;
      case 6: return PAYROLL;
      case 7: return OTHER;
      case 8: return DASHBOARD;
      case 9: return ITEM_LIBRARY_IMPORT;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Product extends EnumAdapter<Product> {
    ProtoAdapter_Product() {
      super(Product.class);
    }

    /**
     * Returning null is how an unknown number is reported; message decoders catch the resulting
     * EnumConstantNotFoundException so they can keep the raw value.
     */
    @Override
    protected Product fromValue(int value) {
      return Product.fromValue(value);
    }
  }
}
