package com.squareup.text;

/** The postal code typed with a card. */
public class CardPostalScrubber {
  private CardPostalScrubber() {
  }

  /** A postal code of 3 to 10 letters, digits, spaces or hyphens, with at least one digit or letter. */
  public static boolean isValid(String postal) {
    if (postal == null) return false;
    String trimmed = postal.trim();
    if (trimmed.length() < 3 || trimmed.length() > 10) return false;
    boolean hasLetterOrDigit = false;
    for (int i = 0; i < trimmed.length(); i++) {
      char c = trimmed.charAt(i);
      if (Character.isLetterOrDigit(c)) hasLetterOrDigit = true;
      else if (c != ' ' && c != '-') return false;
    }
    return hasLetterOrDigit;
  }
}
