/*
 * Supplies the coredump native interface from LcrModule's static method, so no module object is
 * held. The core dump feature factory resolves it on each of its own get() calls.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CoredumpFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideCoredumpFeatureNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideCoredumpFeatureNativeFactory implements Factory<CoredumpFeatureNativeInterface> {
  @Override
  public CoredumpFeatureNativeInterface get() {
    return provideCoredumpFeatureNative();
  }

  public static LcrModule_ProvideCoredumpFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from LcrModule throws NullPointerException with this message.
   */
  public static CoredumpFeatureNativeInterface provideCoredumpFeatureNative() {
    return Preconditions.checkNotNull(LcrModule.provideCoredumpFeatureNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE lazily on the first create() call, with no locking needed.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideCoredumpFeatureNativeFactory INSTANCE = new LcrModule_ProvideCoredumpFeatureNativeFactory();
  }
}
