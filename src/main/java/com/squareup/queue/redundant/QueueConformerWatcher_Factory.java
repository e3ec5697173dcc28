/*
 * Dagger factory for QueueConformerWatcher. It holds one provider per constructor argument and
 * builds a new watcher on every get(), with no caching of its own. create wraps the providers, and
 * newInstance is the static entry point that calls the package-private constructor with ready
 * values, so generated components can build a watcher without going through providers.
 */
package com.squareup.queue.redundant;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class QueueConformerWatcher_Factory implements Factory<QueueConformerWatcher> {
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<PendingCapturesQueueConformer> pendingCapturesQueueConformerProvider;
  private final Provider<StoredPaymentsQueueConformer> storedPaymentsQueueConformerProvider;
  private final Provider<TasksQueueConformer> tasksQueueConformerProvider;

  public QueueConformerWatcher_Factory(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<PendingCapturesQueueConformer> pendingCapturesQueueConformerProvider,
      Provider<StoredPaymentsQueueConformer> storedPaymentsQueueConformerProvider,
      Provider<TasksQueueConformer> tasksQueueConformerProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.pendingCapturesQueueConformerProvider = pendingCapturesQueueConformerProvider;
    this.storedPaymentsQueueConformerProvider = storedPaymentsQueueConformerProvider;
    this.tasksQueueConformerProvider = tasksQueueConformerProvider;
  }

  @Override
  public QueueConformerWatcher get() {
    // Calls get() once on each of the four providers per request, in constructor order, then
    // delegates to newInstance.
    return newInstance(
        mainSchedulerProvider.get(),
        pendingCapturesQueueConformerProvider.get(),
        storedPaymentsQueueConformerProvider.get(),
        tasksQueueConformerProvider.get());
  }

  /**
   * Only stores the providers; none of them is read until get() is called.
   */
  public static QueueConformerWatcher_Factory create(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<PendingCapturesQueueConformer> pendingCapturesQueueConformerProvider,
      Provider<StoredPaymentsQueueConformer> storedPaymentsQueueConformerProvider,
      Provider<TasksQueueConformer> tasksQueueConformerProvider) {
    return new QueueConformerWatcher_Factory(
        mainSchedulerProvider,
        pendingCapturesQueueConformerProvider,
        storedPaymentsQueueConformerProvider,
        tasksQueueConformerProvider);
  }

  /**
   * Skips the providers entirely, so callers must pass the already-built conformers and the main
   * scheduler.
   */
  public static QueueConformerWatcher newInstance(
      Scheduler mainScheduler,
      PendingCapturesQueueConformer pendingCapturesQueueConformer,
      StoredPaymentsQueueConformer storedPaymentsQueueConformer,
      TasksQueueConformer tasksQueueConformer) {
    return new QueueConformerWatcher(
        mainScheduler,
        pendingCapturesQueueConformer,
        storedPaymentsQueueConformer,
        tasksQueueConformer);
  }
}
