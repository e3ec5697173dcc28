/*
 * Maps the numeric codes 0 to 5 of a protobuf enum to named error constants and back, and exposes
 * an adapter so messages can read and write an error field as these constants.
 */
package com.squareup.protos.client.felica;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

public enum Error implements WireEnum {
  DO_NOT_USE(0),

  UNKNOWN_CONNECTION_ID(1),

  UNKNOWN_TRANSACTION_ID(2),

  GATEWAY_TIMEOUT(3),

  NO_CONNECTION_AVAILABLE(4),

  BRAND_NOT_AUTHORIZED(5);

  public static final ProtoAdapter<Error> ADAPTER = new ProtoAdapter_Error();

  private final int value;

  Error(int value) {
    this.value = value;
  }

  /**
   * Any number outside 0 to 5 gives null; fromValue(3) returns GATEWAY_TIMEOUT, but fromValue(6)
   * returns null, so callers must handle a missing constant.
   */
  public static Error fromValue(int value) {
    switch (value) {
      case 0: return DO_NOT_USE;
      case 1: return UNKNOWN_CONNECTION_ID;
      case 2: return UNKNOWN_TRANSACTION_ID;
      case 3: return GATEWAY_TIMEOUT;
      case 4: return NO_CONNECTION_AVAILABLE;
      case 5: return BRAND_NOT_AUTHORIZED;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Error extends EnumAdapter<Error> {
    ProtoAdapter_Error() {
      super(Error.class);
    }

    /**
     * Sends the adapter's number lookups through the switch above, so both agree on which numbers
     * are known.
     */
    @Override protected Error fromValue(int value) {
      return Error.fromValue(value);
    }
  }
}
