/*
 * Supplies a QueueCache of RetrofitQueue by calling the instance method
 * providePendingCapturesQueueCache on a held QueueModule, giving it a
 * RedundantRetrofitQueueFactory taken from a provider. Its output type is what
 * QueueModule_ProvidePendingCapturesQueueFactory consumes alongside a parent directory.
 */
package com.squareup.queue;

import com.squareup.queue.redundant.RedundantRetrofitQueueFactory;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class QueueModule_ProvidePendingCapturesQueueCacheFactory implements Factory<QueueCache<RetrofitQueue>> {
  /**
   * The module is stored as an object, not a provider, because the method it calls is an instance
   * method. Every get uses this same QueueModule.
   */
  private final QueueModule module;

  private final Provider<RedundantRetrofitQueueFactory> loggedInPendingCapturesQueueFactoryProvider;

  public QueueModule_ProvidePendingCapturesQueueCacheFactory(QueueModule module, Provider<RedundantRetrofitQueueFactory> loggedInPendingCapturesQueueFactoryProvider) {
    this.module = module;
    this.loggedInPendingCapturesQueueFactoryProvider = loggedInPendingCapturesQueueFactoryProvider;
  }

  @Override
  public QueueCache<RetrofitQueue> get() {
    return providePendingCapturesQueueCache(module, loggedInPendingCapturesQueueFactoryProvider.get());
  }

  public static QueueModule_ProvidePendingCapturesQueueCacheFactory create(QueueModule module, Provider<RedundantRetrofitQueueFactory> loggedInPendingCapturesQueueFactoryProvider) {
    return new QueueModule_ProvidePendingCapturesQueueCacheFactory(module, loggedInPendingCapturesQueueFactoryProvider);
  }

  public static QueueCache<RetrofitQueue> providePendingCapturesQueueCache(QueueModule module, RedundantRetrofitQueueFactory loggedInPendingCapturesQueueFactory) {
    // A null from the module throws a NullPointerException with this message, so get never returns
    // null.
    return Preconditions.checkNotNull(module.providePendingCapturesQueueCache(loggedInPendingCapturesQueueFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
