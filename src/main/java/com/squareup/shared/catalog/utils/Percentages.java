package com.squareup.shared.catalog.utils;

import java.util.regex.Pattern;

/** The text form of a catalog percentage: a plain non-negative decimal, such as "8" or "8.875". */
public final class Percentages {
  private static final Pattern PERCENTAGE = Pattern.compile("\\d+(\\.\\d+)?");

  private Percentages() {
  }

  public static boolean validatePercentage(String percentage) {
    return percentage != null && PERCENTAGE.matcher(percentage).matches();
  }
}
