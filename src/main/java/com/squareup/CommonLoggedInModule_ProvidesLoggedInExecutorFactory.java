/*
 * Supplies a StoppableSerialExecutor to a Dagger graph from
 * CommonLoggedInModule.providesLoggedInExecutor, rejecting null with NullPointerException. create
 * makes a new stateless factory each time.
 */
package com.squareup;

import com.squareup.thread.executor.StoppableSerialExecutor;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonLoggedInModule_ProvidesLoggedInExecutorFactory implements Factory<StoppableSerialExecutor> {
  public CommonLoggedInModule_ProvidesLoggedInExecutorFactory() {
  }

  @Override
  public StoppableSerialExecutor get() {
    // Calls the module on every get; no executor is held here.
    return providesLoggedInExecutor();
  }

  public static CommonLoggedInModule_ProvidesLoggedInExecutorFactory create() {
    return new CommonLoggedInModule_ProvidesLoggedInExecutorFactory();
  }

  public static StoppableSerialExecutor providesLoggedInExecutor() {
    return Preconditions.checkNotNull(CommonLoggedInModule.providesLoggedInExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
