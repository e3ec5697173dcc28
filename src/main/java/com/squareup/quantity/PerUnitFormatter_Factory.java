/*
 * Dagger factory that makes a PerUnitFormatter from a money formatter and a locale provider.
 */
package com.squareup.quantity;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import java.util.Locale;
import javax.inject.Provider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerUnitFormatter_Factory implements Factory<PerUnitFormatter> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Locale> localeProviderProvider;

  public PerUnitFormatter_Factory(Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Locale> localeProviderProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.localeProviderProvider = localeProviderProvider;
  }

  @Override
  public PerUnitFormatter get() {
    // The money formatter is taken from its provider now, but the locale provider itself is passed
    // on, so the formatter can read the locale later rather than once here.
    return newInstance(moneyFormatterProvider.get(), localeProviderProvider);
  }

  public static PerUnitFormatter_Factory create(Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Locale> localeProviderProvider) {
    return new PerUnitFormatter_Factory(moneyFormatterProvider, localeProviderProvider);
  }

  /**
   * Lets callers build the formatter directly, outside Dagger.
   */
  public static PerUnitFormatter newInstance(Formatter<Money> moneyFormatter, Provider<Locale> localeProvider) {
    return new PerUnitFormatter(moneyFormatter, localeProvider);
  }
}
