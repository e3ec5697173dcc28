/*
 * Supplies a QueueCache of RetrofitQueue by passing a SqliteRetrofitQueueFactory, as produced by
 * QueueModule_ProvideLoggedInSqliteQueueFactoryFactory, to the instance method
 * provideSqliteQueueCache on a held QueueModule. get resolves the factory provider and forwards
 * the value through the static helper.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.sqlite.SqliteRetrofitQueueFactory;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class QueueModule_ProvideSqliteQueueCacheFactory implements Factory<QueueCache<RetrofitQueue>> {
  /**
   * Held as an instance because provideSqliteQueueCache is called on the module object, and the
   * same module serves every get.
   */
  private final QueueModule module;

  private final Provider<SqliteRetrofitQueueFactory> loggedInSqliteQueueFactoryProvider;

  public QueueModule_ProvideSqliteQueueCacheFactory(QueueModule module, Provider<SqliteRetrofitQueueFactory> loggedInSqliteQueueFactoryProvider) {
    this.module = module;
    this.loggedInSqliteQueueFactoryProvider = loggedInSqliteQueueFactoryProvider;
  }

  @Override
  public QueueCache<RetrofitQueue> get() {
    return provideSqliteQueueCache(module, loggedInSqliteQueueFactoryProvider.get());
  }

  public static QueueModule_ProvideSqliteQueueCacheFactory create(QueueModule module, Provider<SqliteRetrofitQueueFactory> loggedInSqliteQueueFactoryProvider) {
    return new QueueModule_ProvideSqliteQueueCacheFactory(module, loggedInSqliteQueueFactoryProvider);
  }

  public static QueueCache<RetrofitQueue> provideSqliteQueueCache(QueueModule module, SqliteRetrofitQueueFactory loggedInSqliteQueueFactory) {
    // The null check throws a NullPointerException with the message below if the module returns
    // null.
    return Preconditions.checkNotNull(module.provideSqliteQueueCache(loggedInSqliteQueueFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
