/*
 * Exposes the main-thread CoroutineDispatcher from AndroidModule.provideMainCoroutineDispatcher
 * through a factory with no inputs. Both get() and the static method end in a null check that
 * throws a NullPointerException.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AndroidModule_ProvideMainCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainCoroutineDispatcher();
  }

  public static AndroidModule_ProvideMainCoroutineDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideMainCoroutineDispatcher() {
    return Preconditions.checkNotNull(AndroidModule.provideMainCoroutineDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * INSTANCE is created when create() first touches this class, and JVM class initialization
   * guarantees that happens only once.
   */
  private static final class InstanceHolder {
    private static final AndroidModule_ProvideMainCoroutineDispatcherFactory INSTANCE = new AndroidModule_ProvideMainCoroutineDispatcherFactory();
  }
}
