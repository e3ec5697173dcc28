/*
 * Supplies the MonitorSqliteQueue that QueueModule.provideLocalMonitorSqliteQueue derives from a
 * RetrofitQueue: get() takes the queue from the provider and passes it to that static module
 * method.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.sqlite.MonitorSqliteQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvideLocalMonitorSqliteQueueFactory implements Factory<MonitorSqliteQueue> {
  private final Provider<RetrofitQueue> queueProvider;

  public QueueModule_ProvideLocalMonitorSqliteQueueFactory(Provider<RetrofitQueue> queueProvider) {
    this.queueProvider = queueProvider;
  }

  @Override
  public MonitorSqliteQueue get() {
    return provideLocalMonitorSqliteQueue(queueProvider.get());
  }

  public static QueueModule_ProvideLocalMonitorSqliteQueueFactory create(Provider<RetrofitQueue> queueProvider) {
    return new QueueModule_ProvideLocalMonitorSqliteQueueFactory(queueProvider);
  }

  public static MonitorSqliteQueue provideLocalMonitorSqliteQueue(RetrofitQueue queue) {
    // A null from the module method becomes a NullPointerException with this message right here,
    // instead of being handed to the code that asked for the queue.
    return Preconditions.checkNotNull(QueueModule.provideLocalMonitorSqliteQueue(queue), "Cannot return null from a non-@Nullable @Provides method");
  }
}
