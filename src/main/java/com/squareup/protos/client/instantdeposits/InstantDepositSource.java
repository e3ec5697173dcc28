/*
 * Lists the sources an instant deposit can draw from, each tied to a fixed wire number, and maps
 * numbers back to constants for the enum adapter.
 */
package com.squareup.protos.client.instantdeposits;

import com.google.protobuf.EnumOptions;
import com.squareup.protos.client.AppVersionRange;
import com.squareup.protos.client.AppVersionRanges;

import java.util.Arrays;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

public enum InstantDepositSource implements WireEnum {
  INSTANT_DEPOSIT_SOURCE_DO_NOT_USE(0),
  LEDGER(1),
  BIZBANK(2);

  public static final ProtoAdapter<InstantDepositSource> ADAPTER = new ProtoAdapter_InstantDepositSource();

  /**
   * Records an app version range, open-ended from a starting version, for this enum as a whole.
   */
  public static final EnumOptions ENUM_OPTIONS = new EnumOptions.Builder()
      .enum_versions(new AppVersionRanges.Builder()
      .value(Arrays.asList(new AppVersionRange.Builder()
      .since("4.78b").build()))
      .build())
      .build();

  private final int value;

  InstantDepositSource(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Any number other than 0, 1 or 2 returns null; for example, 3 gives null.
   */
  public static InstantDepositSource fromValue(int value) {
    switch (value) {
      case 0: return INSTANT_DEPOSIT_SOURCE_DO_NOT_USE;
      case 1: return LEDGER;
      case 2: return BIZBANK;
      default: return null;
    }
  }

  /**
   * Delegates number lookup to the static fromValue, so an unrecognised number reaches EnumAdapter
   * as null.
   */
  private static final class ProtoAdapter_InstantDepositSource extends EnumAdapter<InstantDepositSource> {
    ProtoAdapter_InstantDepositSource() {
      super(InstantDepositSource.class);
    }

    @Override
    protected InstantDepositSource fromValue(int value) {
      return InstantDepositSource.fromValue(value);
    }
  }
}
