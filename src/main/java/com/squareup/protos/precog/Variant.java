/*
 * Enumerates the values carried in Signal's variant_value field (tag 8), each bound to a fixed
 * protobuf number from 0 to 11. fromValue and the nested adapter turn wire numbers back into
 * constants and return null for any number outside that range.
 */
package com.squareup.protos.precog;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

public enum Variant implements WireEnum {
  VARIANT_UNKNOWN(0),

  VARIANT_APPOINTMENTS(1),

  VARIANT_CAVIAR(2),

  VARIANT_DEVELOPERS(3),

  VARIANT_INVOICES(4),

  VARIANT_ONLINE_STORE(5),

  VARIANT_PAYROLL(6),

  VARIANT_POS(7),

  VARIANT_RESTAURANTS(8),

  VARIANT_RETAIL(9),

  VARIANT_SQUARE_REGISTER(10),

  VARIANT_VIRTUAL_TERMINAL(11);

  public static final ProtoAdapter<Variant> ADAPTER = new ProtoAdapter_Variant();

  /**
   * getValue returns this number for encoding, so it must match the case for this constant in
   * fromValue.
   */
  private final int value;

  private Variant(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Variant fromValue(int value) {
    // Example: 7 gives VARIANT_POS, while 12 gives null, which the adapter reports as an unknown
    // constant.
    switch (value) {
      case 0: return VARIANT_UNKNOWN;
      case 1: return VARIANT_APPOINTMENTS;
      case 2: return VARIANT_CAVIAR;
      case 3: return VARIANT_DEVELOPERS;
      case 4: return VARIANT_INVOICES;
      case 5: return VARIANT_ONLINE_STORE;
      case 6: return VARIANT_PAYROLL;
      case 7: return VARIANT_POS;
      case 8: return VARIANT_RESTAURANTS;
      case 9: return VARIANT_RETAIL;
      case 10: return VARIANT_SQUARE_REGISTER;
      case 11: return VARIANT_VIRTUAL_TERMINAL;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Variant extends EnumAdapter<Variant> {
    ProtoAdapter_Variant() {
      super(Variant.class);
    }

    @Override
    protected Variant fromValue(int value) {
      return Variant.fromValue(value);
    }
  }
}
