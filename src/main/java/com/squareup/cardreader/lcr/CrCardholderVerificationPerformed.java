package com.squareup.cardreader.lcr;

/**
 * How the cardholder was verified in a payment, as the reader reports it. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrCardholderVerificationPerformed {
  CR_CARDHOLDER_VERIFICATION_PERFORMED_OFFLINE_PLAINTEXT_PIN_AND_SIGNATURE,
  CR_CARDHOLDER_VERIFICATION_PERFORMED_OFFLINE_ENCIPHERED_PIN_AND_SIGNATURE,
  CR_CARDHOLDER_VERIFICATION_PERFORMED_SIGNATURE;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrCardholderVerificationPerformed swigToEnum(int swigValue) {
    CrCardholderVerificationPerformed[] swigValues = CrCardholderVerificationPerformed.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrCardholderVerificationPerformed swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrCardholderVerificationPerformed.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrCardholderVerificationPerformed() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
