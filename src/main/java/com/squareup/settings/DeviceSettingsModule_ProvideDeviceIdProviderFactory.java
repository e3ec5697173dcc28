/*
 * Builds a DeviceIdProvider by passing five dependencies to
 * DeviceSettingsModule.provideDeviceIdProvider, wrapped in a dagger Factory so a component can
 * request one on demand. The constructor and create only store the providers, and nothing is
 * resolved until get runs. get resolves four of them at once but passes the installation-id
 * provider through unresolved. That string is therefore fetched only if and when the module method
 * asks for it. The static provideDeviceIdProvider can also be called directly with ready values.
 */
package com.squareup.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.squareup.util.SystemProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideDeviceIdProviderFactory implements Factory<DeviceIdProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  /**
   * Stays a Provider all the way through, unlike the other four fields, so this factory never
   * reads the installation id itself.
   */
  private final Provider<String> installationIdProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SystemProperties> systemPropertiesProvider;

  public DeviceSettingsModule_ProvideDeviceIdProviderFactory(Provider<Application> applicationProvider, Provider<TelephonyManager> telephonyManagerProvider, Provider<String> installationIdProvider, Provider<SharedPreferences> preferencesProvider, Provider<SystemProperties> systemPropertiesProvider) {
    this.applicationProvider = applicationProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.installationIdProvider = installationIdProvider;
    this.preferencesProvider = preferencesProvider;
    this.systemPropertiesProvider = systemPropertiesProvider;
  }

  @Override
  public DeviceIdProvider get() {
    // Arguments are evaluated left to right, so the application, telephony manager, preferences
    // and system properties are requested in that order on every call; nothing is cached here.
    return provideDeviceIdProvider(applicationProvider.get(), telephonyManagerProvider.get(), installationIdProvider, preferencesProvider.get(), systemPropertiesProvider.get());
  }

  public static DeviceSettingsModule_ProvideDeviceIdProviderFactory create(Provider<Application> applicationProvider, Provider<TelephonyManager> telephonyManagerProvider, Provider<String> installationIdProvider, Provider<SharedPreferences> preferencesProvider, Provider<SystemProperties> systemPropertiesProvider) {
    return new DeviceSettingsModule_ProvideDeviceIdProviderFactory(applicationProvider, telephonyManagerProvider, installationIdProvider, preferencesProvider, systemPropertiesProvider);
  }

  public static DeviceIdProvider provideDeviceIdProvider(Application context, TelephonyManager telephonyManager, Provider<String> installationIdProvider, SharedPreferences preferences, SystemProperties systemProperties) {
    DeviceIdProvider result = DeviceSettingsModule.provideDeviceIdProvider(context, telephonyManager, installationIdProvider, preferences, systemProperties);
    // A null from the module method becomes a NullPointerException here instead of reaching an
    // injection site.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
