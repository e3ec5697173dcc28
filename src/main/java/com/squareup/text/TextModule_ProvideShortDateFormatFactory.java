/*
 * Supplies Dagger with the DateFormat that TextModule.provideShortDateFormat builds from the
 * Application. Each get() reads the Application from its provider and calls the static provide
 * method. That method keeps no instance, and it throws NullPointerException with its message if
 * the module returns null.
 */
package com.squareup.text;

import android.app.Application;
import java.text.DateFormat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TextModule_ProvideShortDateFormatFactory implements Factory<DateFormat> {
  private final Provider<Application> applicationProvider;

  public TextModule_ProvideShortDateFormatFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DateFormat get() {
    return provideShortDateFormat(applicationProvider.get());
  }

  public static TextModule_ProvideShortDateFormatFactory create(Provider<Application> applicationProvider) {
    return new TextModule_ProvideShortDateFormatFactory(applicationProvider);
  }

  public static DateFormat provideShortDateFormat(Application application) {
    return Preconditions.checkNotNull(TextModule.provideShortDateFormat(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
