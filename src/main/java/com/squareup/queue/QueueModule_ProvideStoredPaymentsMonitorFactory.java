/*
 * Builds a StoredPaymentsMonitor from a RedundantStoredPaymentsQueue through the static
 * QueueModule.provideStoredPaymentsMonitor. The queue is the type
 * QueueModule_ProvideRedundantStoredPaymentsQueueFactory supplies. get resolves the queue provider
 * on each call and sends it through the static helper.
 */
package com.squareup.queue;

import com.squareup.queue.redundant.RedundantStoredPaymentsQueue;
import com.squareup.queue.sqlite.StoredPaymentsMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvideStoredPaymentsMonitorFactory implements Factory<StoredPaymentsMonitor> {
  private final Provider<RedundantStoredPaymentsQueue> redundantQueueProvider;

  public QueueModule_ProvideStoredPaymentsMonitorFactory(Provider<RedundantStoredPaymentsQueue> redundantQueueProvider) {
    this.redundantQueueProvider = redundantQueueProvider;
  }

  @Override
  public StoredPaymentsMonitor get() {
    // Nothing is cached, so every call reaches the module method.
    return provideStoredPaymentsMonitor(redundantQueueProvider.get());
  }

  public static QueueModule_ProvideStoredPaymentsMonitorFactory create(Provider<RedundantStoredPaymentsQueue> redundantQueueProvider) {
    return new QueueModule_ProvideStoredPaymentsMonitorFactory(redundantQueueProvider);
  }

  public static StoredPaymentsMonitor provideStoredPaymentsMonitor(RedundantStoredPaymentsQueue redundantQueue) {
    // Any null returned by the module is turned into a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(QueueModule.provideStoredPaymentsMonitor(redundantQueue), "Cannot return null from a non-@Nullable @Provides method");
  }
}
