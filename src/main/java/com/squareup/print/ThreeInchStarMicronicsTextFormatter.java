package com.squareup.print;

/** The text layout of a three-inch Star Micronics printer in text mode. */
public class ThreeInchStarMicronicsTextFormatter implements TextFormatter {
  /** Normal characters are half as wide as the wide ones, so twice as many fit on a line. */
  private static final int CHARACTERS_PER_LINE =
      2 * StarMicronicsPrinters.IMPACT_PRINTER_THREE_INCH_WIDE_CHARACTER_LINE_WIDTH;

  @Override public int getCharactersPerLine() {
    return CHARACTERS_PER_LINE;
  }
}
