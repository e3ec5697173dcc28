/*
 * A Dagger factory that supplies the DateFormat made by TextModule.provideLongDateFormatNoYear for
 * the locale its provider gives, calling the module method anew on each get().
 */
package com.squareup.text;

import java.text.DateFormat;
import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TextModule_ProvideLongDateFormatNoYearFactory implements Factory<DateFormat> {
  private final Provider<Locale> localeProvider;

  public TextModule_ProvideLongDateFormatNoYearFactory(Provider<Locale> localeProvider) {
    this.localeProvider = localeProvider;
  }

  @Override
  public DateFormat get() {
    return provideLongDateFormatNoYear(localeProvider.get());
  }

  public static TextModule_ProvideLongDateFormatNoYearFactory create(Provider<Locale> localeProvider) {
    return new TextModule_ProvideLongDateFormatNoYearFactory(localeProvider);
  }

  public static DateFormat provideLongDateFormatNoYear(Locale locale) {
    // A null result from the module method throws NullPointerException with this message, because
    // the provision is not declared nullable.
    return Preconditions.checkNotNull(TextModule.provideLongDateFormatNoYear(locale), "Cannot return null from a non-@Nullable @Provides method");
  }
}
