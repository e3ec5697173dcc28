package com.squareup.squarewave;

/** Integer helpers of the swipe decoders. */
public final class MathUtil {
  private MathUtil() {
  }

  /** True for 1, 2, 4, 8, ...; false for zero and negative numbers. */
  public static boolean isPowerOfTwo(int n) {
    return n > 0 && (n & (n - 1)) == 0;
  }
}
