package com.squareup.ui.settings.paymentdevices.pairing;

/**
 * A wireless reader advertises a name that ends in the last characters of its serial number
 * (e.g. "Square Reader 4D2A"); this takes them.
 */
public final class LastFourDigits {
  private static final int DIGITS = 4;

  private LastFourDigits() {
  }

  /** The last four letters or digits of the name, or null when it has fewer. */
  public static String getLastDigitsAsSerialNumber(String name) {
    if (name == null) {
      return null;
    }
    String trimmed = name.trim();
    int start = trimmed.length() - DIGITS;
    if (start < 0) {
      return null;
    }
    String last = trimmed.substring(start);
    for (int i = 0; i < last.length(); i++) {
      if (!Character.isLetterOrDigit(last.charAt(i))) {
        return null;
      }
    }
    return last;
  }
}
