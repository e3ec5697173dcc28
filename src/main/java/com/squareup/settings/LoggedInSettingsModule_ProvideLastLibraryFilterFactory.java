/*
 * Dagger Factory for a LocalSetting that holds a CheckoutLibraryListState. On each get() it
 * resolves two providers, SharedPreferences and then Gson, and hands both in that order to the
 * static provideLastLibraryFilter. That method delegates to
 * LoggedInSettingsModule.provideLastLibraryFilter and throws NullPointerException if the module
 * returns null.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import com.squareup.librarylist.CheckoutLibraryListState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class LoggedInSettingsModule_ProvideLastLibraryFilterFactory implements Factory<LocalSetting<CheckoutLibraryListState>> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public LoggedInSettingsModule_ProvideLastLibraryFilterFactory(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocalSetting<CheckoutLibraryListState> get() {
    // Both providers are queried on every call and nothing is cached, so each get() reruns the
    // module method with whatever instances the providers return at that moment.
    return provideLastLibraryFilter(preferencesProvider.get(), gsonProvider.get());
  }

  public static LoggedInSettingsModule_ProvideLastLibraryFilterFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new LoggedInSettingsModule_ProvideLastLibraryFilterFactory(preferencesProvider, gsonProvider);
  }

  public static LocalSetting<CheckoutLibraryListState> provideLastLibraryFilter(
      SharedPreferences preferences, Gson gson) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideLastLibraryFilter(preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
