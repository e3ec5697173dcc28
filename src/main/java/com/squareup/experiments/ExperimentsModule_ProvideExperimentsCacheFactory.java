/*
 * Supplies the LocalSetting that persists the ExperimentMap, by resolving SharedPreferences and
 * Gson and passing them to ExperimentsModule.provideExperimentsCache. Every get() call resolves
 * both providers and makes a new setting object; a null from the module is rejected with an
 * exception.
 */
package com.squareup.experiments;

import android.content.SharedPreferences;

import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class ExperimentsModule_ProvideExperimentsCacheFactory
    implements Factory<LocalSetting<ExperimentMap>> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public ExperimentsModule_ProvideExperimentsCacheFactory(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override public LocalSetting<ExperimentMap> get() {
    return provideExperimentsCache(preferencesProvider.get(), gsonProvider.get());
  }

  /**
   * Providers are only stored here; none is called until get().
   */
  public static ExperimentsModule_ProvideExperimentsCacheFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new ExperimentsModule_ProvideExperimentsCacheFactory(preferencesProvider, gsonProvider);
  }

  /**
   * Usable without providers; Preconditions.checkNotNull throws with the given message when the
   * module returns null.
   */
  public static LocalSetting<ExperimentMap> provideExperimentsCache(SharedPreferences preferences,
      Gson gson) {
    return Preconditions.checkNotNull(ExperimentsModule.provideExperimentsCache(preferences, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
