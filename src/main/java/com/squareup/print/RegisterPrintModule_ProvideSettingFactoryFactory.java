/*
 * Dagger factory for the GsonLocalSettingFactory of PrinterStationConfiguration. On get() it
 * resolves Gson and then SharedPreferences from their providers and passes both to
 * RegisterPrintModule.provideSettingFactory, which fixes the handled type. Nothing is cached, so
 * each get() builds a fresh setting factory unless the binding is scoped elsewhere.
 */
package com.squareup.print;

import android.content.SharedPreferences;

import com.squareup.settings.GsonLocalSettingFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class RegisterPrintModule_ProvideSettingFactoryFactory
    implements Factory<GsonLocalSettingFactory<PrinterStationConfiguration>> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Both providers are stored unresolved, so neither dependency is created until get() runs.
   */
  public RegisterPrintModule_ProvideSettingFactoryFactory(
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GsonLocalSettingFactory<PrinterStationConfiguration> get() {
    return provideSettingFactory(gsonProvider.get(), sharedPreferencesProvider.get());
  }

  public static RegisterPrintModule_ProvideSettingFactoryFactory create(
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RegisterPrintModule_ProvideSettingFactoryFactory(
        gsonProvider, sharedPreferencesProvider);
  }

  public static GsonLocalSettingFactory<PrinterStationConfiguration> provideSettingFactory(
      Gson gson, SharedPreferences sharedPreferences) {
    // Rejects a null result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        RegisterPrintModule.provideSettingFactory(gson, sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
