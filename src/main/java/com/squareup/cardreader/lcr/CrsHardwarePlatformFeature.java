package com.squareup.cardreader.lcr;

/**
 * Hardware platform feature the system feature tells the reader about: whether the reader sits docked in its stand. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrsHardwarePlatformFeature {
  CRS_HARDWARE_PLATFORM_FEATURE_BRAN_DOCKED,
  CRS_HARDWARE_PLATFORM_FEATURE_BRAN_UNDOCKED;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrsHardwarePlatformFeature swigToEnum(int swigValue) {
    CrsHardwarePlatformFeature[] swigValues = CrsHardwarePlatformFeature.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrsHardwarePlatformFeature swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrsHardwarePlatformFeature.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrsHardwarePlatformFeature() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
