/*
 * Supplies the reader's address string for Dagger by calling provideCardReaderAddress on the held
 * BleDeviceModule each time get() runs. There is nothing else to resolve.
 */
package com.squareup.cardreader.ble;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the reader's Bluetooth address, from its wireless connection.
 */
public final class BleDeviceModule_ProvideCardReaderAddressFactory implements Factory<String> {
  private final BleDeviceModule module;

  public BleDeviceModule_ProvideCardReaderAddressFactory(
      BleDeviceModule module) {
    this.module = module;
  }

  @Override public String get() {
    return provideCardReaderAddress(module);
  }

  public static BleDeviceModule_ProvideCardReaderAddressFactory create(
      BleDeviceModule module) {
    return new BleDeviceModule_ProvideCardReaderAddressFactory(module);
  }

  /** Proxies {@link BleDeviceModule#provideCardReaderAddress}. */
  public static String provideCardReaderAddress(BleDeviceModule instance) {
    // The binding is a plain String, so a null from the module stops here as a
    // NullPointerException instead of reaching the code that injects it.
    return Preconditions.checkNotNull(instance.provideCardReaderAddress(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
