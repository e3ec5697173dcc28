package com.squareup.cardreader.lcr;

/**
 * Result of a call into the reader's event log feature. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrEventLogResult {
  CR_EVENTLOG_RESULT_SUCCESS,
  CR_EVENTLOG_RESULT_INVALID_PARAMETER;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrEventLogResult swigToEnum(int swigValue) {
    CrEventLogResult[] swigValues = CrEventLogResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrEventLogResult swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrEventLogResult.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrEventLogResult() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
