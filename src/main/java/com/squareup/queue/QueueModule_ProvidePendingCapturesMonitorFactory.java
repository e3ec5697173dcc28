/*
 * Builds a PendingCapturesMonitor from a RedundantRetrofitQueue, the type that
 * QueueModule_ProvideRedundantPendingCapturesQueueFactory supplies, by calling the static
 * QueueModule.providePendingCapturesMonitor. get resolves the queue provider once per call and
 * passes the value through the static helper.
 */
package com.squareup.queue;

import com.squareup.queue.redundant.RedundantRetrofitQueue;
import com.squareup.queue.sqlite.PendingCapturesMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvidePendingCapturesMonitorFactory implements Factory<PendingCapturesMonitor> {
  private final Provider<RedundantRetrofitQueue> redundantQueueProvider;

  public QueueModule_ProvidePendingCapturesMonitorFactory(Provider<RedundantRetrofitQueue> redundantQueueProvider) {
    this.redundantQueueProvider = redundantQueueProvider;
  }

  @Override
  public PendingCapturesMonitor get() {
    return providePendingCapturesMonitor(redundantQueueProvider.get());
  }

  public static QueueModule_ProvidePendingCapturesMonitorFactory create(Provider<RedundantRetrofitQueue> redundantQueueProvider) {
    return new QueueModule_ProvidePendingCapturesMonitorFactory(redundantQueueProvider);
  }

  public static PendingCapturesMonitor providePendingCapturesMonitor(RedundantRetrofitQueue redundantQueue) {
    // Any null from the module method becomes a NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(QueueModule.providePendingCapturesMonitor(redundantQueue), "Cannot return null from a non-@Nullable @Provides method");
  }
}
