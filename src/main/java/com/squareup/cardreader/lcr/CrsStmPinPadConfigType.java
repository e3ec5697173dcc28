package com.squareup.cardreader.lcr;

/**
 * Kind of PIN pad layout sent to the secure touch mode feature. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrsStmPinPadConfigType {
  CRS_STM_PINPAD_CONFIG_REGULAR;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrsStmPinPadConfigType swigToEnum(int swigValue) {
    CrsStmPinPadConfigType[] swigValues = CrsStmPinPadConfigType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrsStmPinPadConfigType swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrsStmPinPadConfigType.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrsStmPinPadConfigType() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
