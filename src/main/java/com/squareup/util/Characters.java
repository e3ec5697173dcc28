package com.squareup.util;

/** Character tests that do not depend on the locale. */
public final class Characters {
  private Characters() {
  }

  /** True only for the ASCII digits 0-9, unlike {@link Character#isDigit}. */
  public static boolean isLatinDigit(char c) {
    return c >= '0' && c <= '9';
  }
}
