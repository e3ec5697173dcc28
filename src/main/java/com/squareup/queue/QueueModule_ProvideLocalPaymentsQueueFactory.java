/*
 * Supplies the local payments RetrofitQueue from QueueModule.provideLocalPaymentsQueue, which
 * receives the feature flags, a parent directory, a queue cache and the shared queue. Each get()
 * asks all four providers once, in that order, before it calls the module method, so all four
 * values are obtained whatever the module method then does with them.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.server.Features;
import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvideLocalPaymentsQueueFactory implements Factory<RetrofitQueue> {
  private final Provider<Features> featuresProvider;

  /**
   * A File from the graph, passed to the module method as the parent directory.
   */
  private final Provider<File> parentDirProvider;

  private final Provider<QueueCache<RetrofitQueue>> queueCacheProvider;

  private final Provider<RetrofitQueue> sharedQueueProvider;

  public QueueModule_ProvideLocalPaymentsQueueFactory(Provider<Features> featuresProvider,
      Provider<File> parentDirProvider,
      Provider<QueueCache<RetrofitQueue>> queueCacheProvider,
      Provider<RetrofitQueue> sharedQueueProvider) {
    this.featuresProvider = featuresProvider;
    this.parentDirProvider = parentDirProvider;
    this.queueCacheProvider = queueCacheProvider;
    this.sharedQueueProvider = sharedQueueProvider;
  }

  @Override
  public RetrofitQueue get() {
    return provideLocalPaymentsQueue(featuresProvider.get(), parentDirProvider.get(), queueCacheProvider.get(), sharedQueueProvider.get());
  }

  public static QueueModule_ProvideLocalPaymentsQueueFactory create(Provider<Features> featuresProvider,
      Provider<File> parentDirProvider,
      Provider<QueueCache<RetrofitQueue>> queueCacheProvider,
      Provider<RetrofitQueue> sharedQueueProvider) {
    return new QueueModule_ProvideLocalPaymentsQueueFactory(featuresProvider, parentDirProvider, queueCacheProvider, sharedQueueProvider);
  }

  /**
   * The argument order is the module method's: features, parent directory, cache, shared queue. A
   * null result throws NullPointerException with the message.
   */
  public static RetrofitQueue provideLocalPaymentsQueue(Features features, File parentDir, QueueCache<RetrofitQueue> queueCache, RetrofitQueue sharedQueue) {
    return Preconditions.checkNotNull(QueueModule.provideLocalPaymentsQueue(features, parentDir, queueCache, sharedQueue), "Cannot return null from a non-@Nullable @Provides method");
  }
}
