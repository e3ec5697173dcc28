package com.squareup.money;

/** Scrubs money amounts typed in the currency's smallest unit. */
public class WholeUnitAmountScrubber {
  /** Whether a zero amount may show as a blank field (BLANKABLE) or always shows as zero. */
  public enum ZeroState {
    BLANKABLE,
    NOT_BLANKABLE
  }

  /** Whole digits an amount may have: up to 999999 in the currency's main unit. */
  private static final int MAX_WHOLE_DIGITS = 6;

  /**
   * The largest amount in smallest units for a currency with {@code fractionDigits} decimal places:
   * 999999 for 0, 99999999 (999999.99) for 2.
   */
  public static long maxValueFor(int fractionDigits) {
    long max = 1;
    for (int i = 0; i < MAX_WHOLE_DIGITS + fractionDigits; i++) {
      max *= 10;
    }
    return max - 1;
  }
}
