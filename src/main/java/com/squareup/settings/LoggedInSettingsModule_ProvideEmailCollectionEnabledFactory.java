/*
 * Gives out the Boolean Preference for e-mail collection, obtained from
 * LoggedInSettingsModule.provideEmailCollectionEnabled with the RxSharedPreferences its provider
 * supplies. Each get() repeats both steps, since nothing is cached here.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideEmailCollectionEnabledFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  public LoggedInSettingsModule_ProvideEmailCollectionEnabledFactory(Provider<RxSharedPreferences> rxPrefsProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
  }

  @Override
  public Preference<Boolean> get() {
    return provideEmailCollectionEnabled(rxPrefsProvider.get());
  }

  public static LoggedInSettingsModule_ProvideEmailCollectionEnabledFactory create(Provider<RxSharedPreferences> rxPrefsProvider) {
    return new LoggedInSettingsModule_ProvideEmailCollectionEnabledFactory(rxPrefsProvider);
  }

  /**
   * Bypasses the provider; a null handle from the module becomes a NullPointerException carrying
   * the message below.
   */
  public static Preference<Boolean> provideEmailCollectionEnabled(RxSharedPreferences rxPrefs) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideEmailCollectionEnabled(rxPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
