/*
 * Builds the Boolean Preference for saving a card after a transaction by giving the
 * RxSharedPreferences from its provider to
 * LoggedInSettingsModule.provideCustomerManagementSaveCardPostTransactionEnabled. The factory
 * holds just that provider and no result, so each get() resolves the preferences and asks the
 * module for the handle again.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideCustomerManagementSaveCardPostTransactionEnabledFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  public LoggedInSettingsModule_ProvideCustomerManagementSaveCardPostTransactionEnabledFactory(Provider<RxSharedPreferences> rxPrefsProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
  }

  @Override
  public Preference<Boolean> get() {
    return provideCustomerManagementSaveCardPostTransactionEnabled(rxPrefsProvider.get());
  }

  public static LoggedInSettingsModule_ProvideCustomerManagementSaveCardPostTransactionEnabledFactory create(Provider<RxSharedPreferences> rxPrefsProvider) {
    return new LoggedInSettingsModule_ProvideCustomerManagementSaveCardPostTransactionEnabledFactory(rxPrefsProvider);
  }

  /**
   * Static form for callers with an RxSharedPreferences in hand; if the module returns null,
   * checkNotNull throws a NullPointerException with the message below.
   */
  public static Preference<Boolean> provideCustomerManagementSaveCardPostTransactionEnabled(RxSharedPreferences rxPrefs) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideCustomerManagementSaveCardPostTransactionEnabled(rxPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
