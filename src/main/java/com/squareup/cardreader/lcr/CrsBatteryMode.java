package com.squareup.cardreader.lcr;

/**
 * The reader's battery state. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrsBatteryMode {
  CRS_BATTERY_MODE_CHARGING,
  CRS_BATTERY_MODE_DISCHARGING,
  CRS_BATTERY_MODE_LOW_CRITICAL;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrsBatteryMode swigToEnum(int swigValue) {
    CrsBatteryMode[] swigValues = CrsBatteryMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrsBatteryMode swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrsBatteryMode.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrsBatteryMode() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
