/*
 * Stateless Dagger factory for Unique: it has no dependencies, so create() returns one shared
 * instance, and get() delegates to DeviceSettingsModule.provideUnique with a null check.
 */
package com.squareup.settings;

import com.squareup.util.Unique;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsModule_ProvideUniqueFactory implements Factory<Unique> {
  @Override
  public Unique get() {
    return provideUnique();
  }

  /**
   * Sharing one instance works because the factory has no fields.
   */
  private static final DeviceSettingsModule_ProvideUniqueFactory INSTANCE = new DeviceSettingsModule_ProvideUniqueFactory();

  public static DeviceSettingsModule_ProvideUniqueFactory create() {
    return INSTANCE;
  }

  public static Unique provideUnique() {
    return Preconditions.checkNotNull(DeviceSettingsModule.provideUnique(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
