/*
 * Dagger factory for PaperSignatureBatchRetryingService. It holds providers for the batch service
 * and the main-thread executor, and on each get() reads both and passes them to newInstance. The
 * static create and newInstance let a component build the factory or the service directly.
 */
package com.squareup.papersignature;

import com.squareup.server.papersignature.PaperSignatureBatchService;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaperSignatureBatchRetryingService_Factory
    implements Factory<PaperSignatureBatchRetryingService> {
  private final Provider<PaperSignatureBatchService> paperSignatureBatchServiceProvider;
  /**
   * The MainThread from this provider is what the service receives as its retry executor.
   */
  private final Provider<MainThread> retryExecutorProvider;

  public PaperSignatureBatchRetryingService_Factory(
      Provider<PaperSignatureBatchService> paperSignatureBatchServiceProvider,
      Provider<MainThread> retryExecutorProvider) {
    this.paperSignatureBatchServiceProvider = paperSignatureBatchServiceProvider;
    this.retryExecutorProvider = retryExecutorProvider;
  }

  @Override
  public PaperSignatureBatchRetryingService get() {
    return newInstance(paperSignatureBatchServiceProvider.get(), retryExecutorProvider.get());
  }

  public static PaperSignatureBatchRetryingService_Factory create(
      Provider<PaperSignatureBatchService> paperSignatureBatchServiceProvider,
      Provider<MainThread> retryExecutorProvider) {
    return new PaperSignatureBatchRetryingService_Factory(
        paperSignatureBatchServiceProvider, retryExecutorProvider);
  }

  public static PaperSignatureBatchRetryingService newInstance(
      PaperSignatureBatchService paperSignatureBatchService, MainThread retryExecutor) {
    return new PaperSignatureBatchRetryingService(paperSignatureBatchService, retryExecutor);
  }
}
