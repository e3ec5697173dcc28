/*
 * Assembles a BuyerLocaleOverride from the Application, a LocaleChangedNotifier, user settings,
 * feature flags and a Locale, each fetched from its own provider. create() and the constructor
 * only store the five providers. get() resolves all of them on each call and forwards the values
 * through newInstance(), which callers that already hold concrete objects can also use directly.
 */
package com.squareup.buyer.language;

import android.app.Application;

import com.squareup.locale.LocaleChangedNotifier;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.UserSettingsProvider;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class BuyerLocaleOverride_Factory implements Factory<BuyerLocaleOverride> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocaleChangedNotifier> localeChangedNotifierProvider;

  private final Provider<UserSettingsProvider> userSettingsProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Whatever Locale this provider yields is passed as the deviceLocale constructor argument, the
   * last of the five.
   */
  private final Provider<Locale> localeProvider;

  public BuyerLocaleOverride_Factory(
      Provider<Application> applicationProvider,
      Provider<LocaleChangedNotifier> localeChangedNotifierProvider,
      Provider<UserSettingsProvider> userSettingsProvider,
      Provider<Features> featuresProvider,
      Provider<Locale> localeProvider) {
    this.applicationProvider = applicationProvider;
    this.localeChangedNotifierProvider = localeChangedNotifierProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.featuresProvider = featuresProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public BuyerLocaleOverride get() {
    // Every provider is resolved afresh on each call, so whether two BuyerLocaleOverride instances
    // share the application, notifier, settings, features or locale depends only on the providers'
    // bindings.
    return newInstance(
        applicationProvider.get(),
        localeChangedNotifierProvider.get(),
        userSettingsProvider.get(),
        featuresProvider.get(),
        localeProvider.get());
  }

  public static BuyerLocaleOverride_Factory create(
      Provider<Application> applicationProvider,
      Provider<LocaleChangedNotifier> localeChangedNotifierProvider,
      Provider<UserSettingsProvider> userSettingsProvider,
      Provider<Features> featuresProvider,
      Provider<Locale> localeProvider) {
    return new BuyerLocaleOverride_Factory(
        applicationProvider,
        localeChangedNotifierProvider,
        userSettingsProvider,
        featuresProvider,
        localeProvider);
  }

  /**
   * The arguments reach the constructor in the same sequence they arrive here, with deviceLocale
   * last.
   */
  public static BuyerLocaleOverride newInstance(
      Application application,
      LocaleChangedNotifier localeChangedNotifier,
      UserSettingsProvider userSettingsProvider,
      Features features,
      Locale deviceLocale) {
    return new BuyerLocaleOverride(
        application, localeChangedNotifier, userSettingsProvider, features, deviceLocale);
  }
}
