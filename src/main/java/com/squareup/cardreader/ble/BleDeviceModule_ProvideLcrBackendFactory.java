/*
 * Supplies the BLE backend as the reader's LcrBackend for Dagger. get() resolves the
 * BleBackendLegacy provider and passes that backend to the static
 * BleDeviceModule.provideLcrBackend.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.LcrBackend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the BLE backend as the reader library's backend.
 */
public final class BleDeviceModule_ProvideLcrBackendFactory implements Factory<LcrBackend> {
  /**
   * Resolved on every get(); whether that gives the same backend each time depends on the
   * provider, not on this factory.
   */
  private final Provider<BleBackendLegacy> bleBackendProvider;

  public BleDeviceModule_ProvideLcrBackendFactory(
      Provider<BleBackendLegacy> bleBackendProvider) {
    this.bleBackendProvider = bleBackendProvider;
  }

  @Override public LcrBackend get() {
    return provideLcrBackend(bleBackendProvider.get());
  }

  public static BleDeviceModule_ProvideLcrBackendFactory create(
      Provider<BleBackendLegacy> bleBackendProvider) {
    return new BleDeviceModule_ProvideLcrBackendFactory(bleBackendProvider);
  }

  /** Proxies {@link BleDeviceModule#provideLcrBackend}. */
  public static LcrBackend provideLcrBackend(BleBackendLegacy bleBackend) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(BleDeviceModule.provideLcrBackend(bleBackend),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
