/*
 * Supplies the ExecutorService from the static GlobalCardReaderModule.provideLCRExecutor, which
 * needs no module instance and no inputs.
 */
package com.squareup.cardreader;

import java.util.concurrent.ExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalCardReaderModule_ProvideLCRExecutorFactory implements Factory<ExecutorService> {
  @Override
  public ExecutorService get() {
    return provideLCRExecutor();
  }

  public static GlobalCardReaderModule_ProvideLCRExecutorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService provideLCRExecutor() {
    return Preconditions.checkNotNull(GlobalCardReaderModule.provideLCRExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    /**
     * The holder class delays creating the single shared factory until create() first touches it.
     * One instance can be shared because the factory holds no state.
     */
    private static final GlobalCardReaderModule_ProvideLCRExecutorFactory INSTANCE = new GlobalCardReaderModule_ProvideLCRExecutorFactory();
  }
}
