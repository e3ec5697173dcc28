/*
 * Provides the MainThread object from AndroidModule.provideMainThreadExecutor through a
 * dependency-free factory whose single instance lives in InstanceHolder. A null result from the
 * module throws a NullPointerException.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideMainThreadExecutorFactory implements Factory<MainThread> {
  @Override
  public MainThread get() {
    return provideMainThreadExecutor();
  }

  public static AndroidModule_ProvideMainThreadExecutorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainThread provideMainThreadExecutor() {
    return Preconditions.checkNotNull(AndroidModule.provideMainThreadExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Built lazily by the JVM when create() first accesses this class.
   */
  private static final class InstanceHolder {
    private static final AndroidModule_ProvideMainThreadExecutorFactory INSTANCE = new AndroidModule_ProvideMainThreadExecutorFactory();
  }
}
