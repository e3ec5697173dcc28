package com.squareup.print.util;

import java.util.ArrayList;
import java.util.List;

import static com.squareup.util.Strings.isBlank;

/** Helpers for the text of printed receipts. */
public final class PrintRendererUtils {
  private PrintRendererUtils() {
  }

  /** The strings that are not blank, in order. */
  public static List<String> removeBlanks(String... strings) {
    List<String> result = new ArrayList<>();
    for (String string : strings) {
      if (!isBlank(string)) result.add(string);
    }
    return result;
  }
}
