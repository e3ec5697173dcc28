/*
 * Dagger factory that wraps SharedPreferences in an RxSharedPreferences from the rx.preferences
 * package, not rx.preferences2, via DeviceSharedPreferencesModule.provideRxDevicePreferences.
 * get() pulls the preferences from its provider and passes them on; a null return throws
 * NullPointerException instead of being injected.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSharedPreferencesModule_ProvideRxDevicePreferencesFactory implements Factory<RxSharedPreferences> {
  /**
   * Held as a Provider, so the preferences are looked up at each get() rather than when the
   * factory is built.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DeviceSharedPreferencesModule_ProvideRxDevicePreferencesFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RxSharedPreferences get() {
    return provideRxDevicePreferences(sharedPreferencesProvider.get());
  }

  public static DeviceSharedPreferencesModule_ProvideRxDevicePreferencesFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DeviceSharedPreferencesModule_ProvideRxDevicePreferencesFactory(sharedPreferencesProvider);
  }

  public static RxSharedPreferences provideRxDevicePreferences(SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(DeviceSharedPreferencesModule.provideRxDevicePreferences(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
