package com.squareup.shared.catalog.utils;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class StringUtils {
  public static String SPECIAL_CHARACTER_WHITELIST_FOR_SEARCH = "'`\u2018\u2019\"\u201c\u201d"
                                                                + "/\\()-_[]{}&#\u00bf~";

  // Given an arbitrary string this will return its first 2 non-space characters, counted in
  // code points instead of pure length. Null-safe.
  public static String abbreviate(String arbitraryString) {
    if (arbitraryString == null) {
      return "";
    }
    // Only the plain space is removed here; tabs and other whitespace stay and count toward the
    // two characters.
    String withoutSpaces = removeSpace(arbitraryString);
    StringBuilder abbreviation = new StringBuilder();
    // Counting code points, not chars, keeps a surrogate pair whole, so one emoji plus one letter
    // gives two code points from three chars.
    int codePointCount = withoutSpaces.codePointCount(0, withoutSpaces.length());
    int offset = 0;
    // Strings shorter than two code points give back what there is; an all-space string gives "".
    for (int i = 0; i < Math.min(codePointCount, 2); i++) {
      // offset advances by code point, so it always lands on the start of a character and never
      // inside a surrogate pair.
      abbreviation.appendCodePoint(withoutSpaces.codePointAt(offset));
      offset = withoutSpaces.offsetByCodePoints(offset, 1);
    }
    return abbreviation.toString();
  }

  public static boolean isEmpty(CharSequence str) {
    return (str == null || str.length() == 0);
  }

  public static boolean isBlank(CharSequence str) {
    if (isEmpty(str)) {
      return true;
    }
    int len = str.length();
    for (int i = 0; i < len; i++) {
      // Checks single chars, so a supplementary whitespace code point would not count as blank.
      if (!Character.isWhitespace(str.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Joins array[startIndex] up to but not including array[endIndex]; null elements add nothing but
   * keep their separators.
   */
  public static <T> String join(T[] array, String separator, int startIndex, int endIndex) {
    if (array == null) {
      return null;
    }

    // endIndex - startIndex > 0: Len = NofStrings * (len(firstString) + 1)
    //           (Assuming that all Strings are roughly equally long)
    int noOfItems = (endIndex - startIndex);
    // An empty or reversed range gives "" instead of reading array[startIndex].
    if (noOfItems <= 0) {
      return "";
    }

    // The capacity is only a guess from the first item, e.g. 4 items with a first item of length 5
    // reserve 4 * 6 = 24 chars.
    int defaultLen = 16;
    int itemLen = (array[startIndex] == null
        ? defaultLen
        : array[startIndex].toString().length());

    StringBuilder buf = new StringBuilder(noOfItems * (itemLen + 1));

    for (int i = startIndex; i < endIndex; i++) {
      if (i > startIndex) {
        buf.append(separator);
      }
      if (array[i] != null) {
        buf.append(array[i]);
      }
    }
    return buf.toString();
  }

  public static List<String> splitByWhiteSpace(String string) {
    // Only ' ' is a delimiter here; tabs and newlines stay inside words.
    Set<Character> delimiters = new LinkedHashSet<>();
    delimiters.add(' ');
    return split(string, delimiters);
  }

  /**
   * Given a List of Strings will join them, putting a space before each word.
   *
   * @param words the words to join with spaces
   * @return the joined string
   */
  public static String joinWordsWithLeadingWhitespace(List<String> words) {
    StringBuilder sb = new StringBuilder();
    if (words != null) {
      for (String word : words) {
        // Every word, the first included, gets a space before it, so ["a", "b"] gives " a b" and
        // an empty or null list gives "".
        sb.append(" ").append(word);
      }
    }
    return sb.toString();
  }

  /**
   * Returns list of search keywords from given name string for word prefix match with special
   * characters ignored. The normalized name is split on white space, and each word is split
   * into parts on the special characters.
   *
   * <p>For each word, every run of its trailing parts joined without the special characters
   * becomes a keyword.
   *
   * @param name string to search from
   * @return list of keywords for prefix match
   */
  public static List<String> normalizedKeywordsForWordPrefixSearchWithSpecialCharactersIgnored(
      String name) {
    List<String> prefixSearchKeywords = new LinkedList<>();
    if (isBlank(name)) {
      return prefixSearchKeywords;
    }

    Set<Character> delimiters = new LinkedHashSet<>();
    for (int i = 0; i < SPECIAL_CHARACTER_WHITELIST_FOR_SEARCH.length(); i++) {
      delimiters.add(SPECIAL_CHARACTER_WHITELIST_FOR_SEARCH.charAt(i));
    }

    List<String> words = splitByWhiteSpace(LanguageUtils.normalize(name));
    for (String word : words) {
      // A word made only of special characters yields no parts and so no keywords.
      List<String> delimiterSeparatedWords = split(word, delimiters);

      String subWord = null;
      // Parts are joined from the last one backwards, so "foo-bar" gives "bar" then "foobar".
      for (int i = delimiterSeparatedWords.size() - 1; i >= 0; i--) {
        if (subWord == null) {
          subWord = delimiterSeparatedWords.get(i);
        } else {
          subWord = delimiterSeparatedWords.get(i) + subWord;
        }
        // We only index substrings of length greater than one (and we also index
        // single-letter substrings with no neighbors -- e.g. the item named "a")
        if (subWord.length() > 1 || delimiterSeparatedWords.size() == 1) {
          // Inserting at the front means the whole run for the last word comes first in the list,
          // ahead of earlier words' keywords.
          prefixSearchKeywords.add(0, subWord);
        }
      }
    }
    return prefixSearchKeywords;
  }

  public static String removeSpecialCharacters(String string) {
    return removeWhitelistedCharacters(string, SPECIAL_CHARACTER_WHITELIST_FOR_SEARCH);
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // Private methods
  ///////////////////////////////////////////////////////////////////////////////////////////////

  private static String removeSpace(String string) {
    return removeWhitelistedCharacters(string, " ");
  }

  private static String removeWhitelistedCharacters(String originalString, String
      listOfCharactersToRemove) {
    if (originalString == null) {
      return null;
    }

    // The chars to remove go into a set so each check on the input is a lookup, not a scan of the
    // removal list.
    Set<Character> delimiters = new LinkedHashSet<>();
    for (int i = 0; i < listOfCharactersToRemove
        .length(); i++) {
      delimiters.add(listOfCharactersToRemove.charAt(i));
    }

    StringBuilder remainingCharacters = new StringBuilder();
    for (int i = 0; i < originalString.length(); i++) {
      final char c = originalString.charAt(i);
      if (!delimiters.contains(c)) {
        remainingCharacters.append(c);
      }
    }
    return remainingCharacters.toString();
  }

  /**
   * Split string into list of substrings at (maximal) boundaries between sequences of delimiter
   * characters and non-delimiter characters.
   *
   * @param string string to split
   * @param delimiters set of delimiter characters
   * @return list of non-empty substrings (empty if input string is null, blank, or includes only
   * delimiters)
   */
  private static List<String> split(String string, Set<Character> delimiters) {
    List<String> remainingStrings = new LinkedList<>();
    // A blank input gives an empty list even when space is not a delimiter.
    if (isBlank(string)) {
      return remainingStrings;
    }

    StringBuilder remainingCharacters = null;
    for (int i = 0; i < string.length(); i++) {
      final char c = string.charAt(i);
      if (!delimiters.contains(c)) {
        if (remainingCharacters == null) {
          remainingCharacters = new StringBuilder();
        }
        remainingCharacters.append(c);
      } else {
        // Runs of several delimiters in a row close at most one piece, so empty strings never
        // reach the list.
        if (remainingCharacters != null) {
          remainingStrings.add(remainingCharacters.toString());
          remainingCharacters = null;
        }
      }
    }
    // The last piece has no delimiter after it, so it is added after the loop.
    if (remainingCharacters != null) {
      remainingStrings.add(remainingCharacters.toString());
    }
    return remainingStrings;
  }

  /**
   * Translates a null string to an empty string.
   *
   * @param value the string to translate to ""
   * @return "" if input is null, the same string otherwise
   */
  @SuppressWarnings("TypeMayBeWeakened")
  public static String nullToEmpty(final String value) {
    return (value == null) ? "" : value;
  }
}
