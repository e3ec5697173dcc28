package com.squareup.money;

import android.text.method.DigitsKeyListener;

import com.squareup.protos.common.CurrencyCode;

import dagger.Provides;

import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

/** Money inputs of the signed-in merchant's currency. */
@dagger.Module
public abstract class CurrencyMoneyModule {
  private static final String DIGITS = "0123456789";

  /**
   * Money fields take digits, the locale's decimal separator when the currency has minor units,
   * and the extra characters asked for (a unit suffix).
   */
  @Provides @ForMoney static MoneyDigitsKeyListenerFactory provideMoneyDigitsKeyListenerFactory(
      CurrencyCode currencyCode, Locale locale) {
    String separator = Currency.getInstance(currencyCode.name()).getDefaultFractionDigits() > 0
        ? String.valueOf(DecimalFormatSymbols.getInstance(locale).getMonetaryDecimalSeparator())
        : "";
    return extraCharacters -> DigitsKeyListener.getInstance(DIGITS + separator + extraCharacters);
  }
}
