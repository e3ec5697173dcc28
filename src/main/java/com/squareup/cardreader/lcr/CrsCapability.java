package com.squareup.cardreader.lcr;

/**
 * The optional features a reader says it supports. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrsCapability {
  CRS_CAPABILITY_K400_POWERUP_HINT,
  CRS_CAPABILITY_PAYMENT_PROFILING,
  CRS_CAPABILITY_SECURESESSION_V4,
  CRS_CAPABILITY_SIGNED_MANIFESTS;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrsCapability swigToEnum(int swigValue) {
    CrsCapability[] swigValues = CrsCapability.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrsCapability swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrsCapability.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrsCapability() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
