/*
 * Supplies the RetrofitQueue that QueueModule.provideMaybeSqliteTasksQueue returns when it is
 * given a tape queue, a SQLite queue and the Features settings. get resolves all three providers
 * and hands the values to the static helper, which wraps the module call in a null check.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvideMaybeSqliteTasksQueueFactory implements Factory<RetrofitQueue> {
  private final Provider<RetrofitQueue> tapeQueueProvider;

  private final Provider<RetrofitQueue> sqliteQueueProvider;

  private final Provider<Features> featuresProvider;

  public QueueModule_ProvideMaybeSqliteTasksQueueFactory(Provider<RetrofitQueue> tapeQueueProvider,
      Provider<RetrofitQueue> sqliteQueueProvider,
      Provider<Features> featuresProvider) {
    this.tapeQueueProvider = tapeQueueProvider;
    this.sqliteQueueProvider = sqliteQueueProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RetrofitQueue get() {
    // Both queue providers are resolved on every call, even though the module method returns a
    // single RetrofitQueue, and the tape queue is requested before the SQLite queue.
    return provideMaybeSqliteTasksQueue(tapeQueueProvider.get(), sqliteQueueProvider.get(), featuresProvider.get());
  }

  public static QueueModule_ProvideMaybeSqliteTasksQueueFactory create(Provider<RetrofitQueue> tapeQueueProvider,
      Provider<RetrofitQueue> sqliteQueueProvider,
      Provider<Features> featuresProvider) {
    return new QueueModule_ProvideMaybeSqliteTasksQueueFactory(tapeQueueProvider, sqliteQueueProvider, featuresProvider);
  }

  public static RetrofitQueue provideMaybeSqliteTasksQueue(RetrofitQueue tapeQueue, RetrofitQueue sqliteQueue, Features features) {
    // A null return from the module raises a NullPointerException with the message below instead
    // of reaching the caller.
    return Preconditions.checkNotNull(QueueModule.provideMaybeSqliteTasksQueue(tapeQueue, sqliteQueue, features), "Cannot return null from a non-@Nullable @Provides method");
  }
}
