package com.squareup.shared.catalog.utils;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

/** Text as the catalog stores it for searching and sorting. */
public final class LanguageUtils {
  private static final Pattern COMBINING_MARKS = Pattern.compile("\\p{M}+");

  /**
   * Lower-cases the text and drops its accents ("Café Crème" gives "cafe creme"), so that a
   * search finds a name whatever case and accents it is typed with. Null stays null.
   */
  public static String normalize(String text) {
    if (text == null) {
      return null;
    }
    String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
    return COMBINING_MARKS.matcher(decomposed).replaceAll("").toLowerCase(Locale.ROOT);
  }

  private LanguageUtils() {
    throw new AssertionError();
  }
}
