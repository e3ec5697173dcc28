/*
 * Supplies a RetrofitQueue by giving a parent directory File and a QueueCache of RetrofitQueue to
 * the static QueueModule.provideRedundantTasksQueue. Its inputs match those of the
 * pending-captures and SQLite queue factories, and only the module method it calls differs.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvideRedundantTasksQueueFactory implements Factory<RetrofitQueue> {
  private final Provider<File> parentDirProvider;

  private final Provider<QueueCache<RetrofitQueue>> queueCacheProvider;

  public QueueModule_ProvideRedundantTasksQueueFactory(Provider<File> parentDirProvider,
      Provider<QueueCache<RetrofitQueue>> queueCacheProvider) {
    this.parentDirProvider = parentDirProvider;
    this.queueCacheProvider = queueCacheProvider;
  }

  @Override
  public RetrofitQueue get() {
    // The directory provider is resolved before the cache provider, and both are resolved again on
    // every call.
    return provideRedundantTasksQueue(parentDirProvider.get(), queueCacheProvider.get());
  }

  public static QueueModule_ProvideRedundantTasksQueueFactory create(Provider<File> parentDirProvider,
      Provider<QueueCache<RetrofitQueue>> queueCacheProvider) {
    return new QueueModule_ProvideRedundantTasksQueueFactory(parentDirProvider, queueCacheProvider);
  }

  public static RetrofitQueue provideRedundantTasksQueue(File parentDir, QueueCache<RetrofitQueue> queueCache) {
    // A null module result throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(QueueModule.provideRedundantTasksQueue(parentDir, queueCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
