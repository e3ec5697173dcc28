package com.squareup.cardreader.lcr;

/**
 * What the reader asks the screen to show during an e-money (TMN) transaction.
 * Values are numbered in declaration order.
 */
public enum CrsTmnMessage {
  TMN_MSG_UNKNOWN_ERROR,
  TMN_MSG_WAITING,
  TMN_MSG_PROCESSING_TRANSACTION,
  TMN_MSG_COMPLETE_NORMAL_SETTLE,
  TMN_MSG_INSUFFICIENT_BALANCE,
  TMN_MSG_SEVERAL_SUICA_CARD,
  TMN_MSG_RETAP_WAITING,
  TMN_MSG_ONLINE_PROCESSING,
  TMN_MSG_COMPLETE_NORMAL_CHECK_BAL,
  TMN_MSG_READ_ERROR,
  TMN_MSG_WRITE_ERROR,
  TMN_MSG_INVALID_CARD,
  TMN_MSG_CANCEL,
  TMN_MSG_DIFFERENT_CARD,
  TMN_MSG_COMMON_ERROR,
  TMN_MSG_EXCEEDED_LIMIT_AMOUNT,
  TMN_MSG_EXPIRED_CARD,
  TMN_MSG_LOCKED_MOBILE_SERVICE,
  TMN_MSG_WRONG_CARD_ERROR,
  TMN_MSG_POLLING_TIMEOUT,
  TMN_MSG_MIRYO_RESULT_SUCCESS,
  TMN_MSG_MIRYO_RESULT_FAILURE,
  TMN_MSG_MIRYO_RESULT_UNKNOWN;
  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrsTmnMessage swigToEnum(int swigValue) {
    CrsTmnMessage[] swigValues = CrsTmnMessage.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrsTmnMessage swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrsTmnMessage.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrsTmnMessage() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
