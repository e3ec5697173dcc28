package com.squareup.cardreader.lcr;

/**
 * How an e-money (TMN) transaction on the reader ended.
 * Values are numbered in declaration order.
 */
public enum TmnTransactionResult {
  TMN_RESULT_SUCCESS,
  TMN_RESULT_CANCELLATION,
  TMN_RESULT_CARD_READ_ERROR,
  TMN_RESULT_CENTER_OPERATION_FAILED,
  TMN_RESULT_DISABLED_CARD,
  TMN_RESULT_DISABLED_TERMINAL,
  TMN_RESULT_EXCEED_THRESHOLD,
  TMN_RESULT_IMPOSSIBLE_OPERATION,
  TMN_RESULT_INSUFFICIENT_BALANCE,
  TMN_RESULT_INVALID_BRAND_SELECTION,
  TMN_RESULT_INVALID_PARAMETER,
  TMN_RESULT_MIRYO_RESOLUTION_FAILURE,
  TMN_RESULT_MIRYO_RESULT_FAILURE,
  TMN_RESULT_MULTIPLE_CARDS_DETECTED,
  TMN_RESULT_ONLINE_PROCESSING_FAILURE,
  TMN_RESULT_OTHER,
  TMN_RESULT_POLLING_TIMEOUT,
  TMN_RESULT_SUMMARY_ERROR,
  TMN_RESULT_TMN_CENTER_ERROR,
  TMN_RESULT_WAITING_FOR_RETOUCH;
  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static TmnTransactionResult swigToEnum(int swigValue) {
    TmnTransactionResult[] swigValues = TmnTransactionResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (TmnTransactionResult swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + TmnTransactionResult.class + " with value " + swigValue);
  }

  private final int swigValue;

  TmnTransactionResult() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
