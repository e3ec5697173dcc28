/*
 * Supplies a Locale computed by AndroidUtilModule.INSTANCE.provideLocale from the provided
 * Application.
 */
package com.squareup.android.util;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideLocaleFactory implements Factory<Locale> {
  private final Provider<Application> applicationProvider;

  public AndroidUtilModule_ProvideLocaleFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Locale get() {
    // Each get() recomputes the Locale through the module, so a later call sees a different value
    // if the module's result changes.
    return provideLocale(applicationProvider.get());
  }

  public static AndroidUtilModule_ProvideLocaleFactory create(
      Provider<Application> applicationProvider) {
    return new AndroidUtilModule_ProvideLocaleFactory(applicationProvider);
  }

  public static Locale provideLocale(Application application) {
    // A null from the module becomes a NullPointerException with the non-@Nullable message.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideLocale(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
