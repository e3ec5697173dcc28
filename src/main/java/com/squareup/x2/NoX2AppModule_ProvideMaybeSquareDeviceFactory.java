/*
 * Serves NoX2AppModule's MaybeSquareDevice through Dagger's Factory interface, using one lazily
 * created factory instance.
 */
package com.squareup.x2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoX2AppModule_ProvideMaybeSquareDeviceFactory implements Factory<MaybeSquareDevice> {
  @Override
  public MaybeSquareDevice get() {
    return provideMaybeSquareDevice();
  }

  public static NoX2AppModule_ProvideMaybeSquareDeviceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Nothing is cached: each call builds a new NonSquareDevice through the module. checkNotNull
   * throws NullPointerException with this message on a null result.
   */
  public static MaybeSquareDevice provideMaybeSquareDevice() {
    return Preconditions.checkNotNull(NoX2AppModule.provideMaybeSquareDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoX2AppModule_ProvideMaybeSquareDeviceFactory INSTANCE = new NoX2AppModule_ProvideMaybeSquareDeviceFactory();
  }
}
