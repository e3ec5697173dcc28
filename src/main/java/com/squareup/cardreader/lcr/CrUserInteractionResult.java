package com.squareup.cardreader.lcr;

/**
 * Result of a call into the reader's user interaction feature. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrUserInteractionResult {
  CR_USER_INTERACTION_RESULT_SUCCESS,
  CR_USER_INTERACTION_RESULT_INVALID_PARAMETER;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrUserInteractionResult swigToEnum(int swigValue) {
    CrUserInteractionResult[] swigValues = CrUserInteractionResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrUserInteractionResult swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrUserInteractionResult.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrUserInteractionResult() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
