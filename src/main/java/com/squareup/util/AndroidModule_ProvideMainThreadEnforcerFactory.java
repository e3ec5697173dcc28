/*
 * Provides the main-thread ThreadEnforcer from AndroidModule.provideMainThreadEnforcer. The
 * factory takes no dependencies, create() hands out one shared instance, and a null from the
 * module throws a NullPointerException.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideMainThreadEnforcerFactory implements Factory<ThreadEnforcer> {
  @Override
  public ThreadEnforcer get() {
    return provideMainThreadEnforcer();
  }

  public static AndroidModule_ProvideMainThreadEnforcerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Can be called directly without a factory and applies the same null check as get().
   */
  public static ThreadEnforcer provideMainThreadEnforcer() {
    return Preconditions.checkNotNull(AndroidModule.provideMainThreadEnforcer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AndroidModule_ProvideMainThreadEnforcerFactory INSTANCE = new AndroidModule_ProvideMainThreadEnforcerFactory();
  }
}
