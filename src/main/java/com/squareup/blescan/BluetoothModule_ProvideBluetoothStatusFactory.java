/*
 * Factory for the BluetoothStatusStream binding: get() resolves the Application and BluetoothUtils
 * and delegates to BluetoothModule.provideBluetoothStatus. That method builds and initializes a
 * status receiver.
 */
package com.squareup.blescan;

import android.app.Application;

import com.squareup.cardreader.BluetoothUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothModule_ProvideBluetoothStatusFactory implements Factory<BluetoothStatusStream> {
  private final Provider<Application> appProvider;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  public BluetoothModule_ProvideBluetoothStatusFactory(Provider<Application> appProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider) {
    this.appProvider = appProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
  }

  @Override
  public BluetoothStatusStream get() {
    // Every call constructs and initializes a separate receiver; sharing one depends on how the
    // binding is scoped elsewhere.
    return provideBluetoothStatus(appProvider.get(), bluetoothUtilsProvider.get());
  }

  public static BluetoothModule_ProvideBluetoothStatusFactory create(Provider<Application> appProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider) {
    return new BluetoothModule_ProvideBluetoothStatusFactory(appProvider, bluetoothUtilsProvider);
  }

  /**
   * Proxies {@link BluetoothModule#provideBluetoothStatus}.
   */
  public static BluetoothStatusStream provideBluetoothStatus(Application app,
      BluetoothUtils bluetoothUtils) {
    BluetoothStatusStream reader =
        BluetoothModule.provideBluetoothStatus(app, bluetoothUtils);
    // A null stream is turned into a NullPointerException, keeping the binding non-null for its
    // consumers.
    if (reader == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return reader;
  }
}
