package com.squareup.util;

import com.squareup.text.Formatter;

/** Joins list elements with separators for two, middle and last elements (Phrase's ListPhrase). */
public final class ListPhrase {
  private final com.squareup.phrase.ListPhrase phrase;

  private ListPhrase(com.squareup.phrase.ListPhrase phrase) {
    this.phrase = phrase;
  }

  public static ListPhrase from(CharSequence twoElementSeparator,
      CharSequence nonFinalElementSeparator, CharSequence finalElementSeparator) {
    return new ListPhrase(com.squareup.phrase.ListPhrase.from(twoElementSeparator,
        nonFinalElementSeparator, finalElementSeparator));
  }

  public <T> CharSequence format(Iterable<T> list, Formatter<T> formatter) {
    return phrase.join(list, formatter::format);
  }
}
