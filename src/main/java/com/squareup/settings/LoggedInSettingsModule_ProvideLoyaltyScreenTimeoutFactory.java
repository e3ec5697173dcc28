/*
 * Provides a Preference holding a Long, not a Boolean, for the loyalty screen timeout, as
 * LoggedInSettingsModule.provideLoyaltyScreenTimeout builds it from the RxSharedPreferences its
 * provider returns. Nothing is kept between calls; each get() asks again.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideLoyaltyScreenTimeoutFactory implements Factory<Preference<Long>> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  public LoggedInSettingsModule_ProvideLoyaltyScreenTimeoutFactory(Provider<RxSharedPreferences> rxPrefsProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
  }

  @Override
  public Preference<Long> get() {
    return provideLoyaltyScreenTimeout(rxPrefsProvider.get());
  }

  public static LoggedInSettingsModule_ProvideLoyaltyScreenTimeoutFactory create(Provider<RxSharedPreferences> rxPrefsProvider) {
    return new LoggedInSettingsModule_ProvideLoyaltyScreenTimeoutFactory(rxPrefsProvider);
  }

  /**
   * A null Preference from the module is not allowed: checkNotNull throws a NullPointerException
   * with the message below.
   */
  public static Preference<Long> provideLoyaltyScreenTimeout(RxSharedPreferences rxPrefs) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideLoyaltyScreenTimeout(rxPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
