package com.squareup.cardreader.lcr;

/**
 * The firmware images of a reader whose versions the reader reports. Values are numbered in declaration order, as the native library's header gives them.
 */
public enum CrFirmwareAsset {
  CR_FIRMWARE_UPDATE_VERSION_INFO_K21,
  CR_FIRMWARE_UPDATE_VERSION_INFO_K450_CPU1;

  public final int swigValue() {
    return swigValue;
  }

  /** Maps a native value back to its constant; an unknown value is an error of the native side. */
  public static CrFirmwareAsset swigToEnum(int swigValue) {
    CrFirmwareAsset[] swigValues = CrFirmwareAsset.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    }
    for (CrFirmwareAsset swigEnum : swigValues) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + CrFirmwareAsset.class + " with value " + swigValue);
  }

  private final int swigValue;

  CrFirmwareAsset() {
    this.swigValue = SwigNext.next;
    SwigNext.next++;
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
