/*
 * Yields the Boolean Preference that turns the loyalty screens on or off, made by
 * LoggedInSettingsModule.provideLoyaltyScreensEnabled from the RxSharedPreferences its provider
 * supplies. Each get() resolves the provider again and returns whatever handle the module gives.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideLoyaltyScreensEnabledFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  public LoggedInSettingsModule_ProvideLoyaltyScreensEnabledFactory(Provider<RxSharedPreferences> rxPrefsProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
  }

  @Override
  public Preference<Boolean> get() {
    return provideLoyaltyScreensEnabled(rxPrefsProvider.get());
  }

  public static LoggedInSettingsModule_ProvideLoyaltyScreensEnabledFactory create(Provider<RxSharedPreferences> rxPrefsProvider) {
    return new LoggedInSettingsModule_ProvideLoyaltyScreensEnabledFactory(rxPrefsProvider);
  }

  /**
   * Static form that skips the provider; a null from the module throws a NullPointerException
   * carrying the message below.
   */
  public static Preference<Boolean> provideLoyaltyScreensEnabled(RxSharedPreferences rxPrefs) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideLoyaltyScreensEnabled(rxPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
