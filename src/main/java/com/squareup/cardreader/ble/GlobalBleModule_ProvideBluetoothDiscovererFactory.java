/*
 * Supplies the BluetoothDiscoverer by calling the GlobalBleModule instance with the Bluetooth
 * adapter, BluetoothUtils and the main-thread executor. The adapter alone reaches the module still
 * wrapped in its Provider; the other two are resolved when get() runs. A null from the module
 * becomes a NullPointerException.
 */
package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothAdapter;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.bluetooth.BluetoothDiscoverer;
import com.squareup.thread.executor.MainThread;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalBleModule_ProvideBluetoothDiscovererFactory implements Factory<BluetoothDiscoverer> {
  private final GlobalBleModule module;

  /**
   * Kept and passed on as a Provider and never resolved here, so when the adapter is actually
   * fetched is up to the module method and the discoverer it builds.
   */
  private final Provider<BluetoothAdapter> bluetoothAdapterProviderProvider;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<MainThread> mainThreadProvider;

  public GlobalBleModule_ProvideBluetoothDiscovererFactory(GlobalBleModule module,
      Provider<BluetoothAdapter> bluetoothAdapterProviderProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<MainThread> mainThreadProvider) {
    this.module = module;
    this.bluetoothAdapterProviderProvider = bluetoothAdapterProviderProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public BluetoothDiscoverer get() {
    // Note the asymmetry in this call: bluetoothAdapterProviderProvider goes in as is, while
    // bluetoothUtilsProvider and mainThreadProvider are called. Passing a resolved adapter instead
    // would require changing the module method's signature as well.
    return provideBluetoothDiscoverer(module, bluetoothAdapterProviderProvider, bluetoothUtilsProvider.get(), mainThreadProvider.get());
  }

  public static GlobalBleModule_ProvideBluetoothDiscovererFactory create(GlobalBleModule module,
      Provider<BluetoothAdapter> bluetoothAdapterProviderProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<MainThread> mainThreadProvider) {
    return new GlobalBleModule_ProvideBluetoothDiscovererFactory(module, bluetoothAdapterProviderProvider, bluetoothUtilsProvider, mainThreadProvider);
  }

  public static BluetoothDiscoverer provideBluetoothDiscoverer(GlobalBleModule instance, Provider<BluetoothAdapter> bluetoothAdapterProvider, BluetoothUtils bluetoothUtils, MainThread mainThread) {
    return Preconditions.checkNotNull(instance.provideBluetoothDiscoverer(bluetoothAdapterProvider, bluetoothUtils, mainThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
