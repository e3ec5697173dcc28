/*
 * Maps the three wire numbers of a transaction status to constants and supplies the adapter that
 * turns a decoded number back into one.
 */
package com.squareup.protos.client.felica;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

public enum Status implements WireEnum {
  DEFAULT_DO_NOT_USE(0),

  SUCCESS(1),

  FAILURE(2);

  public static final ProtoAdapter<Status> ADAPTER = new ProtoAdapter_Status();

  private final int value;

  Status(int value) {
    this.value = value;
  }

  /**
   * Returns null for any number other than 0, 1 or 2. Wire's EnumAdapter reports that null as an
   * unknown constant, which the message decoders catch and store as a raw varint.
   */
  public static Status fromValue(int value) {
    switch (value) {
      case 0: return DEFAULT_DO_NOT_USE;
      case 1: return SUCCESS;
      case 2: return FAILURE;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Status extends EnumAdapter<Status> {
    ProtoAdapter_Status() {
      super(Status.class);
    }

    @Override
    protected Status fromValue(int value) {
      return Status.fromValue(value);
    }
  }
}
