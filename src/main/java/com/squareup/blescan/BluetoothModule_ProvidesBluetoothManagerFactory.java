/*
 * Factory for the BluetoothManager binding: get() resolves the Application and delegates to
 * BluetoothModule.providesBluetoothManager. The proxy rejects a null system service.
 */
package com.squareup.blescan;

import android.app.Application;
import android.bluetooth.BluetoothManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothModule_ProvidesBluetoothManagerFactory implements Factory<BluetoothManager> {
  private final Provider<Application> applicationProvider;

  public BluetoothModule_ProvidesBluetoothManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BluetoothManager get() {
    // The Application is looked up again on every call, and each call asks the system service
    // afresh.
    return providesBluetoothManager(applicationProvider.get());
  }

  public static BluetoothModule_ProvidesBluetoothManagerFactory create(Provider<Application> applicationProvider) {
    return new BluetoothModule_ProvidesBluetoothManagerFactory(applicationProvider);
  }

  /**
   * Proxies {@link BluetoothModule#providesBluetoothManager}.
   */
  public static BluetoothManager providesBluetoothManager(Application application) {
    BluetoothManager reader =
        BluetoothModule.providesBluetoothManager(application);
    // getSystemService can yield null, for example on a device without the service, and that
    // becomes a NullPointerException here.
    if (reader == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return reader;
  }
}
