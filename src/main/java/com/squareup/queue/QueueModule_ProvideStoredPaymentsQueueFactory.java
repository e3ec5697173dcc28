/*
 * Supplies a StoredPaymentsQueue by passing a parent directory File and a QueueCache typed for
 * StoredPaymentsQueue to the static QueueModule.provideStoredPaymentsQueue. Its output is the
 * input that QueueModule_ProvideRedundantStoredPaymentsQueueFactory takes. get resolves both
 * providers and forwards them through the static helper.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.QueueCache;
import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvideStoredPaymentsQueueFactory implements Factory<StoredPaymentsQueue> {
  private final Provider<File> parentDirProvider;

  /**
   * The cache is typed for StoredPaymentsQueue, not RetrofitQueue, so the RetrofitQueue caches
   * used by the other queue factories cannot be bound here.
   */
  private final Provider<QueueCache<StoredPaymentsQueue>> storedPaymentsQueueCacheProvider;

  public QueueModule_ProvideStoredPaymentsQueueFactory(Provider<File> parentDirProvider,
      Provider<QueueCache<StoredPaymentsQueue>> storedPaymentsQueueCacheProvider) {
    this.parentDirProvider = parentDirProvider;
    this.storedPaymentsQueueCacheProvider = storedPaymentsQueueCacheProvider;
  }

  @Override
  public StoredPaymentsQueue get() {
    return provideStoredPaymentsQueue(parentDirProvider.get(), storedPaymentsQueueCacheProvider.get());
  }

  public static QueueModule_ProvideStoredPaymentsQueueFactory create(Provider<File> parentDirProvider,
      Provider<QueueCache<StoredPaymentsQueue>> storedPaymentsQueueCacheProvider) {
    return new QueueModule_ProvideStoredPaymentsQueueFactory(parentDirProvider, storedPaymentsQueueCacheProvider);
  }

  public static StoredPaymentsQueue provideStoredPaymentsQueue(File parentDir, QueueCache<StoredPaymentsQueue> storedPaymentsQueueCache) {
    // A null module result throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(QueueModule.provideStoredPaymentsQueue(parentDir, storedPaymentsQueueCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
