/*
 * Builds TasksQueueConformer objects for Dagger from five providers: server features, the
 * redundant task queue, a Tape listener for RetrofitTask, the main thread and the corrupt queue
 * recorder. get() asks each provider in turn and passes the five values to newInstance, which
 * calls the constructor. The constructor hands the queue's Tape and SQLite sides to the conformer
 * base class. create() builds the factory from the providers.
 */
package com.squareup.queue.redundant;

import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.settings.server.Features;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TasksQueueConformer_Factory implements Factory<TasksQueueConformer> {
  /**
   * Features comes first because the conformer's constructor takes it first. The argument order of
   * get(), newInstance and the constructor must stay in step.
   */
  private final Provider<Features> featuresProvider;

  private final Provider<RedundantRetrofitQueue> queueProvider;

  private final Provider<QueueConformer.TapeQueueListener<RetrofitTask>> tapeQueueListenerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<CorruptQueueRecorder> corruptQueueRecorderProvider;

  public TasksQueueConformer_Factory(Provider<Features> featuresProvider,
      Provider<RedundantRetrofitQueue> queueProvider,
      Provider<QueueConformer.TapeQueueListener<RetrofitTask>> tapeQueueListenerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    this.featuresProvider = featuresProvider;
    this.queueProvider = queueProvider;
    this.tapeQueueListenerProvider = tapeQueueListenerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.corruptQueueRecorderProvider = corruptQueueRecorderProvider;
  }

  @Override
  public TasksQueueConformer get() {
    // Each call resolves every provider again and returns a new conformer, so two calls give two
    // objects unless a provider itself shares its value.
    return newInstance(featuresProvider.get(), queueProvider.get(), tapeQueueListenerProvider.get(), mainThreadProvider.get(), corruptQueueRecorderProvider.get());
  }

  public static TasksQueueConformer_Factory create(Provider<Features> featuresProvider,
      Provider<RedundantRetrofitQueue> queueProvider,
      Provider<QueueConformer.TapeQueueListener<RetrofitTask>> tapeQueueListenerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    return new TasksQueueConformer_Factory(featuresProvider, queueProvider, tapeQueueListenerProvider, mainThreadProvider, corruptQueueRecorderProvider);
  }

  public static TasksQueueConformer newInstance(Features features, RedundantRetrofitQueue queue, QueueConformer.TapeQueueListener<RetrofitTask> tapeQueueListener, MainThread mainThread, CorruptQueueRecorder corruptQueueRecorder) {
    return new TasksQueueConformer(features, queue, tapeQueueListener, mainThread, corruptQueueRecorder);
  }
}
