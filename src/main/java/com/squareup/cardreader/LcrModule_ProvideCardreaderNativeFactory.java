/*
 * Supplies the card reader native interface from LcrModule's static method, so no module object is
 * held.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CardreaderNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideCardreaderNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideCardreaderNativeFactory implements Factory<CardreaderNativeInterface> {
  @Override
  public CardreaderNativeInterface get() {
    return provideCardreaderNative();
  }

  public static LcrModule_ProvideCardreaderNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from LcrModule throws NullPointerException with this message rather than being
   * injected.
   */
  public static CardreaderNativeInterface provideCardreaderNative() {
    return Preconditions.checkNotNull(LcrModule.provideCardreaderNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE lazily on the first create() call, with no locking needed.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideCardreaderNativeFactory INSTANCE = new LcrModule_ProvideCardreaderNativeFactory();
  }
}
