package com.squareup.cardreader.lcr;

/**
 * Result of a call into the reader's firmware update feature. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrFirmwareFeatureResult {
  CR_FIRMWARE_FEATURE_RESULT_SUCCESS,
  CR_FIRMWARE_FEATURE_RESULT_INVALID_PARAMETER;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrFirmwareFeatureResult swigToEnum(int swigValue) {
    CrFirmwareFeatureResult[] swigValues = CrFirmwareFeatureResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrFirmwareFeatureResult swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrFirmwareFeatureResult.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrFirmwareFeatureResult() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
