/*
 * Supplies the LocalPaymentsMonitor that QueueModule.provideLocalPaymentsMonitor builds from a
 * MonitorSqliteQueue: each get() takes the queue from its provider and hands it to that static
 * module method.
 */
package com.squareup.queue;

import com.squareup.queue.sqlite.LocalPaymentsMonitor;
import com.squareup.queue.sqlite.MonitorSqliteQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvideLocalPaymentsMonitorFactory implements Factory<LocalPaymentsMonitor> {
  /**
   * Asked for a value only inside get(), once per call.
   */
  private final Provider<MonitorSqliteQueue> sqliteQueueProvider;

  public QueueModule_ProvideLocalPaymentsMonitorFactory(Provider<MonitorSqliteQueue> sqliteQueueProvider) {
    this.sqliteQueueProvider = sqliteQueueProvider;
  }

  @Override
  public LocalPaymentsMonitor get() {
    return provideLocalPaymentsMonitor(sqliteQueueProvider.get());
  }

  public static QueueModule_ProvideLocalPaymentsMonitorFactory create(Provider<MonitorSqliteQueue> sqliteQueueProvider) {
    return new QueueModule_ProvideLocalPaymentsMonitorFactory(sqliteQueueProvider);
  }

  public static LocalPaymentsMonitor provideLocalPaymentsMonitor(MonitorSqliteQueue sqliteQueue) {
    // A null monitor from the module method throws NullPointerException here, with the given
    // message.
    return Preconditions.checkNotNull(QueueModule.provideLocalPaymentsMonitor(sqliteQueue), "Cannot return null from a non-@Nullable @Provides method");
  }
}
