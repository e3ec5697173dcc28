/*
 * Supplies an EnumSetLocalSetting of SystemPermission values, described by its name as the
 * requested permissions. DeviceSettingsModule.provideRequestedPermissions builds it from
 * SharedPreferences fetched on each get. Unlike most siblings, the result type is
 * EnumSetLocalSetting rather than LocalSetting.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import com.squareup.systempermissions.SystemPermission;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideRequestedPermissionsFactory implements Factory<EnumSetLocalSetting<SystemPermission>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideRequestedPermissionsFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public EnumSetLocalSetting<SystemPermission> get() {
    // The preferences provider is resolved on every call, and whatever the module method returns
    // is passed through after the null check.
    return provideRequestedPermissions(preferencesProvider.get());
  }

  public static DeviceSettingsModule_ProvideRequestedPermissionsFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideRequestedPermissionsFactory(preferencesProvider);
  }

  public static EnumSetLocalSetting<SystemPermission> provideRequestedPermissions(SharedPreferences preferences) {
    EnumSetLocalSetting<SystemPermission> result = DeviceSettingsModule.provideRequestedPermissions(preferences);
    // A null return becomes a NullPointerException so a consumer never receives a missing
    // permission set.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
