/*
 * Supplies a RetrofitQueue by passing a parent directory File and a QueueCache of RetrofitQueue to
 * the static QueueModule.providePendingCapturesQueue. get resolves the directory before the cache,
 * since Java evaluates arguments left to right, and forwards both through the static helper.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvidePendingCapturesQueueFactory implements Factory<RetrofitQueue> {
  private final Provider<File> parentDirProvider;

  private final Provider<QueueCache<RetrofitQueue>> queueCacheProvider;

  public QueueModule_ProvidePendingCapturesQueueFactory(Provider<File> parentDirProvider,
      Provider<QueueCache<RetrofitQueue>> queueCacheProvider) {
    this.parentDirProvider = parentDirProvider;
    this.queueCacheProvider = queueCacheProvider;
  }

  @Override
  public RetrofitQueue get() {
    return providePendingCapturesQueue(parentDirProvider.get(), queueCacheProvider.get());
  }

  public static QueueModule_ProvidePendingCapturesQueueFactory create(Provider<File> parentDirProvider,
      Provider<QueueCache<RetrofitQueue>> queueCacheProvider) {
    return new QueueModule_ProvidePendingCapturesQueueFactory(parentDirProvider, queueCacheProvider);
  }

  public static RetrofitQueue providePendingCapturesQueue(File parentDir, QueueCache<RetrofitQueue> queueCache) {
    // The module call is wrapped in a null check, so a null result throws a NullPointerException
    // with the message below rather than being returned.
    return Preconditions.checkNotNull(QueueModule.providePendingCapturesQueue(parentDir, queueCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
