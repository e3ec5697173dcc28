/*
 * Dagger factory for the saved card reader setting. get() resolves SharedPreferences and Gson from
 * their providers and passes them to CardReaderStoreModule.providePairedReaderNames. The static
 * helper makes the same module call and rejects a null result, so callers can use it without a
 * factory instance.
 */
package com.squareup.cardreader.dagger;

import android.content.SharedPreferences;

import com.squareup.cardreader.SavedCardReader;
import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class CardReaderStoreModule_ProvidePairedReaderNamesFactory implements Factory<LocalSetting<Map<String, SavedCardReader>>> {
  private final CardReaderStoreModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public CardReaderStoreModule_ProvidePairedReaderNamesFactory(CardReaderStoreModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocalSetting<Map<String, SavedCardReader>> get() {
    // The providers are resolved on every call, so each get() asks the module again for a setting
    // over the same preferences key.
    return providePairedReaderNames(module, preferencesProvider.get(), gsonProvider.get());
  }

  public static CardReaderStoreModule_ProvidePairedReaderNamesFactory create(
      CardReaderStoreModule module, Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    // Stores the providers without resolving them.
    return new CardReaderStoreModule_ProvidePairedReaderNamesFactory(module, preferencesProvider, gsonProvider);
  }

  public static LocalSetting<Map<String, SavedCardReader>> providePairedReaderNames(
      CardReaderStoreModule instance, SharedPreferences preferencesProvider, Gson gsonProvider) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providePairedReaderNames(preferencesProvider, gsonProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
