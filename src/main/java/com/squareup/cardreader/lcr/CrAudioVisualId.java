package com.squareup.cardreader.lcr;

/**
 * Sound and light the reader asks the app to play. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrAudioVisualId {
  CR_AUDIO_VISUAL_MASTERCARD_SUCCESS;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrAudioVisualId swigToEnum(int swigValue) {
    CrAudioVisualId[] swigValues = CrAudioVisualId.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrAudioVisualId swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrAudioVisualId.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrAudioVisualId() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
