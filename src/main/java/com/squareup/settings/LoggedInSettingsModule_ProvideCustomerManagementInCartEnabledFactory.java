/*
 * Turns an RxSharedPreferences into the Boolean Preference returned by
 * LoggedInSettingsModule.provideCustomerManagementInCartEnabled. Only the preference handle is
 * produced; reading or writing its value is left to whoever injects it, and each get() asks the
 * module for the handle again.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideCustomerManagementInCartEnabledFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  public LoggedInSettingsModule_ProvideCustomerManagementInCartEnabledFactory(Provider<RxSharedPreferences> rxPrefsProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
  }

  @Override
  public Preference<Boolean> get() {
    return provideCustomerManagementInCartEnabled(rxPrefsProvider.get());
  }

  public static LoggedInSettingsModule_ProvideCustomerManagementInCartEnabledFactory create(Provider<RxSharedPreferences> rxPrefsProvider) {
    return new LoggedInSettingsModule_ProvideCustomerManagementInCartEnabledFactory(rxPrefsProvider);
  }

  /**
   * Callable directly with an RxSharedPreferences; a null handle from the module throws a
   * NullPointerException with the message below.
   */
  public static Preference<Boolean> provideCustomerManagementInCartEnabled(RxSharedPreferences rxPrefs) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideCustomerManagementInCartEnabled(rxPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
