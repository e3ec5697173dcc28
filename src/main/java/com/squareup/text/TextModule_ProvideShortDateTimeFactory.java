/*
 * Supplies the short date-time DateFormat to Dagger. Each get call pulls a fresh Locale and Res
 * from the two providers and passes them to TextModule.provideShortDateTime. That delegate rejects
 * a null result.
 */
package com.squareup.text;

import com.squareup.util.Res;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Provider;

public final class TextModule_ProvideShortDateTimeFactory implements Factory<DateFormat> {
  private final Provider<Locale> localeProvider;
  private final Provider<Res> resProvider;

  public TextModule_ProvideShortDateTimeFactory(Provider<Locale> localeProvider,
      Provider<Res> resProvider) {
    this.localeProvider = localeProvider;
    this.resProvider = resProvider;
  }

  @Override public DateFormat get() {
    return provideShortDateTime(localeProvider.get(), resProvider.get());
  }

  public static TextModule_ProvideShortDateTimeFactory create(Provider<Locale> localeProvider,
      Provider<Res> resProvider) {
    return new TextModule_ProvideShortDateTimeFactory(localeProvider, resProvider);
  }

  public static DateFormat provideShortDateTime(Locale locale, Res res) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so callers never get a null format.
    return Preconditions.checkNotNull(TextModule.provideShortDateTime(locale, res), "Cannot return null from a non-@Nullable @Provides method");
  }
}
