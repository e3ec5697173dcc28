/*
 * Dagger factory for the module's executor binding: get() calls provideMinesweeperExecutorService
 * every time and stores nothing, so each call creates a new single-thread executor.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class MsFactoryModule_ProvideMinesweeperExecutorServiceFactory implements Factory<ExecutorService>{
  private final MsFactoryModule module;

  public MsFactoryModule_ProvideMinesweeperExecutorServiceFactory(MsFactoryModule module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return provideMinesweeperExecutorService(module);
  }

  public static MsFactoryModule_ProvideMinesweeperExecutorServiceFactory create(MsFactoryModule module) {
    return new MsFactoryModule_ProvideMinesweeperExecutorServiceFactory(module);
  }

  public static ExecutorService provideMinesweeperExecutorService(MsFactoryModule instance) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideMinesweeperExecutorService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
