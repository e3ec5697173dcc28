package com.squareup.text;

import java.util.regex.Pattern;

/** Checks on email addresses typed by the buyer or merchant. */
public final class Emails {
  private static final Pattern EMAIL = Pattern.compile("[^\\s@]+@[^\\s@.]+(\\.[^\\s@.]+)+");

  private Emails() {
  }

  /** True for one address of the form name@domain.tld, with no spaces; false for null. */
  public static boolean isValid(CharSequence email) {
    return email != null && EMAIL.matcher(email.toString().trim()).matches();
  }
}
