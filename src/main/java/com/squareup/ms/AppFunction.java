/*
 * Maps integer codes to app function constants and back; fromInteger scans every constant's value
 * and returns VALUE_NOT_SUPPORTED when none matches.
 */
package com.squareup.ms;

/**
 * Enumeration of the known functional contexts for a mobile app.
 */
public enum AppFunction {
  VALUE_NOT_SUPPORTED(0),
  SECURE_SESSION(1),
  CARD_NOT_PRESENT(2),
  ;

  private final int val;

  AppFunction(int val) {
    this.val = val;
  }

  public int getVal() {
    return this.val;
  }

  public static AppFunction fromInteger(int i) {
    AppFunction[] enums = AppFunction.values();
    for (int j = 0; j < enums.length; j++) {
      if (enums[j].getVal() == i) {
        return enums[j];
      }
    }
    // Unknown codes, such as 5, land here.
    return VALUE_NOT_SUPPORTED;
  }
}
