/*
 * Supplies the cross-session store-and-forward tasks queue to Dagger. It resolves a directory, a
 * queue factory and a queue service starter, then hands them to QueueRootModule's provider method.
 * Each get() resolves all three providers and calls the module again, so any sharing of one queue
 * has to come from the component's scoping.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitQueueFactory;
import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueRootModule_ProvideCrossSessionStoreAndForwardTasksQueueFactory implements Factory<RetrofitQueue> {
  private final Provider<File> dirProvider;

  private final Provider<RetrofitQueueFactory> factoryProvider;

  private final Provider<QueueServiceStarter> queueServiceStarterProvider;

  public QueueRootModule_ProvideCrossSessionStoreAndForwardTasksQueueFactory(Provider<File> dirProvider,
      Provider<RetrofitQueueFactory> factoryProvider,
      Provider<QueueServiceStarter> queueServiceStarterProvider) {
    this.dirProvider = dirProvider;
    this.factoryProvider = factoryProvider;
    this.queueServiceStarterProvider = queueServiceStarterProvider;
  }

  @Override
  public RetrofitQueue get() {
    return provideCrossSessionStoreAndForwardTasksQueue(dirProvider.get(), factoryProvider.get(), queueServiceStarterProvider.get());
  }

  /**
   * Wraps the providers without resolving them, so nothing is built until get() runs.
   */
  public static QueueRootModule_ProvideCrossSessionStoreAndForwardTasksQueueFactory create(Provider<File> dirProvider,
      Provider<RetrofitQueueFactory> factoryProvider,
      Provider<QueueServiceStarter> queueServiceStarterProvider) {
    return new QueueRootModule_ProvideCrossSessionStoreAndForwardTasksQueueFactory(dirProvider, factoryProvider, queueServiceStarterProvider);
  }

  public static RetrofitQueue provideCrossSessionStoreAndForwardTasksQueue(File dir, RetrofitQueueFactory factory, QueueServiceStarter queueServiceStarter) {
    // A null from the module fails here with a NullPointerException carrying this message, so it
    // never reaches the dependency graph.
    return Preconditions.checkNotNull(QueueRootModule.provideCrossSessionStoreAndForwardTasksQueue(dir, factory, queueServiceStarter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
