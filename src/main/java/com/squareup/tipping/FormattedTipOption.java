package com.squareup.tipping;

/**
 * A tip option as its button shows it: {@link #topLine} is the percentage (or the amount when the
 * option has no percentage), {@link #bottomLine} the amount under a percentage, or null.
 */
public final class FormattedTipOption {
  public final CharSequence topLine;
  public final CharSequence bottomLine;

  public FormattedTipOption(CharSequence topLine, CharSequence bottomLine) {
    this.topLine = topLine;
    this.bottomLine = bottomLine;
  }
}
