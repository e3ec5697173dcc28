/*
 * Supplies the cache through which stored payments queues are opened, built by QueueRootModule
 * from a RedundantStoredPaymentsQueueFactory. StoredPaymentsQueue.getStoredPaymentsQueue passes
 * such a cache the queue's file through getOrOpen.
 */
package com.squareup.queue;

import com.squareup.queue.redundant.RedundantStoredPaymentsQueueFactory;
import com.squareup.queue.retrofit.QueueCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueRootModule_ProvideStoredPaymentsQueueCacheFactory implements Factory<QueueCache<StoredPaymentsQueue>> {
  private final Provider<RedundantStoredPaymentsQueueFactory> storedPaymentsQueueFactoryProvider;

  public QueueRootModule_ProvideStoredPaymentsQueueCacheFactory(Provider<RedundantStoredPaymentsQueueFactory> storedPaymentsQueueFactoryProvider) {
    this.storedPaymentsQueueFactoryProvider = storedPaymentsQueueFactoryProvider;
  }

  @Override
  public QueueCache<StoredPaymentsQueue> get() {
    return provideStoredPaymentsQueueCache(storedPaymentsQueueFactoryProvider.get());
  }

  public static QueueRootModule_ProvideStoredPaymentsQueueCacheFactory create(Provider<RedundantStoredPaymentsQueueFactory> storedPaymentsQueueFactoryProvider) {
    // Keeps the provider unresolved; the queue factory is fetched only when get() runs.
    return new QueueRootModule_ProvideStoredPaymentsQueueCacheFactory(storedPaymentsQueueFactoryProvider);
  }

  public static QueueCache<StoredPaymentsQueue> provideStoredPaymentsQueueCache(RedundantStoredPaymentsQueueFactory storedPaymentsQueueFactory) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(QueueRootModule.provideStoredPaymentsQueueCache(storedPaymentsQueueFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
