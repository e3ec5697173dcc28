package com.squareup.print.text;

import com.squareup.print.TextFormatter;

/** Builds the plain text that an impact (text mode) printer prints for a payload. */
public class ImpactTextBuilder {
  /** Impact printers feed paper at the usual line spacing of 1/6 inch. */
  private static final float LINES_PER_INCH = 6f;

  private final TextFormatter formatter;

  public ImpactTextBuilder(TextFormatter formatter) {
    this.formatter = formatter;
  }

  public static float linesToInches(int lineCount) {
    return lineCount / LINES_PER_INCH;
  }
}
