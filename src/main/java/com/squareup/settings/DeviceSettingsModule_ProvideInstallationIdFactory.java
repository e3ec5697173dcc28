/*
 * Dagger factory that supplies the installation ID string: get() pulls a local setting and an ID
 * generator from their providers and hands both to DeviceSettingsModule.provideInstallationId,
 * which must not return null. The static create() and provideInstallationId() let wiring code
 * build the factory, or run the provision logic directly, without going through an instance.
 */
package com.squareup.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideInstallationIdFactory implements Factory<String> {
  private final Provider<LocalSetting<String>> settingProvider;

  private final Provider<InstallationIdGenerator> generatorProvider;

  public DeviceSettingsModule_ProvideInstallationIdFactory(
      Provider<LocalSetting<String>> settingProvider,
      Provider<InstallationIdGenerator> generatorProvider) {
    this.settingProvider = settingProvider;
    this.generatorProvider = generatorProvider;
  }

  /**
   * Each call asks both providers again and calls the module method again; this class caches no
   * result.
   */
  @Override
  public String get() {
    return provideInstallationId(settingProvider.get(), generatorProvider.get());
  }

  public static DeviceSettingsModule_ProvideInstallationIdFactory create(
      Provider<LocalSetting<String>> settingProvider,
      Provider<InstallationIdGenerator> generatorProvider) {
    return new DeviceSettingsModule_ProvideInstallationIdFactory(settingProvider, generatorProvider);
  }

  public static String provideInstallationId(LocalSetting<String> setting,
      InstallationIdGenerator generator) {
    // A null from the module method throws NullPointerException with the quoted message instead of
    // being returned.
    return Preconditions.checkNotNull(DeviceSettingsModule.provideInstallationId(setting, generator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
