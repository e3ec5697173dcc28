/*
 * Dagger factory for the tax-rate Formatter<Percentage> that
 * MoneyModule.provideTaxPercentageFormatter returns. It calls the module method again on every
 * get().
 */
package com.squareup.money;

import com.squareup.text.Formatter;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

public final class MoneyModule_ProvideTaxPercentageFormatterFactory
    implements Factory<Formatter<Percentage>> {
  private final Provider<Locale> localeProvider;

  private final Provider<Res> resProvider;

  public MoneyModule_ProvideTaxPercentageFormatterFactory(Provider<Locale> localeProvider,
      Provider<Res> resProvider) {
    this.localeProvider = localeProvider;
    this.resProvider = resProvider;
  }

  @Override
  public Formatter<Percentage> get() {
    // Res is resolved now; the locale Provider is passed through unresolved.
    return provideTaxPercentageFormatter(localeProvider, resProvider.get());
  }

  public static MoneyModule_ProvideTaxPercentageFormatterFactory create(
      Provider<Locale> localeProvider, Provider<Res> resProvider) {
    return new MoneyModule_ProvideTaxPercentageFormatterFactory(localeProvider, resProvider);
  }

  public static Formatter<Percentage> provideTaxPercentageFormatter(
      Provider<Locale> localeProvider, Res res) {
    // A null result throws a NullPointerException with this message rather than being injected.
    return Preconditions.checkNotNull(MoneyModule.provideTaxPercentageFormatter(localeProvider, res),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
