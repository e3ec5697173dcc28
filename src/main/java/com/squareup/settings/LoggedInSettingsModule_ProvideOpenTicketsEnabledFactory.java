/*
 * Produces the Boolean Preference for open tickets by collecting the shared preferences, Features,
 * AccountStatusSettings and Analytics from their providers and passing them to
 * LoggedInSettingsModule.provideOpenTicketsEnabled. The factory adds no logic of its own and keeps
 * no result, so each get() resolves all four providers and asks the module again.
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

public final class LoggedInSettingsModule_ProvideOpenTicketsEnabledFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Only the providers are kept; resolving them waits until get(), so a Features or Analytics that
   * is costly to build is not made when the factory is.
   */
  public LoggedInSettingsModule_ProvideOpenTicketsEnabledFactory(Provider<RxSharedPreferences> rxPrefsProvider,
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
    // Arguments are evaluated left to right, so each call resolves the preferences first and the
    // analytics provider last.
    return provideOpenTicketsEnabled(rxPrefsProvider.get(), featuresProvider.get(), accountStatusSettingsProvider.get(), analyticsProvider.get());
  }

  public static LoggedInSettingsModule_ProvideOpenTicketsEnabledFactory create(Provider<RxSharedPreferences> rxPrefsProvider,
      Provider<Features> featuresProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Analytics> analyticsProvider) {
    return new LoggedInSettingsModule_ProvideOpenTicketsEnabledFactory(rxPrefsProvider, featuresProvider, accountStatusSettingsProvider, analyticsProvider);
  }

  /**
   * Static form for callers that already hold the four values; checkNotNull turns a null module
   * result into a NullPointerException with the message below.
   */
  public static Preference<Boolean> provideOpenTicketsEnabled(RxSharedPreferences rxPrefs, Features features, AccountStatusSettings accountStatusSettings, Analytics analytics) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideOpenTicketsEnabled(rxPrefs, features, accountStatusSettings, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
