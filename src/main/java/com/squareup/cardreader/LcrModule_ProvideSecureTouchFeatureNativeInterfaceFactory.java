/*
 * Supplies the SecureTouchFeatureNativeInterface. With no dependencies the factory is stateless,
 * create() returns one shared instance, and get() forwards to
 * LcrModule.provideSecureTouchFeatureNativeInterface through a null check.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SecureTouchFeatureNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideSecureTouchFeatureNativeInterface. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideSecureTouchFeatureNativeInterfaceFactory implements Factory<SecureTouchFeatureNativeInterface> {
  @Override
  public SecureTouchFeatureNativeInterface get() {
    return provideSecureTouchFeatureNativeInterface();
  }

  public static LcrModule_ProvideSecureTouchFeatureNativeInterfaceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException with the given message if the module returns null.
   */
  public static SecureTouchFeatureNativeInterface provideSecureTouchFeatureNativeInterface() {
    return Preconditions.checkNotNull(LcrModule.provideSecureTouchFeatureNativeInterface(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Built lazily on the first create() call by JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideSecureTouchFeatureNativeInterfaceFactory INSTANCE = new LcrModule_ProvideSecureTouchFeatureNativeInterfaceFactory();
  }
}
