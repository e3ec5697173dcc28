package com.squareup.cardreader.lcr;

/**
 * Hardware type of the connected reader. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrCardreaderType {
  CR_CARDREADER_READER_TYPE_R12C,
  CR_CARDREADER_READER_TYPE_T2B;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrCardreaderType swigToEnum(int swigValue) {
    CrCardreaderType[] swigValues = CrCardreaderType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrCardreaderType swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrCardreaderType.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrCardreaderType() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
