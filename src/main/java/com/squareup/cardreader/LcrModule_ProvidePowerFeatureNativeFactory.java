/*
 * Supplies the power native interface from LcrModule's static method, so no module object is held.
 * The power feature factory resolves it on each of its own get() calls.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.PowerFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.providePowerFeatureNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvidePowerFeatureNativeFactory implements Factory<PowerFeatureNativeInterface> {
  @Override
  public PowerFeatureNativeInterface get() {
    return providePowerFeatureNative();
  }

  public static LcrModule_ProvidePowerFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from LcrModule throws NullPointerException with this message.
   */
  public static PowerFeatureNativeInterface providePowerFeatureNative() {
    return Preconditions.checkNotNull(LcrModule.providePowerFeatureNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE lazily on the first create() call, with no locking needed.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvidePowerFeatureNativeFactory INSTANCE = new LcrModule_ProvidePowerFeatureNativeFactory();
  }
}
