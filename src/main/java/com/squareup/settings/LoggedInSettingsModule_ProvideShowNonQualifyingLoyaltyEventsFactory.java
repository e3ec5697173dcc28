/*
 * Gives out the Boolean Preference for showing loyalty events that do not qualify, built by
 * LoggedInSettingsModule.provideShowNonQualifyingLoyaltyEvents from the RxSharedPreferences its
 * provider returns. The factory holds just the provider, so each get() resolves it and calls the
 * module again.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideShowNonQualifyingLoyaltyEventsFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  public LoggedInSettingsModule_ProvideShowNonQualifyingLoyaltyEventsFactory(Provider<RxSharedPreferences> rxPrefsProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
  }

  @Override
  public Preference<Boolean> get() {
    return provideShowNonQualifyingLoyaltyEvents(rxPrefsProvider.get());
  }

  public static LoggedInSettingsModule_ProvideShowNonQualifyingLoyaltyEventsFactory create(Provider<RxSharedPreferences> rxPrefsProvider) {
    return new LoggedInSettingsModule_ProvideShowNonQualifyingLoyaltyEventsFactory(rxPrefsProvider);
  }

  /**
   * Usable without the provider; a null handle from the module throws a NullPointerException
   * carrying the message below.
   */
  public static Preference<Boolean> provideShowNonQualifyingLoyaltyEvents(RxSharedPreferences rxPrefs) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideShowNonQualifyingLoyaltyEvents(rxPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
