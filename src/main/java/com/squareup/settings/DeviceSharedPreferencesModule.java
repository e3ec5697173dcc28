/*
 * Dagger bindings for the device-wide preferences: opens the private "global-preferences" file
 * from the Application, wraps that same SharedPreferences for both the rx2 and rx1
 * RxSharedPreferences libraries, and binds LocalSettingFactory to RealLocalSettingFactory.
 */
package com.squareup.settings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public abstract class DeviceSharedPreferencesModule {

  @Provides static SharedPreferences provideDevicePreferences(Application app) {
    // MODE_PRIVATE keeps the file readable only by this app.
    return app.getSharedPreferences("global-preferences", Context.MODE_PRIVATE);
  }

  @Provides static RxSharedPreferences provideRxDevicePreferences2(SharedPreferences preferences) {
    return RxSharedPreferences.create(preferences);
  }

  /** The same file for the rx1 callers. */
  @Provides static com.f2prateek.rx.preferences.RxSharedPreferences provideRxDevicePreferences(
      SharedPreferences preferences) {
    return com.f2prateek.rx.preferences.RxSharedPreferences.create(preferences);
  }

  /**
   * Injecting LocalSettingFactory yields the RealLocalSettingFactory instance with no wrapper
   * method.
   */
  @Binds abstract LocalSettingFactory bindLocalSettingFactory(RealLocalSettingFactory localSettingFactory);
}
