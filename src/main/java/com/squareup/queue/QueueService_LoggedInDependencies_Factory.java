/*
 * Builds QueueService.LoggedInDependencies from three RetrofitQueue providers (captures, tasks and
 * local payments) plus the logged-in task watcher. Each get() resolves all four and constructs a
 * new holder.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LoggedInDependencies on every get(); scoping, if any, belongs to the component.
 */
public final class QueueService_LoggedInDependencies_Factory implements Factory<QueueService.LoggedInDependencies> {
  /**
   * The three queues share one type, so only field and argument order tells them apart; swapping
   * two providers still compiles but mixes up the queues.
   */
  private final Provider<RetrofitQueue> captureQueueProvider;
  private final Provider<RetrofitQueue> taskQueueProvider;
  private final Provider<RetrofitQueue> localPaymentsQueueProvider;
  private final Provider<TaskWatcher> loggedInTaskWatcherProvider;

  public QueueService_LoggedInDependencies_Factory(Provider<RetrofitQueue> captureQueueProvider, Provider<RetrofitQueue> taskQueueProvider, Provider<RetrofitQueue> localPaymentsQueueProvider, Provider<TaskWatcher> loggedInTaskWatcherProvider) {
    this.captureQueueProvider = captureQueueProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.localPaymentsQueueProvider = localPaymentsQueueProvider;
    this.loggedInTaskWatcherProvider = loggedInTaskWatcherProvider;
  }

  @Override
  public QueueService.LoggedInDependencies get() {
    // Passes the queues in capture, task, local-payments order, the order the LoggedInDependencies
    // constructor receives them.
    return newInstance(captureQueueProvider.get(), taskQueueProvider.get(), localPaymentsQueueProvider.get(), loggedInTaskWatcherProvider.get());
  }

  public static QueueService_LoggedInDependencies_Factory create(Provider<RetrofitQueue> captureQueueProvider, Provider<RetrofitQueue> taskQueueProvider, Provider<RetrofitQueue> localPaymentsQueueProvider, Provider<TaskWatcher> loggedInTaskWatcherProvider) {
    return new QueueService_LoggedInDependencies_Factory(captureQueueProvider, taskQueueProvider, localPaymentsQueueProvider, loggedInTaskWatcherProvider);
  }

  /**
   * Takes the watcher as Object and casts it, so a value that is not a TaskWatcher fails with a
   * ClassCastException here rather than at compile time.
   */
  public static QueueService.LoggedInDependencies newInstance(RetrofitQueue captureQueue, RetrofitQueue taskQueue, RetrofitQueue localPaymentsQueue, Object loggedInTaskWatcher) {
    return new QueueService.LoggedInDependencies(captureQueue, taskQueue, localPaymentsQueue, (TaskWatcher) loggedInTaskWatcher);
  }
}
