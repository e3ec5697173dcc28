/*
 * Supplies the BLE backend native interface from LcrModule's static method, so no module object is
 * held.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.BleBackendNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideBleBackendNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideBleBackendNativeFactory implements Factory<BleBackendNativeInterface> {
  @Override
  public BleBackendNativeInterface get() {
    return provideBleBackendNative();
  }

  public static LcrModule_ProvideBleBackendNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from LcrModule throws NullPointerException with this message rather than reaching an
   * injection site.
   */
  public static BleBackendNativeInterface provideBleBackendNative() {
    return Preconditions.checkNotNull(LcrModule.provideBleBackendNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE lazily on the first create() call, with no locking needed.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideBleBackendNativeFactory INSTANCE = new LcrModule_ProvideBleBackendNativeFactory();
  }
}
