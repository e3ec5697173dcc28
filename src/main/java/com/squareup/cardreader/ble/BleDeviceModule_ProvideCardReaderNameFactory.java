/*
 * Supplies the reader's name string for Dagger by calling provideCardReaderName on the held
 * BleDeviceModule on every get(). The factory caches nothing.
 */
package com.squareup.cardreader.ble;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the reader's advertised name, from its wireless connection.
 */
public final class BleDeviceModule_ProvideCardReaderNameFactory implements Factory<String> {
  private final BleDeviceModule module;

  public BleDeviceModule_ProvideCardReaderNameFactory(
      BleDeviceModule module) {
    this.module = module;
  }

  @Override public String get() {
    return provideCardReaderName(module);
  }

  public static BleDeviceModule_ProvideCardReaderNameFactory create(
      BleDeviceModule module) {
    return new BleDeviceModule_ProvideCardReaderNameFactory(module);
  }

  /** Proxies {@link BleDeviceModule#provideCardReaderName}. */
  public static String provideCardReaderName(BleDeviceModule instance) {
    // A null name from the module becomes a NullPointerException with this message rather than an
    // injected null.
    return Preconditions.checkNotNull(instance.provideCardReaderName(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
