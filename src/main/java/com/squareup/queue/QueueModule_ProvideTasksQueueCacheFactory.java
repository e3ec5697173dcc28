/*
 * Supplies a QueueCache of RetrofitQueue by calling the instance method provideTasksQueueCache on
 * a held QueueModule with a RedundantRetrofitQueueFactory, the type that
 * QueueModule_ProvideLoggedInTasksQueueFactoryFactory produces. get resolves the factory provider
 * and forwards it through the static helper.
 */
package com.squareup.queue;

import com.squareup.queue.redundant.RedundantRetrofitQueueFactory;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class QueueModule_ProvideTasksQueueCacheFactory implements Factory<QueueCache<RetrofitQueue>> {
  /**
   * Stored as an object because the module method is not static, and each get calls it on this
   * same instance.
   */
  private final QueueModule module;

  private final Provider<RedundantRetrofitQueueFactory> loggedInTasksQueueFactoryProvider;

  public QueueModule_ProvideTasksQueueCacheFactory(QueueModule module, Provider<RedundantRetrofitQueueFactory> loggedInTasksQueueFactoryProvider) {
    this.module = module;
    this.loggedInTasksQueueFactoryProvider = loggedInTasksQueueFactoryProvider;
  }

  @Override
  public QueueCache<RetrofitQueue> get() {
    return provideTasksQueueCache(module, loggedInTasksQueueFactoryProvider.get());
  }

  public static QueueModule_ProvideTasksQueueCacheFactory create(QueueModule module, Provider<RedundantRetrofitQueueFactory> loggedInTasksQueueFactoryProvider) {
    return new QueueModule_ProvideTasksQueueCacheFactory(module, loggedInTasksQueueFactoryProvider);
  }

  public static QueueCache<RetrofitQueue> provideTasksQueueCache(QueueModule module, RedundantRetrofitQueueFactory loggedInTasksQueueFactory) {
    // A null cache from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideTasksQueueCache(loggedInTasksQueueFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
