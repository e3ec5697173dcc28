/*
 * Supplies a QueueConformer.TapeQueueListener for RetrofitTask by handing a QueueServiceStarter
 * and the main-thread ThreadEnforcer to the static
 * QueueModule.providePendingCapturesQueueListener. get resolves the starter and then the enforcer,
 * and passes both through the static helper, which can also be called directly with existing
 * instances.
 */
package com.squareup.queue;

import com.squareup.queue.redundant.QueueConformer;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueModule_ProvidePendingCapturesQueueListenerFactory implements Factory<QueueConformer.TapeQueueListener<RetrofitTask>> {
  private final Provider<QueueServiceStarter> queueServiceStarterProvider;

  /**
   * This field holds the enforcer the graph passes as mainThreadEnforcerProvider, whereas
   * QueueModule_ProvideStoredPaymentsQueueListenerFactory takes a file-thread enforcer instead.
   */
  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  public QueueModule_ProvidePendingCapturesQueueListenerFactory(Provider<QueueServiceStarter> queueServiceStarterProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider) {
    this.queueServiceStarterProvider = queueServiceStarterProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
  }

  @Override
  public QueueConformer.TapeQueueListener<RetrofitTask> get() {
    return providePendingCapturesQueueListener(queueServiceStarterProvider.get(), mainThreadEnforcerProvider.get());
  }

  public static QueueModule_ProvidePendingCapturesQueueListenerFactory create(Provider<QueueServiceStarter> queueServiceStarterProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider) {
    return new QueueModule_ProvidePendingCapturesQueueListenerFactory(queueServiceStarterProvider, mainThreadEnforcerProvider);
  }

  public static QueueConformer.TapeQueueListener<RetrofitTask> providePendingCapturesQueueListener(QueueServiceStarter queueServiceStarter, ThreadEnforcer mainThreadEnforcer) {
    // A null listener from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(QueueModule.providePendingCapturesQueueListener(queueServiceStarter, mainThreadEnforcer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
