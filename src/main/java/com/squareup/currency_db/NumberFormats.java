package com.squareup.currency_db;

import com.squareup.protos.common.CurrencyCode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/** Number formats of a locale. */
public final class NumberFormats {
  private NumberFormats() {
  }

  /** The locale's plain number format. */
  public static NumberFormat getInstance(Locale locale) {
    return NumberFormat.getInstance(locale);
  }

  /** The locale's format for amounts of the currency, with the currency's symbol and fraction digits. */
  public static DecimalFormat getCurrencyFormat(Locale locale, CurrencyCode currencyCode) {
    DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);
    format.setCurrency(Currency.getInstance(currencyCode.name()));
    int digits = Currencies.getFractionDigits(currencyCode);
    format.setMinimumFractionDigits(digits);
    format.setMaximumFractionDigits(digits);
    return format;
  }
}
