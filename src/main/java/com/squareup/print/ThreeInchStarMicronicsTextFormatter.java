package com.squareup.print;

/** The text layout of a three-inch Star Micronics printer in text mode. */
public class ThreeInchStarMicronicsTextFormatter implements TextFormatter {
  /** Three-inch paper in the printer's standard font holds 48 characters a line. */
  private static final int CHARACTERS_PER_LINE = 48;

  @Override public int getCharactersPerLine() {
    return CHARACTERS_PER_LINE;
  }
}
