/*
 * Supplies Dagger with the DateFormat that TextModule.provideMediumDateFormatNoYear builds from a
 * Locale. Each get() takes the Locale its provider gives at that moment, so the result follows
 * that provider's current value. The static provide method throws NullPointerException if the
 * module returns null.
 */
package com.squareup.text;

import java.text.DateFormat;
import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TextModule_ProvideMediumDateFormatNoYearFactory implements Factory<DateFormat> {
  private final Provider<Locale> localeProvider;

  public TextModule_ProvideMediumDateFormatNoYearFactory(Provider<Locale> localeProvider) {
    this.localeProvider = localeProvider;
  }

  @Override
  public DateFormat get() {
    return provideMediumDateFormatNoYear(localeProvider.get());
  }

  public static TextModule_ProvideMediumDateFormatNoYearFactory create(Provider<Locale> localeProvider) {
    return new TextModule_ProvideMediumDateFormatNoYearFactory(localeProvider);
  }

  public static DateFormat provideMediumDateFormatNoYear(Locale locale) {
    return Preconditions.checkNotNull(TextModule.provideMediumDateFormatNoYear(locale), "Cannot return null from a non-@Nullable @Provides method");
  }
}
