package com.squareup.cardreader.lcr;

/**
 * How the reader's comms versions compare with the app's. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrCommsVersionResult {
  CR_COMMS_VERSION_RESULT_OK,
  /** The reader's firmware is older than the app's library can talk to. */
  CR_COMMS_VERSION_RESULT_FIRMWARE_UPDATE_REQUIRED,
  /** The reader is newer than the app's library: the app must be updated. */
  CR_COMMS_VERSION_RESULT_CARDREADER_UPDATE_REQUIRED,
  /** The versions could not be compared: the app can't use this reader. */
  CR_COMMS_VERSION_RESULT_GENERAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrCommsVersionResult swigToEnum(int swigValue) {
    CrCommsVersionResult[] swigValues = CrCommsVersionResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrCommsVersionResult swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrCommsVersionResult.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrCommsVersionResult() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
