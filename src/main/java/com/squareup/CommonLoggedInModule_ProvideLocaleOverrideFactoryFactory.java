/*
 * Supplies a LocaleOverrideFactory to a Dagger graph from two inputs, the Application and a system
 * Locale. get pulls each from its provider in that order and passes them to
 * CommonLoggedInModule.provideLocaleOverrideFactory. A null result raises NullPointerException,
 * and create only stores the two providers in a new factory.
 */
package com.squareup;

import android.app.Application;
import com.squareup.locale.LocaleOverrideFactory;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Locale;
import javax.inject.Provider;

public final class CommonLoggedInModule_ProvideLocaleOverrideFactoryFactory implements Factory<LocaleOverrideFactory> {
  private final Provider<Application> applicationProvider;

  /**
   * The Locale is read at get time, so each call uses the value the graph supplies then.
   */
  private final Provider<Locale> systemLocaleProvider;

  public CommonLoggedInModule_ProvideLocaleOverrideFactoryFactory(Provider<Application> applicationProvider, Provider<Locale> systemLocaleProvider) {
    this.applicationProvider = applicationProvider;
    this.systemLocaleProvider = systemLocaleProvider;
  }

  @Override
  public LocaleOverrideFactory get() {
    return provideLocaleOverrideFactory(applicationProvider.get(), systemLocaleProvider.get());
  }

  public static CommonLoggedInModule_ProvideLocaleOverrideFactoryFactory create(Provider<Application> applicationProvider, Provider<Locale> systemLocaleProvider) {
    return new CommonLoggedInModule_ProvideLocaleOverrideFactoryFactory(applicationProvider, systemLocaleProvider);
  }

  /**
   * Static form for callers already holding both arguments; it keeps the same null check.
   */
  public static LocaleOverrideFactory provideLocaleOverrideFactory(Application application, Locale systemLocale) {
    return Preconditions.checkNotNull(CommonLoggedInModule.provideLocaleOverrideFactory(application, systemLocale), "Cannot return null from a non-@Nullable @Provides method");
  }
}
