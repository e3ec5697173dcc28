package com.squareup.cardreader.lcr;

/**
 * The bits of a swipe's track mask, one a magnetic track read.
 */
public enum CrMagswipeTrackTypeBitmask {
  CR_MAGSWIPE_TRACK_TYPE_BITMASK_ONE(1),
  CR_MAGSWIPE_TRACK_TYPE_BITMASK_TWO(2);

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrMagswipeTrackTypeBitmask swigToEnum(int swigValue) {
    for (CrMagswipeTrackTypeBitmask swigEnum : CrMagswipeTrackTypeBitmask.class.getEnumConstants()) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrMagswipeTrackTypeBitmask.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrMagswipeTrackTypeBitmask(int swigValue) {
    this.swigValue = swigValue;
  }
}
