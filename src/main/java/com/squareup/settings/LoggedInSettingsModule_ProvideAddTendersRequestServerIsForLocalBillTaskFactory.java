/*
 * Wraps LoggedInSettingsModule.provideAddTendersRequestServerIsForLocalBillTask as a Dagger
 * Factory: get() pulls SharedPreferences and Gson from its providers on every call and hands them
 * to the module method, and the static proxy does the same with arguments the caller supplies.
 * Both paths pass the result through Preconditions.checkNotNull, so a null from the module becomes
 * a NullPointerException carrying the message shown.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class LoggedInSettingsModule_ProvideAddTendersRequestServerIsForLocalBillTaskFactory implements Factory<LocalSetting<AddTendersRequestServerIds>> {
  /**
   * Held as Providers so neither dependency is resolved until get() runs.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public LoggedInSettingsModule_ProvideAddTendersRequestServerIsForLocalBillTaskFactory(Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocalSetting<AddTendersRequestServerIds> get() {
    // Nothing is cached: each call builds a new setting over the current preferences and Gson.
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideAddTendersRequestServerIsForLocalBillTask(preferencesProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoggedInSettingsModule_ProvideAddTendersRequestServerIsForLocalBillTaskFactory create(Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new LoggedInSettingsModule_ProvideAddTendersRequestServerIsForLocalBillTaskFactory(preferencesProvider, gsonProvider);
  }

  /** Proxies {@link LoggedInSettingsModule#provideAddTendersRequestServerIsForLocalBillTask(android.content.SharedPreferences, shadow.com.google.gson.Gson)}. */
  public static LocalSetting<AddTendersRequestServerIds> provideAddTendersRequestServerIsForLocalBillTask(SharedPreferences preferences, Gson gson) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideAddTendersRequestServerIsForLocalBillTask(preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
