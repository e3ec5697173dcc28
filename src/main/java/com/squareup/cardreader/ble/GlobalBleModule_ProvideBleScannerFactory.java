/*
 * Builds the BleScanner from four dependencies, each resolved from its own Provider at call time,
 * and has GlobalBleModule put them together. The scanner receives the SystemBleScanner, which is
 * the platform scan it drives, and the BleScanFilter, which decides which devices count. A null
 * scanner from the module is turned into a NullPointerException rather than passed on.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.BluetoothUtils;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalBleModule_ProvideBleScannerFactory implements Factory<BleScanner> {
  private final GlobalBleModule module;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<SystemBleScanner> systemBleScannerProvider;

  private final Provider<BleScanFilter> bleScanFilterProvider;

  public GlobalBleModule_ProvideBleScannerFactory(GlobalBleModule module,
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<SystemBleScanner> systemBleScannerProvider,
      Provider<BleScanFilter> bleScanFilterProvider) {
    this.module = module;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.systemBleScannerProvider = systemBleScannerProvider;
    this.bleScanFilterProvider = bleScanFilterProvider;
  }

  @Override
  public BleScanner get() {
    // Every get() pulls fresh values from all four providers, in the order of the module method's
    // parameters. Whether those are new objects or shared ones is up to each provider's binding.
    return provideBleScanner(module, bluetoothUtilsProvider.get(), mainThreadProvider.get(), systemBleScannerProvider.get(), bleScanFilterProvider.get());
  }

  public static GlobalBleModule_ProvideBleScannerFactory create(GlobalBleModule module,
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<SystemBleScanner> systemBleScannerProvider,
      Provider<BleScanFilter> bleScanFilterProvider) {
    return new GlobalBleModule_ProvideBleScannerFactory(module, bluetoothUtilsProvider, mainThreadProvider, systemBleScannerProvider, bleScanFilterProvider);
  }

  /**
   * Takes plain values instead of providers, so a caller that already holds them gets the same
   * null-checked scanner.
   */
  public static BleScanner provideBleScanner(GlobalBleModule instance, BluetoothUtils bluetoothUtils, MainThread mainThread, SystemBleScanner systemBleScanner, BleScanFilter bleScanFilter) {
    return Preconditions.checkNotNull(instance.provideBleScanner(bluetoothUtils, mainThread, systemBleScanner, bleScanFilter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
