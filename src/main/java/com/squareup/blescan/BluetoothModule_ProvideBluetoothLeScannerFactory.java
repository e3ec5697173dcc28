/*
 * Factory for the BluetoothLeScanner binding: get() resolves the adapter, which may throw on
 * unsupported devices, and asks it for its LE scanner.
 */
package com.squareup.blescan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothModule_ProvideBluetoothLeScannerFactory implements Factory<BluetoothLeScanner> {
  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  public BluetoothModule_ProvideBluetoothLeScannerFactory(
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
  }

  @Override
  public BluetoothLeScanner get() {
    return provideBluetoothLeScanner(bluetoothAdapterProvider.get());
  }

  public static BluetoothModule_ProvideBluetoothLeScannerFactory create(
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    return new BluetoothModule_ProvideBluetoothLeScannerFactory(bluetoothAdapterProvider);
  }

  /**
   * Proxies {@link BluetoothModule#provideBluetoothLeScanner}.
   */
  public static BluetoothLeScanner provideBluetoothLeScanner(
      BluetoothAdapter bluetoothAdapter) {
    // Unlike the sibling proxies, no null check is made, so a null scanner from an adapter with
    // Bluetooth turned off is returned as is.
    return BluetoothModule.provideBluetoothLeScanner(bluetoothAdapter);
  }
}
