package com.squareup.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class Numbers {
  /**
   * Both parts are optional, so "", ".", "5." and ".5" all match.
   */
  public static final Pattern DECIMAL = Pattern.compile("[0-9]*\\.?[0-9]*");
  public static final Pattern NUMBER = Pattern.compile("[0-9,\\.]*");

  /**
   * Parses a Percentage. If {@code text} is blank or not a decimal, or is out of the range
   * [0,100%], the default value will be returned.
   */
  public static Percentage parsePercentage(String text, Percentage defaultValue) {
    String normalized = normalizeDecimal(text);
    if (normalized == null) {
      return defaultValue;
    }
    Percentage parsed = Percentage.fromString(normalized);
    // Both bounds are inclusive, and anything outside them gets the default value.
    return parsed.compareTo(Percentage.ZERO) >= 0 && parsed.compareTo(Percentage.ONE_HUNDRED) <= 0
        ? parsed
        : defaultValue;
  }

  /**
   * Parses a {@link Percentage} from a string that's intended to be displayed as a percentage.
   * If the string contains the percent symbol, that character and anything after it will be
   * removed, along with a single whitespace character directly before it. The rest is parsed by
   * {@link #parsePercentage(String, Percentage)}.
   *
   * @param text The text to normalize
   * @return Either the parsed percentage or {@code defaultValue}
   */
  public static Percentage parseFormattedPercentage(String text, Percentage defaultValue) {
    // A null text throws NullPointerException here, even though parsePercentage itself accepts
    // null. For example, "12 %" becomes "12" and "12%abc" becomes "12".
    int percentageSymbolPosition = text.indexOf("%");
    if (percentageSymbolPosition != -1) {
      if (percentageSymbolPosition > 0 &&
          Character.isSpaceChar(text.charAt(percentageSymbolPosition - 1))) {
        text = text.substring(0, percentageSymbolPosition - 1);
      } else {
        text = text.substring(0, percentageSymbolPosition);
      }
    }
    return parsePercentage(text, defaultValue);
  }

  /**
   * Parses a decimal, returning null where the text can't be normalized to one matching
   * {@link #DECIMAL}.
   */
  public static BigDecimal parseDecimal(String text) {
    String normalized = normalizeDecimal(text);
    return normalized == null ? null : new BigDecimal(normalized);
  }

  /**
   * Normalizes a string to match the appearance of a formatted decimal.
   *
   * For example with an input of {@code "-0,12000000"} the separator becomes '.' and the
   * extraneous zero digits will be stripped: {@code "-0.12"}
   *
   * The following normalizations are performed:
   *
   * - A leading '-' is removed and added back to the result.
   * - Replace any ',' with '.'
   * - If {@code text} consists only of the decimal separator, return {@code null}.
   * - Strip trailing 0s after the decimal separator.
   * - If the entire string is then the decimal separator, convert it to "0".
   *
   * - {@code null} for {@code null}, empty, or blank inputs, or a lone '-'.
   * - {@code null} for values which don't match {@link #DECIMAL}.
   */
  private static String normalizeDecimal(String text) {
    if (Strings.isBlank(text)) {
      return null;
    }

    // Only one leading '-' is removed, so "--1" fails the DECIMAL check later and returns null.
    boolean negative = text.charAt(0) == '-';
    if (negative) {
      text = text.substring(1);
    }
    // Commas become dots, so "1,234.5" turns into "1.234.5" and then fails DECIMAL.
    text = normalizeSeparators(text);

    if (text.isEmpty() || isDecimalSeparator(text)) {
      return null;
    }

    text = stripTrailingDecimalZeros(text);

    if (!DECIMAL.matcher(text).matches()) {
      return null;
    }

    // A value such as "0.000" is stripped down to "." and returned as "0". For example, "-.0"
    // gives "-" plus nothing more: it returns "0" before the sign is added back.
    if (isDecimalSeparator(text)) {
      return "0";
    }

    return negative ? "-" + text : text;
  }

  /**
   * Whether the {@code candidate} can be interpreted as a number in the context of an order number.
   * Handles and normalizes commas, spaces, and the # glyph.
   */
  public static boolean isOrderNumber(String candidate) {
    // Dots, spaces and '#' are all turned into digits, so only digits, commas, spaces, dots and
    // '#' are allowed. An empty string also counts as an order number.
    String normalized = normalizeSeparators(candidate)
        .replace('.', '0')
        .replace(' ', '0')
        .replace('#', '0');
    return Numbers.NUMBER.matcher(normalized).matches();
  }

  private static String normalizeSeparators(String number) {
    return number.replace(',', '.');
  }

  private static boolean isDecimalSeparator(String text) {
    return text.length() == 1 && text.charAt(0) == '.';
  }

  /**
   * Strip trailing 0s after the decimal separator.
   *
   * "0.10000" -> "0.1"
   * "1.00000"  -> "1."
   * "1.1" -> "1.1"
   */
  private static String stripTrailingDecimalZeros(String text) {
    if (text.length() == 0) {
      return text;
    }
    // Despite its name, this finds the last dot. Since only text with at most one dot can pass
    // DECIMAL, stripping after the last dot is enough for the texts that are kept.
    int firstDecimalIndex = text.lastIndexOf('.');
    if (firstDecimalIndex == -1) {
      return text;
    }
    int i = text.length();
    // The loop stops at the dot, so "1.00" becomes "1." and zeros before the dot are never
    // removed.
    while (i > firstDecimalIndex && text.charAt(i - 1) == '0') {
      --i;
    }
    return text.substring(0, i);
  }
}
