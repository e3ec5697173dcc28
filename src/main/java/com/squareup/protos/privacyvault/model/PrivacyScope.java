/*
 * Wire enum of privacy scopes in which each constant carries the number written on the wire;
 * fromValue maps numbers back to constants, and the nested adapter relies on it during decode.
 */
package com.squareup.protos.privacyvault.model;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

public enum PrivacyScope implements WireEnum {
  UNKNOWN(0),
  REGISTER_MERCHANT(1),
  REGISTER_BUYER(2),
  CASH_SENDER(3),
  CASH_RECIPIENT(4),
  CASH_CUSTOMER(5);

  public static final ProtoAdapter<PrivacyScope> ADAPTER = new ProtoAdapter_PrivacyScope();

  private final int value;

  PrivacyScope(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static PrivacyScope fromValue(int value) {
    // Covers 0 to 5 only; any other number gives null, which the adapter turns into a
    // missing-constant error that message decoders catch.
    switch (value) {
      case 0: return UNKNOWN;
      case 1: return REGISTER_MERCHANT;
      case 2: return REGISTER_BUYER;
      case 3: return CASH_SENDER;
      case 4: return CASH_RECIPIENT;
      case 5: return CASH_CUSTOMER;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_PrivacyScope extends EnumAdapter<PrivacyScope> {
    ProtoAdapter_PrivacyScope() {
      super(PrivacyScope.class);
    }

    @Override
    protected PrivacyScope fromValue(int value) {
      return PrivacyScope.fromValue(value);
    }
  }
}
