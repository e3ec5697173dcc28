/*
 * Supplies the log native interface from LcrModule's static method, so no module object is held.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.LogNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideLogNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideLogNativeFactory implements Factory<LogNativeInterface> {
  @Override
  public LogNativeInterface get() {
    return provideLogNative();
  }

  public static LcrModule_ProvideLogNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from LcrModule throws NullPointerException with this message.
   */
  public static LogNativeInterface provideLogNative() {
    return Preconditions.checkNotNull(LcrModule.provideLogNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE lazily on the first create() call, with no locking needed.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideLogNativeFactory INSTANCE = new LcrModule_ProvideLogNativeFactory();
  }
}
