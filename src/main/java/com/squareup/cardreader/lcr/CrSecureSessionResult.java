package com.squareup.cardreader.lcr;

/**
 * Result of a call into the reader's secure session feature. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrSecureSessionResult {
  CR_SECURESESSION_FEATURE_RESULT_SUCCESS,
  CR_SECURESESSION_FEATURE_RESULT_INVALID_PARAMETER,
  CR_SECURESESSION_FEATURE_RESULT_SERVER_DENY_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrSecureSessionResult swigToEnum(int swigValue) {
    CrSecureSessionResult[] swigValues = CrSecureSessionResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrSecureSessionResult swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrSecureSessionResult.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrSecureSessionResult() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
