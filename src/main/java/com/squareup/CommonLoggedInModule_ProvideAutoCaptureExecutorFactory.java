/*
 * Supplies a StoppableSerialExecutor to a Dagger graph from
 * CommonLoggedInModule.provideAutoCaptureExecutor, rejecting null with NullPointerException. The
 * factory holds no state, so each new one from create behaves the same.
 */
package com.squareup;

import com.squareup.thread.executor.StoppableSerialExecutor;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonLoggedInModule_ProvideAutoCaptureExecutorFactory implements Factory<StoppableSerialExecutor> {
  public CommonLoggedInModule_ProvideAutoCaptureExecutorFactory() {
  }

  @Override
  public StoppableSerialExecutor get() {
    // Every get returns whatever the module method gives on that call.
    return provideAutoCaptureExecutor();
  }

  public static CommonLoggedInModule_ProvideAutoCaptureExecutorFactory create() {
    return new CommonLoggedInModule_ProvideAutoCaptureExecutorFactory();
  }

  public static StoppableSerialExecutor provideAutoCaptureExecutor() {
    return Preconditions.checkNotNull(CommonLoggedInModule.provideAutoCaptureExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
