/*
 * Dagger Factory for the Gson-backed map of saved trusted device details. Unlike the factories for
 * the static providers, it holds a DeviceSettingsModule instance, because provideDeviceDetails is
 * an instance method. Each get() asks both providers, one for SharedPreferences and one for Gson,
 * then calls the module through that instance. Nothing is cached, so each call builds a new
 * GsonLocalSetting.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import com.squareup.protos.multipass.common.TrustedDeviceDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.LinkedHashMap;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class DeviceSettingsModule_ProvideDeviceDetailsFactory implements Factory<LocalSetting<LinkedHashMap<String, TrustedDeviceDetails>>> {
  /**
   * Needed to reach the non-static provider method; it is set once in the constructor and never
   * replaced.
   */
  private final DeviceSettingsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public DeviceSettingsModule_ProvideDeviceDetailsFactory(DeviceSettingsModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocalSetting<LinkedHashMap<String, TrustedDeviceDetails>> get() {
    return provideDeviceDetails(module, preferencesProvider.get(), gsonProvider.get());
  }

  public static DeviceSettingsModule_ProvideDeviceDetailsFactory create(DeviceSettingsModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new DeviceSettingsModule_ProvideDeviceDetailsFactory(module, preferencesProvider, gsonProvider);
  }

  /**
   * Takes the module explicitly so the component can call it without this factory. checkNotNull
   * fails with the message if the module returns null.
   */
  public static LocalSetting<LinkedHashMap<String, TrustedDeviceDetails>> provideDeviceDetails(
      DeviceSettingsModule instance, SharedPreferences preferences, Gson gson) {
    return Preconditions.checkNotNull(instance.provideDeviceDetails(preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
