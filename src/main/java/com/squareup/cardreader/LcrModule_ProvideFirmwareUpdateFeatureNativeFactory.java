/*
 * Supplies the firmware update native interface from LcrModule's static method, so no module
 * object is held and one shared factory serves all callers.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideFirmwareUpdateFeatureNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideFirmwareUpdateFeatureNativeFactory implements Factory<FirmwareUpdateFeatureNativeInterface> {
  @Override
  public FirmwareUpdateFeatureNativeInterface get() {
    return provideFirmwareUpdateFeatureNative();
  }

  public static LcrModule_ProvideFirmwareUpdateFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static so callers can skip the factory; a null from LcrModule throws NullPointerException with
   * this message instead of being injected.
   */
  public static FirmwareUpdateFeatureNativeInterface provideFirmwareUpdateFeatureNative() {
    return Preconditions.checkNotNull(LcrModule.provideFirmwareUpdateFeatureNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE lazily on the first create() call, and class initialization is
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideFirmwareUpdateFeatureNativeFactory INSTANCE = new LcrModule_ProvideFirmwareUpdateFeatureNativeFactory();
  }
}
