/*
 * A Dagger factory that supplies the DateFormat made by TextModule.provideLongDateFormatter from
 * the Application its provider returns, calling the module method anew on each get().
 */
package com.squareup.text;

import android.app.Application;
import java.text.DateFormat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TextModule_ProvideLongDateFormatterFactory implements Factory<DateFormat> {
  /**
   * Kept as a provider so the Application is looked up only when get() runs.
   */
  private final Provider<Application> applicationProvider;

  public TextModule_ProvideLongDateFormatterFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DateFormat get() {
    return provideLongDateFormatter(applicationProvider.get());
  }

  public static TextModule_ProvideLongDateFormatterFactory create(Provider<Application> applicationProvider) {
    return new TextModule_ProvideLongDateFormatterFactory(applicationProvider);
  }

  public static DateFormat provideLongDateFormatter(Application application) {
    // Throws NullPointerException with this message if the module returns null, because the
    // provision is not nullable.
    return Preconditions.checkNotNull(TextModule.provideLongDateFormatter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
