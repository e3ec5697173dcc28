/*
 * Supplies a RetrofitQueue by handing a parent directory File and a QueueCache of RetrofitQueue to
 * the static QueueModule.provideSqliteQueue. Its cache input has the type that
 * QueueModule_ProvideSqliteQueueCacheFactory produces.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvideSqliteQueueFactory implements Factory<RetrofitQueue> {
  private final Provider<File> parentDirProvider;

  private final Provider<QueueCache<RetrofitQueue>> queueCacheProvider;

  public QueueModule_ProvideSqliteQueueFactory(Provider<File> parentDirProvider,
      Provider<QueueCache<RetrofitQueue>> queueCacheProvider) {
    this.parentDirProvider = parentDirProvider;
    this.queueCacheProvider = queueCacheProvider;
  }

  @Override
  public RetrofitQueue get() {
    // The directory is resolved before the cache, and neither value is kept between calls.
    return provideSqliteQueue(parentDirProvider.get(), queueCacheProvider.get());
  }

  public static QueueModule_ProvideSqliteQueueFactory create(Provider<File> parentDirProvider,
      Provider<QueueCache<RetrofitQueue>> queueCacheProvider) {
    return new QueueModule_ProvideSqliteQueueFactory(parentDirProvider, queueCacheProvider);
  }

  public static RetrofitQueue provideSqliteQueue(File parentDir, QueueCache<RetrofitQueue> queueCache) {
    // A null from the module becomes a NullPointerException with the message below, so get never
    // returns null.
    return Preconditions.checkNotNull(QueueModule.provideSqliteQueue(parentDir, queueCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
