/*
 * Dagger factory for the unqualified Formatter<Money>. get() resolves the MoneyLocaleFormatter
 * provider, passes the Locale provider through as is, and delegates to
 * MoneyModule.provideMoneyFormatter.
 */
package com.squareup.money;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

public final class MoneyModule_ProvideMoneyFormatterFactory implements Factory<Formatter<Money>> {
  private final Provider<Locale> localeProvider;

  private final Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider;

  public MoneyModule_ProvideMoneyFormatterFactory(Provider<Locale> localeProvider,
      Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider) {
    this.localeProvider = localeProvider;
    this.moneyLocaleFormatterProvider = moneyLocaleFormatterProvider;
  }

  @Override
  public Formatter<Money> get() {
    // Only the MoneyLocaleFormatter is resolved on each call. The Locale Provider object itself
    // goes to the formatter.
    return provideMoneyFormatter(localeProvider, moneyLocaleFormatterProvider.get());
  }

  public static MoneyModule_ProvideMoneyFormatterFactory create(
      Provider<Locale> localeProvider,
      Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider) {
    return new MoneyModule_ProvideMoneyFormatterFactory(localeProvider,
        moneyLocaleFormatterProvider);
  }

  public static Formatter<Money> provideMoneyFormatter(Provider<Locale> localeProvider,
      MoneyLocaleFormatter formatter) {
    // If the module method returns null, this throws a NullPointerException carrying this message
    // instead of passing the null on.
    return Preconditions.checkNotNull(MoneyModule.provideMoneyFormatter(localeProvider, formatter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
