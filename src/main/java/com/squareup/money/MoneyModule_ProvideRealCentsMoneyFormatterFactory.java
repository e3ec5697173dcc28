/*
 * Dagger factory for the Formatter<Money> that MoneyModule.provideRealCentsMoneyFormatter returns.
 * Each get() resolves Res and MoneyLocaleFormatter from their providers and calls the module
 * method again.
 */
package com.squareup.money;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

public final class MoneyModule_ProvideRealCentsMoneyFormatterFactory
    implements Factory<Formatter<Money>> {
  private final Provider<Locale> localeProvider;

  private final Provider<Res> resProvider;

  private final Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider;

  public MoneyModule_ProvideRealCentsMoneyFormatterFactory(Provider<Locale> localeProvider,
      Provider<Res> resProvider, Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider) {
    this.localeProvider = localeProvider;
    this.resProvider = resProvider;
    this.moneyLocaleFormatterProvider = moneyLocaleFormatterProvider;
  }

  @Override
  public Formatter<Money> get() {
    // Only the locale stays a Provider: it is passed on unresolved, so no locale is read during
    // this get().
    return provideRealCentsMoneyFormatter(localeProvider, resProvider.get(),
        moneyLocaleFormatterProvider.get());
  }

  public static MoneyModule_ProvideRealCentsMoneyFormatterFactory create(
      Provider<Locale> localeProvider, Provider<Res> resProvider,
      Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider) {
    return new MoneyModule_ProvideRealCentsMoneyFormatterFactory(localeProvider, resProvider,
        moneyLocaleFormatterProvider);
  }

  public static Formatter<Money> provideRealCentsMoneyFormatter(Provider<Locale> localeProvider,
      Res res, MoneyLocaleFormatter moneyLocaleFormatter) {
    // A null result throws a NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(
        MoneyModule.provideRealCentsMoneyFormatter(localeProvider, res, moneyLocaleFormatter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
