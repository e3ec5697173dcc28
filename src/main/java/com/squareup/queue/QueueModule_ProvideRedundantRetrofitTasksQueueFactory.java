/*
 * Turns a RetrofitQueue into a RedundantRetrofitQueue through the static
 * QueueModule.provideRedundantRetrofitTasksQueue. It has the same shape as the pending-captures
 * variant but uses a separate provider. get resolves the queue provider and sends the value
 * through the static helper.
 */
package com.squareup.queue;

import com.squareup.queue.redundant.RedundantRetrofitQueue;
import com.squareup.queue.retrofit.RetrofitQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvideRedundantRetrofitTasksQueueFactory implements Factory<RedundantRetrofitQueue> {
  private final Provider<RetrofitQueue> retrofitQueueProvider;

  public QueueModule_ProvideRedundantRetrofitTasksQueueFactory(Provider<RetrofitQueue> retrofitQueueProvider) {
    this.retrofitQueueProvider = retrofitQueueProvider;
  }

  @Override
  public RedundantRetrofitQueue get() {
    // The provider is resolved anew on every call and nothing is cached.
    return provideRedundantRetrofitTasksQueue(retrofitQueueProvider.get());
  }

  public static QueueModule_ProvideRedundantRetrofitTasksQueueFactory create(Provider<RetrofitQueue> retrofitQueueProvider) {
    return new QueueModule_ProvideRedundantRetrofitTasksQueueFactory(retrofitQueueProvider);
  }

  public static RedundantRetrofitQueue provideRedundantRetrofitTasksQueue(RetrofitQueue retrofitQueue) {
    // Null results are rejected here with a NullPointerException and the message below.
    return Preconditions.checkNotNull(QueueModule.provideRedundantRetrofitTasksQueue(retrofitQueue), "Cannot return null from a non-@Nullable @Provides method");
  }
}
