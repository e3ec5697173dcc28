package com.squareup.cardreader.lcr;

/**
 * Link type of an audio reader's signal, as the reader library's audio backend takes it. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrCommsLinkType {
  CR_COMMS_LINK_TYPE_R4_FAST,
  CR_COMMS_LINK_TYPE_R4_SLOW,
  CR_COMMS_LINK_TYPE_O1,
  CR_COMMS_LINK_TYPE_GEN2,
  CR_COMMS_LINK_TYPE_UNKNOWN;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrCommsLinkType swigToEnum(int swigValue) {
    CrCommsLinkType[] swigValues = CrCommsLinkType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrCommsLinkType swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrCommsLinkType.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrCommsLinkType() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
