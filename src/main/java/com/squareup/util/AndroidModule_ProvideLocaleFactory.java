/*
 * Provides a Locale derived from the Application. get() pulls the Application from its provider on
 * each call and hands it to the static provideLocale, which delegates to AndroidModule and fails
 * fast with a NullPointerException if the module returns null.
 */
package com.squareup.util;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

public final class AndroidModule_ProvideLocaleFactory implements Factory<Locale> {
  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideLocaleFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Locale get() {
    return provideLocale(applicationProvider.get());
  }

  public static AndroidModule_ProvideLocaleFactory create(
      Provider<Application> applicationProvider) {
    return new AndroidModule_ProvideLocaleFactory(applicationProvider);
  }

  /**
   * Callers that already hold an Application can use this static entry point without a factory
   * instance, and it applies the same null check.
   */
  public static Locale provideLocale(Application application) {
    return Preconditions.checkNotNull(AndroidModule.provideLocale(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
