package com.squareup.text;

/** Postal code checks. */
public final class PostalCodes {
  private PostalCodes() {
  }

  /** A U.S. ZIP code: five digits. */
  public static boolean isUsZipCode(String postalCode) {
    return postalCode != null && postalCode.matches("\\d{5}");
  }
}
