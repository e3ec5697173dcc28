/*
 * Wraps the pending-captures RetrofitQueue in a RedundantRetrofitQueue through the static
 * QueueModule.provideRedundantPendingCapturesQueue. get resolves the single queue provider on each
 * call and forwards it through the static helper. The result is the input that
 * QueueModule_ProvidePendingCapturesMonitorFactory expects.
 */
package com.squareup.queue;

import com.squareup.queue.redundant.RedundantRetrofitQueue;
import com.squareup.queue.retrofit.RetrofitQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvideRedundantPendingCapturesQueueFactory implements Factory<RedundantRetrofitQueue> {
  private final Provider<RetrofitQueue> pendingCapturesQueueProvider;

  public QueueModule_ProvideRedundantPendingCapturesQueueFactory(Provider<RetrofitQueue> pendingCapturesQueueProvider) {
    this.pendingCapturesQueueProvider = pendingCapturesQueueProvider;
  }

  @Override
  public RedundantRetrofitQueue get() {
    // No result is cached here, so each get calls the module method again.
    return provideRedundantPendingCapturesQueue(pendingCapturesQueueProvider.get());
  }

  public static QueueModule_ProvideRedundantPendingCapturesQueueFactory create(Provider<RetrofitQueue> pendingCapturesQueueProvider) {
    return new QueueModule_ProvideRedundantPendingCapturesQueueFactory(pendingCapturesQueueProvider);
  }

  public static RedundantRetrofitQueue provideRedundantPendingCapturesQueue(RetrofitQueue pendingCapturesQueue) {
    // The null check turns a null module result into a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(QueueModule.provideRedundantPendingCapturesQueue(pendingCapturesQueue), "Cannot return null from a non-@Nullable @Provides method");
  }
}
