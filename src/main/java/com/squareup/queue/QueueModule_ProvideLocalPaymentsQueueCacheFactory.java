/*
 * Supplies the QueueCache of RetrofitQueues that the module builds from a
 * SqliteRetrofitQueueFactory. This one calls an instance method of the module, unlike the static
 * providers beside it, so the factory holds the QueueModule object itself along with the provider.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.sqlite.SqliteRetrofitQueueFactory;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class QueueModule_ProvideLocalPaymentsQueueCacheFactory implements Factory<QueueCache<RetrofitQueue>> {
  /**
   * The module instance whose provideLocalPaymentsQueueCache runs on every get(); get() throws if
   * it is null.
   */
  private final QueueModule module;

  private final Provider<SqliteRetrofitQueueFactory> localPaymentsSqliteQueueFactoryProvider;

  public QueueModule_ProvideLocalPaymentsQueueCacheFactory(QueueModule module, Provider<SqliteRetrofitQueueFactory> localPaymentsSqliteQueueFactoryProvider) {
    this.module = module;
    this.localPaymentsSqliteQueueFactoryProvider = localPaymentsSqliteQueueFactoryProvider;
  }

  @Override
  public QueueCache<RetrofitQueue> get() {
    return provideLocalPaymentsQueueCache(module, localPaymentsSqliteQueueFactoryProvider.get());
  }

  public static QueueModule_ProvideLocalPaymentsQueueCacheFactory create(QueueModule module, Provider<SqliteRetrofitQueueFactory> localPaymentsSqliteQueueFactoryProvider) {
    return new QueueModule_ProvideLocalPaymentsQueueCacheFactory(module, localPaymentsSqliteQueueFactoryProvider);
  }

  /**
   * Throws NullPointerException with this message if the module method returns null.
   */
  public static QueueCache<RetrofitQueue> provideLocalPaymentsQueueCache(QueueModule module, SqliteRetrofitQueueFactory localPaymentsSqliteQueueFactory) {
    return Preconditions.checkNotNull(module.provideLocalPaymentsQueueCache(localPaymentsSqliteQueueFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
