/*
 * Dagger factory for the Formatter<Money> that MoneyModule.provideShortMoneyFormatter returns.
 * Each get() resolves the MoneyLocaleFormatter and calls the module method again.
 */
package com.squareup.money;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

public final class MoneyModule_ProvideShortMoneyFormatterFactory implements Factory<Formatter<Money>> {
  private final Provider<Locale> localeProvider;

  private final Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider;

  public MoneyModule_ProvideShortMoneyFormatterFactory(Provider<Locale> localeProvider,
      Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider) {
    this.localeProvider = localeProvider;
    this.moneyLocaleFormatterProvider = moneyLocaleFormatterProvider;
  }

  @Override
  public Formatter<Money> get() {
    // The locale is passed as its Provider, not a value, so none is read during this get().
    return provideShortMoneyFormatter(localeProvider, moneyLocaleFormatterProvider.get());
  }

  public static MoneyModule_ProvideShortMoneyFormatterFactory create(
      Provider<Locale> localeProvider,
      Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider) {
    return new MoneyModule_ProvideShortMoneyFormatterFactory(localeProvider,
        moneyLocaleFormatterProvider);
  }

  public static Formatter<Money> provideShortMoneyFormatter(Provider<Locale> localeProvider,
      MoneyLocaleFormatter formatter) {
    // A null result throws a NullPointerException with this message rather than being injected.
    return Preconditions.checkNotNull(
        MoneyModule.provideShortMoneyFormatter(localeProvider, formatter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
