/*
 * Supplies Dagger with the Formatter<Percentage> that TextModule.providePercentageFormatter
 * builds. Unlike the date format factories, get() passes the Locale provider itself rather than a
 * Locale read from it. The static provide method throws NullPointerException if the module returns
 * null.
 */
package com.squareup.text;

import com.squareup.util.Percentage;
import java.util.Locale;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TextModule_ProvidePercentageFormatterFactory implements Factory<Formatter<Percentage>> {
  private final Provider<Locale> localeProviderProvider;

  public TextModule_ProvidePercentageFormatterFactory(Provider<Locale> localeProviderProvider) {
    this.localeProviderProvider = localeProviderProvider;
  }

  @Override
  public Formatter<Percentage> get() {
    // The provider is handed over unread, so no Locale is fetched here and the formatter can read
    // it later.
    return providePercentageFormatter(localeProviderProvider);
  }

  public static TextModule_ProvidePercentageFormatterFactory create(Provider<Locale> localeProviderProvider) {
    return new TextModule_ProvidePercentageFormatterFactory(localeProviderProvider);
  }

  public static Formatter<Percentage> providePercentageFormatter(Provider<Locale> localeProvider) {
    return Preconditions.checkNotNull(TextModule.providePercentageFormatter(localeProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
