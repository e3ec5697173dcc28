package com.squareup.text;

import java.util.Locale;

/**
 * A postal code as typed: a U.S. ZIP (five digits, or ZIP+4 written 12345-6789) or a Canadian
 * code (A1A 1A1, upper case). A complete code is valid; shortened, it is what an address lookup
 * takes (the five-digit ZIP, or the Canadian code without its space).
 */
public abstract class PostalScrubber implements Scrubber {
  public static PostalScrubber forUs() {
    return new PostalScrubber() {
      @Override public String scrub(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length() && digits.length() < 9; i++) {
          if (Character.isDigit(text.charAt(i))) digits.append(text.charAt(i));
        }
        if (digits.length() > 5) digits.insert(5, '-');
        return digits.toString();
      }

      @Override public boolean isValid(String text) {
        return text != null && text.matches("\\d{5}(-\\d{4})?");
      }

      @Override public String shorten(String text) {
        return text.length() > 5 ? text.substring(0, 5) : text;
      }
    };
  }

  public static PostalScrubber forCanada() {
    return new PostalScrubber() {
      @Override public String scrub(String text) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < text.length() && code.length() < 6; i++) {
          char c = text.charAt(i);
          // Letters and digits alternate: A1A1A1.
          boolean letterWanted = code.length() % 2 == 0;
          if (letterWanted ? Character.isLetter(c) : Character.isDigit(c)) code.append(c);
        }
        if (code.length() > 3) code.insert(3, ' ');
        return code.toString().toUpperCase(Locale.US);
      }

      @Override public boolean isValid(String text) {
        return text != null && text.matches("[A-Z]\\d[A-Z] \\d[A-Z]\\d");
      }

      @Override public String shorten(String text) {
        return text.replace(" ", "");
      }
    };
  }

  /** Whether the scrubbed text is a complete code. */
  public abstract boolean isValid(String text);

  /** The complete code as a lookup takes it. */
  public abstract String shorten(String text);
}
