/*
 * Supplies a QueueConformer.TapeQueueListener for StoredPayment by passing a QueueServiceStarter
 * and a file-thread ThreadEnforcer to the static QueueModule.provideStoredPaymentsQueueListener.
 * get resolves the starter first, then the enforcer, and sends both through the static helper,
 * which also accepts ready instances.
 */
package com.squareup.queue;

import com.squareup.payment.offline.StoredPayment;
import com.squareup.queue.redundant.QueueConformer;
import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvideStoredPaymentsQueueListenerFactory implements Factory<QueueConformer.TapeQueueListener<StoredPayment>> {
  private final Provider<QueueServiceStarter> queueServiceStarterProvider;

  /**
   * This takes the enforcer named for the file thread, while the two RetrofitTask listener
   * factories take the main-thread one. Swapping them changes which enforcer reaches the module
   * method.
   */
  private final Provider<ThreadEnforcer> fileThreadEnforcerProvider;

  public QueueModule_ProvideStoredPaymentsQueueListenerFactory(Provider<QueueServiceStarter> queueServiceStarterProvider,
      Provider<ThreadEnforcer> fileThreadEnforcerProvider) {
    this.queueServiceStarterProvider = queueServiceStarterProvider;
    this.fileThreadEnforcerProvider = fileThreadEnforcerProvider;
  }

  @Override
  public QueueConformer.TapeQueueListener<StoredPayment> get() {
    return provideStoredPaymentsQueueListener(queueServiceStarterProvider.get(), fileThreadEnforcerProvider.get());
  }

  public static QueueModule_ProvideStoredPaymentsQueueListenerFactory create(Provider<QueueServiceStarter> queueServiceStarterProvider,
      Provider<ThreadEnforcer> fileThreadEnforcerProvider) {
    return new QueueModule_ProvideStoredPaymentsQueueListenerFactory(queueServiceStarterProvider, fileThreadEnforcerProvider);
  }

  public static QueueConformer.TapeQueueListener<StoredPayment> provideStoredPaymentsQueueListener(QueueServiceStarter queueServiceStarter, ThreadEnforcer fileThreadEnforcer) {
    // A null listener from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(QueueModule.provideStoredPaymentsQueueListener(queueServiceStarter, fileThreadEnforcer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
