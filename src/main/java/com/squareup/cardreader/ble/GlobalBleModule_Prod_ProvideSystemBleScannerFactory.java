/*
 * Supplies the SystemBleScanner for Dagger by calling provideSystemBleScanner on the held
 * GlobalBleModule.Prod instance. get() resolves the Bluetooth utils, the scan filter and the main
 * thread to values. It forwards the BluetoothAdapter, BluetoothLeScanner and BleScanner as
 * Providers, so those three are looked up only when the module or the scanner asks for them. The
 * constructor and create() store references and resolve nothing.
 */
package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalBleModule_Prod_ProvideSystemBleScannerFactory implements Factory<SystemBleScanner> {
  /**
   * Kept because provideSystemBleScanner is called on this instance rather than statically.
   */
  private final GlobalBleModule.Prod module;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<BluetoothAdapter> bluetoothAdapterProviderProvider;

  /**
   * Left unresolved here. Along with the adapter and the BleScanner, it is one of the three
   * dependencies the scanner receives as Providers rather than values.
   */
  private final Provider<BluetoothLeScanner> bluetoothLeScannerProviderProvider;

  private final Provider<BleScanner> bleScannerProviderProvider;

  private final Provider<BleScanFilter> bleScanFilterProvider;

  private final Provider<MainThread> mainThreadProvider;

  public GlobalBleModule_Prod_ProvideSystemBleScannerFactory(GlobalBleModule.Prod module, Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProviderProvider,
      Provider<BluetoothLeScanner> bluetoothLeScannerProviderProvider,
      Provider<BleScanner> bleScannerProviderProvider,
      Provider<BleScanFilter> bleScanFilterProvider,
      Provider<MainThread> mainThreadProvider) {
    this.module = module;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.bluetoothAdapterProviderProvider = bluetoothAdapterProviderProvider;
    this.bluetoothLeScannerProviderProvider = bluetoothLeScannerProviderProvider;
    this.bleScannerProviderProvider = bleScannerProviderProvider;
    this.bleScanFilterProvider = bleScanFilterProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public SystemBleScanner get() {
    // Each call asks the module for a scanner again; the factory holds no instance of its own.
    return provideSystemBleScanner(module, bluetoothUtilsProvider.get(), bluetoothAdapterProviderProvider, bluetoothLeScannerProviderProvider, bleScannerProviderProvider, bleScanFilterProvider.get(), mainThreadProvider.get());
  }

  public static GlobalBleModule_Prod_ProvideSystemBleScannerFactory create(GlobalBleModule.Prod module, Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProviderProvider,
      Provider<BluetoothLeScanner> bluetoothLeScannerProviderProvider,
      Provider<BleScanner> bleScannerProviderProvider,
      Provider<BleScanFilter> bleScanFilterProvider,
      Provider<MainThread> mainThreadProvider) {
    return new GlobalBleModule_Prod_ProvideSystemBleScannerFactory(module, bluetoothUtilsProvider, bluetoothAdapterProviderProvider, bluetoothLeScannerProviderProvider, bleScannerProviderProvider, bleScanFilterProvider, mainThreadProvider);
  }

  public static SystemBleScanner provideSystemBleScanner(GlobalBleModule.Prod instance, BluetoothUtils bluetoothUtils, Provider<BluetoothAdapter> bluetoothAdapterProvider, Provider<BluetoothLeScanner> bluetoothLeScannerProvider, Provider<BleScanner> bleScannerProvider, BleScanFilter bleScanFilter, MainThread mainThread) {
    // A null scanner from the module ends here in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSystemBleScanner(bluetoothUtils, bluetoothAdapterProvider, bluetoothLeScannerProvider, bleScannerProvider, bleScanFilter, mainThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
