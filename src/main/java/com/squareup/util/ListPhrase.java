package com.squareup.util;

import android.content.res.Resources;
import android.view.View;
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

  /** Joins with the one separator between every two elements. */
  public static ListPhrase from(CharSequence separator) {
    return new ListPhrase(com.squareup.phrase.ListPhrase.from(separator));
  }

  /** Joins with the one separator held by the string resource {@code separator}. */
  public static ListPhrase from(View view, int separator) {
    return from(view.getResources(), separator);
  }

  public static ListPhrase from(Resources res, int separator) {
    return new ListPhrase(com.squareup.phrase.ListPhrase.from(res.getString(separator)));
  }

  /** Joins the elements' strings; an empty list gives an empty string. */
  public <T> CharSequence format(Iterable<T> list) {
    return list.iterator().hasNext() ? phrase.join(list) : "";
  }

  public <T> CharSequence format(Iterable<T> list, Formatter<T> formatter) {
    return phrase.join(list, formatter::format);
  }
}
