package com.squareup.currency_db;

import com.squareup.protos.common.CurrencyCode;
import java.util.Currency;
import java.util.Locale;

/** Facts about each currency, keyed by its ISO 4217 code. */
public final class Currencies {
  private Currencies() {
  }

  /** Digits after the decimal point of the currency's minor unit: 2 for USD, 0 for JPY. */
  public static int getFractionDigits(CurrencyCode currencyCode) {
    return Math.max(0, Currency.getInstance(currencyCode.name()).getDefaultFractionDigits());
  }

  /** The symbol the currency's own country writes, "$" for USD, "€" for EUR; else its ISO code. */
  public static String getCurrencySymbol(CurrencyCode currencyCode) {
    Currency currency = Currency.getInstance(currencyCode.name());
    for (Locale locale : Locale.getAvailableLocales()) {
      if (locale.getCountry().isEmpty() || !locale.getVariant().isEmpty()) continue;
      try {
        if (currency.equals(Currency.getInstance(locale))) return currency.getSymbol(locale);
      } catch (IllegalArgumentException notACountryWithACurrency) {
        // e.g. a region code such as 001
      }
    }
    return currency.getCurrencyCode();
  }
}
