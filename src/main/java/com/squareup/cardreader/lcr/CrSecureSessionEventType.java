package com.squareup.cardreader.lcr;

/**
 * Event the reader's secure session feature reports: the session became valid or invalid. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrSecureSessionEventType {
  CR_SECURESESSION_FEATURE_EVENT_TYPE_SESSION_VALID,
  CR_SECURESESSION_FEATURE_EVENT_TYPE_SESSION_INVALID;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrSecureSessionEventType swigToEnum(int swigValue) {
    CrSecureSessionEventType[] swigValues = CrSecureSessionEventType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrSecureSessionEventType swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrSecureSessionEventType.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrSecureSessionEventType() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
