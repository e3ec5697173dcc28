/*
 * Hands out the Boolean Preference for the customer management save-card setting, made by
 * LoggedInSettingsModule.provideCustomerManagementSaveCardEnabled from the RxSharedPreferences its
 * provider returns. No handle is kept, so each get() goes back to the provider and the module.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideCustomerManagementSaveCardEnabledFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  public LoggedInSettingsModule_ProvideCustomerManagementSaveCardEnabledFactory(Provider<RxSharedPreferences> rxPrefsProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
  }

  @Override
  public Preference<Boolean> get() {
    return provideCustomerManagementSaveCardEnabled(rxPrefsProvider.get());
  }

  public static LoggedInSettingsModule_ProvideCustomerManagementSaveCardEnabledFactory create(Provider<RxSharedPreferences> rxPrefsProvider) {
    return new LoggedInSettingsModule_ProvideCustomerManagementSaveCardEnabledFactory(rxPrefsProvider);
  }

  /**
   * Works without the provider; a null from the module is rejected by checkNotNull with a
   * NullPointerException and the message below.
   */
  public static Preference<Boolean> provideCustomerManagementSaveCardEnabled(RxSharedPreferences rxPrefs) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideCustomerManagementSaveCardEnabled(rxPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
