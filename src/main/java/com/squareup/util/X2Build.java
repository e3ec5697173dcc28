package com.squareup.util;

import android.os.Build;

/** Tells the payment SDK maker's own hardware (register and terminal) from other Android devices. */
public final class X2Build {
  private X2Build() {
  }

  /** True on the maker's own devices, whose builds name the maker as the manufacturer. */
  public static boolean isSquareDevice() {
    return "Square".equalsIgnoreCase(Build.MANUFACTURER);
  }
}
