/*
 * Supplies the receiver that carries classic Bluetooth discovery broadcasts; GlobalBleModule
 * builds it around the BluetoothDiscoverer it reports to.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.bluetooth.BluetoothDiscoverer;
import com.squareup.cardreader.bluetooth.BluetoothDiscoveryBroadcastReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalBleModule_ProvideBluetoothDiscoveryBroadcastReceiverFactory implements Factory<BluetoothDiscoveryBroadcastReceiver> {
  private final GlobalBleModule module;

  /**
   * The discoverer is resolved from this Provider on each get(). Whether every receiver shares one
   * discoverer depends on the scope of that binding.
   */
  private final Provider<BluetoothDiscoverer> bluetoothDiscovererProvider;

  public GlobalBleModule_ProvideBluetoothDiscoveryBroadcastReceiverFactory(GlobalBleModule module,
      Provider<BluetoothDiscoverer> bluetoothDiscovererProvider) {
    this.module = module;
    this.bluetoothDiscovererProvider = bluetoothDiscovererProvider;
  }

  @Override
  public BluetoothDiscoveryBroadcastReceiver get() {
    return provideBluetoothDiscoveryBroadcastReceiver(module, bluetoothDiscovererProvider.get());
  }

  public static GlobalBleModule_ProvideBluetoothDiscoveryBroadcastReceiverFactory create(GlobalBleModule module,
      Provider<BluetoothDiscoverer> bluetoothDiscovererProvider) {
    return new GlobalBleModule_ProvideBluetoothDiscoveryBroadcastReceiverFactory(module, bluetoothDiscovererProvider);
  }

  /**
   * The module wraps the discoverer, and the receiver forwards discovery-started,
   * discovery-finished and device-found events to it, as its onReceive shows.
   */
  public static BluetoothDiscoveryBroadcastReceiver provideBluetoothDiscoveryBroadcastReceiver(GlobalBleModule instance, BluetoothDiscoverer bluetoothDiscoverer) {
    return Preconditions.checkNotNull(instance.provideBluetoothDiscoveryBroadcastReceiver(bluetoothDiscoverer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
