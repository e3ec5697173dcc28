/*
 * Supplies the UserInteractionFeatureNativeInterface from
 * LcrModule.provideUserInteractionnFeatureNative, with a null check that throws
 * NullPointerException. With no dependencies the factory is stateless, and create() returns one
 * shared instance.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.UserInteractionFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideUserInteractionnFeatureNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideUserInteractionnFeatureNativeFactory implements Factory<UserInteractionFeatureNativeInterface> {
  @Override
  public UserInteractionFeatureNativeInterface get() {
    return provideUserInteractionnFeatureNative();
  }

  public static LcrModule_ProvideUserInteractionnFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static so callers can obtain the interface without a factory instance.
   */
  public static UserInteractionFeatureNativeInterface provideUserInteractionnFeatureNative() {
    return Preconditions.checkNotNull(LcrModule.provideUserInteractionnFeatureNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lazy holder: INSTANCE is built on the first create() call through JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideUserInteractionnFeatureNativeFactory INSTANCE = new LcrModule_ProvideUserInteractionnFeatureNativeFactory();
  }
}
