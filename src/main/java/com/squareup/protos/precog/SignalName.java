/*
 * Enumerates the kinds of signal a Signal message can carry, each bound to a fixed protobuf enum
 * number from 0 to 20 with no gaps. fromValue maps a wire number back to its constant, and the
 * nested adapter uses that lookup when reading tag 4. A number it cannot map comes back as null,
 * and Signal's decoder then keeps it as an unknown field.
 */
package com.squareup.protos.precog;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

public enum SignalName implements WireEnum {
  SIGNAL_UNKNOWN(0),

  SIGNAL_ONBOARDING_ENTRY_POINT(1),

  SIGNAL_PRODUCT_INTENT(2),

  SIGNAL_BEST_AVAILABLE_PRODUCT_INTENT_PRIMARY(3),

  SIGNAL_BEST_AVAILABLE_PRODUCT_INTENT_SECONDARY(4),

  SIGNAL_PRODUCT_INTEREST(5),

  SIGNAL_PRODUCT_INTEREST_APPOINTMENTS(6),

  SIGNAL_PRODUCT_INTEREST_E_COMMERCE(7),

  SIGNAL_PRODUCT_INTEREST_INVOICES(8),

  SIGNAL_PRODUCT_INTEREST_POS(9),

  SIGNAL_PRODUCT_INTEREST_RESTAURANTS(10),

  SIGNAL_PRODUCT_INTEREST_RETAIL(11),

  SIGNAL_PRODUCT_INTEREST_TERMINAL(12),

  SIGNAL_PRODUCT_INTEREST_VIRTUAL_TERMINAL(13),

  SIGNAL_VARIANT(14),

  SIGNAL_PRODUCT_INTEREST_EMPLOYEES(15),

  SIGNAL_PRODUCT_INTEREST_DIRECTORY(16),

  SIGNAL_PRODUCT_INTEREST_GIFT_CARDS(17),

  SIGNAL_PRODUCT_INTEREST_IN_PERSON(18),

  SIGNAL_PRODUCT_INTEREST_ITEMS(19),

  SIGNAL_PRODUCT_INTEREST_LOYALTY(20);

  public static final ProtoAdapter<SignalName> ADAPTER = new ProtoAdapter_SignalName();

  /**
   * getValue returns this number for encoding, so it must stay unique and match the case for this
   * constant in fromValue, which decoding relies on.
   */
  private final int value;

  private SignalName(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static SignalName fromValue(int value) {
    // Example: 9 returns SIGNAL_PRODUCT_INTEREST_POS, while 21 or -1 falls through to default and
    // returns null.
    switch (value) {
      case 0: return SIGNAL_UNKNOWN;
      case 1: return SIGNAL_ONBOARDING_ENTRY_POINT;
      case 2: return SIGNAL_PRODUCT_INTENT;
      case 3: return SIGNAL_BEST_AVAILABLE_PRODUCT_INTENT_PRIMARY;
      case 4: return SIGNAL_BEST_AVAILABLE_PRODUCT_INTENT_SECONDARY;
      case 5: return SIGNAL_PRODUCT_INTEREST;
      case 6: return SIGNAL_PRODUCT_INTEREST_APPOINTMENTS;
      case 7: return SIGNAL_PRODUCT_INTEREST_E_COMMERCE;
      case 8: return SIGNAL_PRODUCT_INTEREST_INVOICES;
      case 9: return SIGNAL_PRODUCT_INTEREST_POS;
      case 10: return SIGNAL_PRODUCT_INTEREST_RESTAURANTS;
      case 11: return SIGNAL_PRODUCT_INTEREST_RETAIL;
      case 12: return SIGNAL_PRODUCT_INTEREST_TERMINAL;
      case 13: return SIGNAL_PRODUCT_INTEREST_VIRTUAL_TERMINAL;
      case 14: return SIGNAL_VARIANT;
      case 15: return SIGNAL_PRODUCT_INTEREST_EMPLOYEES;
      case 16: return SIGNAL_PRODUCT_INTEREST_DIRECTORY;
      case 17: return SIGNAL_PRODUCT_INTEREST_GIFT_CARDS;
      case 18: return SIGNAL_PRODUCT_INTEREST_IN_PERSON;
      case 19: return SIGNAL_PRODUCT_INTEREST_ITEMS;
      case 20: return SIGNAL_PRODUCT_INTEREST_LOYALTY;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * When fromValue returns null, the base EnumAdapter raises EnumConstantNotFoundException, which
   * Signal.decode catches for tag 4.
   */
  private static final class ProtoAdapter_SignalName extends EnumAdapter<SignalName> {
    ProtoAdapter_SignalName() {
      super(SignalName.class);
    }

    @Override
    protected SignalName fromValue(int value) {
      return SignalName.fromValue(value);
    }
  }
}
