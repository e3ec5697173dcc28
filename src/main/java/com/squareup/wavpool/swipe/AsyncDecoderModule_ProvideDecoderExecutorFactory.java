/*
 * Dagger factory for the decoder ExecutorService with no inputs; create returns one shared
 * instance from a lazily initialized holder, and each get delegates to
 * AsyncDecoderModule.provideDecoderExecutor, failing with a NullPointerException if it returns
 * null.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class AsyncDecoderModule_ProvideDecoderExecutorFactory implements Factory<ExecutorService> {
  @Override
  public ExecutorService get() {
    return provideDecoderExecutor();
  }

  public static AsyncDecoderModule_ProvideDecoderExecutorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final AsyncDecoderModule_ProvideDecoderExecutorFactory INSTANCE = new AsyncDecoderModule_ProvideDecoderExecutorFactory();
  }

  public static ExecutorService provideDecoderExecutor() {
    return Preconditions.checkNotNull(AsyncDecoderModule.provideDecoderExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
