package com.squareup.cardreader.lcr;

/**
 * E-money brand of a TMN transaction. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrsTmnBrandId {
  TMN_BRAND_ID_COMMON,
  TMN_BRAND_ID_SUICA,
  TMN_BRAND_ID_ID,
  TMN_BRAND_ID_QUICPAY,
  TMN_BRAND_ID_WAON,
  TMN_BRAND_ID_NANACO,
  TMN_BRAND_ID_RAKUTEN,
  TMN_BRAND_ID_PITAPA;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrsTmnBrandId swigToEnum(int swigValue) {
    CrsTmnBrandId[] swigValues = CrsTmnBrandId.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrsTmnBrandId swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrsTmnBrandId.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrsTmnBrandId() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
