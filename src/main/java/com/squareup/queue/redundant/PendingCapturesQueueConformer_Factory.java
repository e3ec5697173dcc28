/*
 * Builds PendingCapturesQueueConformer objects for Dagger from four providers: the redundant task
 * queue, a Tape listener for RetrofitTask, the main thread and the corrupt queue recorder. get()
 * asks each provider once, in constructor order, and passes the four values to newInstance, which
 * calls the constructor directly. create() is the static way to build this factory from the same
 * providers.
 */
package com.squareup.queue.redundant;

import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingCapturesQueueConformer_Factory implements Factory<PendingCapturesQueueConformer> {
  /**
   * Each provider is kept as given and read only in get(), so its value is fetched at each call
   * rather than when the factory is built.
   */
  private final Provider<RedundantRetrofitQueue> queueProvider;

  private final Provider<QueueConformer.TapeQueueListener<RetrofitTask>> tapeQueueListenerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<CorruptQueueRecorder> corruptQueueRecorderProvider;

  public PendingCapturesQueueConformer_Factory(Provider<RedundantRetrofitQueue> queueProvider,
      Provider<QueueConformer.TapeQueueListener<RetrofitTask>> tapeQueueListenerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    this.queueProvider = queueProvider;
    this.tapeQueueListenerProvider = tapeQueueListenerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.corruptQueueRecorderProvider = corruptQueueRecorderProvider;
  }

  @Override
  public PendingCapturesQueueConformer get() {
    return newInstance(queueProvider.get(), tapeQueueListenerProvider.get(), mainThreadProvider.get(), corruptQueueRecorderProvider.get());
  }

  public static PendingCapturesQueueConformer_Factory create(Provider<RedundantRetrofitQueue> queueProvider,
      Provider<QueueConformer.TapeQueueListener<RetrofitTask>> tapeQueueListenerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    return new PendingCapturesQueueConformer_Factory(queueProvider, tapeQueueListenerProvider, mainThreadProvider, corruptQueueRecorderProvider);
  }

  /**
   * Takes values that are already resolved. Its argument order must follow the conformer's
   * constructor, which get() also relies on.
   */
  public static PendingCapturesQueueConformer newInstance(RedundantRetrofitQueue queue, QueueConformer.TapeQueueListener<RetrofitTask> tapeQueueListener, MainThread mainThread, CorruptQueueRecorder corruptQueueRecorder) {
    return new PendingCapturesQueueConformer(queue, tapeQueueListener, mainThread, corruptQueueRecorder);
  }
}
