package com.squareup.print.text;

import com.squareup.print.TextFormatter;

/** Builds the plain text that an impact (text mode) printer prints for a payload. */
public class ImpactTextBuilder {
  /** Impact printers feed paper at the usual line spacing of 1/6 inch. */
  private static final float LINES_PER_INCH = 6f;

  private final TextFormatter formatter;
  private final StringBuilder text = new StringBuilder();

  public ImpactTextBuilder(TextFormatter formatter) {
    this.formatter = formatter;
  }

  public static float linesToInches(int lineCount) {
    return lineCount / LINES_PER_INCH;
  }

  /** One line with the text in its middle; text longer than a line is cut. */
  public ImpactTextBuilder centeredText(CharSequence value) {
    String line = fit(String.valueOf(value), width());
    return line(repeat(' ', (width() - line.length()) / 2) + line);
  }

  /**
   * The title on the left and the amount on the right of one line, at least one space apart; the
   * title is cut when both do not fit.
   */
  public ImpactTextBuilder titleAndAmount(CharSequence title, String amount) {
    String right = fit(amount, width());
    String left = fit(String.valueOf(title), Math.max(0, width() - right.length() - 1));
    return line(left + repeat(' ', width() - left.length() - right.length()) + right);
  }

  /** A line of dashes across the paper. */
  public ImpactTextBuilder divider() {
    return line(repeat('-', width()));
  }

  public ImpactTextBuilder blankLine() {
    return line("");
  }

  /** The label followed by an underscored line to write on, across the paper. */
  public ImpactTextBuilder writeLine(String label) {
    String left = fit(label, width());
    return line(left + repeat('_', width() - left.length()));
  }

  /** The text so far, each line ended by a newline. */
  public String render() {
    return text.toString();
  }

  private int width() {
    return formatter.getCharactersPerLine();
  }

  private ImpactTextBuilder line(String line) {
    text.append(line).append('\n');
    return this;
  }

  private static String fit(String value, int width) {
    return value.length() <= width ? value : value.substring(0, width);
  }

  private static String repeat(char c, int count) {
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < count; i++) out.append(c);
    return out.toString();
  }
}
