/*
 * Supplies a MinesweeperExecutorService from the shared module singleton. Because that module
 * method takes no inputs, the factory has no fields, and create() hands every caller one shared
 * instance.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedMinesweeperModule_ProvideMinesweeperExecutorServiceFactory
    implements
        Factory<MinesweeperExecutorService> {
  @Override
  public MinesweeperExecutorService get() {
    return provideMinesweeperExecutorService();
  }

  public static SharedMinesweeperModule_ProvideMinesweeperExecutorServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call asks the module again, so whether callers share one executor service depends on the
   * module or the binding's scope.
   */
  public static MinesweeperExecutorService provideMinesweeperExecutorService() {
    return Preconditions.checkNotNull(
        SharedMinesweeperModule.INSTANCE.provideMinesweeperExecutorService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this nested class only when create() first reads INSTANCE, and class
   * initialization runs once, so exactly one factory is built, lazily, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final SharedMinesweeperModule_ProvideMinesweeperExecutorServiceFactory INSTANCE =
        new SharedMinesweeperModule_ProvideMinesweeperExecutorServiceFactory();
  }
}
