package com.squareup.cardreader.lcr;

/**
 * An error the reader's system feature reports (no value is named by the code).
 * Values are numbered in declaration order.
 */
public enum CrsReaderError {
  CRS_READER_ERROR_UNKNOWN;
  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrsReaderError swigToEnum(int swigValue) {
    CrsReaderError[] swigValues = CrsReaderError.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrsReaderError swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrsReaderError.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrsReaderError() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
