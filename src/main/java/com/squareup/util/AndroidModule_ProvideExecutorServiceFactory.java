/*
 * Supplies the module's background executor through one shared factory, since there is nothing to
 * inject. InstanceHolder creates that factory only when create() first touches it. Each get()
 * calls AndroidModule.provideExecutorService again and rejects a null result.
 */
package com.squareup.util;

import java.util.concurrent.ExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideExecutorServiceFactory implements Factory<ExecutorService> {
  @Override
  public ExecutorService get() {
    return provideExecutorService();
  }

  public static AndroidModule_ProvideExecutorServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService provideExecutorService() {
    return Preconditions.checkNotNull(AndroidModule.provideExecutorService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AndroidModule_ProvideExecutorServiceFactory INSTANCE = new AndroidModule_ProvideExecutorServiceFactory();
  }
}
