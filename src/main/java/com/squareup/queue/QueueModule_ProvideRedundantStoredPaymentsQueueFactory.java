/*
 * Wraps a StoredPaymentsQueue in a RedundantStoredPaymentsQueue by calling the static
 * QueueModule.provideRedundantStoredPaymentsQueue. The result is the type
 * QueueModule_ProvideStoredPaymentsMonitorFactory consumes. get resolves the stored-payments queue
 * provider once per call and forwards the value through the static helper.
 */
package com.squareup.queue;

import com.squareup.queue.redundant.RedundantStoredPaymentsQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvideRedundantStoredPaymentsQueueFactory implements Factory<RedundantStoredPaymentsQueue> {
  private final Provider<StoredPaymentsQueue> storedPaymentsQueueProvider;

  public QueueModule_ProvideRedundantStoredPaymentsQueueFactory(Provider<StoredPaymentsQueue> storedPaymentsQueueProvider) {
    this.storedPaymentsQueueProvider = storedPaymentsQueueProvider;
  }

  @Override
  public RedundantStoredPaymentsQueue get() {
    return provideRedundantStoredPaymentsQueue(storedPaymentsQueueProvider.get());
  }

  public static QueueModule_ProvideRedundantStoredPaymentsQueueFactory create(Provider<StoredPaymentsQueue> storedPaymentsQueueProvider) {
    return new QueueModule_ProvideRedundantStoredPaymentsQueueFactory(storedPaymentsQueueProvider);
  }

  public static RedundantStoredPaymentsQueue provideRedundantStoredPaymentsQueue(StoredPaymentsQueue storedPaymentsQueue) {
    // If the module method returns null, this throws a NullPointerException with the message below
    // instead of returning it.
    return Preconditions.checkNotNull(QueueModule.provideRedundantStoredPaymentsQueue(storedPaymentsQueue), "Cannot return null from a non-@Nullable @Provides method");
  }
}
