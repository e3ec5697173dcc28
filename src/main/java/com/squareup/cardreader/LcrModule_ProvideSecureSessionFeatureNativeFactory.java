/*
 * Takes no dependencies, so the factory keeps no state and one instance can serve every caller;
 * the result comes straight from LcrModule.provideSecureSessionFeatureNative, passed through a
 * null check.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SecureSessionFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideSecureSessionFeatureNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideSecureSessionFeatureNativeFactory implements Factory<SecureSessionFeatureNativeInterface> {
  @Override
  public SecureSessionFeatureNativeInterface get() {
    return provideSecureSessionFeatureNative();
  }

  public static LcrModule_ProvideSecureSessionFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SecureSessionFeatureNativeInterface provideSecureSessionFeatureNative() {
    return Preconditions.checkNotNull(LcrModule.provideSecureSessionFeatureNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lazy holder: the JVM initializes this nested class, and so builds INSTANCE, only on the first
   * create() call, and class initialization gives every thread the same object without an explicit
   * lock.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideSecureSessionFeatureNativeFactory INSTANCE = new LcrModule_ProvideSecureSessionFeatureNativeFactory();
  }
}
