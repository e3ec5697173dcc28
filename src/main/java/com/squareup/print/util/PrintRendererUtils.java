package com.squareup.print.util;

import android.text.SpannableStringBuilder;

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

  /** Appends each text that is not blank on a line of its own. */
  public static void appendAsLinesIfNotBlank(SpannableStringBuilder builder, String... texts) {
    for (String text : removeBlanks(texts)) {
      if (builder.length() > 0) builder.append('\n');
      builder.append(text);
    }
  }
}
