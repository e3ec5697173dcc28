/*
 * Supplies the TamperFeatureNativeInterface. With no dependencies the factory has no state, so
 * create() returns one shared factory, and get() delegates to LcrModule.provideTamperFeatureNative
 * with a null check.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.TamperFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideTamperFeatureNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideTamperFeatureNativeFactory implements Factory<TamperFeatureNativeInterface> {
  @Override
  public TamperFeatureNativeInterface get() {
    return provideTamperFeatureNative();
  }

  public static LcrModule_ProvideTamperFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TamperFeatureNativeInterface provideTamperFeatureNative() {
    return Preconditions.checkNotNull(LcrModule.provideTamperFeatureNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lazy holder: INSTANCE is built on the first create() call through JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideTamperFeatureNativeFactory INSTANCE = new LcrModule_ProvideTamperFeatureNativeFactory();
  }
}
