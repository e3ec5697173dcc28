package com.squareup.cardreader.lcr;

/**
 * Why a firmware update of the reader stopped (no value is named by the code; these tell success from failure).
 * Values are numbered in declaration order.
 */
public enum CrsFirmwareUpdateResult {
  CRS_FIRMWARE_UPDATE_RESULT_SUCCESS,
  CRS_FIRMWARE_UPDATE_RESULT_ERROR;
  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrsFirmwareUpdateResult swigToEnum(int swigValue) {
    CrsFirmwareUpdateResult[] swigValues = CrsFirmwareUpdateResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrsFirmwareUpdateResult swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrsFirmwareUpdateResult.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrsFirmwareUpdateResult() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
