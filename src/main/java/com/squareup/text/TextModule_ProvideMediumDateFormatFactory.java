/*
 * Supplies Dagger with the DateFormat that TextModule.provideMediumDateFormat builds from the
 * Application. Each get() reads the Application from its provider and passes it to the static
 * provide method. That method keeps no instance, so every get() asks the module again. It throws
 * NullPointerException with its message if the module returns null.
 */
package com.squareup.text;

import android.app.Application;
import java.text.DateFormat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TextModule_ProvideMediumDateFormatFactory implements Factory<DateFormat> {
  private final Provider<Application> applicationProvider;

  public TextModule_ProvideMediumDateFormatFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DateFormat get() {
    return provideMediumDateFormat(applicationProvider.get());
  }

  public static TextModule_ProvideMediumDateFormatFactory create(Provider<Application> applicationProvider) {
    return new TextModule_ProvideMediumDateFormatFactory(applicationProvider);
  }

  public static DateFormat provideMediumDateFormat(Application application) {
    return Preconditions.checkNotNull(TextModule.provideMediumDateFormat(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
