/*
 * Supplies the reader's BluetoothDevice for Dagger by calling provideBluetoothDevice on the held
 * BleDeviceModule. There are no other dependencies, so the factory stores only the module and
 * caches nothing.
 */
package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothDevice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the reader's Bluetooth device, from its wireless connection.
 */
public final class BleDeviceModule_ProvideBluetoothDeviceFactory implements Factory<BluetoothDevice> {
  private final BleDeviceModule module;

  public BleDeviceModule_ProvideBluetoothDeviceFactory(
      BleDeviceModule module) {
    this.module = module;
  }

  @Override public BluetoothDevice get() {
    return provideBluetoothDevice(module);
  }

  public static BleDeviceModule_ProvideBluetoothDeviceFactory create(
      BleDeviceModule module) {
    return new BleDeviceModule_ProvideBluetoothDeviceFactory(module);
  }

  /** Proxies {@link BleDeviceModule#provideBluetoothDevice}. */
  public static BluetoothDevice provideBluetoothDevice(BleDeviceModule instance) {
    // A null device from the module is not passed on; checkNotNull throws a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(instance.provideBluetoothDevice(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
