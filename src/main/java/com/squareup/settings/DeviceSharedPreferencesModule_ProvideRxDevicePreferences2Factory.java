/*
 * Supplies an RxSharedPreferences for injection. Each get() call asks its provider for a
 * SharedPreferences and passes it to DeviceSharedPreferencesModule.provideRxDevicePreferences2, so
 * the preferences binding is resolved before the wrapper is built. create() builds the factory,
 * and the static method serves callers that already hold preferences.
 */
package com.squareup.settings;

import android.content.SharedPreferences;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSharedPreferencesModule_ProvideRxDevicePreferences2Factory implements Factory<RxSharedPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSharedPreferencesModule_ProvideRxDevicePreferences2Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RxSharedPreferences get() {
    return provideRxDevicePreferences2(preferencesProvider.get());
  }

  public static DeviceSharedPreferencesModule_ProvideRxDevicePreferences2Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSharedPreferencesModule_ProvideRxDevicePreferences2Factory(preferencesProvider);
  }

  public static RxSharedPreferences provideRxDevicePreferences2(SharedPreferences preferences) {
    // If the module returns null, this throws NullPointerException with the message, at injection
    // time.
    return Preconditions.checkNotNull(DeviceSharedPreferencesModule.provideRxDevicePreferences2(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
