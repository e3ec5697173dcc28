package com.squareup.cardreader.lcr;

/**
 * The link speed of the reader's comms in one direction (no value is named by the code).
 * Values are numbered in declaration order.
 */
public enum CrCommsRate {
  CR_COMMS_RATE_UNKNOWN;
  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrCommsRate swigToEnum(int swigValue) {
    CrCommsRate[] swigValues = CrCommsRate.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrCommsRate swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrCommsRate.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrCommsRate() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
