package com.squareup.cardreader.lcr;

/**
 * Kind of request of a TMN (Japanese e-money) transaction. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrsTmnRequestType {
  TMN_REQUEST_TRANSACTION,
  TMN_REQUEST_CHECK_BALANCE,
  TMN_REQUEST_CHECK_HISTORY,
  TMN_REQUEST_CHECK_RESULT,
  TMN_REQUEST_CANCELLATION,
  TMN_REQUEST_ONLINE_TEST,
  TMN_REQUEST_VOID_UNKNOWN;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrsTmnRequestType swigToEnum(int swigValue) {
    CrsTmnRequestType[] swigValues = CrsTmnRequestType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrsTmnRequestType swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrsTmnRequestType.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrsTmnRequestType() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
