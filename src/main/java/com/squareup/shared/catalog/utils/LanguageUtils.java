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

  /**
   * The alphabetical section a name is listed under: 0 for a name that starts with no letter
   * (digits, signs, nothing), 1 to 26 for A to Z (accents dropped, any case), 27 for a name
   * that starts with another letter. Lists sort by it before the name.
   */
  public static int collationSectionIndex(String name) {
    String normalized = normalize(name == null ? "" : name.trim());
    if (normalized.isEmpty()) {
      return 0;
    }
    char first = normalized.charAt(0);
    if (first >= 'a' && first <= 'z') {
      return first - 'a' + 1;
    }
    return Character.isLetter(first) ? 27 : 0;
  }

  private LanguageUtils() {
    throw new AssertionError();
  }
}
