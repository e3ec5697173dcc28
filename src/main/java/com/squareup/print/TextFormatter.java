package com.squareup.print;

/** Lays out text for the line width of a printer that prints in text mode. */
public interface TextFormatter {
  /** How many characters fit on one printed line. */
  int getCharactersPerLine();
}
