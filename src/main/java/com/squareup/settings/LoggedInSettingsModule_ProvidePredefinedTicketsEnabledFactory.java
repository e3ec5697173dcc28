/*
 * Supplies the Boolean Preference for predefined tickets, made by
 * LoggedInSettingsModule.providePredefinedTicketsEnabled from four inputs: the shared preferences,
 * Features, AccountStatusSettings and Analytics. Each get() pulls fresh values from all four
 * providers and hands them to the module; the factory itself caches nothing and only refuses a
 * null result.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.analytics.Analytics;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvidePredefinedTicketsEnabledFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Storing the providers without calling them defers building the four inputs until the first
   * get().
   */
  public LoggedInSettingsModule_ProvidePredefinedTicketsEnabledFactory(Provider<RxSharedPreferences> rxPrefsProvider,
      Provider<Features> featuresProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Analytics> analyticsProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
    this.featuresProvider = featuresProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Preference<Boolean> get() {
    // Left-to-right argument evaluation fixes the resolve order: preferences, features, account
    // status settings, then analytics.
    return providePredefinedTicketsEnabled(rxPrefsProvider.get(), featuresProvider.get(), accountStatusSettingsProvider.get(), analyticsProvider.get());
  }

  public static LoggedInSettingsModule_ProvidePredefinedTicketsEnabledFactory create(Provider<RxSharedPreferences> rxPrefsProvider,
      Provider<Features> featuresProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Analytics> analyticsProvider) {
    return new LoggedInSettingsModule_ProvidePredefinedTicketsEnabledFactory(rxPrefsProvider, featuresProvider, accountStatusSettingsProvider, analyticsProvider);
  }

  /**
   * Forwards the four values unchanged; if the module returns null, a NullPointerException with
   * the message below is thrown instead.
   */
  public static Preference<Boolean> providePredefinedTicketsEnabled(RxSharedPreferences rxPrefs, Features features, AccountStatusSettings accountStatusSettings, Analytics analytics) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.providePredefinedTicketsEnabled(rxPrefs, features, accountStatusSettings, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
