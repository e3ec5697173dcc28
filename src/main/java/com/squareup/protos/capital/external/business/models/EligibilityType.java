/*
 * Lists the kinds of action a customer can take, each tied to the integer written on the wire. The
 * adapter turns integers back into constants through fromValue, which maps 0 and 1.
 */
package com.squareup.protos.capital.external.business.models;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

/**
 * List of different actions that a customer can take.
 */
public enum EligibilityType implements WireEnum {
  ET_DO_NOT_USE(0),

  APPLY_FOR_OFFER(1);

  public static final ProtoAdapter<EligibilityType> ADAPTER = new ProtoAdapter_EligibilityType();

  private final int value;

  EligibilityType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EligibilityType fromValue(int value) {
    // Any integer other than 0 or 1 returns null instead of throwing.
    switch(value) {
      case 0: return ET_DO_NOT_USE;
      case 1: return APPLY_FOR_OFFER;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_EligibilityType extends EnumAdapter<EligibilityType> {
    ProtoAdapter_EligibilityType() {
      super(EligibilityType.class);
    }

    @Override
    protected EligibilityType fromValue(int value) {
      // Delegates to the static lookup, so decoding recognises only the numbers mapped there.
      return EligibilityType.fromValue(value);
    }
  }
}
