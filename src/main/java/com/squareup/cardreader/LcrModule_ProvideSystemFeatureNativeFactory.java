/*
 * Supplies the SystemFeatureNativeInterface. Because it needs no dependencies, the factory keeps
 * no state and create() shares one instance across callers, while get() delegates to
 * LcrModule.provideSystemFeatureNative with a null check.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SystemFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideSystemFeatureNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideSystemFeatureNativeFactory implements Factory<SystemFeatureNativeInterface> {
  @Override
  public SystemFeatureNativeInterface get() {
    return provideSystemFeatureNative();
  }

  public static LcrModule_ProvideSystemFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SystemFeatureNativeInterface provideSystemFeatureNative() {
    return Preconditions.checkNotNull(LcrModule.provideSystemFeatureNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * JVM class initialization builds INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideSystemFeatureNativeFactory INSTANCE = new LcrModule_ProvideSystemFeatureNativeFactory();
  }
}
