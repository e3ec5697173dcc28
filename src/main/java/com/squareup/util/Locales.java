package com.squareup.util;

import java.util.Locale;

/**
 * Locale constants that {@link Locale} itself does not define, plus locale helpers.
 */
public final class Locales {
  // en_AU
  public static final Locale AUSTRALIA = new Locale("en", "AU");

  // es_MX
  public static final Locale MEXICO = new Locale("es", "MX");

  // es_ES
  public static final Locale SPAIN = new Locale("es", "ES");

  // es
  public static final Locale SPANISH = new Locale("es");

  // es_US
  public static final Locale US_SPANISH = new Locale("es", "US");

  private Locales() {
    // No instances.
  }

  private static boolean isFrench(Locale locale) {
    return Locale.FRENCH.getLanguage().equals(locale.getLanguage());
  }

  /**
   * Whether a currency sign should be suffixed instead of prefixed, according to the specified
   * locale.
   */
  public static boolean isSuffixCurrencySign(Locale locale) {
    // Only the language decides this, so every French locale gets a suffixed sign, whatever its
    // country.
    return isFrench(locale);
  }

  /** Returns the accept-language header for the given {@link Locale}. */
  public static String getAcceptLanguage(Locale locale) {
    // A missing language or country falls back to en-US parts. For example, a locale of just "fr"
    // gives "fr-US".
    String language = Strings.isBlank(locale.getLanguage()) ? "en" : locale.getLanguage();
    String country = Strings.isBlank(locale.getCountry()) ? "US" : locale.getCountry();

    return language + "-" + country;
  }
}
