/*
 * Supplies the ConnectionType of a BLE reader for Dagger from the static
 * BleDeviceModule.provideConnectionType, which takes no arguments.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.CardReaderInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the connection type of a BLE reader's info.
 */
public final class BleDeviceModule_ProvideConnectionTypeFactory implements Factory<CardReaderInfo.ConnectionType> {
  /**
   * With no state to hold, one shared factory serves every caller, and create() returns it instead
   * of allocating a new one.
   */
  private static final BleDeviceModule_ProvideConnectionTypeFactory INSTANCE = new BleDeviceModule_ProvideConnectionTypeFactory();

  @Override public CardReaderInfo.ConnectionType get() {
    return provideConnectionType();
  }

  public static BleDeviceModule_ProvideConnectionTypeFactory create() {
    return INSTANCE;
  }

  /** Proxies {@link BleDeviceModule#provideConnectionType}. */
  public static CardReaderInfo.ConnectionType provideConnectionType() {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(BleDeviceModule.provideConnectionType(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
