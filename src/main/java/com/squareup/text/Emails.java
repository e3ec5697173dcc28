package com.squareup.text;

import java.util.regex.Pattern;

/** Checks on email addresses typed by the buyer or merchant. */
public final class Emails {
  private static final Pattern EMAIL = Pattern.compile("[^\\s@]+@[^\\s@.]+(\\.[^\\s@.]+)+");

  private static final Pattern PARTIAL = Pattern.compile("[^\\s@]*(@[^\\s@]*)?");

  private Emails() {
  }

  /** True for one address of the form name@domain.tld, with no spaces; false for null. */
  public static boolean isValid(CharSequence email) {
    return email != null && EMAIL.matcher(email.toString().trim()).matches();
  }

  /**
   * True for an address or the start of one as it is typed: no spaces and at most one {@code @},
   * so that an address still being typed is not flagged; false for null.
   */
  public static boolean isValidOrPartial(CharSequence email) {
    if (email == null) return false;
    String text = email.toString().trim();
    return isValid(text) || PARTIAL.matcher(text).matches();
  }
}
