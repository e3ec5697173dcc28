/*
 * Supplies the decoder ExecutorService to dependency injection by delegating to
 * SyncDecoderModule.provideDecoderExecutor and rejecting a null result. A single factory instance
 * is shared through a holder class that is initialized on first use.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class SyncDecoderModule_ProvideDecoderExecutorFactory implements Factory<ExecutorService> {
  @Override
  public ExecutorService get() {
    return provideDecoderExecutor();
  }

  public static SyncDecoderModule_ProvideDecoderExecutorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService provideDecoderExecutor() {
    return Preconditions.checkNotNull(SyncDecoderModule.provideDecoderExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final SyncDecoderModule_ProvideDecoderExecutorFactory INSTANCE = new SyncDecoderModule_ProvideDecoderExecutorFactory();
  }
}
