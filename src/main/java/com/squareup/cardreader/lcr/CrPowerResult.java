package com.squareup.cardreader.lcr;

/**
 * Result of a call into the reader's power feature. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrPowerResult {
  CR_POWER_RESULT_SUCCESS,
  CR_POWER_RESULT_INVALID_PARAMETER;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrPowerResult swigToEnum(int swigValue) {
    CrPowerResult[] swigValues = CrPowerResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrPowerResult swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrPowerResult.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrPowerResult() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
