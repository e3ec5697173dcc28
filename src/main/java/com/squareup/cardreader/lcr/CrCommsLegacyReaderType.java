package com.squareup.cardreader.lcr;

/**
 * Kind of legacy audio reader, as the reader library's audio backend takes it. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrCommsLegacyReaderType {
  CR_COMMS_LEGACY_READER_TYPE_GEN2,
  CR_COMMS_LEGACY_READER_TYPE_O1,
  CR_COMMS_LEGACY_READER_TYPE_R4;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrCommsLegacyReaderType swigToEnum(int swigValue) {
    CrCommsLegacyReaderType[] swigValues = CrCommsLegacyReaderType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrCommsLegacyReaderType swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrCommsLegacyReaderType.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrCommsLegacyReaderType() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
