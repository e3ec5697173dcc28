/*
 * Dagger factory for MainThread. It delegates each get() to the module's INSTANCE object method
 * and holds no state, so create() always returns one shared factory from the nested holder class.
 */
package com.squareup.thread;

import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainThreadModule_ProvideAndroidMainThreadFactory implements Factory<MainThread> {
  @Override
  public MainThread get() {
    return provideAndroidMainThread();
  }

  public static MainThreadModule_ProvideAndroidMainThreadFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainThread provideAndroidMainThread() {
    // A null MainThread from the module fails here with the quoted message.
    return Preconditions.checkNotNull(MainThreadModule.INSTANCE.provideAndroidMainThread(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    /**
     * Built once by the JVM on first access to the holder class.
     */
    private static final MainThreadModule_ProvideAndroidMainThreadFactory INSTANCE = new MainThreadModule_ProvideAndroidMainThreadFactory();
  }
}
