/*
 * Factory for the first-payment tooltip status: get() pulls SharedPreferences from its provider
 * each time and hands it to LoggedInSettingsModule.provideFirstPaymentTooltipStatus, and the
 * static proxy calls that method with preferences the caller supplies. Both paths turn a null
 * result into a NullPointerException with the fixed message.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideFirstPaymentTooltipStatusFactory implements Factory<LocalSetting<FirstPaymentTooltipStatus>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideFirstPaymentTooltipStatusFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<FirstPaymentTooltipStatus> get() {
    // Produces a new enum-typed setting on the first-payment-tooltip-status key per call, so
    // separate injections get separate objects over the same stored value.
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideFirstPaymentTooltipStatus(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoggedInSettingsModule_ProvideFirstPaymentTooltipStatusFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideFirstPaymentTooltipStatusFactory(preferencesProvider);
  }

  /** Proxies {@link LoggedInSettingsModule#provideFirstPaymentTooltipStatus(android.content.SharedPreferences)}. */
  public static LocalSetting<FirstPaymentTooltipStatus> provideFirstPaymentTooltipStatus(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideFirstPaymentTooltipStatus(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
