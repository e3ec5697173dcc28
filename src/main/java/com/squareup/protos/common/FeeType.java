/*
 * Maps fee types to their protobuf integer values and back, and ADAPTER relies on fromValue to
 * decode them. Each constant carries its wire number and a deprecated flag, which is true for the
 * two deprecated constants and null for the others.
 */
package com.squareup.protos.common;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

public enum FeeType implements WireEnum {
  CARD_PROCESSING(1, null),
  @Deprecated DEPRECATED_PICKUP(2, true),
  INVOICING(3, null),
  @Deprecated DEPRECATED_APPOINTMENTS_FEE(4, true);

  public static final ProtoAdapter<FeeType> ADAPTER = new ProtoAdapter_FeeType();

  private final int value;

  public final Boolean deprecated;

  FeeType(int value, Boolean deprecated) {
    this.value = value;
    this.deprecated = deprecated;
  }

  @Override public int getValue() {
    return value;
  }

  public static FeeType fromValue(int value) {
    switch (value) {
      case 1: return CARD_PROCESSING;
      case 2: return DEPRECATED_PICKUP;
      case 3: return INVOICING;
      case 4: return DEPRECATED_APPOINTMENTS_FEE;
      // Any number outside 1 to 4 gives null rather than an exception, so callers must be ready
      // for an unknown type.
      default: return null;
    }
  }

  private static final class ProtoAdapter_FeeType extends EnumAdapter<FeeType> {
    ProtoAdapter_FeeType() {
      super(FeeType.class);
    }

    @Override protected FeeType fromValue(int value) {
      return FeeType.fromValue(value);
    }
  }
}
