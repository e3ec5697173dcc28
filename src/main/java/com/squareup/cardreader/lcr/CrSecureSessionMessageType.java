package com.squareup.cardreader.lcr;

/**
 * Kind of message the secure session sends to its server. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrSecureSessionMessageType {
  CR_SECURESESSION_FEATURE_MSG_TYPE_NONE;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrSecureSessionMessageType swigToEnum(int swigValue) {
    CrSecureSessionMessageType[] swigValues = CrSecureSessionMessageType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrSecureSessionMessageType swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrSecureSessionMessageType.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrSecureSessionMessageType() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
