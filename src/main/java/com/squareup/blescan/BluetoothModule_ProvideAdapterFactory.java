/*
 * Factory for the BluetoothAdapter binding: get() resolves BluetoothUtils and BluetoothManager,
 * then calls BluetoothModule.provideAdapter through the static proxy. That proxy rejects a null
 * result.
 */
package com.squareup.blescan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import com.squareup.cardreader.BluetoothUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothModule_ProvideAdapterFactory implements Factory<BluetoothAdapter> {
  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  public BluetoothModule_ProvideAdapterFactory(
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  @Override
  public BluetoothAdapter get() {
    // Both providers are asked on every call, so each get() repeats the support check and the
    // adapter lookup.
    return provideAdapter(bluetoothUtilsProvider.get(), bluetoothManagerProvider.get());
  }

  public static BluetoothModule_ProvideAdapterFactory create(Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {
    return new BluetoothModule_ProvideAdapterFactory(bluetoothUtilsProvider, bluetoothManagerProvider);
  }

  /**
   * Proxies {@link BluetoothModule#provideAdapter}.
   */
  public static BluetoothAdapter provideAdapter(BluetoothUtils bluetoothUtils,
      BluetoothManager bluetoothManager) {
    // An IllegalStateException from the module's support check propagates unchanged through this
    // call.
    BluetoothAdapter reader =
        BluetoothModule.provideAdapter(bluetoothUtils, bluetoothManager);
    // A supported device whose manager still yields no adapter ends here as a NullPointerException
    // rather than a null return.
    if (reader == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return reader;
  }
}
