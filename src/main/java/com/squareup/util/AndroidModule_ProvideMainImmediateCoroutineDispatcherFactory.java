/*
 * Supplies the immediate variant of the main CoroutineDispatcher by delegating to
 * AndroidModule.provideMainImmediateCoroutineDispatcher. A null return is turned into a
 * NullPointerException rather than injected.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AndroidModule_ProvideMainImmediateCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainImmediateCoroutineDispatcher();
  }

  /**
   * Returns the shared holder instance; the factory keeps no fields, so every caller can use the
   * same object.
   */
  public static AndroidModule_ProvideMainImmediateCoroutineDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideMainImmediateCoroutineDispatcher() {
    return Preconditions.checkNotNull(AndroidModule.provideMainImmediateCoroutineDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AndroidModule_ProvideMainImmediateCoroutineDispatcherFactory INSTANCE = new AndroidModule_ProvideMainImmediateCoroutineDispatcherFactory();
  }
}
