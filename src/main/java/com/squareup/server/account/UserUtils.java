/*
 * Static helpers that read the country and currency from a User's locale, answering null or
 * CurrencyCode.XXX when a piece is missing instead of throwing.
 */
package com.squareup.server.account;

import com.squareup.CountryCode;
import com.squareup.logging.RemoteLog;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.server.account.protos.User;

import java.util.Locale;

import shadow.timber.log.Timber;

/** Utilities to extract interesting information from a {@link User} instance. */
public class UserUtils {
  public static CountryCode getCountryCodeOrNull(User user) {
    // A null user is logged only at debug level, while a missing locale, a missing country code or
    // an unknown code goes out as a remote warning.
    if (user == null) {
      Timber.d("User was null (expected during UI test app reset)");
      return null;
    }

    User.SquareLocale locale = user.locale;
    if (locale == null) {
      RemoteLog.w(new IllegalStateException("Unexpected: user's locale was null"));
      return null;
    }

    if (locale.country_code == null) {
      RemoteLog.w(new IllegalStateException("Unexpected: user's country code was null"));
      return null;
    }

    try {
      // Uppercasing with Locale.US keeps the result independent of the device locale, so "us"
      // becomes "US" and matches the enum constant.
      return CountryCode.valueOf(locale.country_code.toUpperCase(Locale.US));
    } catch (IllegalArgumentException ex) {
      RemoteLog.w(new IllegalStateException(
          "Unexpected: unrecognized user country_code: " + locale.country_code));
      return null;
    }
  }

  public static CurrencyCode getCurrency(User user) {
    User.SquareLocale locale = null;
    if (user != null) {
      locale = user.locale;
    }
    if (locale == null) {
      return CurrencyCode.XXX;
    }

    // Only the first listed currency is used; an empty list gives XXX.
    return locale.currency_codes.isEmpty() ? CurrencyCode.XXX : locale.currency_codes.get(0);
  }

  private UserUtils() {
    throw new UnsupportedOperationException();
  }
}
