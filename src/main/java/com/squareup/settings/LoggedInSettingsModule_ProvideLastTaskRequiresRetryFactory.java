/*
 * Returns the Boolean Preference that marks whether the last task needs a retry, produced by
 * LoggedInSettingsModule.provideLastTaskRequiresRetry from the RxSharedPreferences its provider
 * gives. Each get() resolves the provider and calls the module again.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideLastTaskRequiresRetryFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  public LoggedInSettingsModule_ProvideLastTaskRequiresRetryFactory(Provider<RxSharedPreferences> rxPrefsProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
  }

  @Override
  public Preference<Boolean> get() {
    return provideLastTaskRequiresRetry(rxPrefsProvider.get());
  }

  public static LoggedInSettingsModule_ProvideLastTaskRequiresRetryFactory create(Provider<RxSharedPreferences> rxPrefsProvider) {
    return new LoggedInSettingsModule_ProvideLastTaskRequiresRetryFactory(rxPrefsProvider);
  }

  /**
   * Direct entry for callers with preferences already; checkNotNull throws a NullPointerException
   * with the message below on a null module result.
   */
  public static Preference<Boolean> provideLastTaskRequiresRetry(RxSharedPreferences rxPrefs) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideLastTaskRequiresRetry(rxPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
