/*
 * Dagger factory for the local setting that holds a map from IdPair to Money, built from shared
 * preferences and a Gson instance. get() resolves both providers, preferences first, and passes
 * them to the static provide method. That method forwards them to the module and refuses a null
 * result.
 */
package com.squareup;

import android.content.SharedPreferences;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.common.Money;
import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class CommonLoggedInModule_ProvidePaperSignatureCacheSettingsFactory implements Factory<LocalSetting<Map<IdPair, Money>>> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public CommonLoggedInModule_ProvidePaperSignatureCacheSettingsFactory(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocalSetting<Map<IdPair, Money>> get() {
    // Both providers are resolved on every call, because this factory keeps no instance of its
    // own.
    return providePaperSignatureCacheSettings(preferencesProvider.get(), gsonProvider.get());
  }

  public static CommonLoggedInModule_ProvidePaperSignatureCacheSettingsFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new CommonLoggedInModule_ProvidePaperSignatureCacheSettingsFactory(preferencesProvider, gsonProvider);
  }

  public static LocalSetting<Map<IdPair, Money>> providePaperSignatureCacheSettings(
      SharedPreferences preferences, Gson gson) {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(CommonLoggedInModule.providePaperSignatureCacheSettings(preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
