/*
 * Supplies a LocalSetting holding a LinkedHashSet<String> of dismissed invoice tutorial tips,
 * built by DeviceSettingsModule from SharedPreferences and a Gson instance. On each get both
 * providers are resolved, preferences first and then Gson, and the module result is null-checked
 * before it is returned.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import java.util.LinkedHashSet;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class DeviceSettingsModule_ProvideNewInvoiceFeaturesTutorialTipsDismissedFactory implements Factory<LocalSetting<LinkedHashSet<String>>> {
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Typed as the Gson class from the shadow package, so only a provider of that exact type can
   * satisfy it.
   */
  private final Provider<Gson> gsonProvider;

  public DeviceSettingsModule_ProvideNewInvoiceFeaturesTutorialTipsDismissedFactory(Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocalSetting<LinkedHashSet<String>> get() {
    // Argument order matches the static method's parameters: preferences, then Gson.
    return provideNewInvoiceFeaturesTutorialTipsDismissed(preferencesProvider.get(), gsonProvider.get());
  }

  public static DeviceSettingsModule_ProvideNewInvoiceFeaturesTutorialTipsDismissedFactory create(Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new DeviceSettingsModule_ProvideNewInvoiceFeaturesTutorialTipsDismissedFactory(preferencesProvider, gsonProvider);
  }

  public static LocalSetting<LinkedHashSet<String>> provideNewInvoiceFeaturesTutorialTipsDismissed(SharedPreferences preferences, Gson gson) {
    LocalSetting<LinkedHashSet<String>> result = DeviceSettingsModule.provideNewInvoiceFeaturesTutorialTipsDismissed(preferences, gson);
    // A null from the module fails immediately with a NullPointerException.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
