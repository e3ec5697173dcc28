package com.squareup.cardreader.lcr;

/**
 * Result of a call into the reader's core dump feature. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrCoredumpResult {
  CR_COREDUMP_RESULT_SUCCESS,
  CR_COREDUMP_RESULT_INVALID_PARAMETER;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrCoredumpResult swigToEnum(int swigValue) {
    CrCoredumpResult[] swigValues = CrCoredumpResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrCoredumpResult swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrCoredumpResult.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrCoredumpResult() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
