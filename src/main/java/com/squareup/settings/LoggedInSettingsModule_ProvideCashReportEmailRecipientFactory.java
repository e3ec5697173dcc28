/*
 * Factory for the cash-report email recipient: get() asks its provider for SharedPreferences on
 * every call and passes it to LoggedInSettingsModule.provideCashReportEmailRecipient, and the
 * static proxy calls that method directly with the caller's preferences. Both routes turn a null
 * result into a NullPointerException with the fixed message.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideCashReportEmailRecipientFactory implements Factory<StringLocalSetting> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideCashReportEmailRecipientFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringLocalSetting get() {
    // Returns a fresh StringLocalSetting on the cash-report-email-recipient key per call; no
    // instance is kept.
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideCashReportEmailRecipient(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoggedInSettingsModule_ProvideCashReportEmailRecipientFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideCashReportEmailRecipientFactory(preferencesProvider);
  }

  /** Proxies {@link LoggedInSettingsModule#provideCashReportEmailRecipient(android.content.SharedPreferences)}. */
  public static StringLocalSetting provideCashReportEmailRecipient(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideCashReportEmailRecipient(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
