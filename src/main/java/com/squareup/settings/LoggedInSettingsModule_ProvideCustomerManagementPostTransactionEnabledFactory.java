/*
 * Produces the Boolean Preference for customer management after a transaction by passing the
 * RxSharedPreferences from its provider to
 * LoggedInSettingsModule.provideCustomerManagementPostTransactionEnabled. The factory stores only
 * the provider, so every get() resolves it and calls the module once more.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideCustomerManagementPostTransactionEnabledFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  public LoggedInSettingsModule_ProvideCustomerManagementPostTransactionEnabledFactory(Provider<RxSharedPreferences> rxPrefsProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
  }

  @Override
  public Preference<Boolean> get() {
    return provideCustomerManagementPostTransactionEnabled(rxPrefsProvider.get());
  }

  public static LoggedInSettingsModule_ProvideCustomerManagementPostTransactionEnabledFactory create(Provider<RxSharedPreferences> rxPrefsProvider) {
    return new LoggedInSettingsModule_ProvideCustomerManagementPostTransactionEnabledFactory(rxPrefsProvider);
  }

  /**
   * Static entry for callers that hold the preferences already; checkNotNull turns a null module
   * result into a NullPointerException carrying the message below.
   */
  public static Preference<Boolean> provideCustomerManagementPostTransactionEnabled(RxSharedPreferences rxPrefs) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideCustomerManagementPostTransactionEnabled(rxPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
