/*
 * Supplies the device SharedPreferences to injection. get() takes the Application from its
 * provider and passes it to DeviceSharedPreferencesModule.provideDevicePreferences. create()
 * builds the factory, and the static method serves callers that already hold an Application.
 */
package com.squareup.settings;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSharedPreferencesModule_ProvideDevicePreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> appProvider;

  public DeviceSharedPreferencesModule_ProvideDevicePreferencesFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideDevicePreferences(appProvider.get());
  }

  public static DeviceSharedPreferencesModule_ProvideDevicePreferencesFactory create(Provider<Application> appProvider) {
    return new DeviceSharedPreferencesModule_ProvideDevicePreferencesFactory(appProvider);
  }

  public static SharedPreferences provideDevicePreferences(Application app) {
    // If the module returns null, this throws NullPointerException with the message, at injection
    // time.
    return Preconditions.checkNotNull(DeviceSharedPreferencesModule.provideDevicePreferences(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
