package com.squareup.util;

import android.os.Build;

@SuppressWarnings("deprecation") // We need to use cpuAbi.
public final class Abis {
  private Abis() {
    throw new AssertionError("Not to be instantiated.");
  }

  private static final String ARM = "armeabi";
  private static final String ARM_v7a = "armeabi-v7a";
  private static final String ARM64_v8a = "arm64-v8a";
  private static final String X86 = "x86";
  private static final String X86_64 = "x86_64";

  /**
   * Returns the CPU ABI with the highest supported level.
   * Prior to API Level 21, these were saved in different fields than on 21+
   */
  public static String cpuAbi() {
    String cpuAbi;

    // On API 21+ a recognized 64-bit ABI wins over any 32-bit one; unrecognized entries are
    // skipped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      for (String abi : Build.SUPPORTED_64_BIT_ABIS) {
        if (ARM64_v8a.equals(abi) || X86_64.equals(abi)) {
          return abi;
        }
      }

      for (String abi : Build.SUPPORTED_ABIS) {
        if (ARM.equals(abi) || ARM_v7a.equals(abi) || X86.equals(abi)) {
          return abi;
        }
      }
    }

    // Reached before API 21, or when no listed ABI is recognized.
    cpuAbi = Build.CPU_ABI;
    return cpuAbi;
  }
}
