package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;

import androidx.annotation.Nullable;

import com.squareup.cardreader.BluetoothUtils;

import dagger.internal.Factory;

import javax.annotation.Generated;
import javax.inject.Provider;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlobalBleModule_ProvideBluetoothLeScannerFactory implements Factory<BluetoothLeScanner> {
  private final GlobalBleModule module;

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  public GlobalBleModule_ProvideBluetoothLeScannerFactory(GlobalBleModule module,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider) {
    this.module = module;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
  }

  @Override
  @Nullable
  public BluetoothLeScanner get() {
    return provideBluetoothLeScanner(module, bluetoothAdapterProvider, bluetoothUtilsProvider.get());
  }

  public static GlobalBleModule_ProvideBluetoothLeScannerFactory create(GlobalBleModule module,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider) {
    return new GlobalBleModule_ProvideBluetoothLeScannerFactory(module, bluetoothAdapterProvider, bluetoothUtilsProvider);
  }

  @Nullable
  public static BluetoothLeScanner provideBluetoothLeScanner(GlobalBleModule instance,
      Provider<BluetoothAdapter> bluetoothAdapterProvider, BluetoothUtils bluetoothUtils) {
    return instance.provideBluetoothLeScanner(bluetoothAdapterProvider, bluetoothUtils);
  }
}
