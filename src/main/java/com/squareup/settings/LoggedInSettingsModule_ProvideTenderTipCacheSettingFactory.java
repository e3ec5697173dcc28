/*
 * Dagger Factory for a LocalSetting that holds a Map from String keys to
 * TenderStatusCache.CacheEntry values. Each get() resolves SharedPreferences and then Gson from
 * its two providers and passes both to the static provideTenderTipCacheSetting. That method
 * delegates to LoggedInSettingsModule.provideTenderTipCacheSetting and throws NullPointerException
 * if the module returns null.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import com.squareup.papersignature.TenderStatusCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class LoggedInSettingsModule_ProvideTenderTipCacheSettingFactory implements Factory<LocalSetting<Map<String, TenderStatusCache.CacheEntry>>> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public LoggedInSettingsModule_ProvideTenderTipCacheSettingFactory(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocalSetting<Map<String, TenderStatusCache.CacheEntry>> get() {
    // Both providers are queried on every call and this factory holds no result, so each get()
    // runs the module method again with the preferences and Gson the providers currently supply.
    return provideTenderTipCacheSetting(preferencesProvider.get(), gsonProvider.get());
  }

  public static LoggedInSettingsModule_ProvideTenderTipCacheSettingFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new LoggedInSettingsModule_ProvideTenderTipCacheSettingFactory(preferencesProvider, gsonProvider);
  }

  public static LocalSetting<Map<String, TenderStatusCache.CacheEntry>> provideTenderTipCacheSetting(
      SharedPreferences preferences, Gson gson) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideTenderTipCacheSetting(preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
