/*
 * Dagger factory for DeviceSettingsSettingsInitializer. get() takes the Boolean setting and the
 * executor from their providers and hands them to newInstance, which calls the injected
 * constructor; create only wraps the two providers.
 */
package com.squareup.settings;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DeviceSettingsSettingsInitializer_Factory implements Factory<DeviceSettingsSettingsInitializer> {
  private final Provider<LocalSetting<Boolean>> deviceInitializedProvider;

  private final Provider<Executor> executorProvider;

  public DeviceSettingsSettingsInitializer_Factory(
      Provider<LocalSetting<Boolean>> deviceInitializedProvider,
      Provider<Executor> executorProvider) {
    this.deviceInitializedProvider = deviceInitializedProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public DeviceSettingsSettingsInitializer get() {
    // Both providers are called on every get(), so each call returns a new initializer; any
    // sharing comes from how the providers are scoped.
    return newInstance(deviceInitializedProvider.get(), executorProvider.get());
  }

  public static DeviceSettingsSettingsInitializer_Factory create(
      Provider<LocalSetting<Boolean>> deviceInitializedProvider,
      Provider<Executor> executorProvider) {
    return new DeviceSettingsSettingsInitializer_Factory(deviceInitializedProvider, executorProvider);
  }

  /**
   * Argument order matches the constructor: setting first, executor second.
   */
  public static DeviceSettingsSettingsInitializer newInstance(
      LocalSetting<Boolean> deviceInitialized, Executor executor) {
    return new DeviceSettingsSettingsInitializer(deviceInitialized, executor);
  }
}
