/*
 * Factory for the completed-payment flag: get() fetches SharedPreferences from its provider each
 * time and forwards to LoggedInSettingsModule.provideCompletedPayment, and the static method does
 * the same for preferences passed in directly. A null from the module is rejected with a
 * NullPointerException on either path.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideCompletedPaymentFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideCompletedPaymentFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    // A new LocalSetting<Boolean> that reads false until set is built on each call.
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideCompletedPayment(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoggedInSettingsModule_ProvideCompletedPaymentFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideCompletedPaymentFactory(preferencesProvider);
  }

  /** Proxies {@link LoggedInSettingsModule#provideCompletedPayment(android.content.SharedPreferences)}. */
  public static LocalSetting<Boolean> provideCompletedPayment(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideCompletedPayment(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
